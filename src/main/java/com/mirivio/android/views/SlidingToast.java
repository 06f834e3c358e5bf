/*
 * Places a toast box, its bottom part and an arrow horizontally so the arrow points at a given x
 * position while the box stays inside this view. The three children are found after inflation and
 * placed again on every layout pass and on each setPosition.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirivio.android.R;

public class SlidingToast extends RelativeLayout {

    private int position;

    private View box;
    private View boxBottom;
    private View arrow;

    public SlidingToast(Context context) {
        this(context, null);
    }

    public SlidingToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        box = findViewById(R.id.box);
        boxBottom = findViewById(R.id.box_bottom);
        arrow = findViewById(R.id.arrow);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        doToastLayout();
    }

    private void doToastLayout() {
        // Centres the box on position, then clamps it to the view. With width 300, box width 100
        // and position 280: left = min(200, max(0, 230)) = 200. The bottom part shares this left
        // edge.
        int left = Math.min(getWidth() - box.getWidth(), Math.max(0, position - box.getWidth() / 2));
        box.layout(left, box.getTop(), left + box.getWidth(), box.getBottom());
        boxBottom.layout(left, boxBottom.getTop(), left + boxBottom.getWidth(), boxBottom.getBottom());
        // The arrow is centred on position without clamping, so it keeps pointing there even when
        // the box is pushed against an edge.
        left = -arrow.getWidth() / 2 + position;
        arrow.layout(left, arrow.getTop(), left + arrow.getWidth(), arrow.getBottom());
    }

    public void setPosition(int position) {
        this.position = position;
        doToastLayout();
        invalidate();
    }
}
