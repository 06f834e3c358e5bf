/*
 * Builds the settings screen from an XML preference resource, or only its help and feedback
 * entries when created for help. Each setup method looks up an entry by its string-resource key,
 * then either wires its click or change listener or removes it when the app flavour, user or
 * device does not support it. Injection runs first in onCreate, then inflation, and only then the
 * setup methods. The presenter starts and stops with the fragment, and onDestroy releases the
 * subscription and token helpers and the loyalty-balance subscription.
 */
package com.mirivio.android.settings.preferencesettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jenzz.materialpreference.CheckBoxPreference;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SettingsPreferenceFragment extends PreferenceFragment implements SlideOutFragmentInterface, SettingsPreferenceView {

    /**
     * Set only by the factory method. Picks help-only pruning in onCreate and the help title in
     * getTitle.
     */
    private boolean mGoToHelp;
    /**
     * Holds the loyalty-balance update subscription started in setupKoboLovePreference. It is
     * disposed in onDestroy so the callback cannot keep running against a destroyed fragment.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Created only in settings mode, so it stays null when the fragment opens in help mode.
     */
    private SubscriptionPreferenceConfigurator mSubscriptionPreferenceConfigurator;

    @Inject UserProvider mUserProvider;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject SettingsHelper mSettingsHelper;
    @Inject RootDirectoryFinder mRootDirectoryFinder;
    @Inject Navigation mNavigation;
    @Inject FileUtil mFileUtil;
    @Inject Navigator mNavigator;
    @Inject Analytics mAnalytics;

    @Inject TokenSubscriptionPreferenceFactory mTokenPreferenceFactory;
    @Inject DeviceFactory mDeviceFactory;
    @Inject LiveContentRepository mLiveContentRepository;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject AppFeedbackAnalyticsEventFactory mAppFeedbackAnalyticsEventFactory;
    @Inject RepairDialogStatusPublisher mRepairDialogStatusPublisher;
    @Inject SettingsPreferencePresenter settingsPreferencePresenter;
    @Inject IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject IRakutenRewardDelegate mRakutenRewardDelegate;
    /**
     * Records whether logs were being saved when the screen opened. handleSaveLogsOption uses it
     * so that switching the option off creates the encrypted log once, and only when logging had
     * been on.
     */
    private boolean mWasSaveErrorLogsEnabled;

    /**
     * Like the subscription configurator, this is null in help mode; onDestroy checks for that.
     */
    private TokenSubscriptionPreference mTokenPreference;

    /**
     * Returns a fragment whose mode is fixed at creation. Passing true makes it a
     * help-and-feedback screen instead of full settings.
     */
    static SettingsPreferenceFragment createSettingsPreferenceFragment(boolean goToHelp) {
        SettingsPreferenceFragment settingsFragment = new SettingsPreferenceFragment();
        settingsFragment.mGoToHelp = goToHelp;
        return settingsFragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because every setup method below reads injected fields. The
        // subcomponent is also given this fragment as its SettingsPreferenceView, which is how the
        // presenter is built around it.
        Application.getAppComponent().settingsPreferenceFragmentSubcomponentBuilder().settingsPreferenceView(this).build().injectMembers(this);
        super.onCreate(savedInstanceState);
        // To change shared preferences mode to private.
        getPreferenceManager().setSharedPreferencesName(Application.SHARED_PREFERENCES_FILE_NAME);
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        // Inflates the preference tree. Every findPreference lookup below depends on keys defined
        // in this XML, so no setup call can move above this line.
        addPreferencesFromResource(R.xml.settings_prefs_fragment);

        // These two run in both modes. The help-only branch then prunes by position, so it only
        // keeps entries that were already configured here.
        setupHelpSection();
        setupCardRedemptionPage();
        if (!mGoToHelp) {
            // settings
            setupKoboAccountPreference();
            setupKoboLovePreference();
            setupTokenSubscriptionPreference();
            setupSubscriptionPreference();
            setupUpgradeToKoboPlusReadAndListenPreference();
            setupCheckBoxPreferences();
            setupManageDeviceLibrary();
            setupAboutApp();
            //setup facebook connect
            setupFacebookSettings();
            setupDefaultStorageLocation();
            // Removes one top-level category from the screen. setupCheckBoxPreferences must run
            // before this: off the Japan app it still looks up the notifications category to
            // remove entries from it, and that lookup would return null once the category is gone.
            if (Application.IS_JAPAN_APP) {
                getPreferenceScreen().removePreference(findPreference(getString(R.string.settings_permissions_category)));
            } else {
                getPreferenceScreen().removePreference(findPreference(getResources().getString(R.string.settings_notifications_title)));
            }
            setupPaymentPreferences();
            setupKoboSignOutPreference();
        } else {
            // help: keep only the last three entries
            int firstHelpSectionIndex = getPreferenceScreen().getPreferenceCount() - 3;
            for (int i = 0; i < firstHelpSectionIndex; i++) {
                getPreferenceScreen().removePreference(getPreferenceScreen().getPreference(0));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter runs only while the fragment is started. The user profile is reloaded each
        // time the screen becomes visible.
        settingsPreferencePresenter.start();
        mUserProvider.loadProfile(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        settingsPreferencePresenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers exist only in settings mode, so help mode reaches here with them still
        // null.
        if (mSubscriptionPreferenceConfigurator != null) {
            mSubscriptionPreferenceConfigurator.onDestroy();
        }
        if (mTokenPreference != null) {
            mTokenPreference.onDestroy();
        }
        mDisposable.dispose();
    }

    @Override
    public String getTitle() {
        // Help mode always shows the help and feedback title. Otherwise getSettingsTitleResId
        // chooses between two settings titles.
        return Application.getContext().getString(mGoToHelp ? R.string.main_nav_help_feedback_title : getSettingsTitleResId());
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public android.support.v4.app.Fragment getSupportFragment() {
        // This is a framework fragment, not a support-library one, so there is no support fragment
        // to return.
        return null;
    }

    @Override
    public PreferenceCategory getPreferenceCategory(int resId) {
        // The cast assumes the key names a category in the inflated XML. A missing key gives null.
        return (PreferenceCategory) findPreference(getString(resId));
    }

    @Override
    public Preference getPreference(int resId) {
        return findPreference(getString(resId));
    }

    private void setupHelpSection() {
        // Both categories are looked up once and passed down, so each helper can remove its own
        // entry from the right parent.
        PreferenceCategory needHelpCategory = (PreferenceCategory) findPreference(getString(R.string.general_category_title));
        PreferenceCategory feedbackCategory = (PreferenceCategory) findPreference(getString(R.string.feedback_category_title));
        setupOnlineServices(needHelpCategory);
        setupLiveChat(needHelpCategory);
        setupAppFeedback(feedbackCategory);
        setupLibraryHelp(needHelpCategory);
        setupSaveErrorLogs();
        setupPerformFullSync();
    }

    private void setupSaveErrorLogs() {
        // Snapshots the current logging state for later comparison, and uses it as the checkbox
        // default. That default applies only when no value has been stored yet.
        mWasSaveErrorLogsEnabled = Log.shouldSaveLogs();
        Preference saveErrorLogs = findPreference(getString(R.string.page_settings_application_settings_save_logs));
        saveErrorLogs.setDefaultValue(mWasSaveErrorLogsEnabled);
        // Without external storage the option cannot take effect, so it is shown disabled with no
        // listener.
        if(mFileUtil.isExternalStorageAvailable()) {
            saveErrorLogs.setOnPreferenceChangeListener((preference, newValue) -> {
                // Returning true lets the checkbox store the new value at once. The first-time
                // confirmation dialog in handleSaveLogsOption may uncheck it again if cancelled.
                handleSaveLogsOption((CheckBoxPreference) preference, (boolean)newValue, getActivity());
                return true;
            });
        } else {
            saveErrorLogs.setEnabled(false);
        }
    }

    private void setupPerformFullSync() {
        Preference performSync = findPreference(getString(R.string.page_settings_perform_full_sync_title));
        performSync.setOnPreferenceClickListener(preference -> {
            // Each click builds a new shower from the current activity, so nothing from an earlier
            // dialog is reused.
            new RepairDialogShower(getActivity(), mAnalytics, mLiveContentRepository, mRepairDialogStatusPublisher)
                .show();
            return true;
        });
    }

    private void setupLibraryHelp(PreferenceCategory needHelpCategory) {
        Preference newLibraryHelp = findPreference(getString(R.string.online_articles));
        // Library help is kept only outside the Japan app and only for English locales. In every
        // other case it is removed from the need-help category.
        if (!Application.IS_JAPAN_APP && mDeviceFactory.isLocaleEnglish()) {
            newLibraryHelp.setOnPreferenceClickListener(new ExternalViewOnPreferenceClickListener(R.string.new_library_help_uri));
        } else {
            needHelpCategory.removePreference(newLibraryHelp);
        }
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void setupOnlineServices(PreferenceCategory needHelpCategory) {
        Preference helpPage = findPreference(getString(R.string.help_online));
        // The summary is filled in before the flavour check. On the Fnac build the entry is then
        // removed, so the summary goes unused there.
        helpPage.setSummary(getString(R.string.help_online_message, getString(com.tune.R.string.app_name), getString(R.string.customer_care_help_uri)));
        if (Application.IS_FNAC_APP) {
            needHelpCategory.removePreference(findPreference(getString(R.string.help_online)));
        } else {
            helpPage.setOnPreferenceClickListener(preference -> {
                // Each app flag picks its own help URI, checked in this order, with
                // report_a_problem_help_uri as the fallback. The chosen URI is then passed through
                // setCulture before it is opened.
                int helpResource;
                if (Application.IS_BOL_APP) {
                    helpResource = R.string.customer_care_help_bol_uri;
                } else if (Application.IS_JAPAN_APP) {
                    helpResource = R.string.customer_care_help_uri;
                } else if (Application.IS_WALMART_APP) {
                    helpResource = R.string.customer_care_help_walmart_uri;
                } else {
                    helpResource = R.string.report_a_problem_help_uri;
                }
                String helpUrl = mWebStoreHelper.setCulture(getActivity().getString(helpResource));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl));
                getActivity().startActivity(intent);
                return true;
            });
        }
    }

    private void setupLiveChat(PreferenceCategory category) {
        Preference liveChat = findPreference(getString(R.string.customer_care_live_chat));
        // The URL is read once here and captured by the listener. A later change in the helper
        // does not reach an already wired entry.
        String liveChatUrl = mWebStoreHelper.getCustomerCareLiveChatUrl();

        // Live chat is kept only in the global app and only when a URL exists. An empty or null
        // URL removes the entry.
        if (Application.IS_GLOBAL_APP && !TextUtils.isEmpty(liveChatUrl)) {
            liveChat.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(liveChatUrl));
                getActivity().startActivity(intent);
                mAnalytics.trackOpenCustomerCareLiveChatPage();
                return true;
            });
        } else {
            category.removePreference(liveChat);
        }
    }

    private void setupAppFeedback(PreferenceCategory feedbackCategory) {
        Preference appFeedback = findPreference(getString(R.string.help_dialog_feedback_title));
        if (Application.IS_EBOOK_ASIA_APP) {
            feedbackCategory.removePreference(appFeedback);
        } else {
            appFeedback.setSummary(StringUtil.INSTANCE.getStringWithAppName(R.string.help_dialog_feedback_msg));
            appFeedback.setOnPreferenceClickListener(preference -> {
                // Each flavour sends feedback to its own address. Only the Bol branch passes a
                // second address; the others pass null.
                if (Application.IS_BOL_APP) {
                    mNavigation.launchAppFeedback(getActivity(), getString(R.string.bol_feedback_email), getString(R.string.feedback_email));
                } else if (Application.IS_JAPAN_APP) {
                    mNavigation.launchAppFeedback(getActivity(), getString(R.string.japan_feedback_email), null);
                } else {
                    mNavigation.launchAppFeedback(getActivity(), getString(R.string.feedback_email), null);
                }
                // The feedback event is tracked after launching, for every flavour.
                mAnalytics.trackEvent(mAppFeedbackAnalyticsEventFactory.createSendFeedbackHelpEvent());
                return true;
            });
        }
    }

    private void setupKoboAccountPreference() {
        Preference preference = findPreference(getResources().getString(R.string.kobo_account_menu_text));
        // Shows the signed-in user's email address as the account entry's summary.
        preference.setSummary(mUserProvider.getUser().getEmailAddress());
    }

    private void setupKoboSignOutPreference() {
        Preference preference = findPreference(getResources().getString(R.string.kobo_signout_menu_text));
        preference.setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.kobo_signout_menu_text));
        preference.setEnabled(true);
        preference.setOnPreferenceClickListener(preference1 -> {
            // Sign-out only happens once the user confirms the dialog. Confirming then ends the
            // activity through finishAndChangeUser.
            DialogFactory.getLogoutDialog(getActivity(), () -> finishAndChangeUser(getActivity())).show(getActivity());
            return true;
        });
    }

    private void setupCheckBoxPreferences() {
        // enable push notifications
        CheckBoxPreference preference = (CheckBoxPreference)getPreferenceScreen().findPreference(getResources().getString(R.string.enable_push_notifications_preference_key));
        if (Application.IS_JAPAN_APP) {
            // The push toggle is usable only on Lollipop or later. It shows as checked only when
            // the stored flag is on and the device qualifies, so older devices always show it
            // unchecked.
            preference.setEnabled(mDeviceFactory.isLollipopOrLater());
            preference.setChecked(BooleanPrefs.SETTINGS_ENABLE_PUSH_NOTIFICATIONS.get() && mDeviceFactory.isLollipopOrLater());
            preference.setOnPreferenceChangeListener((preference1, newValue) -> {
                Boolean prefValue = (Boolean) newValue;
                // The choice is stored before registering or unregistering with the push server.
                // The stored flag therefore changes even if that call later fails.
                BooleanPrefs.SETTINGS_ENABLE_PUSH_NOTIFICATIONS.put(prefValue);
                if (prefValue) {
                    mRakutenMiscDelegate.registerToPushServer();
                } else {
                    mRakutenMiscDelegate.unregisterFromPushServer();
                }
                mAnalytics.trackNotificationsToggle(prefValue);
                return true;
            });
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference(getResources().getString(R.string.settings_notifications_title));
            category.removePreference(preference);
        }

        // analytics opt in
        CheckBoxPreference analyticsOptIn = (CheckBoxPreference)getPreferenceScreen().findPreference(getResources().getString(R.string.analytics_opt_in_key));
        analyticsOptIn.setOnPreferenceChangeListener((pref, trackingEnabled) -> {
            // Stores the opt-in flag directly and reports the new state. Returning true also lets
            // the checkbox keep its own value.
            BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.put((Boolean)trackingEnabled);
            mAnalytics.trackAnalyticsOptIn((Boolean)trackingEnabled);
            return true;
        });

        //rakuten point reward sdk push notifications opt-in.
        preference = (CheckBoxPreference) getPreferenceScreen().findPreference(getResources().getString(R.string.settings_enable_rakuten_reward_notifications_key));
        // Reward notifications are kept only in the Japan app for non-child users. The entry is
        // enabled only while the rewards login flag is set.
        if(Application.IS_JAPAN_APP && !mUserProvider.isUserChild()) {
            preference.setTitle(getString(R.string.setting_enable_reward_sdk_notifications));
            preference.setEnabled(BooleanPrefs.SETTINGS_IS_LOGGED_INTO_REWARDS.get());
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference(getResources().getString(R.string.settings_notifications_title));
            category.removePreference(preference);
        }
    }

    private void setupKoboLovePreference() {
        final Preference koboLovePreference = findPreference(getString(R.string.settings_kobo_love_basic_member));

        // Loyalty points are hidden for child accounts and on devices that disallow the loyalty
        // programme.
        if (mUserProvider.isUserChild() || !mDeviceFactory.allowKoboLove()) {
            PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.settings_account_title));
            category.removePreference(koboLovePreference);
        } else {
            koboLovePreference.setTitle(getString(mUserProvider.getLoyaltyType().getStringResource()));

            String allowTimeString = getString(R.string.settings_kobo_love_please_allow_time_for_update);
            // The placeholder summary is a loading line and an allow-time line joined by a
            // newline. Only the allow-time part is recoloured, by finding that exact text in the
            // spannable.
            Spannable loadingString = new SpannableString(getString(R.string.settings_kobo_love_loading) + "\n" + allowTimeString);
            StringUtil.INSTANCE.highlightText(loadingString, new String[]{allowTimeString}, new StringUtil.HighlightTextParams().color(getResources().getColor(R.color.fiftieth_shade_of_grey)));
            koboLovePreference.setSummary(loadingString);

            koboLovePreference.setOnPreferenceClickListener(preference -> {
                mNavigation.launchLoveDashboardPage(getActivity());
                mAnalytics.trackKoboSuperPointsGoToDashboard(AnalyticsPageView.APP_SETTINGS.getUrl(), Origin.NOT_APPLICABLE);
                return true;
            });

            mDisposable.add(
                Completable.fromAction(() -> mUserProvider.listenToUpdates()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    if (isAdded()) {
                        // Rebuilds the summary the same way as the placeholder, with the current
                        // balance in place of the loading text.
                        Spannable pointsString = new SpannableString(getString(R.string.settings_kobo_love_points_earned, Integer.toString(mUserProvider.getLoyaltyCurrentBalance())) + "\n" + allowTimeString);
                        StringUtil.INSTANCE.highlightText(pointsString, new String[]{allowTimeString}, new StringUtil.HighlightTextParams().color(getResources().getColor(R.color.fiftieth_shade_of_grey)));
                        koboLovePreference.setSummary(pointsString);
                    }
                },
                RxHelper.errorAction(SettingsPreferenceFragment.class.getSimpleName(), "Error loading kobo love data"))
            );

        }
    }

    private void setupUpgradeToKoboPlusReadAndListenPreference() {
        final Preference preference = findPreference(getResources().getString(R.string.settings_upgrade_to_kobo_plus_read_and_listen));
        // Shows the upgrade only to subscribed users on a plan limited to one content type. For
        // example, a user subscribed to both types has both single-type checks false, so the entry
        // is removed.
        boolean showUpgradeToKoboPlusReadAndListenPreference = mSubscriptionProvider.areSubsAvailable()
                                                               && mSubscriptionProvider.isUserSubscribed()
                                                               && (mSubscriptionProvider.isUserSubscribedAudiobookOnly() || mSubscriptionProvider.isUserSubscribedEbookOnly());

        if (showUpgradeToKoboPlusReadAndListenPreference) {
            preference.setTitle(Application.getContext().getString(R.string.settings_upgrade_to_kobo_plus_read_and_listen,
                                                                   SubscriptionUtils.getSubName(),
                                                                   SubscriptionUtils.getSubReadAndListen()));
            preference.setEnabled(true);
            preference.setOnPreferenceClickListener(ignore -> {
                mNavigation.launchWebStoreSubscriptionPlanPage(getActivity(), 31, Application.getContext().getString(R.string.purchase_event), null);
                Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.UPGRADE_ITEM, "Settings");
                return true;
            });
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.settings_account_title));
            category.removePreference(preference);
        }
    }

    private void setupTokenSubscriptionPreference() {
        Preference preference = findPreference(getString(R.string.settings_token_subscriptions_preference));
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.settings_account_title));
        // Kept in a field so that onDestroy can release it.
        mTokenPreference = mTokenPreferenceFactory.create(preference, category, getActivity());
        mTokenPreference.configure();
    }

    private void setupSubscriptionPreference() {
        Preference preference = findPreference(getString(R.string.settings_subscriptions_preference));
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.settings_account_title));
        // The configurator receives the account category along with its entry. It is kept so that
        // onDestroy can release it.
        mSubscriptionPreferenceConfigurator = new SubscriptionPreferenceConfigurator(preference, category);
        mSubscriptionPreferenceConfigurator.configure();
    }

    private void setupManageDeviceLibrary() {
        Preference preference = getPreferenceScreen().findPreference(getResources().getString(R.string.manage_library));
        preference.setOnPreferenceClickListener(preference1 -> {
            mNavigation.launchStorageManagement(getActivity());
            return true;
        });
    }

    private void setupDefaultStorageLocation() {
        NotificationTagPreference preference = (NotificationTagPreference) getPreferenceScreen().findPreference(getResources().getString(R.string.settings_set_default_storage_location));
        // Only the Japan app keeps and wires the entry; every other app removes it.
        if (Application.IS_JAPAN_APP) {
            showSdCardPreference(preference);
        } else {
            hideSdCardPreference(preference);
        }
    }

    private void showSdCardPreference(NotificationTagPreference storagePreference) {
        // Enabled only when a removable storage folder can be used. The new tag uses the same
        // check.
        storagePreference.setEnabled(mRootDirectoryFinder.canUseRemovableStorageFolder());
        storagePreference.setOnPreferenceClickListener(preference1 -> {
            mNavigator.launchStorageLocationSelector(preference1.getContext());
            // Recording the visit here and hiding the tag at once makes the new marker disappear
            // now and on later visits.
            BooleanPrefs.SETTINGS_HAS_NEW_STORAGE_PAGE_BEEN_VIEWED.put(true);
            storagePreference.setNotificationTagVisibility(View.GONE);
            return true;
        });
        storagePreference.setNotificationTagVisibility(getStorageLocationNewTagVisibility());
    }

    private void hideSdCardPreference(NotificationTagPreference preference) {
        PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().findPreference(getResources().getString(R.string.settings_storage_management_group));
        category.removePreference(preference);
    }

    private int getStorageLocationNewTagVisibility() {
        boolean isStoragePreferenceEnabled = mRootDirectoryFinder.canUseRemovableStorageFolder();
        boolean settingsAlreadyViewed = BooleanPrefs.SETTINGS_HAS_NEW_STORAGE_PAGE_BEEN_VIEWED.get();

        // The tag shows only when the page has never been opened and removable storage can be
        // used. For example, a user who has already viewed the page never sees it again, whatever
        // the storage state.
        return (!settingsAlreadyViewed && isStoragePreferenceEnabled) ? View.VISIBLE : View.GONE;
    }

    private void setupAboutApp() {
        Preference preference = getPreferenceScreen().findPreference(getResources().getString(R.string.settings_about_kobo_app_key));
        preference.setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.settings_about_kobo_app));
        preference.setOnPreferenceClickListener(preference1 -> {
            DialogFactory.getMessageDialog(getActivity(), getActivity().getString(R.string.menu_about), UIHelper.getAboutString(getActivity())).show(getActivity());
            return true;
        });
    }

    private void setupFacebookSettings() {
        final FacebookConnectPreference connectPreference = (FacebookConnectPreference)findPreference(getResources().getString(R.string.connect_to_facebook));
        // The title reflects the login state when the screen is built. The summary is cleared only
        // for a logged-in user.
        if (!FacebookHelper.isLoggedIntoFacebook()) {
            connectPreference.setTitle(R.string.connect_to_facebook);
        } else {
            connectPreference.setTitle(R.string.fb_signout_menu_text);
            connectPreference.setSummary("");
        }
        connectPreference.setIsLoggedIn(FacebookHelper.isLoggedIntoFacebook());

        connectPreference.setOnPreferenceClickListener(preference -> {
                if (FacebookHelper.isLoggedIntoFacebook()) {
                    FacebookHelper.logout(getActivity(), true, true);
                    // After logging out, the entry is reset to its sign-in state only when the
                    // content repository reports a connection. Otherwise it keeps its logged-in
                    // look until the screen is rebuilt.
                    if (mLiveContentRepository.isConnected()) {
                        connectPreference.setTitle(R.string.connect_to_facebook);
                        connectPreference.setSummary(R.string.facebook_signin_call_to_action);
                        connectPreference.setIsLoggedIn(false);
                    }
                } else {
                    // The entry switches to the sign-out state only from the login success
                    // callback. A null second callback means nothing is done on other outcomes.
                    FacebookHelper.login(SettingsPreferenceFragment.this.getActivity(), () -> {
                        connectPreference.setTitle(R.string.fb_signout_menu_text);
                        connectPreference.setSummary("");
                        connectPreference.setIsLoggedIn(true);
                    }, null);
                }
                return true;
            }
        );
    }

    private void handleSaveLogsOption(CheckBoxPreference preference, boolean isSelected, Activity activity) {
        // The first time the option is turned on, a confirmation dialog appears instead. The flag
        // is cleared before the dialog, so it appears only once even if it is cancelled.
        if (isSelected && BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION.get()) {
            BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION.put(false);
            DialogFactory.getConfirmationDialog(
                activity.getString(R.string.page_settings_save_logs_title),
                activity.getString(R.string.page_settings_save_logs_message),
                activity.getString(R.string.save),
                () -> {
                    // Confirming turns on log saving, stamped with the current time, and installs
                    // the uncaught exception handler.
                    Log.setShouldSaveLogs(true, System.currentTimeMillis(), activity);
                    Log.setUncaughtExceptionHandler(true);
                },
                () -> {
                    // Cancelling unchecks the box, which undoes the value stored when the change
                    // listener returned true.
                    preference.setChecked(false);
                })
                .show(activity);
        } else {
            // Every later toggle applies straight away, with logging and the exception handler
            // following the checkbox.
            Log.setShouldSaveLogs(isSelected, System.currentTimeMillis(), activity);
            Log.setUncaughtExceptionHandler(isSelected);

            // An encrypted log is created only when logging was on when the screen opened and is
            // now being turned off. Clearing the snapshot means turning it on and off again does
            // not create a second one.
            if (!isSelected && mWasSaveErrorLogsEnabled) {
                mWasSaveErrorLogsEnabled = false;
                Helper.createEncryptedLog(activity);
            }
        }
    }

    private void finishAndChangeUser(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("KoboAccountSettingsChanged", true);
        // Ends the activity with result code 1001 and the settings-changed extra, so the caller
        // receives them through its activity result.
        activity.setResult(1001, intent);
        activity.finish();
    }

    private void setupPaymentPreferences() {
        // The payment category exists only when the delegate reports the web store as enabled.
        // Otherwise the whole category is removed from the screen.
        if (mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
            setupPaymentMethods();
            setupPurchaseHistory();
        } else {
            PreferenceCategory paymentCategory = (PreferenceCategory) findPreference(getString(R.string.settings_payment_title));
            getPreferenceScreen().removePreference(paymentCategory);
        }
    }

    private void setupPaymentMethods() {
        Preference preference = findPreference(getString(R.string.settings_payment_methods));
        // The summary shows the displayed URI, while a click opens a different actual URI
        // resource.
        preference.setSummary(createStylizedStringWithUrl(preference.getContext(),
                                                          R.string.payment_methods_displayed_uri, R.string.settings_payment_methods_message));
        preference.setOnPreferenceClickListener(new ExternalViewOnPreferenceClickListener(R.string.payment_methods_actual_uri));
    }

    private void setupPurchaseHistory() {
        Preference preference = findPreference(getString(R.string.settings_purchase_history));
        preference.setSummary(createStylizedStringWithUrl(preference.getContext(),
                                                          R.string.purchase_history_displayed_uri, R.string.settings_purchase_history_message));
        preference.setOnPreferenceClickListener(new ExternalViewOnPreferenceClickListener(R.string.purchase_history_actual_uri));
    }

    private SpannableString createStylizedStringWithUrl(Context context, int urlResId, int stringWithUrlResId) {
        String url = getString(urlResId);
        // The message resource is formatted with the URL, and the URL's span in the result is
        // coloured. For example, a 12-character URL found at index 20 gets a span from 20 to 32.
        String stringWithUrl = String.format(getString(stringWithUrlResId), url);
        SpannableString stylizedString = new SpannableString(stringWithUrl);
        int color = context.getResources().getColor(R.color.dark_accent);
        int coloredTextStart = stringWithUrl.indexOf(url);

        // If the formatted text does not contain the URL, indexOf returns -1 and the plain text is
        // returned without colour.
        if (-1 < coloredTextStart) {
            int coloredTextEnd = coloredTextStart + url.length();
            stylizedString.setSpan(new ForegroundColorSpan(color), coloredTextStart, coloredTextEnd, 0);
        }

        return stylizedString;
    }

    /**
     * @return the resource Id for {@code R.string.settings} or {@code R.string.rakuten_account_settings}, depending on whether the Rakuten web store is enabled.
     */
    private int getSettingsTitleResId() {
        return Application.getAppComponent().rakutenMiscDelegate().isRakutenWebStoreEnabled() ? R.string.rakuten_account_settings : R.string.settings;
    }

    private void setupCardRedemptionPage() {
        Preference preference = findPreference(getActivity().getResources().getString(R.string.card_redemption));
        // Tolerates a missing entry by doing nothing. The category lookup below is null-checked
        // the same way.
        if (preference != null) {
            boolean isCardRedemptionEnabled = mDeviceFactory.isCardRedemptionEnabled();
            // Needs a non-null, non-empty redemption URL. Either a missing feature flag or a
            // missing URL removes the entry.
            boolean isURLValid = mWebStoreHelper.getCardRedemptionURL() != null && !mWebStoreHelper.getCardRedemptionURL().isEmpty();
            if (isCardRedemptionEnabled && isURLValid) {
                preference.setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.card_redemption));
                preference.setOnPreferenceClickListener(ignore -> {
                    mNavigation.goToRedemptionWebView(getActivity());
                    mAnalytics.trackCardRedemptionCLicked();
                    // Returning false marks the click as not handled, so the framework may still
                    // apply its default preference handling after the navigation call.
                    return false;
                });
            } else {
                PreferenceCategory category = (PreferenceCategory) findPreference(getActivity().getResources().getString(R.string.settings_account_title));
                if (category != null) {
                    category.removePreference(preference);
                }
            }
        }
    }
}
