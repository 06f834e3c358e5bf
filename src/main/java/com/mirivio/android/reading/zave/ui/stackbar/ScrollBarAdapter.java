/*
 * Owns a ScrollBarDrawable drawn over a target view and decides when it shows. show turns a scroll
 * position into a bar size and value and marks the bar ACTIVE when either changes; the host checks
 * canDraw before calling draw. When the drawable's animation ends it is cleared to zero alpha and
 * FADING_OUT, so one more draw happens before it goes INACTIVE. The drawable is built the first
 * time the adapter is enabled and kept afterwards.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralvavan.utils.drawable.ScrollBarDrawable;

public class ScrollBarAdapter {

    /**
     * INACTIVE draws nothing, ACTIVE reflects the latest show, FADING_OUT still owes one
     * transparent frame.
     */
    private enum DrawState {
        INACTIVE,
        ACTIVE,
        FADING_OUT
    }

    private ScrollBarDrawable scrollBar;
    private final View target;
    private boolean isEnabled;
    private boolean isVertical;
    private float currentValue;
    private DrawState drawState;

    public ScrollBarAdapter(View target) {
        this.target = target;
        drawState = DrawState.INACTIVE;
    }

    public ScrollBarAdapter setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) {
                create();
            } else if (drawState == DrawState.ACTIVE) {
                clear();
            }
        }
        return this;
    }

    public boolean canDraw() {
        return isEnabled && scrollBar != null && drawState != DrawState.INACTIVE;
    }

    public void draw(Canvas canvas) {
        scrollBar.draw(canvas);
        // Dropping to INACTIVE after the transparent frame makes canDraw false, so the host stops
        // drawing the bar.
        if (drawState == DrawState.FADING_OUT) {
            drawState = DrawState.INACTIVE;
        }
    }

    public ScrollBarAdapter setVertical(boolean vertical) {
        if (isVertical != vertical) {
            isVertical = vertical;
            if (scrollBar != null) {
                scrollBar.setVertical(vertical);
            }
        }
        return this;
    }

    public void onTargetSizeChange(int width, int height) {
        if (scrollBar != null) {
            scrollBar.setMaxRight(width);
            scrollBar.setMaxBottom(height);
        }
    }

    private void resetState() {
        currentValue = 0f;
    }

    private void clear() {
        if (scrollBar != null) {
            resetState();
            drawState = DrawState.FADING_OUT;
            scrollBar.setAlpha(0);
            target.invalidate();
        }
    }

    private ScrollBarAdapter create() {
        if (scrollBar == null) {
            scrollBar = new ScrollBarDrawable(target.getContext(), isVertical) {
                @Override
                public void onAnimationMultipleEnded(Object sender) {
                    ScrollBarAdapter.this.clear();
                }
            };
            scrollBar.shownAtStart(false);
            scrollBar.setCallback(new InvalidateCallback(target));
            // Sizes the bar to the target at once; later size changes must come through
            // onTargetSizeChange.
            onTargetSizeChange(target.getWidth(), target.getHeight());
        }
        return this;
    }

    public boolean show(int scrollX, int itemWidth, int itemCount, int itemsPerView) {
        boolean invalidateTarget = false;
        if (isEnabled && scrollBar != null) {
            boolean isHorizontal = !scrollBar.isVertical();
            int targetSize = isHorizontal ? target.getWidth() : target.getHeight();
            scrollX = Math.max(scrollX, 0);
            int newSize;
            float newValue;
            if (targetSize > 0 &&
                    itemCount > 0 &&
                    itemsPerView > 0 &&
                    itemWidth > 0) {
                // The bar length is the visible share of items and its value the scrolled fraction
                // of the full length: 4 of 10 items in a 1000 px target give a 400 px bar, and
                // scrollX 1500 with 300 px items gives 1500 / 3000 = 0.5.
                double ratio = Math.min(itemsPerView * 1.0 / itemCount, 1.0);
                newSize = (int) (targetSize * ratio);
                newValue = Math.min(1f, scrollX * 1f / (itemWidth * itemCount));
            } else {
                // Without a usable target size or item metrics the bar falls back to its minimum
                // size at the start.
                newSize = isHorizontal ? scrollBar.getMinWidth() : scrollBar.getMinHeight();
                newValue = 0;
            }
            boolean changeSize = scrollBar.getSize() != newSize;
            if (changeSize) {
                scrollBar.setSize(newSize);
            }
            // Only a real change reactivates the bar and asks the caller to invalidate, so
            // repeating the same position leaves its state alone.
            if (changeSize || currentValue != newValue) {
                invalidateTarget = true;
                drawState = DrawState.ACTIVE;
                currentValue = newValue;
                scrollBar.setCurrentValue(currentValue);
            }
        }
        return invalidateTarget;
    }

    private static class InvalidateCallback implements Drawable.Callback {

        private final View view;

        public InvalidateCallback(View view) {
            this.view = view;
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            // Every redraw request from the drawable invalidates the whole target view; the
            // scheduling calls are left empty.
            view.invalidate();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {

        }
    }
}
