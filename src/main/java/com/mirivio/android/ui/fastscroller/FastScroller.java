/*
 * Places a draggable handle, a text bubble and a first-time message beside a RecyclerView and
 * keeps them in step with its scrolling. Construction inflates and binds the child views, then
 * creates a recycler-view handler and a touch handler that share them; setRecyclerView connects a
 * list. Data changes decide, through the visibility checker, whether the scroller is enabled.
 * Scroll events map the list's offset to a handle position that moves the handle, bubble and
 * message together.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.util.Range;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;

/**
 * A FastScroller is a ViewGroup which helps enable the user to quickly navigate the
 * content of the RecyclerView.
 */

public final class FastScroller extends RelativeLayout {

    /**
     * Supplies per-position bubble text and a header; the bubble stays disabled until one is set.
     */
    public interface BubbleTextCreatorInterface {
        String getBubbleText(int position);
        String getBubbleHeader();
    }

    public interface AdapterInterface {
        void setFastScroller(FastScroller in_fastScroller);

    }

    @BindView(R.id.fast_scroller_bubble) FastScrollerBubble mBubble;

    @BindView(R.id.fast_scroller_handle) FastScrollerHandle mHandle;

    @BindView(R.id.fast_scroller_fte) FastScrollerFte mFte;

    /**
     * A FastScrollerFteController is responsible for displaying and handling
     * dismiss logic for the FTE message associated with the FastScroller.
     */
    private FastScrollerFteController mFteController;

    /**
     * This variable stores the FastScroller height.
     */
    private int mHeight;

    /**
     * The FastScrollerRecyclerViewHandler manages data change,
     * scrolled and other recycler view related events.
     */
    private FastScrollerRecyclerViewHandler mRecyclerViewHandler;

    /**
     * FastScrollerTouchHandler initiates/stops the scrolling based on touch events.
     */
    private FastScrollerTouchHandler mTouchHandler;

    /**
     * The FastScrollerVisibilityChecker looks at the content of the recycler view
     * to see if the fast scroller should be displayed.
     */
    private final FastScrollerVisibilityChecker mFastScrollerVisibilityChecker
        = new FastScrollerVisibilityChecker();

    /**
     * Result of the last visibility check; scrolling only repositions and shows the
     * handle while this is true.
     */
    private boolean mShouldShowFastScroller;

    public FastScroller(final Context context) {
        super(context);
        init();
    }

    public FastScroller(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastScroller(final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
        init();
    }

    public Observable<Boolean> onScrollStateChangedEvents() {
        return mTouchHandler.onScrollStateChangeEvents();
    }

    /**
     * Uses the same stream as onScrollStateChangedEvents but keeps only false values, which mark
     * scrolling having stopped.
     */
    public Observable<Boolean> onScrollDoneEvents() {
        return mTouchHandler.onScrollStateChangeEvents()
                .filter(isScrolling -> !isScrolling);
    }

    /**
     * An open first-time message takes priority. The call dismisses it, which also completes its
     * dismiss event, and leaves the handle untouched until the next call.
     */
    public void hideScrollbarOrDismissFte() {
        if (mFte != null && mFte.getVisibility() == VISIBLE) {
            mFte.hide();
        } else {
            hideScrollbar();
        }
    }

    @SuppressWarnings("checkstyle:membername")
    public void reposition(final float y) {
        mHandle.setPosition(y, mHeight);
        mBubble.setPosition(y, mHeight);
        // The message moves to the rounded y, limited to the range from 0 to mHeight minus its own
        // height so it stays inside the scroller.
        mFte.setY(new Range<>(0, mHeight - mFte.getHeight()).clamp(Math.round(y)).intValue());
    }

    void showScrollbar() {
        mHandle.show();
    }

    void hideScrollbar() {
        mHandle.hide();
    }

    /**
     * Passing null detaches the list and cancels the message controller's subscriptions; that
     * branch relies on an mFteController created by an earlier non-null call. Each non-null call
     * builds a new controller for the given list.
     */
    void setRecyclerView(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            mRecyclerViewHandler.detach();
            mFteController.cancelAllSubscriptions();
        } else {
            mRecyclerViewHandler.setRecyclerView(recyclerView);
            mFteController = new FastScrollerFteController(this, recyclerView);
            mFteController.showFteIfNeeded();
        }
    }

    void setBubbleTextCreator(final BubbleTextCreatorInterface bubbleTextCreator) {
        mBubble.setBubbleTextCreator(bubbleTextCreator);
    }

    FastScrollerFte getFte() {
        return mFte;
    }

    void setAutoHideEnabled(final boolean autoHideEnabled) {
        mHandle.setAutoHideEnabled(autoHideEnabled);
    }

    /**
     * Called when the view changes its size, usually on rotating the device.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The stored height is the scrollbar length used by both reposition overloads and by the
        // touch handler, so it is updated before repositioning.
        mHeight = h;
        mTouchHandler.updateDimensions(mHeight);
        reposition();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecyclerViewHandler.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRecyclerViewHandler.detach();
    }

    private void reposition() {
        reposition(
            computeTargetHandlePos(
                mRecyclerViewHandler.getRecyclerView(),
                mHeight,
                mHandle.getHeight()
            )
        );
    }

    /**
     * Scales the list's scroll offset into the track left over after the handle. Example:
     * scrollbar 1000, handle 100, offset 450, range 2000 and extent 500 give 900 * 450 / 1500 =
     * 270. With no list, or a range not larger than the extent, the result is 0.
     */
    private float
    computeTargetHandlePos(
        final ScrollingView recyclerView,
        final int scrollbarLength,
        final int handleLength
    ) {
        float targetPos;
        if (recyclerView == null) {
            targetPos = 0;
        } else {
            final int estListPos = recyclerView.computeVerticalScrollOffset();
            final int estListLength = recyclerView.computeVerticalScrollRange();
            final int estHandleLength = recyclerView.computeVerticalScrollExtent();

            targetPos = 0.0f;
            if (estListLength > estHandleLength) {
                // Multiplying by 1.0f first makes the rest of the arithmetic float, so the ratio
                // is not truncated by integer division.
                targetPos =
                    (scrollbarLength - handleLength) * 1.0f
                        * estListPos / (estListLength - estHandleLength);
            }
        }
        return targetPos;
    }

    /**
     * initViews runs first because the touch handler is handed the bound bubble, handle and
     * message views.
     */
    private void init() {
        initViews();
        setClipChildren(false);
        mRecyclerViewHandler = new FastScrollerRecyclerViewHandler(
            caughtEvent -> onDataChanged(),
            scrolled -> onScrolled()
        );

        mTouchHandler = new FastScrollerTouchHandler(mBubble, mHandle, mFte, mRecyclerViewHandler);
        this.setOnTouchListener(mTouchHandler);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.fast_scroller_layout, this, true);
        ButterKnife.bind(this);
        mFte.setAnchorView(mHandle);
    }

    private void onDataChanged() {
        // While the handle is selected, the last visibility result is kept. Otherwise it is
        // recomputed, and touch handling is enabled or disabled to match.
        if (!mHandle.isSelected()) {
            mShouldShowFastScroller = mFastScrollerVisibilityChecker
                .check(mRecyclerViewHandler.getRecyclerView());
            mTouchHandler.setEnabled(mShouldShowFastScroller);
        }
    }

    private void onScrolled() {
        // Scroll events move and show the handle only when it is not selected and the last data
        // check allowed the scroller.
        if (!mHandle.isSelected() && mShouldShowFastScroller) {
            reposition();
            mHandle.showAutoHide();
        }
    }
}
