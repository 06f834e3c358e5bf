/*
 * Shows a read-only level bar between two icons and fades it in and out over 300 ms. The seek bar
 * is built disabled so touches can't move it; callers push the maximum and the current level in
 * through setMax and setProgress. The view starts fully transparent. show and hide check isShown,
 * so repeated calls don't start a new fade.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.walmart.R;

public class SeekbarIndicator extends LinearLayout {

    private CustomSeekbar seekBar;
    private boolean isShown;

    private ImageView minIconView;
    private ImageView maxIconView;

    public SeekbarIndicator(Context context) {
        this(context, null);
    }

    public SeekbarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting at alpha 0 matches isShown being false, so the first show() fades the view in.
        setAlpha(0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minIconView = new ImageView(context);
        maxIconView = new ImageView(context);
        seekBar = new CustomSeekbar(context);
        seekBar.setThumb(R.drawable.brightness_indicator_thumb);
        seekBar.setTrack(R.drawable.scrubber_track_night);

        addView(minIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the bar all the width left after the two wrap-content
        // icons.
        addView(seekBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(maxIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar.setEnabled(false);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int brightness) {
        seekBar.setProgress(brightness);
    }

    public void setIcons(int minIcon, int maxIcon) {
        minIconView.setImageResource(minIcon);
        maxIconView.setImageResource(maxIcon);
    }

    public void show() {
        if (!isShown) {
            isShown = true;
            animate().alpha(1).setDuration(300);
        }
    }

    public void hide() {
        if (isShown) {
            isShown = false;
            animate().alpha(0).setDuration(300);
        }
    }
}
