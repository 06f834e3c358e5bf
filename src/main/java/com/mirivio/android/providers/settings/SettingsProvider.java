/*
 * Defines the app's typed settings: each constant of the nested value enums is one stored setting.
 * While its enum is initialized, each constant builds a handler bound to a key and a default
 * value, then forwards get, put, reset and writeToFile to that handler. The key is the constant's
 * name(), an explicit string or a string resource. Defaults are computed once, at that moment,
 * from Application's context, component and region flag, so those must be ready before any enum
 * here is first touched. reset and writeCurrentValuesToSharedPrefFile gather every constant of the
 * seven value enums through collectAllPrefs and apply the operation to each one.
 */
package com.mirivio.android.providers.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mirivio.android.Application;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All shared prefs linked to their name. Use {@link #reset(PreferenceResetType)} to reset preference values to their default
 * values and {@link #writeCurrentValuesToSharedPrefFile()} to write all in memory values to the shared prefs file.
 */
public final class SettingsProvider {

    /**
     * Evaluated once when this class initializes, so the push-notification default that uses it is
     * fixed for the life of the process.
     */
    private static final boolean IS_LOLLIPOP_OR_LATER = Application.getAppComponent().deviceFactory().isLollipopOrLater();
    /**
     * Every preference handler reads and writes this single file, so a key must be unique across
     * all of the enums below, not just within one.
     */
    static final SharedPreferences PREFERENCES = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

//------------------------------------------------------------------------ add new shared pref types enum definition here ------------------------------------------------------------------------

    public enum BooleanPrefs implements TypedSettingsProvider<Boolean, BooleanPreferenceHandler> {
        /**
         * No-argument constants get key = name(), default false and no FTE mark. Renaming any
         * constant that relies on name() changes its key, so a value stored under the old name is
         * no longer found.
         */
        SETTINGS_NIGHT_MODE,
        /**
         * Defaults to true but is not FTE-marked, so an FTE_ONLY reset skips it; only ALL or
         * NON_FTE_ONLY restore it to true.
         */
        SETTINGS_FIRST_TIME_USE(true, false),
        SETTING_BLOCK_TASTE_PROFILE,
        SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA,
        SETTINGS_SHOW_RESPONSES,
        SETTINGS_SHOW_WEBSTORE_LOGS,
        SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS, //if true, pages will be turned when the volume buttons are pressed
        /**
         * The device-type check runs while the enum initializes, so the default is a
         * phone/non-phone snapshot taken then.
         */
        SETTINGS_IS_BUBBLE_DETECTION_ENABLED(Application.getAppComponent().deviceUtil().isPhoneDevice(), false),
        SETTINGS_ENABLE_AUTO_PAGE_TURN(true, false),
        SETTINGS_SHOW_BTB(true, false),
        SETTINGS_DISPLAY_COMMENTS(true, false),
        /**
         * Constants built with (default, true) are FTE-marked: an FTE_ONLY reset returns each of
         * them to its default, here true.
         */
        SETTINGS_NEEDS_FTE_FOR_PULSE(true, true),
        SETTINGS_NEEDS_FTE_FOR_RAKUTEN_REWARD(Application.IS_JAPAN_APP, true),
        SETTINGS_NEEDS_FTE_FOR_RAKUTEN_REWARD_UPDATE(Application.IS_JAPAN_APP, true),
        /**
         * The stored key is the given string, not the constant name, so renaming the constant
         * keeps the stored value reachable.
         */
        SETTINGS_NEEDS_FTE_READING_MENU_HELP("SETTINGS_NEEDS_READING_MENU_HELP", true, true),
        SETTINGS_NEEDS_FTE_AUDIO_CONTROL(true, true),
        SETTINGS_NEEDS_FTE_GUIDED_READING(true, true),
        SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH(true, true),
        SETTINGS_REMIND_SPOILER_ALERT(true, true),
        SETTINGS_NEW_USER_WITHOUT_PURCHASE("SETTINGS_NEW_USER_WITHOUT_PRUCHASE"),
        /**
         * Resolves to the (int, Boolean, boolean) constructor, so the key comes from a string
         * resource and the default from the platform-version flag.
         */
        SETTINGS_ENABLE_PUSH_NOTIFICATIONS(R.string.enable_push_notifications_preference_key, IS_LOLLIPOP_OR_LATER, false), //disabled by default on < API 21
        SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG(false, true),
        /**
         * Like the bubble-detection default, this screen-width check is read once at enum
         * initialization, not each time get() is called.
         */
        SETTINGS_LIBRARY_SHELF_OPEN(Application.getAppComponent().deviceFactory().isSmallestWidth600dp(Application.getContext()), false),
        SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION(true, true),
        SETTINGS_HAS_INIT_FIRST_DOWNLOADS_AS_QUEUED,
        SETTINGS_HAS_SHOWN_ANONYMOUS_FTE(false, true),
        SETTINGS_NEEDS_FTE_FOR_PICTURE_QUOTE(true, true),
        SETTINGS_CHECK_DAILY_READING_REWARD(true, false),
        SETTINGS_CHECK_CLOSE_BOOK_REWARD,
        SETTINGS_ENABLE_RAKUTEN_REWARD_NOTIFICATIONS(R.string.settings_enable_rakuten_reward_notifications_key, Application.IS_JAPAN_APP, false),
        SETTINGS_IS_LOGGED_INTO_REWARDS,
        SETTINGS_IS_ANALYTICS_OPT_IN(R.string.analytics_opt_in_key, true, false),
        SETTINGS_READING_MODE_STATUS,
        SETTINGS_BTB_PRELOADED,
        SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION(Application.IS_JAPAN_APP, true),
        SETTINGS_HAS_SHOWN_FILTER_FTE(false, true),
        SETTINGS_HAS_PLUS_ONED, //whether user has done the +1'ing process
        SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN,
        SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG,
        SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG,
        SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG,
        SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG,
        SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG,
        SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS,
        SETTINGS_HAS_DISMISSED_SUBSCRIPTION_FOOTER,
        SETTINGS_HAS_DISMISSED_SUBSCRIPTION_RENEW(false, true),
        SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP(false, true),
        SETTINGS_SHOW_WHATS_NEW_DIALOG,
        SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE(true, true),
        SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE(true, true),
        SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED,
        SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED,
        SETTINGS_HAS_WISHLIST_PAGE_BEEN_VIEWED,
        SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE(false, true),
        SETTINGS_CAN_SHOW_OFFER(false, false),
        SETTINGS_CAN_SHOW_CONGRATULATIONS(false, false),
        SETTINGS_CAN_SHOW_REDUCED_PRICE_OFFER(true, false),
        SETTINGS_CAN_SHOW_REDUCED_PRICE_CONGRATULATIONS(false, false),
        SETTINGS_SHOW_AUDIOBOOKS_FTE(false, false),
        /**
         * Resolves to (int, boolean): the int is a boolean resource holding the default, and the
         * key is still name(). It is excluded from every reset in reset(PreferenceResetType).
         */
        SETTINGS_WEBSTORE_ENABLED_PREVIOUS_VALUE(R.bool.use_japan_webstore_default_value, false), //not reset to the default value
        SETTINGS_SHOW_WEBSTORE_FORCE_RESTART_PROMPT(false, false),
        SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE(true, true),
        SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT(true, true),
        SETTINGS_NEEDS_FTE_FOR_STORAGE_PROMPT(true, true),
        SETTINGS_HAS_NEW_STORAGE_PAGE_BEEN_VIEWED(false, true),
        SETTINGS_IS_DEMO_MODE(false, false),
        SETTINGS_HAS_LAUNCHED_READING_EXPERIENCE(false, false),
        SETTINGS_NEEDS_TO_MIGRATE_TO_RAKUTEN_SSO_SMARTLOCK(false, false),
        /**
         * BooleanPrefs and IntPrefs each have a constant with this name. Their keys differ,
         * "SETTINGS_FRESH_INSTALLATION" here and "FRESH_INSTALLATION" in IntPrefs, so they don't
         * collide in the shared file.
         */
        SETTINGS_FRESH_INSTALLATION(true, true),
        ;

        /**
         * Built in the constructor from the key and default. Every accessor below only forwards to
         * it.
         */
        private final BooleanPreferenceHandler preferenceHandler;
        /**
         * Decides which reset types touch this constant; see reset(PreferenceResetType).
         */
        private final boolean ftePreference;

        BooleanPrefs() {
            this(false, false);
        }

        /**
         * For a constant whose stored key must differ from its name; default false, never FTE.
         */
        BooleanPrefs(String key) {
            preferenceHandler = createPreferenceHandler(key, false);
            ftePreference = false;
        }

        BooleanPrefs(Boolean defaultValue, boolean ftePreference) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
            this.ftePreference = ftePreference;
        }

        BooleanPrefs(String key, Boolean defaultValue, boolean ftePreference) {
            preferenceHandler = createPreferenceHandler(key, defaultValue);
            this.ftePreference = ftePreference;
        }

        /**
         * The key is looked up in resources at construction; an id with no string resource makes
         * getString throw, which fails the whole enum's initialization.
         */
        BooleanPrefs(int keyStringId, Boolean defaultValue, boolean ftePreference) {
            String key = Application.getContext().getString(keyStringId);
            preferenceHandler = createPreferenceHandler(key, defaultValue);
            this.ftePreference = ftePreference;
        }

        /**
         * Chosen only when the first argument is an int. Boolean arguments such as (false, false)
         * can't convert to int, so they bind to (Boolean, boolean) instead.
         */
        BooleanPrefs(int defaulValueResId, boolean ftePreference) {
            boolean defaultValue = Application.getContext().getResources().getBoolean(defaulValueResId);
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
            this.ftePreference = ftePreference;
        }

        /**
         * Reads the current value and writes its negation, e.g. false becomes true. put runs
         * whether or not anyone observes the change.
         */
        public void flip() {
            put(!get());
        }

        @Override
        public BooleanPreferenceHandler createPreferenceHandler(String key, Boolean defaultValue) {
            return new BooleanPreferenceHandler(key, defaultValue);
        }

        @Override
        public Boolean get() {
            return preferenceHandler.get();
        }

        /**
         * @param withPreviousOrDefaultValue {@code true} if the consumer wants to also receive the currently set value or default value if the value hasn't been set
         * @return the stream of events
         */
        public Observable<Boolean> changes(boolean withPreviousOrDefaultValue) {
            return withPreviousOrDefaultValue
                    ? preferenceHandler.valueChangeSubject.startWith(get())
                    : preferenceHandler.valueChangeSubject;
        }

        @Override
        public void put(Boolean value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return ftePreference;
        }
    }

    public enum StringPrefs implements TypedSettingsProvider<String, StringPreferenceHandler> {
        /**
         * Reads the Boolean night-mode setting while StringPrefs initializes. With night mode
         * true, the default becomes "NIGHT_MODE"; a later toggle does not change this default.
         */
        SETTINGS_APPEARANCE(BooleanPrefs.SETTINGS_NIGHT_MODE.get() ? EpubAppearance.NIGHT_MODE.name() : EpubAppearance.DAY_MODE.name(), false), //saves what appearance was selected
        /**
         * Stored under "SETTINGS_FONT_FAMILY", not the constant's name.
         */
        SETTINGS_FONT_FAMILY_COMMON("SETTINGS_FONT_FAMILY"),
        SETTINGS_FONT_FAMILY_JAPANESE(FontFamily.PUBLISHER_DEFAULT.getFontSpec().getCSSValue(), false),
        SETTINGS_PREVIOUS_USER_ID,
        SETTINGS_LAST_VERSION,
        SETTINGS_LIBRARY_SHELF(DefaultTagIds.ALL, false),
        SETTINGS_RAKUTEN_GENRE(DefaultTagIds.ALL, false),
        SETTINGS_FACEBOOK_DISPLAY_NAME,
        SETTINGS_FACEBOOK_IMAGE_URL,
        SETTINGS_FACEBOOK_USER_ID,
        SETTINGS_CURRENT_DICTIONARY,
        /**
         * Enum-valued string settings store the constant's name(); here the default is
         * "MOST_LIKES".
         */
        SETTINGS_SORT_ORDER_REVIEWS_LIST(ReviewSort.MOST_LIKES.name(), false),
        SETTINGS_INSTALL_CAMPAIGN,
        SETTINGS_INSTALL_SOURCE,
        SETTINGS_INSTALL_MEDIUM,
        /**
         * Default is null rather than the "" that the no-argument constants get.
         */
        SETTINGS_PAGE_TRANSITION(null, false), //ScrollPageTransition - vertical or horizontal
        SETTINGS_REWARD_FINISHED_BOOK_ID,       //id of book that user finished and wants rewards for
        SETTINGS_PREVIOUS_SEARCH_TERM,
        SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN,
        SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE,
        SETTINGS_CONFIGURATION_CACHE,
        SETTINGS_CONFIGURATION_API_TOKEN,
        SETTINGS_INITIALIZATION_VERSION,
        /**
         * The default is copied from the "DEVICE_ID_KEY" entry of the default shared-preferences
         * file, a separate file. getString yields null when that entry is absent.
         */
        SETTINGS_DEVICE_ID_KEY(PreferenceManager.getDefaultSharedPreferences(Application.getContext()).getString("DEVICE_ID_KEY", null), false),
        SETTINGS_LIBRARY_VIEW_TYPE(Application.IS_JAPAN_APP ? LibraryViewType.COVER_VIEW.name() : LibraryViewType.LIST_VIEW.name(), false), // Default LibraryViewType to cover view for Japan
        /**
         * The default is a JSON object with an empty Deals array, so it is well-formed JSON even
         * before any response is stored.
         */
        SETTINGS_DEALS_RESPONSE("{\"Deals\":[]}", false), //JSON response from recommended API
        SETTINGS_PLAYED_CONTENT_ID("", false), //Database id of the the Audiobook that was previously opened in the player
        ;

        private final StringPreferenceHandler preferenceHandler;
        private final boolean ftePreference;

        /**
         * No-argument string constants default to "", with key = name(), never FTE.
         */
        StringPrefs() {
            this("", false);
        }

        StringPrefs(String defaultValue, boolean ftePreference) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
            this.ftePreference = ftePreference;
        }

        /**
         * Explicit-key form: default "" and never FTE.
         */
        StringPrefs(String key) {
            preferenceHandler = createPreferenceHandler(key, "");
            this.ftePreference = false;
        }

        @Override
        public StringPreferenceHandler createPreferenceHandler(String key, String defaultValue) {
            return new StringPreferenceHandler(key, defaultValue);
        }

        @Override
        public String get() {
            return preferenceHandler.get();
        }

        @Override
        public void put(String value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return ftePreference;
        }
    }

    public enum IntPrefs implements TypedSettingsProvider<Integer, IntPreferenceHandler> {
        /**
         * Key is "SETTINGS_FONT_SIZE"; the default is the device's normal size for the DEFAULT
         * font category, read at enum initialization.
         */
        SETTINGS_FONT_SIZE_COMMON("SETTINGS_FONT_SIZE", Application.getAppComponent().deviceFactory().getNormalFontSize(FontCategory.DEFAULT)),
        SETTINGS_FONT_SIZE_JAPANESE(Application.getAppComponent().deviceFactory().getNormalFontSize(FontCategory.JAPANESE), false),
        SETTINGS_ORIENTATION_TYPE(OrientationType.getDefaultOrientationType(), false),
        /**
         * Sort settings hold the int from SortType.toInt, not the enum itself.
         */
        SETTINGS_LIBRARY_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ), false), //overall sort order
        SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE(SortType.toInt(SortType.BY_PUBLISHER), false),
        SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ), false),
        SETTINGS_LIBRARY_AUDIOBOOKS_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ), false),
        /**
         * Region decides the default: author full name when IS_JAPAN_APP is true, otherwise last
         * name.
         */
        SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE(SortType.toInt(Application.IS_JAPAN_APP ? SortType.BY_AUTHOR_FULL_NAME : SortType.BY_LAST_NAME), false),
        SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE(SortType.toInt(SortType.BY_SERIES), false),
        SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE(SortType.toInt(SortType.BY_PUBLISHER), false),
        SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ), false),
        SETTINGS_WISHLIST_SORT_TYPE(SortType.toInt(SortType.BY_DATE_ADDED_NEW_TO_OLD), false),
        SETTINGS_LANDSCAPE_LAYOUT(Application.getAppComponent().deviceFactory().getDefaultLandscapeLayoutSelectionIndex(), false),
        SETTINGS_BRIGHTNESS_LEVEL(-1, false), //saves the action bar brightness level as percentage of brightness between minimum and maximum (0 to 100) -1 if unset so that default brightness is accepted
        /**
         * No-argument int constants default to 0, key = name(), never FTE.
         */
        STATS_COLLAPSED_VIEWS, //number of times reading stats labels have been collapsed
        SETTINGS_NATIVE_STORE_SORT_REQ_CODE,
        SETTINGS_RATING_STATUS("SETTINGS_HAS_RATED", 0), //0 when first time app install so that the app rate dialogue can be shown, also prevents it from being displayed on subsequent launches
        SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING,
        SETTINGS_NUM_PURCHASED_BOOKS_TO_REWARD,
        SETTINGS_SQLITE_SUPPORTS_REGEX(-1, false),
        SETTINGS_AUDIOBOOK_PLAYER_BREADCRUMB_TIMEOUT(20, false),
        /**
         * FTE-marked, so an FTE_ONLY reset sets this count back to 0.
         */
        SETTINGS_RAKUTEN_STORE_CLOSED_PROMPT_SHOWN_COUNT(0, true),
        /**
         * Explicit-key form: stored under "FRESH_INSTALLATION" with default -1 and never FTE. The
         * Boolean setting of the same name uses a different key.
         */
        SETTINGS_FRESH_INSTALLATION("FRESH_INSTALLATION", -1),
        SETTINGS_FNAC_PRICE_REDUCTION("FNAC_PRICE_REDUCTION", -1)
        ;

        private final IntPreferenceHandler preferenceHandler;
        private final boolean ftePreference;

        IntPrefs() {
            this(0, false);
        }

        IntPrefs(Integer defaultValue, boolean ftePreference) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
            this.ftePreference = ftePreference;
        }

        /**
         * Every constant built through this constructor is non-FTE.
         */
        IntPrefs(String key, Integer defaultValue) {
            preferenceHandler = createPreferenceHandler(key, defaultValue);
            this.ftePreference = false;
        }

        @Override
        public IntPreferenceHandler createPreferenceHandler(String key, Integer defaultValue) {
            return new IntPreferenceHandler(key, defaultValue);
        }

        @Override
        public Integer get() {
            return preferenceHandler.get();
        }

        @Override
        public void put(Integer value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return ftePreference;
        }
    }

    /**
     * Has no constants, so EnumSet.allOf in collectAllPrefs adds nothing from it. isFte is
     * hard-wired to false for any constant added later.
     */
    public enum FloatPrefs implements TypedSettingsProvider<Float, FloatPreferenceHandler> {
        //ADD NEW ENUM VALUES HERE
        ;

        private final FloatPreferenceHandler preferenceHandler;

        /**
         * Default 0f, key = name().
         */
        FloatPrefs() {
            this(0f);
        }

        FloatPrefs(Float defaultValue) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
        }

        /**
         * Key comes from a string resource, as in BooleanPrefs.
         */
        FloatPrefs(int keyStringId, Float defaultValue) {
            String key = Application.getContext().getString(keyStringId);
            preferenceHandler = createPreferenceHandler(key, defaultValue);
        }

        @Override
        public FloatPreferenceHandler createPreferenceHandler(String key, Float defaultValue) {
            return new FloatPreferenceHandler(key, defaultValue);
        }

        @Override
        public Float get() {
            return preferenceHandler.get();
        }

        @Override
        public void put(Float value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return false;
        }
    }

    public enum LongPrefs implements TypedSettingsProvider<Long, LongPreferenceHandler> {
        /**
         * No-argument long constants default to 0L, key = name(), never FTE.
         */
        SETTINGS_IMAGES_LAST_REFRESHED,
        /**
         * 1000 ms × 60 × 60 × 24 × 7 = 604,800,000 ms.
         */
        SETTINGS_IMAGE_REFRESH_INTERVAL(1000 * 60 * 60L * 24L * 7L, false), //one week
        SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED,                     //last time any books that are no longer in the library were purged from the database
        SETTINGS_LAST_AWARD_SYNC_TIME(-3L, false),
        SETTINGS_LAST_LIBRARY_SYNC_TIME,
        SETTINGS_LAST_SUCCESSFUL_SYNC_TIME, //time of the last successful sync
        SETTINGS_LAST_REPAIR_TIME,
        SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME,
        /**
         * 1000 ms × 60 × 5 = 300,000 ms.
         */
        SETTINGS_LIBRARY_SYNC_TIMEOUT(1000 * 60 * 5L, false), // five minutes
        SETTINGS_LAST_ANNOTATIONS_SYNC_TIME,
        /**
         * These three are FTE-marked with default 0, so an FTE_ONLY reset zeroes them.
         */
        SETTINGS_TIME_SPENT_IN_MAIN_NAV(0L, true),
        SETTINGS_SECONDS_SPENT_READING(0L, true),
        SETTINGS_READING_START_TIME(0L, true),
        /**
         * Stored under "SETTINGS_LAST_USER_RATINGS_SYNC_TIME", not the constant's name; default
         * 0L.
         */
        SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME("SETTINGS_LAST_USER_RATINGS_SYNC_TIME"),
        SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME,
        SETTINGS_INITIALIZATION_CACHE_TIME,
        SETTINGS_LAST_NATIVE_STORE_CLOSED_PROMPT_TIME,
        SETTINGS_SHOW_UPGRADE_KOBO_PLUS_TIME,
        ;

        private final LongPreferenceHandler preferenceHandler;
        private final boolean ftePreference;

        LongPrefs() {
            this(0L, false);
        }

        LongPrefs(String key) {
            preferenceHandler = createPreferenceHandler(key, 0L);
            this.ftePreference = false;
        }

        LongPrefs(Long defaultValue, boolean ftePreference) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
            this.ftePreference = ftePreference;
        }

        /**
         * Resource-keyed form; always non-FTE.
         */
        LongPrefs(int keyStringId, Long defaultValue) {
            String key = Application.getContext().getString(keyStringId);
            preferenceHandler = createPreferenceHandler(key, defaultValue);
            ftePreference = false;
        }

        @Override
        public LongPreferenceHandler createPreferenceHandler(String key, Long defaultValue) {
            return new LongPreferenceHandler(key, defaultValue);
        }

        @Override
        public Long get() {
            return preferenceHandler.get();
        }

        @Override
        public void put(Long value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return ftePreference;
        }
    }

    /**
     * Both constants default to an empty set under key = name(). isFte is false here, so only ALL
     * and NON_FTE_ONLY resets reach them.
     */
    public enum StringSetPrefs implements TypedSettingsProvider<Set<String>, StringSetPreferenceHandler> {
        SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET,
        SETTINGS_HAS_SHOWN_EXPIRED_BORROWED_BOOK_DIALOG,
        ;

        private final StringSetPreferenceHandler preferenceHandler;

        StringSetPrefs() {
            this(Collections.emptySet());
        }

        StringSetPrefs(Set<String> defaultValue) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
        }

        /**
         * Key comes from a string resource, as in BooleanPrefs.
         */
        StringSetPrefs(int keyStringId, Set<String> defaultValue) {
            String key = Application.getContext().getString(keyStringId);
            preferenceHandler = createPreferenceHandler(key, defaultValue);
        }

        @Override
        public StringSetPreferenceHandler createPreferenceHandler(String key, Set<String> defaultValue) {
            return new StringSetPreferenceHandler(key, defaultValue);
        }

        @Override
        public Set<String> get() {
            return preferenceHandler.get();
        }

        @Override
        public void put(Set<String> value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return false;
        }
    }

    /**
     * Serves two views of one stored map: the whole map through TypedSettingsProvider, and single
     * entries through MapSettingsPref.
     */
    public enum StringMapPrefs implements MapSettingsPref<String, String>, TypedSettingsProvider<Map<String, String>, MapPreferenceHandler<String, String>> {
        SETTINGS_TAB_FILTER_TYPE,
        SETTINGS_CATEGORY_LAST_UPDATE_TIME,
        ;

        private final MapPreferenceHandler<String, String> preferenceHandler;

        /**
         * Default is an empty map, key = name(), never FTE.
         */
        StringMapPrefs() {
            this(Collections.emptyMap());
        }

        StringMapPrefs(Map<String, String> defaultValue) {
            preferenceHandler = createPreferenceHandler(name(), defaultValue);
        }

        @Override
        public MapPreferenceHandler<String, String> createPreferenceHandler(String key, Map<String, String> defaultValue) {
            return new MapPreferenceHandler<>(key, defaultValue);
        }

        @Override
        public Map<String, String> get() {
            return preferenceHandler.get();
        }

        @Override
        public String get(String key) {
            return preferenceHandler.get().get(key);
        }

        @Override
        public void put(Map<String, String> value) {
            preferenceHandler.put(value);
        }

        @Override
        public void writeToFile() {
            preferenceHandler.writeToFile();
        }

        @Override
        public void put(String key, String value) {
            Map<String, String> map = preferenceHandler.get();
            map.put(key, value);
            preferenceHandler.put(map);
        }

        @Override
        public void reset() {
            preferenceHandler.reset();
        }

        @Override
        public boolean isFte() {
            return false;
        }
    }

//------------------------------------------------------------------------ SETTINGS_PROVIDER METHODS ------------------------------------------------------------------------

    static void reset(PreferenceResetType resetType) {
        // collectAllPrefs returns a new list on each call, so the removeAll below leaves other
        // callers unaffected.
        final List<TypedSettingsProvider> prefs = collectAllPrefs();
        // These two are excluded from every reset type, ALL included.
        final EnumSet<? extends TypedSettingsProvider> PREFS_TO_NOT_RESET = EnumSet.of(
                BooleanPrefs.SETTINGS_HAS_PLUS_ONED,
                BooleanPrefs.SETTINGS_WEBSTORE_ENABLED_PREVIOUS_VALUE
        );

        // Enum constants are singletons, so removeAll drops exactly these two instances from the
        // list.
        prefs.removeAll(PREFS_TO_NOT_RESET);

        for (TypedSettingsProvider pref : prefs) {
            // Each constant is reset when its FTE flag matches the type. Example: with FTE_ONLY, a
            // (true, true) constant is reset, while SETTINGS_FIRST_TIME_USE (true, false) is left
            // as is.
            if (resetType == PreferenceResetType.ALL
                    || (resetType == PreferenceResetType.FTE_ONLY && pref.isFte())
                    || (resetType == PreferenceResetType.NON_FTE_ONLY && !pref.isFte())) {
                pref.reset();
            }
        }
    }

    /**
     * Unlike reset, this applies to every constant, including the two that reset skips.
     */
    static void writeCurrentValuesToSharedPrefFile() {
        final List<TypedSettingsProvider> prefs = collectAllPrefs();
        for (TypedSettingsProvider pref : prefs) {
            pref.writeToFile();
        }
    }

    private static List<TypedSettingsProvider> collectAllPrefs() {
        // Visits Boolean, Int, Long, Float, String, StringSet, then StringMap constants in
        // declaration order. A new value enum not added here is neither reset nor written.
        final List<TypedSettingsProvider> prefs = new ArrayList<>();
        prefs.addAll(EnumSet.allOf(BooleanPrefs.class));
        prefs.addAll(EnumSet.allOf(IntPrefs.class));
        prefs.addAll(EnumSet.allOf(LongPrefs.class));
        prefs.addAll(EnumSet.allOf(FloatPrefs.class));
        prefs.addAll(EnumSet.allOf(StringPrefs.class));
        prefs.addAll(EnumSet.allOf(StringSetPrefs.class));
        prefs.addAll(EnumSet.allOf(StringMapPrefs.class));
        return prefs;
    }

    /**
     * ALL resets every constant; FTE_ONLY and NON_FTE_ONLY split the constants by isFte(). The two
     * excluded settings are skipped in all three cases.
     */
    public enum PreferenceResetType {
        ALL,
        FTE_ONLY,
        NON_FTE_ONLY,
    }
}
