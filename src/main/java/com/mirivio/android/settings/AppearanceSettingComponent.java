/*
 * Adds a reading theme list and a brightness section container to the brightness panel. After the
 * base view setup, it fills the theme list from the appearance modes with the current mode
 * selected. It then reapplies slider visibility, which now also hides the section title while
 * system brightness is checked. Picking a theme stores it and refreshes the preview.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.EpubAppearance;

public class AppearanceSettingComponent extends BrightnessSettingComponent {
    private ContainerSettingView brightnessSection;

    public AppearanceSettingComponent(Context context, SettingController controller, int anchorID) {
        // Uses the three-argument base constructor, so isMagazine is false.
        super(context, controller, anchorID);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        SettingsManager sm = getSettingsManager();
        ListSettingView mode = (ListSettingView) prepareOption(R.id.setting_brightness_reading_theme);
        populateListFromEnum(mode, sm.getAppearanceModes(), true, sm.getAppearanceMode(), !hasPreview(), new OnThemeClickListener());
        
        brightnessSection = (ContainerSettingView) getView().findViewById(R.id.setting_brightness_section);
        // Called again on purpose. The base onViewCreated already ran this override through
        // updateBrightnessControls, but at that point brightnessSection was still null.
        setBrightnessSliderVisibility();
    }

    @Override
    protected void setBrightnessSliderVisibility() {
        super.setBrightnessSliderVisibility();
        // Null until onViewCreated assigns it, because base code can reach this override first.
        if (brightnessSection != null) {
            brightnessSection.setTitleVisibility(systemBrightness.isSelected() ? View.GONE : View.VISIBLE);
            // The whole section is hidden when UIFactory says brightness settings should not be
            // shown. Nothing here sets it back to visible.
            if (!UIFactory.shouldShowBrightnessSettings()) {
                brightnessSection.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return com.mirivio.android.walmart.R.layout.setting_appearance;
    }

    @Override
    public int getTitleID() {
        return com.mirivio.android.walmart.R.string.appearance_title;
    }
    
    private class OnThemeClickListener implements SettingEnum.OnSettingEnumSelectedListener<EpubAppearance> {
        @Override
        public void onSettingEnumSelected(int index, EpubAppearance selection) {
            getSettingsManager().setAppearanceMode(selection);
            reloadPreviewTextAndSepia(); // change sepia overlay
        }
    }
}
