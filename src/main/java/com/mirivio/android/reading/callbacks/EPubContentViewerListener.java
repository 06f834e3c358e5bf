/*
 * EPUB variant of the base listener that records that a chapter has loaded and adds the search
 * controller's first-time prompt after the base prompts.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.Epub3SearchController;

public class EPubContentViewerListener extends BaseContentViewerListener<Volume> {
    protected boolean isChapterLoad;

    @Override
    public void onChapterLoaded(AbstractContentViewer<Volume> viewer) {
        // Set on the first chapter load and never cleared here.
        isChapterLoad = true;
    }

    @Override
    public boolean showFTEs(AbstractContentViewer<Volume> viewer) {
        // Tried only when neither base prompt was shown.
        return super.showFTEs(viewer) || Epub3SearchController.INSTANCE.runFTE(viewer);
    }
}
