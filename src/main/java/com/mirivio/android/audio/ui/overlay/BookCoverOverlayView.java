package com.mirivio.android.audio.ui.overlay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.audio.ui.AudiobookPlayerStartableView;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

/**
 * The overlay over the audiobook cover: a darkened layer with either a single line (a string
 * resource) or a large free text, such as the sleep timer countdown. Taps on the cover are
 * published by overlayClicks. init() must run after the activity's content view is set.
 */
public class BookCoverOverlayView implements AudiobookPlayerStartableView {
    private static final long FADE_DURATION_MILLIS = 300;

    private final Subject<View> mClickSubject = PublishSubject.create();
    private final Activity mActivity;

    private View mCover;
    private View mOverlay;
    private TextView mSingleText;
    private TextView mDoubleText;

    @Inject
    BookCoverOverlayView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void init() {
        mCover = mActivity.findViewById(R.id.audiobook_cover);
        mOverlay = mActivity.findViewById(R.id.audiobook_cover_overlay);
        mSingleText = (TextView) mActivity.findViewById(R.id.audiobook_cover_overlay_single_text);
        mDoubleText = (TextView) mActivity.findViewById(R.id.audiobook_cover_overlay_double_text);
        mCover.setOnClickListener(mClickSubject::onNext);
    }

    Observable<View> overlayClicks() {
        return mClickSubject;
    }

    void disableBookCoverClicks() {
        mCover.setOnClickListener(null);
        mCover.setClickable(false);
    }

    void fadeOutOverlay(boolean fadeOut) {
        fade(mOverlay, fadeOut);
    }

    void fadeOutSingleText(boolean fadeOut) {
        fade(mSingleText, fadeOut);
    }

    void fadeOutDoubleText(boolean fadeOut) {
        fade(mDoubleText, fadeOut);
    }

    void setSingleText(int stringId) {
        mSingleText.setText(stringId);
    }

    void setDoubleTextLarge(String text) {
        mDoubleText.setText(text);
    }

    /**
     * Takes a style of android.graphics.Typeface, e.g. Typeface.BOLD (1).
     */
    void setSingleTextTypeface(int typefaceStyle) {
        mSingleText.setTypeface(null, typefaceStyle);
    }

    private void fade(final View view, final boolean fadeOut) {
        view.animate().cancel();
        if (fadeOut) {
            view.animate().alpha(0f).setDuration(FADE_DURATION_MILLIS)
                    .withEndAction(() -> view.setVisibility(View.INVISIBLE));
        } else {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(FADE_DURATION_MILLIS);
        }
    }
}
