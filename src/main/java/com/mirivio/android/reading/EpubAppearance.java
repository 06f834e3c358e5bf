/*
 * Lists the three reader colour appearances. Each pairs a label string resource with an icon
 * drawable, exposed through the SettingEnum interface.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.settings.SettingEnum;
import com.mirivio.android.walmart.R;

public enum EpubAppearance implements SettingEnum{
    DAY_MODE(R.string.day_mode, R.drawable.appearance_classic),
    NIGHT_MODE(R.string.night_mode, R.drawable.appearance_night),
    SEPIA_MODE(R.string.sepia_mode, R.drawable.appearance_sepia);

    private int displayString;
    private int icon;

    EpubAppearance(int displayString, int icon) {
        this.displayString = displayString;
        this.icon = icon;
    }

    @Override
    public String toString() {
        // The label is resolved from the application context on every call, and getSettingText
        // returns this same value.
        return Application.getContext().getString(displayString);
    }

    @Override
    public int getSettingIcon() {
        return icon;
    }

    @Override
    public CharSequence getSettingText() {
        return toString();
    }
}
