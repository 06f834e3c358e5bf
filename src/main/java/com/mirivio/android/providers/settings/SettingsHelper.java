/*
 * Gives the app typed access to persisted settings by converting enums, sort types and fonts to
 * the strings and ints held by the SettingsProvider preference constants, and back again on read.
 * A lazily loaded in-memory set tracks downloaded fonts and is written back as one boolean per
 * known font after each change. Server address and sign-in client id come from resource arrays
 * indexed by the debug server name's position. Some setters also send analytics events, and
 * several getters fall back to defaults or fill in missing values on first read.
 */
package com.mirivio.android.providers.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.ReadingSettings;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.walmart.R;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsHelper {

    /**
     * Application context captured once when the class loads; server arrays and the device locale
     * are read through it.
     */
    private static final Context CONTEXT = Application.getContext();

    /**
     * Built by initDownloadedFonts on the first get and reused afterwards; DoubleCheck runs that
     * first load only once even with concurrent callers. Each change made here is followed by
     * saveDownloadedFonts.
     */
    private final Lazy<Set<String>> downloadedFonts = DoubleCheck.lazy(this::initDownloadedFonts);

    /**
     * Used only to pick the default page transition by OS level.
     */
    private final DeviceFactory mDeviceFactory;

    @Inject
    SettingsHelper(DeviceFactory deviceFactory) {
        mDeviceFactory = deviceFactory;
    }

    /**
     * Rebuilds the set by checking the per-font boolean key of every FontDownloadInfo constant; a
     * missing key counts as not downloaded.
     */
    private Set<String> initDownloadedFonts() {
        Set<String> fonts = new HashSet<>();
        for (FontDownloadInfo info : FontDownloadInfo.values()) {
            boolean downloaded = SettingsProvider.PREFERENCES.getBoolean(getFontDownloadKey(info.getId()), false);
            if (downloaded) fonts.add(info.getId());
        }
        return fonts;
    }

    /**
     * Resets the chosen group of preferences; when resetToFirstTimeUse is false it then marks
     * first-time use as done and stores the running version as the last version, so only a
     * first-time reset leaves those two as the reset set them.
     */
    public void resetUserPreferences(SettingsProvider.PreferenceResetType resetType, boolean resetToFirstTimeUse) {
        SettingsProvider.reset(resetType);
        if (!resetToFirstTimeUse) {
            SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE.put(false);
            SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.put(Application.APPLICATION_VERSION);
        }
    }

    public void writeCurrentValuesToSharedPrefFile() {
        SettingsProvider.writeCurrentValuesToSharedPrefFile();
    }

    /**
     * Writes one boolean per FontDownloadInfo constant in a single batched apply; ids in the set
     * that match no constant stay in memory only and are gone after a restart.
     */
    private void saveDownloadedFonts() {
        SharedPreferences.Editor editor = SettingsProvider.PREFERENCES.edit();
        for (FontDownloadInfo info : FontDownloadInfo.values()) {
            editor.putBoolean(getFontDownloadKey(info.getId()), downloadedFonts.get().contains(info.getId()));
        }
        editor.apply();
    }

    /**
     * Japanese text has its own size setting; every other category shares the common one.
     */
    public int getFontSize(FontCategory fontCategory) {
        return fontCategory == FontCategory.JAPANESE
                ? SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_JAPANESE.get()
                : SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_COMMON.get();
    }

    public void setFontSize(FontCategory fontCategory, int fontSize) {
        if (fontCategory == FontCategory.JAPANESE) {
            SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_JAPANESE.put(fontSize);
        } else {
            SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_COMMON.put(fontSize);
        }
    }

    /**
     * setAppearance stores name(), so the round trip matches; any other stored string makes
     * valueOf throw IllegalArgumentException.
     */
    public EpubAppearance getAppearance() {
        return EpubAppearance.valueOf(SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.get());
    }

    public void setAppearance(EpubAppearance appearance) {
        SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.put(appearance.name());
    }

    public boolean isNightModeOn() {
        return getAppearance() == EpubAppearance.NIGHT_MODE;
    }

    /**
     * Divides the stored level by 255: a level of 255 gives 1.0 and 128 gives about 0.502.
     */
    public float getBrightnessPercent() {
        return SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get() / 255.0f;
    }

    /**
     * Returns the position of the debug server name in the server-type resource array, or 0 when
     * no entry matches; the address and client-id arrays are indexed by this result, so all three
     * arrays must share one order.
     */
    public int getSelectedServerNameIndex() {
        // server address names
        String[] serverNames = CONTEXT.getResources().getStringArray(R.array.page_settings_server_options_server_types);
        for (int i = 0; i < serverNames.length; i++) {
            if (Application.getAppComponent().debugPrefs().getServerName().equals(serverNames[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Takes the address at the selected server index, passes it through addHDServerNumber, and
     * logs it when Retrofit logging is on in the debug preferences.
     */
    public String getOneStoreApiServerAddress() {
        String result = CONTEXT.getResources().getStringArray(R.array.page_settings_onestore_server_options_server_addresses)[getSelectedServerNameIndex()];
        result = addHDServerNumber(result);
        if (Application.getAppComponent().debugPrefs().shouldLogRetrofit())
            Log.d("ONESTORE API URL", result);
        return result;
    }

    @SuppressWarnings("unused")
    private String addHDServerNumber(String serverFormat) {
        return serverFormat;
    }

    /**
     * Uses the same index as the API address, so the client id always belongs to the selected
     * server.
     */
    public String getGoogleSignInClientId() {
        return CONTEXT.getResources().getStringArray(R.array.page_settings_server_google_signin_client_ids)[getSelectedServerNameIndex()];
    }

    /**
     * Japanese text and every other category keep separate family settings, stored as CSS values
     * and mapped back with fromCSSValue.
     */
    public FontFamily getFontFamily(FontCategory fontCategory) {
        return fontCategory == FontCategory.JAPANESE
                ? FontFamily.fromCSSValue(SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_JAPANESE.get())
                : FontFamily.fromCSSValue(SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_COMMON.get());
    }

    /**
     * Stores the family's CSS value under the category's key, then reports the family's setting
     * text to analytics.
     */
    public void setFontFamily(FontCategory fontCategory, FontFamily fontFamily) {
        if (fontCategory == FontCategory.JAPANESE) {
            SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_JAPANESE.put(fontFamily.getFontSpec().getCSSValue());
        } else {
            SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_COMMON.put(fontFamily.getFontSpec().getCSSValue());
        }

        String font = fontFamily.getSettingText().toString();
        Application.getAppComponent().analytics().trackFontChange(font);
    }

    // Library Sort Prefs
    public SortType getDefaultSortTypePreference() {
        // Each sort getter and setter below converts between SortType and the int stored under its
        // own library, tab, shelf or wishlist key, using fromInt and toInt.
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SORT_TYPE.get());
    }

    public SortType getMagazineSortTypePreference() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE.get());
    }

    public SortType getBooksTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE.get());
    }

    public SortType getAudiobooksTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUDIOBOOKS_TAB_SORT_TYPE.get());
    }

    public SortType getAuthorsTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE.get());
    }

    public SortType getSeriesTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE.get());
    }

    public SortType getMagazinesTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE.get());
    }

    public SortType getCustomShelvesSortTypePreference() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE.get());
    }

    public SortType getWishlistSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_WISHLIST_SORT_TYPE.get());
    }

    public void setDefaultSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setMagazineSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setBooksTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setAudiobooksTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUDIOBOOKS_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setAuthorsTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setSeriesTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setMagazinesTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setCustomShelvesSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setWishlistSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_WISHLIST_SORT_TYPE.put(SortType.toInt(sortType));
    }

    // Library Filter Prefs
    public FilterType getTabFilterType(LibraryListType tabType) {
        // A tab's filter is stored under the tab's enum name in one shared map; a null or empty
        // value, or a name that is no longer a FilterType constant, gives FilterType.NONE instead
        // of an exception.
        String filterName = SettingsProvider.StringMapPrefs.SETTINGS_TAB_FILTER_TYPE.get(tabType.name());
        return (TextUtils.isEmpty(filterName)) ? FilterType.NONE : Enums.getIfPresent(FilterType.class, filterName).or(FilterType.NONE);
    }

    public void saveTabFilterType(LibraryListType tabType, FilterType filterType) {
        SettingsProvider.StringMapPrefs.SETTINGS_TAB_FILTER_TYPE.put(tabType.name(), filterType.name());
    }

    /**
     * Builds a ReadingSettings from the current stored values; the appearance string is parsed
     * with valueOf as in getAppearance, so an unknown name throws here too.
     */
    public ReadingSettings getReadingSettings() {
        EpubAppearance appearance = EpubAppearance.valueOf(SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.get());
        int orientationType = SettingsProvider.IntPrefs.SETTINGS_ORIENTATION_TYPE.get();
        int landscapeLayout = SettingsProvider.IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.get();
        boolean turnPagesByVolumeButtons = SettingsProvider.BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.get();
        int brightnessLevel = SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();
        return new ReadingSettings(appearance, orientationType, landscapeLayout, turnPagesByVolumeButtons, brightnessLevel);
    }

    /**
     * A stored time of 0 means no sync has been recorded; any other value counts as completed.
     */
    public boolean hasCompletedFirstLibrarySync() {
        return SettingsProvider.LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME.get() != 0;
    }

    public boolean hasCompletedSuccessfulLibrarySync() {
        return SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get() != 0;
    }

    /**
     * Every change of dictionary clears the debug download URL first, including the automatic pick
     * made in getCurrentDictionary.
     */
    public void setCurrentDictionary(String currentDictionary) {
        Application.getAppComponent().debugPrefs().clearCurrentDictionaryDownloadUrl();
        SettingsProvider.StringPrefs.SETTINGS_CURRENT_DICTIONARY.put(currentDictionary);
    }

    /**
     * When no dictionary is stored yet, picks one from the device locale's language code and saves
     * it through setCurrentDictionary before rereading the stored value; a device set to Japanese
     * gives the lookup id "ja".
     */
    public String getCurrentDictionary() {
        if (TextUtils.isEmpty(SettingsProvider.StringPrefs.SETTINGS_CURRENT_DICTIONARY.get())) {
            String id = CONTEXT.getResources().getConfiguration().locale.getLanguage();
            DictionaryInfo info = DictionaryInfo.getById(id);
            setCurrentDictionary(info.getId());
        }

        return SettingsProvider.StringPrefs.SETTINGS_CURRENT_DICTIONARY.get();
    }

    /**
     * Reads the in-memory set, loading it from preferences on the first call.
     */
    public boolean hasDownloadedFonts(String id) {
            return downloadedFonts.get().contains(id);
    }

    /**
     * Default when no transition is saved: SLIDE on Oreo or later; on older versions NONE when
     * IS_JAPAN_APP is set and CURL otherwise.
     */
    private PageTransitionType getDefaultRXPageTransition() {
        return mDeviceFactory.isOreoOrLater()
                ? PageTransitionType.SLIDE
                : Application.IS_JAPAN_APP ? PageTransitionType.NONE : PageTransitionType.CURL;
    }

    /**
     * Updates the in-memory set, then rewrites every font flag so the change survives a restart.
     */
    public void markFontAsDownloaded(String id) {
        downloadedFonts.get().add(id);
        saveDownloadedFonts();
    }

    public void markFontAsUndownloaded(String id) {
        downloadedFonts.get().remove(id);
        saveDownloadedFonts();
    }

    /**
     * Per-font preference key, e.g. id "abc" gives SETTINGS_DOWNLOADED_FONTS_abc.
     */
    private String getFontDownloadKey(String id) {
        return "SETTINGS_DOWNLOADED_FONTS_" + id;
    }

    /**
     * Parses the name stored by setSortOrderReviewsList; a string that is not a ReviewSort
     * constant makes valueOf throw.
     */
    public ReviewSort getSortOrderReviewsList() {
        return ReviewSort.valueOf(SettingsProvider.StringPrefs.SETTINGS_SORT_ORDER_REVIEWS_LIST.get());
    }

    public void setSortOrderReviewsList(ReviewSort sortOrderReviewsList){
        SettingsProvider.StringPrefs.SETTINGS_SORT_ORDER_REVIEWS_LIST.put(sortOrderReviewsList.name());
    }

    /**
     * A null stored value falls back to the OS- and region-based default; otherwise safeValueOf
     * parses the name that setPageTransition stored.
     */
    public PageTransitionType getPageTransition() {
        return (SettingsProvider.StringPrefs.SETTINGS_PAGE_TRANSITION.get() != null)
                ? PageTransitionType.safeValueOf(SettingsProvider.StringPrefs.SETTINGS_PAGE_TRANSITION.get())
                : getDefaultRXPageTransition();
    }

    public void setPageTransition(PageTransitionType pageTransition) {
        SettingsProvider.StringPrefs.SETTINGS_PAGE_TRANSITION.put(pageTransition.name());
        Application.getAppComponent().analytics().trackPageTransitionChanged(pageTransition);
    }

    public void setRatingDialogStatus(RateAppDialog.RatingDialogStatus ratingDialogStatus) {
        SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.put(ratingDialogStatus.toInt());
    }

    /**
     * Adds to the running total: with 120 stored and readingTime 30, the stored value becomes 150;
     * resetTotalDailyReadingTime sets it back to 0.
     */
    public void incrementDailyReadingTime(long readingTime) {
        Long timeSpent = SettingsProvider.LongPrefs.SETTINGS_SECONDS_SPENT_READING.get();
        timeSpent += readingTime;
        SettingsProvider.LongPrefs.SETTINGS_SECONDS_SPENT_READING.put(timeSpent);
    }

    public void resetTotalDailyReadingTime() {
        SettingsProvider.LongPrefs.SETTINGS_SECONDS_SPENT_READING.put(0L);
    }

    public void enableDailyReadingReward() {
        SettingsProvider.BooleanPrefs.SETTINGS_CHECK_DAILY_READING_REWARD.put(true);
    }

    public void disableFinishBookReward() {
        SettingsProvider.BooleanPrefs.SETTINGS_CHECK_CLOSE_BOOK_REWARD.put(false);
    }

    /**
     * Returns five reward settings to their defaults, then sets reading time to 0, turns the
     * daily-reading check on and the finish-book check off; these last three are explicit values,
     * not the preferences' defaults.
     */
    public void resetAllRakutenRewardsPreferences() {
        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_RAKUTEN_REWARD.reset();
        SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_RAKUTEN_REWARD_NOTIFICATIONS.reset();
        SettingsProvider.BooleanPrefs.SETTINGS_IS_LOGGED_INTO_REWARDS.reset();
        SettingsProvider.StringPrefs.SETTINGS_REWARD_FINISHED_BOOK_ID.reset();
        SettingsProvider.IntPrefs.SETTINGS_NUM_PURCHASED_BOOKS_TO_REWARD.reset();
        resetTotalDailyReadingTime();
        enableDailyReadingReward();
        disableFinishBookReward();
    }

    public int getAudiobookPlayerBreadcrumbTimeout() {
        return SettingsProvider.IntPrefs.SETTINGS_AUDIOBOOK_PLAYER_BREADCRUMB_TIMEOUT.get();
    }

}
