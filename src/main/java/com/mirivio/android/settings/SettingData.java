/*
 * Holds one snapshot of the reader's display and paging settings as a serializable value. copyFrom
 * overwrites all thirteen fields from another snapshot. needsChapterReload compares this snapshot
 * with an earlier one to decide whether rendered content must be rebuilt. equals and hashCode both
 * cover all thirteen fields, so comparing two snapshots detects a change to any one of them.
 */
package com.mirivio.android.settings;

import com.mirivio.android.Application;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;

import java.io.Serializable;

class SettingData implements Serializable {
    /**
     * Fixed version id for Java serialization; data written under a different value fails to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -252108107906636312L;
    int landscapeLayout;
    OrientationType orientationType;
    PageTransitionType pageTransition;
    boolean autoPageTurn;
    boolean pageWithVolumeKeys;
    public int fontSize;
    public FontFamily fontFamily;
    int brightnessLevel;
    public EpubAppearance appearance;
    boolean showBTB;
    boolean shouldDisplayComments;
    private int libraryShelfStyle; 
    boolean bubbleDetectionEnabled; 

    
	/**
	 * Shallow copy: reference fields end up shared with data, and a null argument leaves every
	 * field unchanged.
	 */
	void copyFrom(SettingData data) {
        if (data != null) {
            landscapeLayout = data.landscapeLayout;
            orientationType = data.orientationType;
            pageTransition = data.pageTransition; 
            autoPageTurn = data.autoPageTurn;
            pageWithVolumeKeys = data.pageWithVolumeKeys;
            fontSize = data.fontSize;
            fontFamily = data.fontFamily;
            brightnessLevel = data.brightnessLevel;
            appearance = data.appearance;
            showBTB = data.showBTB;
            shouldDisplayComments = data.shouldDisplayComments;
            libraryShelfStyle = data.libraryShelfStyle;
            bubbleDetectionEnabled = data.bubbleDetectionEnabled; 
        }
    }

    /**
     * True when font size, font family or appearance differ from before. A landscapeLayout change
     * counts only while the device reports landscape, so a layout change made in portrait returns
     * false if nothing else differs. before must not be null, since its fields are read directly.
     */
    boolean needsChapterReload(SettingData before) {
        return fontSize != before.fontSize || fontFamily != before.fontFamily ||
               appearance != before.appearance || 
               (landscapeLayout != before.landscapeLayout && 
                Application.getAppComponent().deviceUtil().isLandscape()); 
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof SettingData) {
            SettingData data = (SettingData) o;
            // Reference fields are compared with ==, so equality relies on both snapshots holding
            // the same instances.
            result = landscapeLayout == data.landscapeLayout &&
                orientationType == data.orientationType &&
                pageTransition == data.pageTransition && 
                autoPageTurn == data.autoPageTurn &&
                pageWithVolumeKeys == data.pageWithVolumeKeys &&
                bubbleDetectionEnabled == data.bubbleDetectionEnabled && 
                fontSize == data.fontSize &&
                fontFamily == data.fontFamily &&
                brightnessLevel == data.brightnessLevel &&
                appearance == data.appearance &&
                showBTB == data.showBTB && 
                shouldDisplayComments == data.shouldDisplayComments && 
                libraryShelfStyle == data.libraryShelfStyle; 
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold: booleans add 1 or 0 and null references add 0, so a
        // snapshot holding only default values hashes to 0.
        int result = landscapeLayout;
        result = 31 * result + (autoPageTurn ? 1 : 0);
        result = 31 * result + (pageWithVolumeKeys ? 1 : 0);
        result = 31 * result + fontSize;
        result = 31 * result + (fontFamily != null ? fontFamily.hashCode() : 0);
        result = 31 * result + brightnessLevel;
        result = 31 * result + (appearance != null ? appearance.hashCode() : 0);
        result = 31 * result + (orientationType != null ? orientationType.hashCode() : 0);
        result = 31 * result + (pageTransition != null ? pageTransition.hashCode() : 0);
        result = 31 * result + (showBTB ? 1 : 0);
        result = 31 * result + (shouldDisplayComments ? 1 : 0);
        result = 31 * result + (bubbleDetectionEnabled ? 1 : 0);
        result = 31 * result + libraryShelfStyle; 
        return result;
    }
}
