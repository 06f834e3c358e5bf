/*
 * Callbacks for each stage of a text selection in a ReflowableContentView; anchor changes carry
 * page, touch point and node ID for both ends.
 */
package com.mirivio.android.reading.contentview;

public interface SelectionStateListener {
    void onSelectionStart(ReflowableContentView contentView);
    void onSelectionCanceled(ReflowableContentView contentView);
    void onSelectionMove(ReflowableContentView contentView);
    void onSelectionAnchorChange(ReflowableContentView contentView, int startPage, int startTouchX, int startTouchY, int startNodeID, int endPage, int endTouchX, int endTouchY, int endNodeID);
}
