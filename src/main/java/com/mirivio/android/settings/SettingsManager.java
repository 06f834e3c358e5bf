/*
 * Declares the reader-settings API that setting components and views work through. Paired getters
 * and setters cover each option, several of which expose their allowed values through option
 * arrays or min and max bounds. load and store handle persistence as a whole. Implementations also
 * decide which setting ids may appear through canShowSetting and which components fill the
 * settings bar through addComponents.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.FontCategory;

import java.util.List;

public interface SettingsManager {
                                  
    void load();
    void store();

       
    Activity getHostActivity();
    
    void setShowBTB(boolean showBTB);
    boolean getShowBTB();

    void setShouldDisplayComments(boolean shouldDisplayComments);
    boolean shouldDisplayComments();
    
    int getLandscapeLayout();
    void setLandscapeLayout(int layout);
    
    boolean isAutoPageTurn();
    void setAutoPageTurn(boolean autoPageTurn);
    
    OrientationType getOrientationType();
    void setOrientationType(OrientationType orientationType);
    OrientationType[] getOrientationTypeOptions();

    PageTransitionType getPageTransition();
    void setPageTransition(PageTransitionType pageTransition); 
    PageTransitionType[] getPageTransitionOptions();

    boolean getPageWithVolumeKeys();
    void setPageWithVolumeKeys(boolean pageWithVolumeKeys);

    boolean isBubbleDetectionEnabled(); 
    void setBubbleDetectionEnabled(boolean bubbleDetectionEnabled); 

    int getFontSize();
    int getFontSizeMax();
    FontFamily[] getSupportedFontFamilies();
    FontFamily getFontFamily();
    FontCategory getFontCategory();
    void setFontSize(int size);
    void setFontFamily(FontFamily family);
    
    boolean isAutoBrightness();
    int getBrightnessLevel();
    int getBrightnessLevelMax();
    int getBrightnessLevelMin();
    int getSystemBrightnessLevel();
    void setBrightnessLevel(int level);
    boolean showBrightnessFeedback(); 
    
    EpubAppearance getAppearanceMode();
    EpubAppearance[] getAppearanceModes();
    void setAppearanceMode(EpubAppearance appearance);
    /**
     * TextPreviewSettingComponent turns this on when it shows with a preview and off when it
     * closes.
     */
    void setPreviewActive(boolean previewActive);
    boolean isPreviewActive();
    
    /**
     * ZAveSettingsManager returns false for the auto page turn, orientation lock and page
     * transition ids and defers all other ids to its superclass.
     */
    boolean canShowSetting(int barItemId, int itemId);
    /**
     * ZAveSettingsManager appends to the passed list instead of returning a new one.
     */
    void addComponents(Context context, SettingController controller, List<AnchoredSettingComponent> components);
    AbstractContentViewer<?> getViewerIfPossible(); 
    
    LandscapeLayout[] getLandscapeLayoutOptions();

}
