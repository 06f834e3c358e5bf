/*
 * Ties the app's reading session to the viewer's lifecycle. Creating the viewer opens a session
 * for its content id, and destroying it ends the session only when the viewer is finishing.
 * Resume, post-resume and pause do nothing.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ReadingSessionViewerListener<T extends Content> implements ContentViewerLifecycleDispatcher.OnViewerListener<T> {
	@Override
    public void onResume(AbstractContentViewer<T> viewer) {
        // Intentionally Left Blank
    }

    @Override
    public void onPostResume(AbstractContentViewer<T> viewer) {
        // Intentionally Left Blank
    }

    @Override
    public void onPause(AbstractContentViewer<T> viewer) {
        // Intentionally Left Blank
    }

    @Override
    public void onCreate(AbstractContentViewer<T> viewer) {
        Application.getAppComponent().readingSessionManager().createReadingSessionActivity(viewer.getContent().getId(), viewer);
    }

    @Override
    public void onDestroy(AbstractContentViewer<T> viewer) {
        // A destroy while the viewer is not finishing, such as when the activity is recreated,
        // leaves the session open.
        if (viewer.isFinishing()) {
            Application.getAppComponent().readingSessionManager().destroyReadingSessionActivity(viewer);
        }
    }
	
}
