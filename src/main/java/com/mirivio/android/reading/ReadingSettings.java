/*
 * Holds one snapshot of the reader's display preferences as public, serializable fields, and
 * decides which landscape layout applies on the current device.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.util.DeviceUtil;

import java.io.Serializable;

public class ReadingSettings implements Serializable {
    private static final long serialVersionUID = 6589792035662353828L;

    public EpubAppearance appearance;
    public int orientationType;
    /**
     * Holds a LandscapeLayout ordinal; getLandscapeLayoutForOrientation returns it in the same
     * form.
     */
    public int landscapeLayout;
    public boolean turnPagesByVolumeButtons;
    public int brightnessLevel;

    public ReadingSettings(EpubAppearance epubSettings, int orientationType, int landscapeLayoutSettings,
            boolean turnPagesByVolumeButtonsSettings, int brightnessLevelSettings) {
        super();
        this.appearance = epubSettings;
        this.orientationType = orientationType;
        this.landscapeLayout = landscapeLayoutSettings;
        this.turnPagesByVolumeButtons = turnPagesByVolumeButtonsSettings;
        this.brightnessLevel = brightnessLevelSettings;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ReadingSettings) {
            ReadingSettings option = (ReadingSettings) obj;
            // appearance is compared by reference, so two settings whose EpubAppearance objects
            // are equal but distinct are not equal. Any argument that is not a ReadingSettings,
            // null included, goes to Object.equals and gives false.
            return (option.appearance == this.appearance)
                    && (option.orientationType == this.orientationType)
                    && (option.landscapeLayout == this.landscapeLayout)
                    && (option.turnPagesByVolumeButtons == this.turnPagesByVolumeButtons)
                    && (option.brightnessLevel == this.brightnessLevel);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        return " appearance: " + this.appearance + "\n orientationType: " + this.orientationType
                + "\n landscapeLayout: " + this.landscapeLayout + "\n turnPagesByVolumeButtons: "
                + this.turnPagesByVolumeButtons + "\n brightnessLevel: " + this.brightnessLevel;
    }

    /**
     * The stored layout applies only when the device is not in portrait and the deviceFactory's
     * isSmallestWidth600dp check passes. In every other case the one-page ordinal is returned, so
     * a stored two-page choice is ignored.
     */
    public int getLandscapeLayoutForOrientation() {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        if (!deviceUtil.isPortrait()
                && Application.getAppComponent().deviceFactory()
                        .isSmallestWidth600dp(Application.getContext())) {
            return this.landscapeLayout;
        }
        return LandscapeLayout.ONE_PAGE_LAYOUT.ordinal();
    }
}
