/*
 * Turns touches on the scrollbar area into fast scrolling. A press on the handle selects it, shows
 * the handle and bubble, and emits true on the scroll-state stream. Moves while the handle is
 * selected drag both to the finger and scroll the list to the matching item. Release or cancel
 * deselects the handle, hides both and emits false. Item indexes come from the handle's place
 * along the scrollbar length set by updateDimensions, and the item count and scrolling go through
 * the delegate.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class FastScrollerTouchHandler implements View.OnTouchListener {

    interface FastScrollerRecyclerViewDelegate {
        void scrollToIndex(int index);
        int getCount();
    }

    private final FastScrollerFte mFte;
    private final FastScrollerBubble mBubble;
    private final FastScrollerHandle mHandle;
    private final FastScrollerRecyclerViewDelegate mRecyclerViewDelegate;
    private final Subject<Boolean> mOnScrollStateChanged;

    /**
     * False until setEnabled(true); while false, onTouch consumes nothing.
     */
    private boolean mEnabled;
    /**
     * Scrollbar length in pixels; it stays 0 until updateDimensions is called.
     */
    private int mHeight;

    FastScrollerTouchHandler(FastScrollerBubble bubble, FastScrollerHandle handle, FastScrollerFte fte,
                             FastScrollerRecyclerViewDelegate recyclerViewDelegate) {
        mBubble = bubble;
        mHandle = handle;
        mFte = fte;
        mRecyclerViewDelegate = recyclerViewDelegate;
        mOnScrollStateChanged = PublishSubject.create();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean consumed = false;
        if (mEnabled) {
            final int action = event.getAction();
            final int itemCount = mRecyclerViewDelegate.getCount();
            // Worked out from where the handle sits before this event moves it; a move works out
            // its own index once the handle has moved.
            final int targetItemIndex = computeTargetItemIndex(
                    itemCount, Math.round(mHandle.getY()), mHandle.getHeight(), mHeight);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    consumed = doOnTouchDown(event, targetItemIndex);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    consumed = doOnTouchUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    consumed = doOnTouchMove(event, targetItemIndex);
                    break;
                default:
                    break;
            }
        }
        return consumed;
    }

    void setEnabled(final boolean enabled) {
        mEnabled = enabled;
    }

    Observable<Boolean> onScrollStateChangeEvents() {
        return mOnScrollStateChanged;
    }

    void updateDimensions(final int fastScrollerLength) {
        mHeight = fastScrollerLength;
    }

    /**
     * Maps the handle's top to a fraction of its travel, which is scrollbarLength minus
     * handleLength, and then to an item. Example: 50 items and a 100-pixel handle in an 1100-pixel
     * bar at y 300 give 300/1000 = 0.3, so item 15. At y 1000 the handle reaches the end, so the
     * fraction is 1, and 50 is clamped to the last index, 49.
     */
    private int computeTargetItemIndex(final int itemCount, final int handleY, final int handleLength, final int scrollbarLength) {
        float proportion;
        if (handleY == 0) {
            proportion = 0f;
        } else if (handleY + handleLength >= scrollbarLength) {
            proportion = 1f;
        } else {
            proportion = ((float) handleY / (float) (scrollbarLength - handleLength));
        }
        return new Range<>(0, itemCount - 1).clamp(Math.round(proportion * itemCount));
    }

    private boolean doOnTouchUp() {
        // Always consumes the event and emits false, even when no drag began.
        mHandle.setSelected(false);
        mHandle.hide();
        mBubble.hide();
        notifyScrollStateChange(false);
        return true;
    }

    private boolean doOnTouchMove(final MotionEvent event, final int targetItemIndex) {
        boolean consumed;
        if (mHandle.isSelected()) {
            // Centres the handle on the finger by moving its top up by half its height. The item
            // index is worked out again after setPosition has clamped the handle.
            final float middleTouchY = event.getY() - (mHandle.getHeight() / 2f);
            mHandle.setPosition(middleTouchY, mHeight);
            mBubble.setPosition(middleTouchY, mHeight);
            final int movedItemIndex = computeTargetItemIndex(mRecyclerViewDelegate.getCount(),
                    Math.round(mHandle.getY()), mHandle.getHeight(), mHeight);
            mRecyclerViewDelegate.scrollToIndex(movedItemIndex);
            mBubble.updateBubbleText(movedItemIndex);
            consumed = true;
        } else {
            // Moves that did not start on the handle are left for other listeners.
            consumed = false;
        }
        return consumed;
    }

    private boolean doOnTouchDown(final MotionEvent event, final int targetItemIndex) {
        boolean consumed;
        if (mHandle.isTouched(event.getX(), event.getY())) {
            mHandle.setSelected(true);
            mHandle.show();
            mBubble.show();
            mBubble.updateBubbleText(targetItemIndex);
            notifyScrollStateChange(true);
            consumed = true;
        } else {
            // A press off the handle is consumed only when it lands on the fte popup, so taps
            // there don't reach the views below.
            consumed = mFte.isTouched(event.getX(), event.getY());
        }
        return consumed;
    }

    private void notifyScrollStateChange(final boolean isFastScrolling) {
        mOnScrollStateChanged.onNext(isFastScrolling);
    }
}
