/*
 * Shows itself only while the indicator is both on and enabled, and is GONE otherwise. It starts
 * enabled and off, so it is hidden after construction.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CommentsIndicator extends ImageView {

    private boolean indicatorState;
    private boolean indicatorEnabled;

    public CommentsIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public CommentsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CommentsIndicator(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        //enabled by default
        indicatorEnabled = true;
        update();
    }

    public boolean isActive() {
        return indicatorState && indicatorEnabled;
    }

    private void update() {
        if (isActive()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The visibility update runs only when the value actually changes. Repeating the same value is
     * a no-op.
     */
    public void setIndicatorOn(boolean on) {
        if (indicatorState != on) {
            indicatorState = on;
            update();
        }
    }

    public void setIndicatorEnabled(boolean on) {
        if (indicatorEnabled != on) {
            indicatorEnabled = on;
            update();
        }
    }
}
