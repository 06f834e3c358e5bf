/*
 * Shows a dismissible first-time message beside the fast-scroll handle. Layout places it directly
 * to the left of the anchor handle, and show and hide fade it. hide is also bound to the message's
 * button and completes a CompletableSubject that callers observe through onDismissEvent. isTouched
 * lets touch code test whether a point falls on the visible message.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirivio.android.ui.fastscroller.animator.FadeAnimator;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

/**
 * Displays a first time user experience (FTE) message for the FastScroller.
 * Exposes a Completable event that completes when the FTE is dismissed.
 */
public final class FastScrollerFte extends FrameLayout {
    private FastScrollerHandle mAnchorView;

    private FadeAnimator mAnimator;

    @BindView(R.id.fte_text) TextView mText;

    /**
     * Created once per view in init, so the dismiss event completes at most once. Later hide calls
     * still fade the view, but the completion has already been delivered.
     */
    private CompletableSubject mOnDismissEvent;

    public FastScrollerFte(final Context context) {
        super(context);
        init(context);
    }

    public FastScrollerFte(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FastScrollerFte(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Completable onDismissEvent() {
        return mOnDismissEvent;
    }

    FastScrollerHandle getAnchorView() {
        return mAnchorView;
    }

    void setAnchorView(final FastScrollerHandle anchorView) {
        mAnchorView = anchorView;
    }

    void show() {
        mAnimator.show();
    }

    @OnClick(R.id.fte_button) void hide() {
        mAnimator.hide();
        mOnDismissEvent.onComplete();
    }

    /**
     * Uses the hit rectangle in the parent's coordinates, so x and y must be given in those
     * coordinates. A hidden message never counts as touched.
     */
    boolean isTouched(final float x, final float y) {
        final Rect rect = new Rect();
        this.getHitRect(rect);

        return (this.getVisibility() == VISIBLE) && (rect.contains(Math.round(x), Math.round(y)));
    }

    @Override
    protected void onLayout(
        final boolean changed,
        final int left,
        final int top,
        final int right,
        final int bottom
    ) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAnchorView != null) {
            // Puts the message's right edge at the handle's left edge; a layout pass before
            // setAnchorView leaves X unchanged.
            setX(mAnchorView.getX() - this.getWidth());
        }
    }

    private void init(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fast_scroller_fte_layout, this, true);
        ButterKnife.bind(this);
        mText.setText(R.string.fast_scroller_fte_message);

        mAnimator = new FadeAnimator(this);
        mOnDismissEvent = CompletableSubject.create();
    }
}
