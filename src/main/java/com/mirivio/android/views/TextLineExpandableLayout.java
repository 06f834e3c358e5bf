/*
 * Sets an expandable layout's collapsed height to the height of a given number of lines in its
 * content TextView. The line count comes from index 2 of the ExpandableLayout styleable or from
 * setMaxLines. It is only applied in onFinishInflate, so it must be set before inflation finishes.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirivio.android.R;

public class TextLineExpandableLayout extends ExpandableLayout {

    private int maxLines;

    public TextLineExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);
        // A missing attribute gives 0, which skips the measuring in onFinishInflate.
        maxLines = a.getInt(2, 0);
        a.recycle();
    }

    public TextLineExpandableLayout(Context context) {
        super(context);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    protected void onFinishInflate() {
        if (maxLines > 0) {
            // maxLines minus one newlines make a text of exactly maxLines lines; 3 gives two
            // newlines and three lines.
            StringBuilder lines = new StringBuilder(maxLines);
            for(int i=1; i < maxLines; i++)
                lines.append('\n');
            // Measuring with UNSPECIFIED lets the text view report its natural height for those
            // lines.
            int testSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            TextView contentView = (TextView)findViewById(getContentViewId());
            CharSequence data = contentView.getText();
            try {
                contentView.setText(lines);
                contentView.setMaxLines(maxLines);
                contentView.measure(testSpec, testSpec);
                int height = contentView.getMeasuredHeight();
                if(height > 0){
                    setCollapsedHeight(height);
                }
            }
            finally {
                // The real text and an unlimited line count are restored even if measuring throws.
                contentView.setText(data);
                contentView.setMaxLines(Integer.MAX_VALUE);
            }
        }
        // Runs after the collapsed height is set, so the parent's own inflation step already sees
        // it.
        super.onFinishInflate();
    }
}
