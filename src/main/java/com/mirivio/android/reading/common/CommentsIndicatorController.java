/*
 * Keeps a comments indicator view in step with whether the current page has comments. It refreshes
 * on page load and on a social-data broadcast, checking CommentPageMap against the current page
 * number. A click on the indicator stores the current location in PageCommentInfoHolder and opens
 * PageCommentsActivity. The broadcast receiver is registered in the constructor and unregistered
 * in onDestroy, which also resets the shared holder.
 */
package com.mirivio.android.reading.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.data.ChapterSocialReadingDataUpdateHandler;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.social.PageCommentInfoHolder;
import com.mirivio.android.social.PageCommentsActivity;
import com.mirivio.android.views.CommentsIndicator;

public class CommentsIndicatorController implements View.OnKeyListener,
                                                    ContentViewerLifecycleDispatcher.OnPageTurnListener<Volume>,
                                                    ContentViewerLifecycleDispatcher.OnViewerListener<Volume> {

    private CurrentChapterLocationDelegate chapterLocationDelegate;

    private AbstractContentViewer<Volume> viewer;
    
    private CommentsIndicator indicator;

    /**
     * The filter it is registered with comes from ChapterSocialReadingDataUpdateHandler; the
     * action is checked again here before refreshing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated".equals(intent.getAction())) {
                updateCommentsIndicator();
            }
        }
    };

    /**
     * Setup runs before receiver registration, so the indicator field is resolved before any
     * broadcast can call updateCommentsIndicator.
     */
    public CommentsIndicatorController(AbstractContentViewer<Volume> viewer,
                                       CurrentChapterLocationDelegate chapterLocationDelegate) {
        this.viewer = viewer;
        this.chapterLocationDelegate = chapterLocationDelegate;

        setupCommentsIndicator();

        viewer.registerReceiver(receiver, ChapterSocialReadingDataUpdateHandler.SOCIAL_DATA_UPDATED_FILTER);
    }
    
    /**
     * No-op when the layout has no indicator view. When the viewer disallows the indicator, it is
     * switched off regardless of comment data.
     */
    public void updateCommentsIndicator() {
        if (indicator != null) {
            if (viewer.shouldDisplayCommentIndicator(true)) {
                indicator.setIndicatorOn(CommentPageMap.INSTANCE.areCommentsOnPage(chapterLocationDelegate.getCurrentPageNumber()));
            } else {
                indicator.setIndicatorOn(false);
            }
        }
    }

    /**
     * Back key presses go to handleBackPressed, which returns false, so no key event is ever
     * consumed here.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPressed();
        }
        return false;
    }
    
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onPageLoaded(AbstractContentViewer<Volume> contentViewer) {
        updateCommentsIndicator();
    }

    @Override
    public void onGoForward(AbstractContentViewer<Volume> contentViewer) {
        // No Op
    }

    @Override
    public void onGoBackward(AbstractContentViewer<Volume> contentViewer) {
        // No Op
    }

    @Override
    public void onCreate(AbstractContentViewer<Volume> contentViewer) {
        // No Op
    }

    @Override
    public void onResume(AbstractContentViewer<Volume> contentViewer) {
        // No Op
    }

    @Override
    public void onPostResume(AbstractContentViewer<Volume> contentViewer) {
        // No Op
    }
    
    @Override
    public void onPause(AbstractContentViewer<Volume> contentViewer) {
        // No Op
    }

    /**
     * Unregisters the receiver registered in the constructor and clears the shared comment holder,
     * so no comment state outlives this viewer.
     */
    @Override
    public void onDestroy(AbstractContentViewer<Volume> contentViewer) {
        viewer.unregisterReceiver(receiver);
        // Reset the PageCommentInfo Holder
        PageCommentInfoHolder.INSTANCE.reset();
    }

    /**
     * The click listener is attached only when the indicator is enabled; a disabled indicator does
     * not respond to taps.
     */
    private void setupCommentsIndicator() {
        indicator = (CommentsIndicator) viewer.findViewById(R.id.comments_indicator);
        
        if (indicator != null) {
            if (viewer.shouldDisplayCommentIndicator(true)) {
                indicator.setIndicatorEnabled(true);
                indicator.setOnClickListener(view -> showCommentsSlider());
            } else {
                indicator.setIndicatorEnabled(false);
            }
        }
    }
    
    /**
     * Runs on the UI thread: it clears selection overlays, snapshots chapter number, page number
     * and page start/end percentages into PageCommentInfoHolder, then starts PageCommentsActivity
     * with the content ID, the listing-mode flag and request code 234.
     */
    public void showCommentsSlider() {
        viewer.runOnUiThread(() -> {
            viewer.removeSelectionOverlaysIfShowing();
            CurrentChapterLocationDelegate d = chapterLocationDelegate;
            PageCommentInfoHolder.INSTANCE.set(viewer.getContent(), d.getChapterNumber(), d.getCurrentPageNumber(),
                d.getCurrentPageStartPercentage(), d.getCurrentPageEndPercentage());
            Intent intent = new Intent(viewer, PageCommentsActivity.class);
            intent.putExtra("ContentID", viewer.getContent().getId());
            intent.putExtra("LISTING_MODE_INTENT_PARAM", true);
            viewer.startActivityForResult(intent, 234);
        });
    }
}
