/*
 * Settings manager for the article reader, bound to one ZAveViewer that serves as both its content
 * viewer and its host activity. addComponents fills the settings bar, and canShowSetting hides the
 * paging and orientation options. Brightness changes are applied to the viewer's screen straight
 * after the superclass handles them.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.zave.ZAveViewer;

import java.util.List;

public class ZAveSettingsManager extends ContentViewerSettingsManager {

    private final ZAveViewer viewer;

    public ZAveSettingsManager(ZAveViewer zAveViewer) {
        this.viewer = zAveViewer;
    }

    @Override
    public void addComponents(final Context context, final SettingController controller, List<AnchoredSettingComponent> components) {

        // Advanced settings reuse AdvancedSettingComponent, replacing only the title with the
        // generic settings string.
        AdvancedSettingComponent asCtrl  = new AdvancedSettingComponent(context, controller, R.id.setting_main_tools_button, false, getContentViewer()) {

            @Override
            public int getTitleID() {
                return com.mirivio.android.walmart.R.string.settings;
            }
        };

        asCtrl.setAnchorToggle(true);
        components.add(asCtrl);
        
        // Brightness is added only when UIFactory allows it, and the history button only on
        // devices at least 600dp wide, so the list gains one to three entries.
        if (UIFactory.shouldShowBrightnessSettings()) {
            components.add(new BrightnessSettingComponent(context, controller, R.id.setting_main_brightness_button, true).setAnchorToggle(true));
        }

        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context)) {
            components.add(new HistoricalBackSettingComponent(context, controller, R.id.setting_main_history_button, viewer));
        }
    }

    @Override
    public boolean canShowSetting(int barButtonId, int settingId) {
        if (settingId == R.id.setting_auto_page_turn 
                || settingId == R.id.setting_adv_orientation_lock
                || settingId == R.id.setting_adv_page_transition) {
            return false;
        }
        return super.canShowSetting(barButtonId, settingId);
    }

    @Override
    public void setBrightnessLevel(int brightnessLevel) {
        super.setBrightnessLevel(brightnessLevel);
        // Runs after super.setBrightnessLevel so the viewer's screen brightness is updated once
        // the level has changed.
        UIFactory.setScreenBrightness(viewer);
    }

    @Override
    protected AbstractContentViewer getContentViewer() {
        return viewer;
    }

    @Override
    public Activity getHostActivity() {
        return viewer;
    }
}
