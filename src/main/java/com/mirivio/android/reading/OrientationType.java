/*
 * Defines the orientation choices as setting entries, each pairing a label string with an integer
 * type code that settings store and map back through valueOf(int).
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.settings.SettingEnum;
import com.mirivio.android.walmart.R;

public enum OrientationType implements SettingEnum {

    AUTOMATIC(R.string.orientation_automatic, 2),
    PORTRAIT(R.string.orientation_portrait, 7),
    LANDSCAPE(R.string.orientation_landscape, 6);

    private  int displayId;
    private String displayString;
    private int type;

    private OrientationType(int displayId, int type) {
        this.displayId = displayId;
        // Resolved while the enum class initializes, so the application context must already be
        // available on first use.
        this.displayString = Application.getContext().getResources().getString(displayId);
        this.type = type;
    }

    /**
     * Linear search by type code; any code not listed, such as a stale stored value, maps to
     * AUTOMATIC.
     */
    public static OrientationType valueOf(int type) {
        for (int i = 0; i < OrientationType.values().length; i++) {
            if (OrientationType.values()[i].getType() == type) {
                return OrientationType.values()[i];
            }
        }
        return AUTOMATIC;
    }

    /**
     * Reloads the text each time so it follows the current language.
     */
    @Override
    public String getSettingText() {
        displayString = Application.getContext().getResources().getString(displayId);
        return displayString;
    }

    public int getType() {
        return this.type;
    }

    public static int getDefaultOrientationType() {
        return AUTOMATIC.type;
    }

    @Override
    public int getSettingIcon() {
        return 0;
    }
}
