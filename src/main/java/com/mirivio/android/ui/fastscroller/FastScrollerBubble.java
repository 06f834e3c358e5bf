/*
 * Shows a text bubble next to the fast-scroll handle. It is enabled only after a text creator is
 * set. updateBubbleText then asks the creator for the body text at a list position and for the
 * header, hiding the bubble or the header when its text is empty. setPosition places the bubble so
 * its bottom edge sits mHandleOverlap pixels below y. show and hide fade it through a
 * FadeAnimator.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.ui.fastscroller.animator.FadeAnimator;
import com.mirivio.android.util.Range;
import com.mirivio.android.walmart.R;

/**
 * The FastScrollerBubble is a ViewGroup which contains a body and a header.
 * The body shows the bubble text, and the header shows an optional header text.
 */
public class FastScrollerBubble extends RelativeLayout {
    private FadeAnimator mAnimator;

    @BindView(R.id.fast_scroller_bubble_body) TextView mBody;

    private FastScroller.BubbleTextCreatorInterface mBubbleTextCreator;

    /**
     * Read from a dimension resource at bind time; it shifts the bubble down so it overlaps the
     * handle.
     */
    @BindDimen(com.mirivio.android.walmart.R.dimen.fast_scroll_bubble_handle_overlap) float mHandleOverlap;

    @BindView(R.id.fast_scroller_bubble_header) TextView mHeader;

    public FastScrollerBubble(final Context context) {
        super(context);
        init();
    }

    public FastScrollerBubble(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastScrollerBubble(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Gates updateBubbleText, updateBubbleHeader, show and hide, so none of them reach a null
     * creator.
     */
    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (mBubbleTextCreator != null);
    }

    void setBubbleTextCreator(
        final FastScroller.BubbleTextCreatorInterface
            bubbleTextCreator
    ) {
        mBubbleTextCreator = bubbleTextCreator;
    }

    void updateBubbleText(final int position) {
        if (isEnabled()) {
            final String bubbleTextString = mBubbleTextCreator.getBubbleText(position);
            // An empty or null body hides the whole bubble and leaves the header as it was.
            if (!TextUtils.isEmpty(bubbleTextString)) {
                this.setVisibility(VISIBLE);
                mBody.setText(bubbleTextString);
                updateBubbleHeader();
            } else {
                this.setVisibility(GONE);
            }
        }
    }

    @SuppressWarnings("checkstyle:membername")
    void setPosition(final float y, final int parentHeight) {
        // Example: y 500, height 80 and overlap 10 give round(430) = 430. That value is then kept
        // between 0 and parentHeight - 80 so the bubble stays inside the parent.
        final int height = getHeight();
        setY(
            new Range<>(0, parentHeight - height)
                .clamp(Math.round(y - height + mHandleOverlap)).intValue()
        );
    }

    void show() {
        if (isEnabled()) {
            mAnimator.show();
        }
    }

    void hide() {
        if (isEnabled()) {
            mAnimator.hide();
        }
    }

    private void init() {
        final LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fast_scroller_bubble_layout, this, true);
        ButterKnife.bind(this);

        mAnimator = new FadeAnimator(this);

    }

    /**
     * Runs only after a non-empty body is set, so the header is refreshed each time the body text
     * is.
     */
    private void updateBubbleHeader() {
        if (isEnabled()) {
            final String headerText = mBubbleTextCreator.getBubbleHeader();
            if (!TextUtils.isEmpty(headerText)) {
                mHeader.setVisibility(VISIBLE);
                mHeader.setText(headerText);
            } else {
                mHeader.setVisibility(GONE);
            }

        }
    }
}
