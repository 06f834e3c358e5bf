/*
 * A horizontal slider row with an icon at each end. The constructor reads optional end icons and
 * seekbar drawables from styled attributes, and setup inflates the row and applies whichever of
 * them are present. Tapping an end icon steps the seekbar down or up by about a tenth of its
 * range. getSeekBar exposes the inner bar so owners such as VolumeSettingComponent can set its
 * range and listener.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;

public class SliderSettingView extends LinearLayout {

    private CustomSeekbar slider;

    public SliderSettingView(Context context) {
        this(context, null);
    }

    public SliderSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position within the SettingsParameters styleable, so these indices
        // must stay in step with that declaration. A missing attribute yields 0 or null, and setup
        // then skips it.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsParameters);

        int minIcon = a.getResourceId(14, 0);
        int maxIcon = a.getResourceId(13, 0);
        Drawable thumb = a.getDrawable(15);
        Drawable track = a.getDrawable(16);

        // Recycled before setup because every needed value has already been copied out.
        a.recycle();
        setup(minIcon, maxIcon, thumb, track);
    }

    private void setup(int minIcon, int maxIcon, Drawable thumb, Drawable track) {
        setGravity(Gravity.CENTER_VERTICAL);
        int paddingValue = getContext().getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.setting_list_item_padding);
        setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        inflate(getContext(), com.mirivio.android.walmart.R.layout.setting_slider, this);
        slider = (CustomSeekbar) findViewById(R.id.setting_slider_seekbar);
        ImageView minSliderIcon = (ImageView) findViewById(R.id.setting_slider_min_icon);
        minSliderIcon.setOnClickListener(new PageIncrementListener(slider, -0.1f));
        ImageView maxSliderIcon = (ImageView) findViewById(R.id.setting_slider_max_icon);
        maxSliderIcon.setOnClickListener(new PageIncrementListener(slider, 0.1f));
        if (minIcon != 0) {
            minSliderIcon.setImageResource(minIcon);
        }
        if (maxIcon != 0) {
            maxSliderIcon.setImageResource(maxIcon);
        }
        if (thumb != null) {
            slider.setThumb(thumb);
        }
        if (track != null) {
            slider.setTrack(track);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwarded so that disabling the row also disables the inner seekbar.
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
    }

    public CustomSeekbar getSeekBar() {
        return slider;
    }

    private static class PageIncrementListener implements View.OnClickListener {

        private final AbstractSeekbar bar;
        private final float diffPc;

        public PageIncrementListener(AbstractSeekbar bar, float diffPc) {
            this.bar = bar;
            this.diffPc = diffPc;
        }

        @Override
        public void onClick(View view) {
            int progress = bar.getProgress();
            int max = bar.getMax();
            int oldProgress = Math.max(0, Math.min(max, progress));
            float pc = Math.abs(diffPc);
            int diff = 0;
            // Finds the smallest multiple of the step that rounds to a nonzero amount, so small
            // ranges still move. With max 3 and step 0.1, round(0.3) is 0 and round(0.6) is 1,
            // giving a step of 1. With max 0 every try gives 0 and the press does nothing.
            for (int i = 0; i < 100; i++) {
                diff = Math.round(max * pc * (i + 1));
                if (diff != 0) {
                    break;
                }
            }
            if (diffPc < 0) {
                diff *= -1;
            }

            // Clamped to the range 0 to max: progress 95 plus 10 with max 100 gives 100.
            // setProgress is skipped when the value would not change, for example on a press at
            // either end.
            int newProgress = Math.max(0, Math.min(max, progress + diff));
            if (oldProgress != newProgress) {
                bar.setProgress(newProgress);
            }
        }
    }
}
