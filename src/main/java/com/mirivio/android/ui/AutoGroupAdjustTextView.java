/*
 * Text view that, when marked as master, passes its own size to its dependent text views as their
 * minimum width and height each time its size changes.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class AutoGroupAdjustTextView extends TextView {

    private boolean isMaster = false;
    private List<AutoGroupAdjustTextView> dependents;

    public AutoGroupAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateWidths();
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean master) {
        this.isMaster = master;
    }

    public void updateWidths() {
        // Nothing happens unless this view is master and the dependents list is non-null; then no
        // dependent can be smaller than this view, e.g. a 200 by 48 pixel master gives each at
        // least 200 by 48.
        if (isMaster() && dependents != null) {
            for (TextView view : dependents) {
                view.setMinimumWidth(getWidth());
                view.setMinHeight(getHeight());
            }
        }
    }

}
