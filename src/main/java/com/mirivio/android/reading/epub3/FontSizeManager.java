package com.mirivio.android.reading.epub3;

import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.FontCategory;

/**
 * Works on font-size indexes from the device factory and turns an index back into a stored font
 * size only in commit().
 */
public class FontSizeManager {

    private int previousIndex;
    private int currentIndex;
    private EPub3Viewer viewer;


    private SettingsHelper mSettingsHelper;

    public FontSizeManager(EPub3Viewer viewer) {
        this.viewer = viewer;
        mSettingsHelper =  Application.getAppComponent().settingsHelper();
    }

    public void init() {
        // The index of the stored font size for the viewer's category is the base that
        // changeFontSizeIndex() offsets from.
        previousIndex = Application.getAppComponent().deviceFactory().getFontSizeIndex(getFontCategory(), mSettingsHelper.getFontSize(getFontCategory()));
    }

    /**
     * toggle to another font size, clamped to the valid index range.
     * @param diff the change in index relative to the previous index
     */

    public void changeFontSizeIndex(int diff) {
        // The offset is always from the committed index, not the last preview, so repeated calls
        // do not add up; e.g. previous 3, diff +2, max 4 gives 4.
        int newIndex = previousIndex + diff;
        currentIndex = Math.max(0, Math.min(getMaxIndex(), newIndex));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * called after a toggle above.
     * Stores the new font size and reloads the content if the index changed.
     */
    public void commit() {
        // Unchanged index means no write and no reload. previousIndex is not updated here, so
        // init() must run again before the next change.
        if (previousIndex != currentIndex) {
            DeviceFactory deviceFactory =  Application.getAppComponent().deviceFactory();
            mSettingsHelper.setFontSize(getFontCategory(), deviceFactory.getFontSizeFromIndex(getFontCategory(), currentIndex));
            viewer.reloadCurrentContent();
        }
    }

    private FontCategory getFontCategory() {
        return viewer.getFontCategory();
    }

    /**
     * @return the max font size index for the viewer's font category
     */
    public int getMaxIndex() {
        return Application.getAppComponent().deviceFactory().fontSizeMaxValue(getFontCategory());
    }

}
