/*
 * Settings manager bound to one AbstractEPubViewer, which serves as both its content viewer and
 * its host activity. It supplies the menu components: a brightness button when UIFactory allows
 * it, and an advanced tools button in every case. It refuses the page-transition and auto page
 * turn submenus. Brightness and orientation changes are first recorded by the base class and then
 * passed to the viewer.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.OrientationType;

import java.util.List;

public class FLEPubSettingsManager extends ContentViewerSettingsManager {
    private final AbstractEPubViewer viewer;

    public FLEPubSettingsManager(AbstractEPubViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    protected AbstractEPubViewer getContentViewer() {
        return viewer;
    }

    @Override
    public void addComponents(Context context, SettingController controller, List<AnchoredSettingComponent> components)
    {
        // Both components are anchor toggles. The brightness one is added only when UIFactory
        // allows it, so the list can hold one or two entries.
        if (UIFactory.shouldShowBrightnessSettings()) {
            components.add(new BrightnessSettingComponent(context, controller, R.id.setting_main_brightness_button)
                    .setAnchorToggle(true));
        }
        components.add(new AdvancedSettingComponent(context, controller, R.id.setting_main_tools_button, false,
                getContentViewer()).setAnchorToggle(true));
    }

    @Override
    public boolean canShowSetting(int main, int submenu) {
        // The check uses only the submenu id: these two ids are refused under every main menu, and
        // all other ids are left to the base class.
        switch (submenu) {
            case R.id.setting_adv_page_transition:
            case R.id.setting_auto_page_turn:
                return false;
        }
        return super.canShowSetting(main, submenu);
    }

    @Override
    public void setBrightnessLevel(int value) {
        super.setBrightnessLevel(value);
        // The new level is stored by the base class first and then applied to the viewer
        // activity's screen.
        UIFactory.setScreenBrightness(viewer);
    }

    @Override
    public Activity getHostActivity()
    {
        return viewer;
    }

    @Override
    public void setOrientationType(OrientationType type) {
        super.setOrientationType(type);
        // The viewer is notified only after the base class has recorded the new orientation type,
        // so it reads the updated value.
        viewer.onOrientationSettingChange();
    }

}
