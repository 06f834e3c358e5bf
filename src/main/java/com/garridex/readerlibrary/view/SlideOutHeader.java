/*
 * Builds a horizontal, vertically centred header bar with a fixed background colour, inflating its
 * own layout into itself in the constructor. Once inflation finishes, the title TextView is looked
 * up, and setTitle writes to it, so setTitle works only after onFinishInflate has run.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class SlideOutHeader extends LinearLayout {

    private TextView mHeaderTitle;

    public SlideOutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context.getResources().getColor(R.color.arl__header_bar_black));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.arl__slideout_header_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHeaderTitle = (TextView) findViewById(com.mirivio.android.R.id.header_title);
    }

    public void setTitle(String title) {
        mHeaderTitle.setText(title);
    }
}
