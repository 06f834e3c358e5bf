/*
 * A scrollbar handle image that slides in and out through a SlideAnimator, reports its visibility
 * changes as a stream and answers hit tests for touches. Callers place it within a given length.
 * They can also turn auto-hide off so that showAutoHide leaves it shown.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.mirivio.android.ui.fastscroller.animator.SlideAnimator;
import com.mirivio.android.util.Range;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class FastScrollerHandle extends AppCompatImageView {

    /**
     * Extra horizontal reach to the left of the handle that still counts as a touch; init sets it
     * through view binding.
     */
    @BindDimen(R.dimen.fast_scroll_bubble_handle_horizontal_gap) float mGap;

    private SlideAnimator mAnimator;
    private boolean mAutoHideEnabled = true;

    private final Subject<Integer> mVisibilityChanged = PublishSubject.create();

    public FastScrollerHandle(Context context) {
        super(context);
        init();
    }

    public FastScrollerHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastScrollerHandle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void setPosition(float y, int max) {
        // The top edge is rounded and kept within 0 to max minus the handle height, so the whole
        // handle stays inside max.
        final int position = new Range<>(0, max - getHeight()).clamp(Math.round(y));
        setY(position);
    }

    void show() {
        mAnimator.show();
    }

    void hide() {
        mAnimator.hide();
    }

    void showAutoHide() {
        // With auto-hide on, hide is requested right after show; with it off, the handle stays
        // shown until hide is called.
        show();
        if (mAutoHideEnabled) {
            hide();
        }
    }

    void setAutoHideEnabled(final boolean autoHideEnabled) {
        mAutoHideEnabled = autoHideEnabled;
    }

    boolean isTouched(final float x, final float y) {
        // Only a left bound is checked on x, so any touch from the gap's edge rightward counts,
        // while y must fall between the handle's top and bottom.
        return x >= (getX() - mGap) && new Range<>(getY(), getY() + getHeight()).contains(y);
    }

    Observable<Integer> onVisibilityChangedEvents() {
        return mVisibilityChanged;
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // May be called from the super constructor, before the subject is assigned
        if (mVisibilityChanged != null) {
            // Emits the new visibility of changedView, which may be the handle itself or one of
            // its ancestors.
            mVisibilityChanged.onNext(visibility);
        }
    }

    private void init() {
        // Binding runs before the animator is built, so mGap is already set by the time any
        // constructor returns.
        ButterKnife.bind(this);
        mAnimator = new SlideAnimator(this);
    }
}
