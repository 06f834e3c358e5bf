/*
 * Drives an integer value between 0 and a maximum through two step buttons, one lowering it by one
 * and one raising it by one. Both clicks go through setValueInternal. It stores the value, shows
 * or hides each button at the ends of the range, and passes the value to the single listener with
 * fromUser true. Clicks do nothing while no listener is set or while the listener reports that a
 * chapter is loading. setReversed swaps which view lowers and which raises.
 */
package com.mirivio.android.views;

import android.view.View;

import com.garridex.readerlibrary.util.Log;

public class RangeNavigator {
    public interface OnRangeNavigatorChangeListener {
        void onValueChanged(int newValue, boolean fromUser);

        boolean isChapterLoadingInProgress();
    }

    private View increment;
    private View decrement;
    private int max;
    private int value;
    private boolean isReversed;

    protected OnRangeNavigatorChangeListener onProgressChangedListener;

    public RangeNavigator(View decrement, View increment) {
        this.increment = increment;
        this.decrement = decrement;
        // One listener serves both buttons and compares the clicked view with the current
        // decrement field, so after setReversed swaps the fields the other view lowers the value.
        View.OnClickListener listener = v -> {
            if (onProgressChangedListener != null) {
                if (!onProgressChangedListener.isChapterLoadingInProgress()) {
                    if (v == RangeNavigator.this.decrement) {
                        setValueInternal(value - 1, true);
                    } else {
                        setValueInternal(value + 1, true);
                    }
                }
            }
        };
        this.increment.setOnClickListener(listener);
        this.decrement.setOnClickListener(listener);
    }

    public void setMax(int max) {
        this.max = max;
        // Lowering the maximum below the current value clamps it and reports fromUser false: value
        // 7 with setMax(5) becomes 5.
        if (this.value > max) {
            setValueInternal(max, false);
        }
    }

    public void setValue(int value) {
        setValueInternal(value, false);
    }

    protected void setValueInternal(int value, boolean fromUser) {
        // An out-of-range value is only logged; it is still stored and dispatched below.
        if (value < 0 || value > this.max) {
            Log.e(this.getClass().getName(), "RangeNavigator value out of bounds: " + value + " max is " + max);
        }

        // At an end, a button that can't step further becomes INVISIBLE and keeps its layout space
        // when max is positive. It becomes GONE when max is 0 or less, so with max 0 and value 0
        // both buttons are gone.
        int invisibleValue = (max > 0) ? View.INVISIBLE : View.GONE;
        decrement.setVisibility((value > 0) ? View.VISIBLE : invisibleValue);
        increment.setVisibility((value < max) ? View.VISIBLE : invisibleValue);
        this.value = value;
        dispatchOnValueChanged(value, fromUser);
    }

    public int getValue() {
        return value;
    }

    public void setEnabled(boolean enabled){
        increment.setEnabled(enabled);
        decrement.setEnabled(enabled);
    }

    public void setFocusable(boolean focusable){
        increment.setFocusable(focusable);
        decrement.setFocusable(focusable);
    }

    public void setOnRangeNavigatorChangeListener(OnRangeNavigatorChangeListener listener) {
        this.onProgressChangedListener = listener;
    }

    protected void dispatchOnValueChanged(int value, boolean fromUser) {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onValueChanged(value, fromUser);
        }
    }

    public void setReversed(boolean reversed) {
        if (reversed != isReversed) {
            final View temp = decrement;
            decrement = increment;
            increment = temp;
        }
        isReversed = reversed;
    }
}
