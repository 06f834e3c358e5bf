/*
 * Combines all four dispatcher callback groups with first-time-prompt hooks, so one object can
 * receive every viewer event through addContentViewerListener.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;

public interface ContentViewerListener<T extends Content> extends ContentViewerLifecycleDispatcher.OnBookListener<T>,
        ContentViewerLifecycleDispatcher.OnChapterLoadListener<T>,
        ContentViewerLifecycleDispatcher.OnPageTurnListener<T>,
        ContentViewerLifecycleDispatcher.OnViewerListener<T> {

    /**
     * Implementations return true when they showed a prompt.
     */
    boolean showFTEs(AbstractContentViewer<T> viewer);

    boolean shouldShowMoreFTEs(int dialogId);
}
