/*
 * Base for setting panels whose layout may contain a styled text preview. onViewCreated looks up
 * the preview and applies the current font category, size and sepia state. onShow marks the
 * settings manager's preview as active and refreshes the preview, and onClose clears that mark.
 * When the layout has no preview view, every preview step is skipped.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.views.StyledTextPreview;

public abstract class TextPreviewSettingComponent extends ContentSettingComponentImpl {

    private StyledTextPreview preview;

    public TextPreviewSettingComponent(Context context, SettingController controller,
            int anchorID, int barItemID, int barItemIconID) {
        super(context, controller, anchorID, barItemID, barItemIconID);
    }

    @Override
    public void onViewCreated(View view) {
        preview = (StyledTextPreview) prepareOption(R.id.setting_text_preview);
        if (preview != null) {
            SettingsManager settings = getSettingsManager();
            preview.getPreviewWebView().setFontCategory(settings.getFontCategory());
            preview.getPreviewWebView().setFontSize(settings.getFontSize());
            boolean sepiaMode = EpubAppearance.SEPIA_MODE.equals(settings.getAppearanceMode());
            preview.setSepiaMode(sepiaMode);
        }
    }

    protected boolean hasPreview() {
        return preview != null;
    }

    /**
     * Reads the size and family for the current font category from SettingsHelper, not from the
     * settings manager's getFontSize, then reloads the preview with the family's font spec.
     */
    protected void reloadPreviewText() {
        if (hasPreview()) {
            SettingsHelper settingsHelper= Application.getAppComponent().settingsHelper();
            int fontSize= settingsHelper.getFontSize(getSettingsManager().getFontCategory());
            preview.reloadPreview(settingsHelper.getFontFamily(getSettingsManager().getFontCategory()).getFontSpec(),
                    fontSize);
        }
    }

    protected void reloadPreviewTextAndSepia() {
        if (hasPreview()) {
            SettingsManager settings = getSettingsManager();
            // Sepia is the only appearance the preview reflects; any other appearance mode turns
            // it off.
            boolean sepiaMode = EpubAppearance.SEPIA_MODE.equals(settings.getAppearanceMode());
            preview.setSepiaMode(sepiaMode);
            reloadPreviewText();
        }
    }

    @Override
    public void onShow(SettingComponent previous) {
        super.onShow(previous);
        if (hasPreview()) {
            getSettingsManager().setPreviewActive(true);
            reloadPreviewTextAndSepia();
        }
    }

    @Override
    public void onClose(SettingComponent next) {
        // Cleared before super.onClose and without checking hasPreview, so the flag is reset even
        // for panels that have no preview.
        getSettingsManager().setPreviewActive(false);
        super.onClose(next);
    }
}
