/*
 * Brightness panel made of a system-brightness checkbox, a slider and an explanation text. The
 * setting is one brightness level in the SettingsManager. A level equal to
 * getSystemBrightnessLevel() means "use system", which checks the box and hides the slider. Slider
 * progress is the level minus the minimum. Moving the slider stores the level and, when feedback
 * is on, sets the window's screenBrightness to level divided by the maximum. With auto brightness
 * on, only the explanation is shown. Controls are refreshed from settings when the view is created
 * and again on every onShow.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;
import com.mirivio.android.walmart.R;

public class BrightnessSettingComponent extends TextPreviewSettingComponent {
    /**
     * Its selected flag is the "use system" state, and the visibility methods read it.
     */
    protected CheckboxSettingView systemBrightness;
    private CustomSeekbar brightnessSeekBar;
    protected SliderSettingView brightnessSlider;
    private TextView systemBrightnessExplanation;
    private boolean isMagazine = false;

    public BrightnessSettingComponent(Context context, SettingController controller, int anchorID, boolean isMagazine) {
        super(context, controller, anchorID, R.drawable.reading_setting_bar_brightness, R.drawable.settings_menu_level_list_brightness);
        this.isMagazine = isMagazine;
    }

    public BrightnessSettingComponent(Context context, SettingController controller, int anchorID) {
        this(context, controller, anchorID, false);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // These fields are filled only here, so the update methods below need onViewCreated to
        // have run first.
        systemBrightness = (CheckboxSettingView) prepareOption(com.mirivio.android.R.id.setting_brightness_use_system_brightness);
        brightnessSlider = (SliderSettingView) prepareOption(com.mirivio.android.R.id.setting_brightness_slider);
        brightnessSeekBar = brightnessSlider.getSeekBar();
        systemBrightnessExplanation = (TextView)view.findViewById(com.mirivio.android.R.id.setting_brightness_explanation_text);
        systemBrightness.setOnClickListener(v -> {
            // The flag is flipped before setBrightnessSliderVisibility runs, because that method
            // reads it. The new choice is then stored.
            v.setSelected(!v.isSelected());
            setBrightnessSliderVisibility();
            setUseSystemBrightness(v.isSelected());
        });
        brightnessSeekBar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeListener() {

            @Override
            public void onStopTrackingTouch(AbstractSeekbar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(AbstractSeekbar seekBar) {
            }

            @Override
            public void onProgressChanged(AbstractSeekbar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked. Any progress change goes to setBrightnessFromProgress,
                // which ignores it while system brightness is selected.
                setBrightnessFromProgress(progress);
            }

            @Override
            public void onThumbMoved(AbstractSeekbar seekbar) {
            }

        });
        updateBrightnessControls();
    }

    protected void updateBrightnessControls() {
        SettingsManager sm = getSettingsManager();
        boolean autoBrightness = sm.isAutoBrightness();
        Helper.setViewVisibility(systemBrightness, autoBrightness ? View.GONE : View.VISIBLE);
        Helper.setViewVisibility(brightnessSlider, autoBrightness ? View.GONE : View.VISIBLE);
        Helper.setViewVisibility(systemBrightnessExplanation, autoBrightness ? View.VISIBLE : View.GONE);
        // The slider and checkbox are updated only when they are visible.
        if (!autoBrightness) {
            int brightnessSetting = sm.getBrightnessLevel();
            boolean useSystemBrightness = (brightnessSetting == sm.getSystemBrightnessLevel());
            // For example, if the stored level equals the system level, the checkbox is checked
            // and the slider is placed at the device's current system brightness instead of the
            // stored value.
            int brightnessLevel = useSystemBrightness ? Helper.getSystemScreenBrightness() : brightnessSetting;
            systemBrightness.setTitle(SettingsProvider.BooleanPrefs.SETTINGS_READING_MODE_STATUS.get() ? R.string.reading_mode_brightness : R.string.system_brightness);
            systemBrightness.setSelected(useSystemBrightness);
            setBrightnessSliderVisibility();
            // The slider runs from 0 to max minus min. With min 5 and max 100, the slider maximum
            // is 95.
            brightnessSeekBar.setMax(sm.getBrightnessLevelMax() - sm.getBrightnessLevelMin());
            updateSliderProgress(brightnessLevel);
        }
    }

    protected void setBrightnessSliderVisibility() {
        brightnessSlider.setVisibility(systemBrightness.isSelected() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_brightness;
    }

    @Override
    public int getTitleID() {
        return R.string.brightness_title;
    }

    // Set the viewer's brightness mode from the system preference
    private void setUseSystemBrightness(boolean useSystem) {
        // The slider is disabled while system brightness is used.
        brightnessSlider.setEnabled(!useSystem);
        SettingsManager sm = getSettingsManager();
        if (useSystem) {
            SettingController controller = getController();
            Window window = controller.getWindow();

            // Stores the marker level that updateBrightnessControls reads as "use system". If
            // there is no window, only this stored value changes.
            sm.setBrightnessLevel(sm.getSystemBrightnessLevel());

            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = -1; // special value to read in brightness from system
                window.setAttributes(layoutParams);
            }
        } else {
            // Turning system brightness off makes the manual level start at the device's current
            // system brightness. The slider and window are moved to that value.
            int currentSystemBrightness = Helper.getSystemScreenBrightness();

            sm.setBrightnessLevel(currentSystemBrightness);

            updateSliderProgress(currentSystemBrightness);
            updateScreenBrightness(currentSystemBrightness);
        }
    }

    // Set the viewer's brightness level from the brightness level slider
    private void setBrightnessFromProgress(int progress) {
        // Converts progress back to a level. With min 5, progress 35 becomes level 40.
        int brightness = progress + getSettingsManager().getBrightnessLevelMin();
        if (!systemBrightness.isSelected()) {
            getSettingsManager().setBrightnessLevel(brightness);

            updateScreenBrightness(brightness);
        }
    }

    // Update brightness slider to reflect updates
    private void updateSliderProgress(int brightness) {
        // Clamped at 0, so a level below the minimum shows as an empty slider instead of a
        // negative progress value.
        int progress = Math.max(0, brightness - getSettingsManager().getBrightnessLevelMin());

        brightnessSlider.getSeekBar().setProgress(progress);
    }

    private void updateScreenBrightness(int brightness) {
        final SettingController controller = getController();
        // The window changes only when the settings ask for brightness feedback, so otherwise the
        // level is stored without a visible effect.
        if (controller != null && getSettingsManager().showBrightnessFeedback())  {
            Window window = controller.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = calculateBrightnessPercent(brightness);
                window.setAttributes(layoutParams);
            }
        }
    }

    private float calculateBrightnessPercent(int brightnessLevel) {
        // Divides by the maximum, not by max minus min, and uses float division. Level 40 with max
        // 100 gives 0.4.
        return brightnessLevel / (float) getSettingsManager().getBrightnessLevelMax();
    }

    @Override
    public void onShow(SettingComponent prev) {
        super.onShow(prev);
        // Settings are read again on each show, not only when the view was created.
        updateBrightnessControls();
        Analytics analytics = Application.getAppComponent().analytics();
        analytics.trackOpenReadingSettingsMenuAppearance();
        analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
    }
}
