/*
 * Decides which fields the content-viewer settings show and persists every change. Each overridden
 * setter calls the base setter first and then the matching save method, so the value saved is the
 * new one. canShowSetting consults the viewer from the abstract getContentViewer for volume-key
 * paging and bubble detection. The font category is also taken from the viewer when one is
 * present.
 */
package com.mirivio.android.settings;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.FontCategory;

public abstract class ContentViewerSettingsManager extends AbstractSettingsManager {

    @Override
    public boolean canShowSetting(int ownerID, int fieldID) {
        // On BlackBerry the orientation lock is hidden on Q10 devices only, while page transition,
        // volume-key paging and navigation settings are hidden on every device.
        if (Application.IS_BLACKBERRY) {
            if (fieldID == R.id.setting_adv_orientation_lock && Application.getAppComponent().deviceFactory().isDeviceQ10()) {
                return false;
            }

            if (fieldID == R.id.setting_adv_page_transition || fieldID == R.id.setting_page_with_volume_keys) {
                return false;
            }

            if ((fieldID == R.id.navigation_settings)) {
                return false;
            }
        }

        // Off BlackBerry, volume-key paging is shown only if the viewer allows it.
        if (fieldID == R.id.setting_page_with_volume_keys) {
            return getContentViewer().allowVolumeKeyPaging();
        }

        // Bubble detection depends on the viewer; every other field is shown.
        if (fieldID == R.id.setting_reading_options_allow_bubble_detection) {
            return getContentViewer().allowBubbleDetection();
        }else {
            return true;
        }
    }

    @Override
    public void setOrientationType(OrientationType mode) {
        // super must run first so that saveOrientationType stores the updated value; the setters
        // below follow the same order.
        super.setOrientationType(mode);
        saveOrientationType();
    }

    @Override
    public void setPageTransition(PageTransitionType pageTransitionType) {
        super.setPageTransition(pageTransitionType);
        savePageTransition();
    }

    @Override
    public void setBrightnessLevel(int level) {
        super.setBrightnessLevel(level);
        saveBrightnessLevel();
    }

    @Override
    public void setAppearanceMode(EpubAppearance appearance) {
        super.setAppearanceMode(appearance);
        saveAppearance();
    }

    @Override
    public void setFontFamily(FontFamily fontFamily) {
        super.setFontFamily(fontFamily);
        saveFontFamily();
    }

    @Override
    public void setFontSize(int fontSize) {
        super.setFontSize(fontSize);
        saveFontSize();
    }

    @Override
    public void setLandscapeLayout(int pages) {
        super.setLandscapeLayout(pages);
        saveLandscapeLayout();
    }

    @Override
    public void setPageWithVolumeKeys(boolean pageWithVolumeKeys) {
        super.setPageWithVolumeKeys(pageWithVolumeKeys);
        savePageWithVolumeKeys();
    }

    @Override
    public void setShowBTB(boolean showBTB) {
        super.setShowBTB(showBTB);
        saveShowBTB();
    }

    @Override
    public void setShouldDisplayComments(boolean shouldDisplayComments) {
        super.setShouldDisplayComments(shouldDisplayComments);
        saveShouldDisplayComments();
    }

    @Override
    public void setBubbleDetectionEnabled(boolean bubbleDetectionEnabled) {
        super.setBubbleDetectionEnabled(bubbleDetectionEnabled);
        saveBubbleDetectionEnabled();
    }

    @Override
    public FontCategory getFontCategory() {
        AbstractContentViewer<?> contentViewer = getContentViewer();
        // Falls back to the base font category when there is no viewer.
        return contentViewer != null ? contentViewer.getFontCategory() : super.getFontCategory();
    }

    /**
     * May return null; getFontCategory allows for that.
     */
    protected abstract AbstractContentViewer<?> getContentViewer();

}
