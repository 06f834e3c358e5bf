package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;
import com.mirivio.android.walmart.R;

/**
 * A scroll bar used for navigating within all articles in the current edition, from first to last.
 */
public class ZAveScrubber extends CustomSeekbar implements Scrubber {

    /**
     * Progress values on this seekbar are article indices.
     */
    public interface ZAveScrubberDelegate {
        /** Invoked whenever an article is scrubbed to, instead of "while scrolling". */
        void onScrubbedToArticle(int article);

        /**
         * Invoked when the toast controlled by the scubber changes active state. Use to
         * disable/enable other UI components and prevent other interactions with the view for
         * the duration of scrubber interaction tracking.
         */
        void onToastActivity(boolean active);
    }

    private ZAveScrubberToast toast;
    private ZAveScrubberDelegate delegate;

    public ZAveScrubber(Context context) {
        this(context, null);
    }

    public ZAveScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThumb(R.drawable.scrubber_handle_zave);
        setTrack(R.drawable.scrubber_track_zave);
        setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeAdapter() {
            @Override
            public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
                // While tracking, the toast follows the thumb. Outside a drag, the progress is set
                // through setToPage and the toast is left alone.
                if (toast != null && toast.isActive()) {
                    toast.setToArticle(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(AbstractSeekbar seekbar) {
                if (toast != null) {
                    toast.setToArticle(seekbar.getProgress());
                    toast.setActive(true);
                    if (delegate != null) {
                        delegate.onToastActivity(true);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(AbstractSeekbar seekbar) {
                // The toast is closed before navigating, so the delegate re-enables other UI
                // before it jumps to the article.
                if (toast != null) {
                    toast.setActive(false);
                    if (delegate != null) {
                        delegate.onToastActivity(false);
                    }
                }

                // Fires whether or not a toast is attached.
                if (delegate != null) {
                    delegate.onScrubbedToArticle(seekbar.getProgress());
                }
            }
        });
    }

    public void setToast(ZAveScrubberToast toast) {
        this.toast = toast;
    }

    public void setDelegate(ZAveScrubberDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The chapter of the page reference is used as the article index.
     */
    public void setToPage(PageReference pageReference) {
        setProgress(pageReference.chapter);
    }

}
