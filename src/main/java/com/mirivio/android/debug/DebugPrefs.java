/*
 * Stores debug overrides in a private SharedPreferences file named "DEBUG_PREFS" and exposes them
 * as typed getters, with a few setters. The constructor resolves every preference key from string
 * resources once, and every getter and setter then reads or writes under those keys. Most getters
 * return a built-in default when nothing was stored. Several string options hold the text of a
 * resource such as server_value, debug_yes or debug_group_a; the private helpers turn that text
 * into DebugOptionEnableState or DebugABTestingGroup by comparing it with each constant's resource
 * string. Interval options stored as minute strings are converted to milliseconds by one shared
 * helper.
 */
package com.mirivio.android.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.concurrent.TimeUnit;

/**
 * Each instance opens the same named preferences file, so separate instances see the same stored
 * values. Any code that writes under the same resource-string keys shares values with this class.
 */
public class DebugPrefs {

    /**
     * Fourteen days expressed in milliseconds and kept as a string: 14 * 86,400,000 =
     * 1,209,600,000, stored as "1209600000".
     */
    private static final String DEFAULT_FNAC_REDUCED_PRICE_JOB_TIME = String.valueOf(TimeUnit.DAYS.toMillis(14));

    /**
     * Kept after construction because many getters look up resource text, such as server_value,
     * each time they are called.
     */
    private final Context mContext;
    /**
     * Opened with MODE_PRIVATE, so only this app's process can read or write the file.
     */
    private final SharedPreferences mPrefs;

    /**
     * These are instance fields despite their upper-case names. They are final and set once in the
     * constructor from resources, so a key's text is whatever the string resource holds for the
     * current build.
     */
    private final String SHOW_HIGHLIGHT_RECTANGLES, SHOW_PAGE_RECTANGLES, SHOW_PAGE_CANDIDATE_RECTANGLES,
            SHOW_TEXT_IMG_RECTANGLES, SHOULD_COPY_TEMP_DB_KEY, SAVE_CHAPTER_HTML_KEY, WIDGET_NO_SPOTLIGHT_VIEW,
            FORCE_WIDGET_EMPTY_STATES, FONT_DOWNLOAD_LANGUAGE, FONT_USE_DEFAULTS,
            FORCE_USE_INTERNAL_STORAGE, BLOCK_RATINGS, MIMIC_3G, SHOW_GUIDED_READING_EDGES, IS_CHILD, IS_FNAC_SAMSUNG,
            KOBOLOVE_MEMBERSHIP, ONE_STORE_SLOT, NATIVE_WEBVIEW, FAIL_DOWNLOAD, FAIL_DOWNLOAD_NO_SPACE,
            ADD_DELAY_DURING_EPUB_DOWNLOAD, ADD_DELAY_DURING_MAG_DOWNLOAD_INITIALIZATION,
            ADD_DELAY_DURING_DRM_REQUEST, SHOW_LIBRARY_SYNC_ERR_DIALOG, SHOW_RAKUTEN_APP_DIALOG,
            KANA_TYPE_IN_SUBTITLE, LOG_RETROFIT, LOG_ANALYTICS, BLOCK_FRICTIONLESS_RECOMMENDATIONS,
            FRICTIONLESS_READING_START_PERCENTAGE, NUM_CURRENT_READS_TO_SHOW, GET_USER_RATINGS_AND_REVIEWS_INTERVAL,
            USER_PROFILE_SYNC_INTERVAL,
            FORCE_KOBO_LOVE, MANUAL_OS_SERVER, CURRENT_DICTIONARY_DOWNLOAD_URL,
            SETTINGS_SERVER_NAME, SETTINGS_RAKUTEN_PROXY, SETTINGS_USE_RAKUTEN_STAGING, LOG_WHERE_STATEMENTS,
            ARE_BOOKS_SUBSCRIBABLE, IS_USER_SUBSCRIBER, IS_USER_EXPIRED_SUBSCRIBER,
            ARE_SUBS_AVAILABLE, ARE_BOOKS_BORROWED_AND_EXPIRED, SUBS_OFFLINE_READING_LIMIT,
            SUBS_DEFERRED_READING_LIMIT, SUBS_SYNC_THRESHOLD, OVERRIDE_API_RESPONSES,
            DETECT_MEMORY_LEAKS, ARE_AUDIOBOOKS_ENABLED, USE_DEBUG_SLEEP_TIMER_INCREMENTS, USE_IP_GEO_OVERRIDE,
            TOKEN_SUBSCRIPTION_BALANCE, GLOBAL_TOKEN_PRICE, AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP,
            IS_TOKEN_TRIAL_AVAILABLE, SHOW_AUDIOBOOKS_FTE, ENABLE_RAKUTEN_WEBSTORE, SAVE_TO_REMOVABLE_STORAGE,
            OVERRIDE_RAKUTEN_WEBSTORE_URL, RAKUTEN_WEBSTORE_URL, DO_CACHE_INIT_AS_RELEASE, RAKUTEN_PUSH_NOTIFICATION_TYPE, IS_ORANGE_AFFILIATED,
            ENABLE_LATEST_PURCHASE_CAROUSEL, ENABLE_WISHLIST, ENABLE_CARD_REDEMPTION, FORCE_NEW_ANONYMOUS_FTE,
            ENABLE_COVER_VIEW, COVER_COUNT_PER_ROW, OVERRIDE_COVER_COUNT_PER_ROW, USE_TITLE_AS_COVER_LABEL,
            FORCE_OFFER_POPUP, FORCE_CONGRATULATIONS_POPUP, SHOW_PREVIEW_CARD, ENABLE_DEMO_MODE, ENABLE_SERIES_READING,
            JAPAN_NATIVE_STORE_CLOSED, LOCAL_NOTIFICATION_FIRST_INSTALLATION, LOCAL_NOTIFICATION_ABTEST_GROUP,
            FNACE_PRICE_REDUCTION_OFFER, ORANGE_INCLUSION_REDUCED_PRICE, FORCE_REDUCED_PRICE_CONGRATULATIONS_POPUP,
            MIMIC_AIRPLANE_MODE, SUBS_CURRENT_DATE_OFFSET, UPGRADE_REMIND_ME_INTEVAL;

    /**
     * Every key field must be assigned here because all of them are final. Resolving them once
     * means the getters never look up their own key names again.
     */
    public DebugPrefs(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE);

        SHOW_HIGHLIGHT_RECTANGLES = mContext.getString(R.string.debug_options_show_highlight_rectangles);
        SHOW_PAGE_RECTANGLES = mContext.getString(R.string.debug_options_show_page_rect);
        SHOW_PAGE_CANDIDATE_RECTANGLES = mContext.getString(R.string.debug_options_show_page_candidate_rect);
        SHOW_TEXT_IMG_RECTANGLES = mContext.getString(R.string.debug_options_show_text_img_rect);
        SHOULD_COPY_TEMP_DB_KEY = mContext.getString(R.string.debug_options_copy_db_reverse);
        SAVE_CHAPTER_HTML_KEY = mContext.getString(R.string.debug_options_save_chapter_html);
        WIDGET_NO_SPOTLIGHT_VIEW = mContext.getString(R.string.debug_options_widget_no_spotlight_view);
        FORCE_WIDGET_EMPTY_STATES = mContext.getString(R.string.debug_options_widget_force_empty_state);
        FONT_DOWNLOAD_LANGUAGE = mContext.getString(R.string.debug_options_font_language);
        FONT_USE_DEFAULTS = mContext.getString(R.string.debug_options_font_use_default);
        FORCE_USE_INTERNAL_STORAGE = mContext.getString(R.string.debug_options_force_use_internal_storage);
        BLOCK_RATINGS = mContext.getString(R.string.debug_options_block_sending_rating_to_server);
        MIMIC_3G = mContext.getString(R.string.debug_options_mimic_3g);
        SHOW_GUIDED_READING_EDGES = mContext.getString(R.string.debug_options_show_guided_reading_edges);
        IS_CHILD = mContext.getString(R.string.debug_options_impersonate_child);
        IS_FNAC_SAMSUNG = mContext.getString(R.string.debug_options_impersonate_fnac_samsung);
        KOBOLOVE_MEMBERSHIP = mContext.getString(R.string.debug_options_impersonate_kobolove_membership);
        ONE_STORE_SLOT = mContext.getString(R.string.page_settings_one_store_slot);
        NATIVE_WEBVIEW = mContext.getString(R.string.debug_options_use_native_webkit);
        FAIL_DOWNLOAD = mContext.getString(R.string.debug_options_fail_download);
        FAIL_DOWNLOAD_NO_SPACE = mContext.getString(R.string.debug_options_fail_download_no_space);
        ADD_DELAY_DURING_EPUB_DOWNLOAD = mContext.getString(R.string.debug_options_add_delay_during_epub_download);
        ADD_DELAY_DURING_MAG_DOWNLOAD_INITIALIZATION = mContext
                .getString(R.string.debug_options_add_delay_during_mag_download_initialization);
        ADD_DELAY_DURING_DRM_REQUEST = mContext.getString(R.string.debug_options_add_delay_during_drm_request);
        SHOW_LIBRARY_SYNC_ERR_DIALOG = mContext.getString(R.string.debug_options_show_library_sync_err_dialog);
        SHOW_RAKUTEN_APP_DIALOG = mContext.getString(R.string.debug_options_show_rakuten_app_dialog);
        KANA_TYPE_IN_SUBTITLE = mContext.getString(R.string.debug_options_kana_options);
        LOG_RETROFIT = mContext.getString(R.string.debug_options_log_retrofit);
        LOG_ANALYTICS = mContext.getString(R.string.debug_options_log_analytics);
        BLOCK_FRICTIONLESS_RECOMMENDATIONS = mContext.getString(R.string.debug_options_frictionless_reading_block_content);
        FRICTIONLESS_READING_START_PERCENTAGE =
                mContext.getString(R.string.debug_options_frictionless_reading_set_start_percentage);
        NUM_CURRENT_READS_TO_SHOW = mContext.getString(R.string.debug_options_num_current_reads_to_show);
        GET_USER_RATINGS_AND_REVIEWS_INTERVAL =
                mContext.getString(R.string.debug_options_get_user_ratings_and_reviews_interval);
        USER_PROFILE_SYNC_INTERVAL =
                mContext.getString(R.string.debug_options_get_user_profile_interval);
        FORCE_KOBO_LOVE = mContext.getString(R.string.debug_options_force_kobo_love);
        MANUAL_OS_SERVER = mContext.getString(R.string.debug_options_manual_os_server);
        CURRENT_DICTIONARY_DOWNLOAD_URL =
                mContext.getString(R.string.debug_options_dictionary_override_current_download_url);
        SETTINGS_SERVER_NAME = mContext.getString(R.string.debug_options_server_name);
        SETTINGS_RAKUTEN_PROXY = mContext.getString(R.string.debug_options_rakuten_proxy);
        SETTINGS_USE_RAKUTEN_STAGING = mContext.getString(R.string.debug_options_use_rakuten_staging);
        LOG_WHERE_STATEMENTS = mContext.getString(R.string.page_settings_log_where_statements);
        ARE_BOOKS_SUBSCRIBABLE = mContext.getString(R.string.debug_options_make_books_subscribeable);
        IS_USER_SUBSCRIBER = mContext.getString(R.string.debug_options_is_subscriber);
        IS_USER_EXPIRED_SUBSCRIBER = mContext.getString(R.string.debug_options_is_expired_subscriber);
        ARE_SUBS_AVAILABLE = mContext.getString(R.string.debug_options_are_subs_available);
        ARE_BOOKS_BORROWED_AND_EXPIRED = mContext.getString(R.string.debug_options_make_books_borrowed_and_expired);
        SUBS_OFFLINE_READING_LIMIT = mContext.getString(R.string.debug_options_subs_offline_reading_limit);
        SUBS_DEFERRED_READING_LIMIT = mContext.getString(R.string.debug_options_subs_deferred_reading_limit);
        SUBS_SYNC_THRESHOLD = mContext.getString(R.string.debug_options_subs_sync_threshold_mins);
        OVERRIDE_API_RESPONSES = mContext.getString(R.string.debug_options_override_api_responses);
        DETECT_MEMORY_LEAKS = mContext.getString(R.string.debug_options_detect_memory_leaks);
        ARE_AUDIOBOOKS_ENABLED = mContext.getString(R.string.debug_options_are_audiobooks_enabled);
        USE_DEBUG_SLEEP_TIMER_INCREMENTS = mContext.getString(R.string.debug_options_use_standard_sleep_timer_increments);
        USE_IP_GEO_OVERRIDE = mContext.getString(R.string.debug_options_use_IP_geo_override);
        TOKEN_SUBSCRIPTION_BALANCE = mContext.getString(R.string.debug_options_set_token_subscription_balance);
        GLOBAL_TOKEN_PRICE = mContext.getString(R.string.debug_options_set_token_price_to_all_books);
        AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP = mContext.getString(R.string.debug_options_make_audiobook_subscription_membership);
        IS_TOKEN_TRIAL_AVAILABLE = mContext.getString(R.string.debug_options_make_token_trial_available);
        SHOW_AUDIOBOOKS_FTE = mContext.getString(R.string.debug_options_show_audiobooks_fte);
        ENABLE_RAKUTEN_WEBSTORE = mContext.getString(R.string.debug_options_enable_rakuten_webstore);
        // context and mContext are the same object, so the lookups that use context behave exactly
        // like the ones using mContext.
        SAVE_TO_REMOVABLE_STORAGE = context.getString(R.string.debug_options_save_to_removable_storage);
        OVERRIDE_RAKUTEN_WEBSTORE_URL = mContext.getString(R.string.debug_options_override_rakuten_webstore_url);
        RAKUTEN_WEBSTORE_URL = mContext.getString(R.string.debug_options_rakuten_webstore_url);
        DO_CACHE_INIT_AS_RELEASE = mContext.getString(R.string.debug_options_cache_init_as_release);
        RAKUTEN_PUSH_NOTIFICATION_TYPE = mContext.getString(R.string.debug_options_trigger_rakuten_push_notification);
        IS_ORANGE_AFFILIATED = context.getString(R.string.debug_options_make_user_orange_affiliate);
        ENABLE_LATEST_PURCHASE_CAROUSEL = context.getString(R.string.debug_options_ab_test_latest_purchase_carousel);
        ENABLE_WISHLIST = mContext.getString(R.string.debug_options_enable_wishlist);
        ENABLE_CARD_REDEMPTION = mContext.getString(R.string.debug_options_enable_cardRedemption);
        FORCE_NEW_ANONYMOUS_FTE = mContext.getString(R.string.debug_options_force_new_anonymous_fte);
        ENABLE_COVER_VIEW = mContext.getString(R.string.debug_options_enable_cover_view);
        COVER_COUNT_PER_ROW = mContext.getString(R.string.debug_options_cover_count_per_row);
        OVERRIDE_COVER_COUNT_PER_ROW = mContext.getString(R.string.debug_options_override_cover_count_per_row);
        USE_TITLE_AS_COVER_LABEL = mContext.getString(R.string.debug_options_use_title_as_cover_label);
        FORCE_OFFER_POPUP = mContext.getString(R.string.debug_options_force_offer_popup);
        FORCE_CONGRATULATIONS_POPUP = mContext.getString(R.string.debug_options_force_congratulations_popup);
        SHOW_PREVIEW_CARD = context.getString(R.string.debug_options_show_preview_card);
        ENABLE_DEMO_MODE = context.getString(R.string.debug_options_enable_demo_mode);
        ENABLE_SERIES_READING = context.getString(R.string.debug_options_enable_series_reading);
        JAPAN_NATIVE_STORE_CLOSED = context.getString(R.string.debug_options_japan_native_store_closed);
        LOCAL_NOTIFICATION_FIRST_INSTALLATION = context.getString(R.string.debug_option_local_notification_first_installation_key);
        LOCAL_NOTIFICATION_ABTEST_GROUP = context.getString(R.string.debug_option_local_notification_group_key);
        FNACE_PRICE_REDUCTION_OFFER = context.getString(R.string.debug_option_fnac_price_reduction_key);
        ORANGE_INCLUSION_REDUCED_PRICE = context.getString(R.string.debug_options_enable_orange_inclusion_reduced_price);
        FORCE_REDUCED_PRICE_CONGRATULATIONS_POPUP =
                context.getString(R.string.debug_options_enable_orange_inclusion_reduced_price_congratulation);
        MIMIC_AIRPLANE_MODE = mContext.getString(R.string.debug_options_mimic_airplane_mode);
        SUBS_CURRENT_DATE_OFFSET = mContext.getString(R.string.debug_options_current_date_offset);
        UPGRADE_REMIND_ME_INTEVAL = mContext.getString(R.string.debug_options_upgrade_remind_me_mins);
    }

    /**
     * Like every boolean flag in this class except cover view and series reading, this returns
     * false when the key was never written.
     */
    public boolean useNativeWebview() {
        return mPrefs.getBoolean(NATIVE_WEBVIEW, false);
    }

    public boolean failDownload() {
        return mPrefs.getBoolean(FAIL_DOWNLOAD, false);
    }

    public boolean failDownloadNoSpace() {
        return mPrefs.getBoolean(FAIL_DOWNLOAD_NO_SPACE, false);
    }

    public boolean addDelayDuringEpubDownload() {
        return mPrefs.getBoolean(ADD_DELAY_DURING_EPUB_DOWNLOAD, false);
    }

    public boolean addDelayDuringDrmRequest() {
        return mPrefs.getBoolean(ADD_DELAY_DURING_DRM_REQUEST, false);
    }

    public boolean addDelayDuringMagDownloadInitialization() {
        return mPrefs.getBoolean(ADD_DELAY_DURING_MAG_DOWNLOAD_INITIALIZATION, false);
    }

    public boolean showHighlightRectangles() {
        return mPrefs.getBoolean(SHOW_HIGHLIGHT_RECTANGLES, false);
    }

    public boolean showPageRectangles() {
        return mPrefs.getBoolean(SHOW_PAGE_RECTANGLES, false);
    }

    public boolean showPageCandidateRectangles() {
        return mPrefs.getBoolean(SHOW_PAGE_CANDIDATE_RECTANGLES, false);
    }

    public boolean showTextImgRectangles() {
        return mPrefs.getBoolean(SHOW_TEXT_IMG_RECTANGLES, false);
    }

    public boolean shouldCopyTempDb() {
        return mPrefs.getBoolean(SHOULD_COPY_TEMP_DB_KEY, false);
    }

    public boolean shouldSaveChapterHtml() {
        return mPrefs.getBoolean(SAVE_CHAPTER_HTML_KEY, false);
    }

    public boolean shouldAvoidSpotlightViewInWidgets() {
        return mPrefs.getBoolean(WIDGET_NO_SPOTLIGHT_VIEW, false);
    }

    public boolean shouldForceWidgetEmptyStates() {
        return mPrefs.getBoolean(FORCE_WIDGET_EMPTY_STATES, false);
    }

    /**
     * Returns null rather than an empty string when no language was stored, so callers must check
     * for null.
     */
    public String getFontDownloadLanguage() {
        return mPrefs.getString(FONT_DOWNLOAD_LANGUAGE, null);
    }

    public boolean shouldUseDefaultFonts() {
        return mPrefs.getBoolean(FONT_USE_DEFAULTS, false);
    }

    public boolean shouldForceUseInternalStorage() {
        return mPrefs.getBoolean(FORCE_USE_INTERNAL_STORAGE, false);
    }

    public boolean blockRatingToServer() {
        return mPrefs.getBoolean(BLOCK_RATINGS, false);
    }

    public boolean shouldMimic3G() {
        return mPrefs.getBoolean(MIMIC_3G, false);
    }

    public boolean shouldMimicAirplaneMode() {
        return mPrefs.getBoolean(MIMIC_AIRPLANE_MODE, false);
    }

    public boolean showGuidedReadingEdges() {
        return mPrefs.getBoolean(SHOW_GUIDED_READING_EDGES, false);
    }

    public boolean isChildUser() {
        return mPrefs.getBoolean(IS_CHILD, false);
    }

    public boolean isFnacSamsung() {
        return mPrefs.getBoolean(IS_FNAC_SAMSUNG, false);
    }
    
    /**
     * Returns the stored text unchanged, not an enum. When the key was never written, the result
     * is the server_value resource text, so a caller has to compare strings to tell an override
     * apart from the default.
     */
    public String isWishlistEnabled() {
        return mPrefs.getString(ENABLE_WISHLIST, mContext.getString(R.string.server_value));
    }

    public String isCardRedemptionEnabled() {
        return mPrefs.getString(ENABLE_CARD_REDEMPTION, mContext.getString(R.string.server_value));
    }

    public boolean shouldShowRakutenAppDialog() {
        return mPrefs.getBoolean(SHOW_RAKUTEN_APP_DIALOG, false);
    }

    /**
     * The default is the first entry of the debug_options_kana_values array, read from resources
     * on every call. The result is a raw string, not a KanaDebugType value.
     */
    public String getKanaTypeInSubtitle() {
        return mPrefs.getString(KANA_TYPE_IN_SUBTITLE, mContext.getResources().getStringArray(R.array.debug_options_kana_values)[0]);
    }

    public boolean shouldLogRetrofit() {
        return mPrefs.getBoolean(LOG_RETROFIT, false);
    }

    public boolean shouldLogAnalytics() {
        return mPrefs.getBoolean(LOG_ANALYTICS, false);
    }

    public boolean shouldBlockFrictionlessRecommendations() {
        return mPrefs.getBoolean(BLOCK_FRICTIONLESS_RECOMMENDATIONS, false);
    }

    /**
     * The value is stored as a string and parsed on each call. For example, an unset or empty
     * value gives 5, "3" gives 3, and "0" gives 0, since zero is allowed. "-2" falls back to 5
     * without logging, and "abc" logs an error and also gives 5.
     */
    public int getNumCurrentReadsToShow() {
        int numCurrentReadsToShow = 5;
        String numCurrentReadsToShowString = mPrefs.getString(NUM_CURRENT_READS_TO_SHOW, "");
        if (!TextUtils.isEmpty(numCurrentReadsToShowString)) {
            try {
                int pref = Integer.parseInt(numCurrentReadsToShowString);
                if (pref >= 0) {
                    numCurrentReadsToShow = pref;
                    // The warning is written on every call that uses a valid override, not only
                    // the first time.
                    Log.w("DebugPrefs", "using value from pref " + NUM_CURRENT_READS_TO_SHOW + "=" + numCurrentReadsToShowString);
                }
            } catch (NumberFormatException e) {
                Log.e("DebugPrefs", "can't get value from pref " + NUM_CURRENT_READS_TO_SHOW + "=" +
                        numCurrentReadsToShowString + ". Using default value", e);
            }
        }
        return numCurrentReadsToShow;
    }

    /**
     * The stored value is a count of minutes, returned in milliseconds. Unset or invalid input
     * gives one day, which is 86,400,000 ms, while "30" gives 30 * 60,000 = 1,800,000 ms.
     */
    public long getUserRatingsAndReviewsInterval() {
        return getStringMinutePrefAsMillis(GET_USER_RATINGS_AND_REVIEWS_INTERVAL, TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Returns -1 when nothing was stored. This key holds a long, written only through the setter
     * below, so it must not be written as a string under the same key; getLong would then throw
     * ClassCastException.
     */
    public long getUpgradeRemindMeInterval() {
        return mPrefs.getLong(UPGRADE_REMIND_ME_INTEVAL, -1);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getter called right afterwards already sees the new value.
     */
    public void setUpgradeRemindMeInterval(long remindMeInterval) {
        mPrefs.edit().putLong(UPGRADE_REMIND_ME_INTEVAL, remindMeInterval).apply();
    }

    /**
     * Uses the same minute-to-millisecond conversion as the ratings interval, with a default of 4
     * hours, which is 14,400,000 ms.
     */
    public long getUserProfileSyncInterval() {
        return getStringMinutePrefAsMillis(USER_PROFILE_SYNC_INTERVAL, TimeUnit.HOURS.toMillis(4));
    }

    /**
     * The stored text is mapped to a group. An unset key yields the server_value text, which maps
     * to SERVER_VALUE, and any text that matches no group also ends as SERVER_VALUE.
     */
    public DebugABTestingGroup shouldEnableLatestPurchaseCarousel(){
        return getDebugABTestingGroup(mPrefs.getString(ENABLE_LATEST_PURCHASE_CAROUSEL,
                        mContext.getString(R.string.server_value)));
    }

    /**
     * Returns an empty string, not null, when no server was stored.
     */
    public String getManualOSServer() {
        return mPrefs.getString(MANUAL_OS_SERVER, "");
    }

    public void setManualOSServer(String server) {
        mPrefs.edit().putString(MANUAL_OS_SERVER, server).apply();
    }

    public String getCurrentDictionaryDownloadUrl() {
        return mPrefs.getString(CURRENT_DICTIONARY_DOWNLOAD_URL, null);
    }

    /**
     * With SharedPreferences, putString with a null value works like remove, so
     * getCurrentDictionaryDownloadUrl returns null again afterwards.
     */
    public void clearCurrentDictionaryDownloadUrl() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(CURRENT_DICTIONARY_DOWNLOAD_URL, null);
        editor.apply();
    }

    /**
     * Falls back to the production server-type resource text, so a fresh install reports
     * production.
     */
    public String getServerName() {
        final String defaultServerName = mContext
                .getString(R.string.page_settings_server_options_server_type_production);
        return mPrefs.getString(SETTINGS_SERVER_NAME, defaultServerName);
    }

    public void setServerName(String serverName) {
        mPrefs.edit().putString(SETTINGS_SERVER_NAME, serverName).apply();
    }

    /**
     * Compares the stored name against the same resource text used as the default in
     * getServerName. This makes the result true when nothing was ever stored.
     */
    public boolean isUsingProductionServer() {
        return getServerName().equals(
                mContext.getString(R.string.page_settings_server_options_server_type_production));
    }

    public boolean shouldLogWhereStatements() {
        return mPrefs.getBoolean(LOG_WHERE_STATEMENTS, false);
    }

    public boolean areSubsAvailable() {
        return mPrefs.getBoolean(ARE_SUBS_AVAILABLE, false);
    }

    /**
     * Like the other subscription string options below, this returns the raw stored text,
     * defaulting to the server_value resource text.
     */
    public String isUserSubscriber() {
        return mPrefs.getString(IS_USER_SUBSCRIBER, mContext.getString(R.string.server_value));
    }

    public String isUserExpiredSubscriber() {
        return mPrefs.getString(IS_USER_EXPIRED_SUBSCRIBER, mContext.getString(R.string.server_value));
    }

    public String areBooksSubscribeable() {
        return mPrefs.getString(ARE_BOOKS_SUBSCRIBABLE, mContext.getString(R.string.server_value));
    }

    public String areBooksBorrowedAndExpired() {
        return mPrefs.getString(ARE_BOOKS_BORROWED_AND_EXPIRED, mContext.getString(R.string.server_value));
    }

    /**
     * Returns -1 when unset. The value is stored as an int through the setter below, so writing a
     * string under this key would make getInt throw ClassCastException.
     */
    public int getSubsOfflineReadingLimit() {
        return mPrefs.getInt(SUBS_OFFLINE_READING_LIMIT, -1);
    }

    public void setSubsOfflineReadingLimit(int offlineReadingLimit) {
        mPrefs.edit().putInt(SUBS_OFFLINE_READING_LIMIT, offlineReadingLimit).apply();
    }

    public int getSubsDeferredReadingLimit() {
        return mPrefs.getInt(SUBS_DEFERRED_READING_LIMIT, -1);
    }

    public void setSubsDeferredReadingLimit(int deferredReadingLimit) {
        mPrefs.edit().putInt(SUBS_DEFERRED_READING_LIMIT, deferredReadingLimit).apply();
    }

    /**
     * The balance is stored as a string and parsed here. An unset key parses the default "-1" to
     * -1, and any text that is not an integer, including an empty string, is caught and also gives
     * -1.
     */
    public int getTokenSubscriptionBalance() {
        int tokenSubscriptionBalance;
        try {
            tokenSubscriptionBalance = Integer.parseInt(mPrefs.getString(TOKEN_SUBSCRIPTION_BALANCE, "-1"));
        } catch (NumberFormatException e) {
            tokenSubscriptionBalance = -1;
        }
        return tokenSubscriptionBalance;
    }

    /**
     * Parses the stored price string the same way as the token balance: unset, empty or
     * non-numeric text all give -1.
     */
    public int getGlobalTokenPrice() {
        int tokenPriceCount;
        try {
            tokenPriceCount = Integer.parseInt(mPrefs.getString(GLOBAL_TOKEN_PRICE, "-1"));
        } catch (NumberFormatException e) {
            tokenPriceCount = -1;
        }
        return tokenPriceCount;
    }

    /**
     * Returns the raw stored text, with the server_value resource text as the default.
     */
    public String getAudiobookSubscriptionMembership() {
        return mPrefs.getString(AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP, mContext.getString(R.string.server_value));
    }
    
    public String isTokenTrialAvailable() {
        return mPrefs.getString(IS_TOKEN_TRIAL_AVAILABLE, mContext.getString(R.string.server_value));
    }

    /**
     * Returns -1 when unset. The value is kept as a long, written only through setSyncThreshold.
     */
    public long getSyncThreshold() {
        return mPrefs.getLong(SUBS_SYNC_THRESHOLD, -1);
    }

    public void setSyncThreshold(long syncThreshold) {
        mPrefs.edit().putLong(SUBS_SYNC_THRESHOLD, syncThreshold).apply();
    }

    public boolean shouldOverrideApiResponses() {
        return mPrefs.getBoolean(OVERRIDE_API_RESPONSES, false);
    }
    public boolean shouldDetectMemoryLeaks() {
        return mPrefs.getBoolean(DETECT_MEMORY_LEAKS, false);
    }

    /**
     * Unset maps to SERVER_VALUE through the server_value default text, but any stored text that
     * matches no constant maps to DISABLED. This differs from the A/B group helper, which falls
     * back to SERVER_VALUE.
     */
    public DebugOptionEnableState areAudiobooksEnabled() {
        return getDebugOptionEnableState(mPrefs.getString(ARE_AUDIOBOOKS_ENABLED, mContext.getString(R.string.server_value)));
    }

    public boolean useDebugSleepTimerIncrements() {
        return mPrefs.getBoolean(USE_DEBUG_SLEEP_TIMER_INCREMENTS, false);
    }

    /**
     * Returns an empty string when no override was stored.
     */
    public String getIpGeoOverride() {
        return mPrefs.getString(USE_IP_GEO_OVERRIDE, "");
    }

    /**
     * Uses a literal key instead of a resource string, so this value does not depend on resources.
     * The default when unset is the string "30".
     */
    public String getHDServer() {
        return mPrefs.getString("HD_SERVER", "30");
    }

    /**
     * The argument must be non-null, because toString() is called on it before storing.
     */
    public void setHDServer(CharSequence server) {
        mPrefs.edit().putString("HD_SERVER", server.toString()).apply();
    }

    public boolean showAudiobooksFte() {
        return mPrefs.getBoolean(SHOW_AUDIOBOOKS_FTE, false);
    }
    
    /**
     * Returns true for any stored value other than the server_value text, including an explicit
     * "no". So it tells whether an override exists, not which way it points; isOrangeAffiliated
     * gives the direction.
     */
    public boolean isUserOrangeAffiliatedWithDebugOptions() {
        String prefsValue = mPrefs.getString(IS_ORANGE_AFFILIATED, mContext.getString(R.string.server_value));
        return !prefsValue.equals(mContext.getString(R.string.server_value));
    }

    /**
     * True only when the stored text equals the debug_yes resource text. The unset default,
     * server_value, and any other choice all give false.
     */
    public boolean isOrangeAffiliated(){
        return mContext.getString(R.string.debug_yes).equals(
                mPrefs.getString(IS_ORANGE_AFFILIATED, mContext.getString(R.string.server_value)));
    }

    /**
     * One of the two boolean flags here whose default is true, so cover view is on until it is
     * explicitly stored as false.
     */
    public boolean isCoverViewEnabled(){
        return mPrefs.getBoolean(ENABLE_COVER_VIEW, true);
    }

    /**
     * The integer resource is turned into a string so the default has the same type as the stored
     * string. The stored text must be a plain decimal int, because parseInt here has no fallback.
     */
    public int getCoverCountPerRow(){
        String defaultCount = Integer.toString(
                mContext.getResources().getInteger(R.integer.cover_card_count_per_row));

        return Integer.parseInt(mPrefs.getString(COVER_COUNT_PER_ROW, defaultCount));
    }

    /**
     * Read together with getCoverCountPerRow, which supplies the count used when this flag is set.
     */
    public boolean shouldOverrideCoverCountPerRow() {
        return mPrefs.getBoolean(OVERRIDE_COVER_COUNT_PER_ROW, false);
    }

    public boolean shouldShowPreviewCard(){
        return mPrefs.getBoolean(SHOW_PREVIEW_CARD, false);
    }

    /**
     * Maps the stored text the same way as areAudiobooksEnabled: unset gives SERVER_VALUE, and
     * unknown text gives DISABLED.
     */
    public DebugOptionEnableState isDemoModeEnabled(){
        return getDebugOptionEnableState(mPrefs.getString(ENABLE_DEMO_MODE, mContext.getString(R.string.server_value)));
    }

    /**
     * The default follows Application.IS_JAPAN_APP, so series reading is on by default only in
     * that build unless someone stores a value.
     */
    public boolean isSeriesReadingEnabled() {
        return mPrefs.getBoolean(ENABLE_SERIES_READING, Application.IS_JAPAN_APP);
    }

    /**
     * Maps the stored group text the same way as shouldEnableLatestPurchaseCarousel, with
     * SERVER_VALUE for unset or unmatched text.
     */
    public DebugABTestingGroup getFreshInstallationGroup() {
        return getDebugABTestingGroup(mPrefs.getString(LOCAL_NOTIFICATION_ABTEST_GROUP,
                mContext.getString(R.string.server_value)));
    }

    /**
     * Only an explicit ENABLED choice returns true. SERVER_VALUE, which is also the unset default,
     * and DISABLED both give false.
     */
    public boolean shouldForceOrangeReducedPriceOffer() {
        DebugOptionEnableState debugOptionEnableState = getDebugOptionEnableState(
                mPrefs.getString(ORANGE_INCLUSION_REDUCED_PRICE, mContext.getString(R.string.server_value)));
        return debugOptionEnableState == DebugOptionEnableState.ENABLED;
    }

    /**
     * Checks each constant in declaration order, comparing its resource text with the stored text,
     * and returns the first match. A null item equals none of them, so it falls through to
     * DISABLED along with any unknown text.
     */
    private DebugOptionEnableState getDebugOptionEnableState(String item) {
        for (DebugOptionEnableState debugOptionEnableState : DebugOptionEnableState.values()) {
            if (mContext.getString(debugOptionEnableState.getResId()).equals(item)) {
                return debugOptionEnableState;
            }
        }
        return DebugOptionEnableState.DISABLED;
    }

    /**
     * Same matching loop as getDebugOptionEnableState, but text that matches no group returns
     * SERVER_VALUE instead of a disabled state.
     */
    private DebugABTestingGroup getDebugABTestingGroup(String item){
        for (DebugABTestingGroup group: DebugABTestingGroup.values()){
            if (mContext.getString(group.getResId()).equals(item)){
                return group;
            }
        }
        return DebugABTestingGroup.SERVER_VALUE;
    }

    /**
     * Reads a string holding whole minutes and returns milliseconds. For example, "15" gives 15 *
     * 60,000 = 900,000 ms. An empty or unset value, zero, or a negative number such as "-5"
     * returns defaultValue without logging, and text that is not a number logs a warning and also
     * returns defaultValue.
     */
    private long getStringMinutePrefAsMillis(String prefKey, long defaultValue) {
        final String intervalPref = mPrefs.getString(prefKey, "");
        long interval;
        if (!TextUtils.isEmpty(intervalPref)) {
            long timeValue;
            try {
                timeValue = Long.parseLong(intervalPref);
                if (timeValue > 0) {
                    // DateUtils.MINUTE_IN_MILLIS is 60,000, so each stored minute adds 60,000 ms.
                    interval = timeValue * DateUtils.MINUTE_IN_MILLIS;
                    Log.w("DebugPrefs", "using value from pref " + prefKey + "=" + intervalPref);
                } else {
                    interval = defaultValue;
                }
            } catch (NumberFormatException e) {
                interval = defaultValue;
                Log.w("DebugPrefs", "can't get value from pref " + prefKey + "=" +
                        intervalPref + ". Using default value");
            }
        } else {
            interval = defaultValue;
        }
        return interval;
    }

    /**
     * Three choices for options that can be forced on, forced off, or left to the server. The text
     * of each constant's resource is what the getters compare against the stored text.
     */
    public enum DebugOptionEnableState {
        ENABLED(R.string.debug_yes),
        DISABLED(R.string.debug_no),
        SERVER_VALUE(R.string.server_value);

        /**
         * Holds a string resource id, not the text itself; the text is looked up through a Context
         * when matching.
         */
        private final int mResId;

        DebugOptionEnableState(int resId) {
            mResId = resId;
        }

        /**
         * Package-private, so only code in this package can read the resource id.
         */
        int getResId() {
            return mResId;
        }
    }

    /**
     * The three test groups plus SERVER_VALUE. SERVER_VALUE is also the fallback for unmatched
     * text, so it must stay a member.
     */
    public enum DebugABTestingGroup {
        GROUP_A(R.string.debug_group_a),
        GROUP_B(R.string.debug_group_b),
        GROUP_C(R.string.debug_group_c),
        SERVER_VALUE(R.string.server_value);

        /**
         * Resource id whose text is compared against the stored preference value in
         * getDebugABTestingGroup.
         */
        private final int mResId;

        DebugABTestingGroup(int resId) {
            mResId = resId;
        }

        int getResId(){
            return mResId;
        }
    }

    /**
     * Plain constants with no resource ids attached, unlike the other two enums;
     * getKanaTypeInSubtitle returns a string rather than one of these values.
     */
    public enum KanaDebugType {NONE, TITLE, AUTHOR, SERIES}
}
