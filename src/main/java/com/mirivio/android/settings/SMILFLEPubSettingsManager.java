/*
 * Extends the fixed-layout settings manager for a read-along media viewer. It adds a volume
 * control, and a play/pause control on devices below the 600dp smallest-width bucket. It always
 * allows the auto page turn setting. Changes to auto page turn are pushed to the viewer's
 * read-along handler, both when the setting is toggled and when settings are stored.
 */
package com.mirivio.android.settings;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;

import java.util.List;

public class SMILFLEPubSettingsManager extends FLEPubSettingsManager {

    private final SMILFLEPubViewer viewer;

    public SMILFLEPubSettingsManager(SMILFLEPubViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    @Override
    protected SMILFLEPubViewer getContentViewer() {
        return viewer;
    }

    @Override
    public void addComponents(Context context, SettingController panel, List<AnchoredSettingComponent> components) {
        super.addComponents(context, panel, components);
        // Play/pause is added only when the viewer's smallest width is under 600dp.
        if (!Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
            components.add(new PlayPauseSettingComponent(context, panel, R.id.setting_main_play_pause_button, getContentViewer()));
        }
        components.add(new VolumeSettingComponent(context, panel, R.id.setting_main_volume_button).setAnchorToggle(true));
    }

    @Override
    public boolean canShowSetting(int parentID, int fieldID) {
        // Auto page turn is always offered here, whatever the parent manager decides for this
        // field.
        if (fieldID == R.id.setting_auto_page_turn) {
            return true;
        }
        return super.canShowSetting(parentID, fieldID);
    }

    @Override
    public void store() {
        // The difference is taken before super.store() runs, so the decision does not depend on
        // what the parent's store does to these fields.
        boolean autoTurnNeedsChange = active.autoPageTurn != stored.autoPageTurn;
        super.store();
        if (autoTurnNeedsChange) {
            // The handler gets the value read back from the preference, not the in-memory active
            // value.
            viewer.getReadAlongHandler().setAutoTurnOn(SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.get());
        }
    }

    @Override
    public void setAutoPageTurn(boolean isOn) {
        // Applies the value, persists it at once, then updates the live read-along handler, so
        // playback follows the toggle without waiting for store().
        super.setAutoPageTurn(isOn);
        saveAutoPageTurn();
        viewer.getReadAlongHandler().setAutoTurnOn(isOn);
    }
}
