package com.mirivio.android.recommendations;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A filter toggle of the recommendations, whose state can also be set without telling its
 * listener.
 */
public class RecommendationToggleButton extends ToggleButton {

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public RecommendationToggleButton(Context context) {
        super(context);
    }

    public RecommendationToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendationToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state; the listener hears of it only when notifyListener is true.
     */
    public void setChecked(boolean checked, boolean notifyListener) {
        if (notifyListener) {
            setChecked(checked);
        } else {
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }
}
