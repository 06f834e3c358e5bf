package com.mirivio.android.reading.epub3;

import android.app.Activity;

import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.Helper;

public class BrightnessManager {

    private Activity activity;

    public BrightnessManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the current brightness.
     *
     * @return the brightness, or -1 when the system brightness is used.
     */
    public int getCurrentBrightness() {
        // -1 is kept in the same preference to mean "follow system brightness".
        return SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();
    }

    /**
     * Returns the maximum allowed brightness.
     *
     * @return the max brightness
     */
    public int getMaxBrightness() {
        return 255;
    }

    /**
     * Returns the minimum allowed brightness.
     *
     * @return the min brightness
     */
    public int getMinBrightness() {
        // The floor stops a user from setting the screen to near black.
        return 30;
    }

    /**
     * Changes the brightness with the provided increment.
     */
    public void changeBrightness(int increment) {
        // If the current value is -1 (system), the result is still clipped; for example -1 + 10
        // becomes 30, which switches off system mode.
        setBrightness(getCurrentBrightness() + increment);
    }

    /**
     * Sets the brightness.
     *
     * @param brightness
     *            the brightness [0,255].
     */
    public void setBrightness(int brightness) {
        Integer systemBrightness = Integer.valueOf(clipBrightness(brightness));
        SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.put(systemBrightness);
        UIFactory.setScreenBrightness(activity);
    }

    /**
     * Makes sure that the provided brightness is min <= brightness <= max.
     *
     * @param brightness
     *            a brightness
     * @return a brightness [min, max]
     */
    private int clipBrightness(int brightness) {
        // For example, 300 becomes 255 and 5 becomes 30; this means setBrightness can never store
        // -1.
        return Math.min(getMaxBrightness(), Math.max(getMinBrightness(), brightness));
    }

    public boolean isAutoBrightness() {
        return UIFactory.shouldCheckForAutomaticSystemScreenBrightnessMode() && Helper.isSystemScreenBrightnessModeAutomatic();
    }

    /**
     * Checks whether the system brightness is set.
     *
     * @return true if the system brightness is set.
     */
    public boolean isSystemBrightness() {
        return getCurrentBrightness() == -1;
    }

    /**
     * Checks whether the brightness can be changed.
     *
     * @return true if the brightness can be changed
     */
    public boolean canChangeBrightness() {
        // A manual change is allowed only when neither automatic mode nor the system level is in
        // use.
        return !isAutoBrightness() && !isSystemBrightness();
    }

}
