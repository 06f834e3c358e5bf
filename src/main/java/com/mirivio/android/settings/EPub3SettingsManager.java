/*
 * Settings manager for the EPUB3 viewer. It adds font, appearance and advanced components, hides
 * some fields, and forwards each change to the viewer, reloading the content where needed. The
 * byPassReload flag links the setters to store: a setter that has already applied its change sets
 * the flag so that store skips a second reload. store then clears the flag.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;

import java.util.List;

public class EPub3SettingsManager extends ContentViewerSettingsManager {

    private final EPub3Viewer viewer;
    /**
     * True when the current change has already been applied, so the next store must not reload
     * again; it is reset at the end of store.
     */
    private boolean byPassReload = false;
    
    public EPub3SettingsManager(final EPub3Viewer viewer) {
        this.viewer = viewer;
    }
    
    @Override
    protected EPub3Viewer getContentViewer() {
        return viewer;
    }
    
    @Override
    public void addComponents(final Context context, final SettingController controller, List<AnchoredSettingComponent> components) {
        // Social options require viewer support and a user who is not a child.
        boolean enableSocialOptions = viewer.allowsSocialReadingMode() && !Application.getAppComponent().userProvider().isUserChild();
        components.add(new FontSettingComponent(context, controller, R.id.setting_main_fonts_button).setAnchorToggle(true));
        components.add(new AppearanceSettingComponent(context, controller, R.id.setting_main_brightness_button).setAnchorToggle(true));
        components.add(new AdvancedSettingComponent(context, controller, R.id.setting_main_tools_button, enableSocialOptions, getContentViewer()).setAnchorToggle(true));
    }

    @Override
    public boolean canShowSetting(int ownerID, int fieldID) {
        // Auto page turn is never shown. The landscape section is shown only for non-vertical
        // content, and BTB only in the Japan app for non-child users.
        if (fieldID == R.id.setting_auto_page_turn) {
            return false;
        } else if (fieldID == R.id.setting_reading_options_landscape_layout_section) {
            return !getContentViewer().getWebviewController().isVertical();
        } else if (fieldID == R.id.setting_show_btb ) {
            return Application.IS_JAPAN_APP && !Application.getAppComponent().userProvider().isUserChild();
        }
        else {
            return super.canShowSetting(ownerID, fieldID);
        }
    }

    @Override
    public void store() {
        // The differences between active and stored are computed before super.store runs, so they
        // reflect the values as they were before storing.
        boolean reloadChapter = !byPassReload && active.needsChapterReload(stored);
        boolean hasShowBTBChanged = active.showBTB != stored.showBTB;
        boolean hasCommentsChanged = active.shouldDisplayComments != stored.shouldDisplayComments;

        super.store();

        if (hasShowBTBChanged) {
            viewer.onShowBTBChange();
        }

        if (hasCommentsChanged) {
            viewer.onCommentsOptionsChange();
        }

        // The BTB and comment notifications run before any reload.
        if(reloadChapter) {
            viewer.reloadCurrentContent();
        }
        // Cleared so that the next store cycle decides the reload from its own changes.
        byPassReload = false;
    }

    @Override
    public void setOrientationType(OrientationType mode) {
        super.setOrientationType(mode);
        viewer.onOrientationSettingChange();
    }
    
    @Override
    public void setPageTransition(PageTransitionType pageTransitionType) {
        super.setPageTransition(pageTransitionType);
        viewer.onPageTransitionChange();
    }
    
    @Override
    public void setBrightnessLevel(int level) {
        super.setBrightnessLevel(level);
        // Applies the new level to the viewer activity's screen right away.
        UIFactory.setScreenBrightness(viewer);
    }
    
    @Override
    public void setAppearanceMode(EpubAppearance appearance) {
        super.setAppearanceMode(appearance);
        // Outside preview the appearance is applied now, by reload or by setAppearance, and store
        // skips its reload. In preview, an appearance that needs a reload leaves the flag false so
        // store can reload; otherwise it is applied now and the flag is set.
        if (!isPreviewActive()) {
            byPassReload = true;
            if (viewer.isAppearanceReloadRequired(appearance)) {
                viewer.reloadCurrentContent();
            } else {
                viewer.setAppearance();
            }
        }
        else{
            if(viewer.isAppearanceReloadRequired(appearance)){
                byPassReload = false;
            }
            else{
                byPassReload = true;
                viewer.setAppearance();
            }
        }
    }
    
    @Override
    public void setFontFamily(FontFamily fontFamily) {
        super.setFontFamily(fontFamily);
        // In preview mode no reload happens here, and store decides later through
        // needsChapterReload.
        if (!isPreviewActive()) {
            viewer.reloadCurrentContent();
            byPassReload = true;
        }
    }    
    
    @Override
    public void setFontSize(int fontSize) {
        // An unchanged size is ignored entirely: nothing is set, saved or reloaded.
        if (active.fontSize != fontSize) {
            super.setFontSize(fontSize);
            if (!isPreviewActive()) {
                viewer.reloadCurrentContent();
                byPassReload = true;
            }
        }
    }

    @Override
    public void setLandscapeLayout(int pages) {
        super.setLandscapeLayout(pages);
        // The content reloads only while the device is in landscape; in portrait the flag is left
        // as it was.
        if (Application.getAppComponent().deviceUtil().isLandscape()) {
            viewer.reloadCurrentContent();
            byPassReload = true;
        }
    }

    @Override
    public void setShowBTB(boolean showBTB) {
        super.setShowBTB(showBTB);
        viewer.onShowBTBChange();
    }

    @Override
    public void setShouldDisplayComments(boolean shouldDisplayComments) {
        super.setShouldDisplayComments(shouldDisplayComments);
        viewer.onCommentsOptionsChange();
    }

    @Override
    public Activity getHostActivity() {
        // The viewer itself serves as the host activity.
        return viewer;
    }
}
