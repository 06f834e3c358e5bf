/*
 * Main debug settings screen. loadPreferences injects dependencies, inflates debug_options,
 * records the selected server index and shows the image refresh interval and library sync timeout
 * in minutes, although both are stored in milliseconds. It then attaches handlers for content
 * lookup, data clearing, sync resets, sign-out, database browsing, autocomplete and a manual
 * OneStore server. Edits take effect in onPause, which stores both minute fields back as
 * milliseconds and runs and empties the SQL field. If the server selection changed, it also clears
 * non-side-loaded content and invalidates the user on a background task.
 */
package com.mirivio.android.debug.screens;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.DebugDbProvider;
import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public class DebugOptionsPage extends AbstractPreferencesPage {

    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    OneStore mOneStore;
    @Inject
    DebugPrefs mDebugPrefs;
    @Inject
    Navigation mNavigation;
    @Inject
    LocalDataHelper mLocalDataHelper;

    /**
     * These preference fields are kept from loadPreferences so that onPause can read what was
     * entered; onPause therefore relies on loadPreferences having run first.
     */
    private EditTextPreference sqlStatement;
    private EditTextPreference imageRefresh;
    private EditTextPreference librarySyncTimeout;

    private ListPreference tableToView;

    /**
     * Server selection as it was when the screen loaded; onPause compares against it to decide
     * whether local data must be cleared.
     */
    private int previousServerIndex;

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        // Injection has to come first, because mSettingsHelper, read next, and every handler below
        // use injected members.
        Application.getAppComponent().inject(this);

        fragment.addPreferencesFromResource(R.xml.debug_options);

        previousServerIndex = mSettingsHelper.getSelectedServerNameIndex();

        imageRefresh = (EditTextPreference)fragment.findPreference(getString(R.string.image_refresh_text));
        // The stored value is in milliseconds, and dividing by 60 and then by 1000 gives whole
        // minutes: 604800000 ms shows as 10080, and any remainder is dropped.
        Long refreshInterval = SettingsProvider.LongPrefs.SETTINGS_IMAGE_REFRESH_INTERVAL.get()/60/1000;
        imageRefresh.setText(refreshInterval.toString());

        librarySyncTimeout = (EditTextPreference)fragment.findPreference(getString(R.string.library_sync_timeout_text));
        // Same conversion for the timeout, so 300000 ms shows as 5.
        Long timeoutMinutes = SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.get()/60/1000;
        librarySyncTimeout.setText(timeoutMinutes.toString());

        Preference openItemDetails = fragment.findPreference(getString(R.string.debug_options_open_item_details));
        openItemDetails.setOnPreferenceClickListener(preference -> {
            // The dialog takes a volume id as text; on OK a trimmed, non-empty id starts the
            // lookup task, and blank input does nothing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.debug_options_open_item_details);

            final AutoCompleteTextView view = new AutoCompleteTextView(this);
            view.setTextIsSelectable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
             view.setLayoutParams(params);

            alertDialog.setView(view);

            alertDialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                String volumeId = view.getText().toString().trim();
                if (!TextUtils.isEmpty(volumeId)) {
                    getOpenItemDetailsTask(volumeId).submit();
                }
            });

            UIHelper.INSTANCE.createAndShowDialogOnUIThread(this, alertDialog);
            // Returning false leaves the click unhandled, so the preference's default click
            // processing still runs.
            return false;
        });

        Preference resetFTE = fragment.findPreference(getString(R.string.page_settings_debug_options_reset_first_time_experience));
        resetFTE.setOnPreferenceClickListener(preference -> {
            mSettingsHelper.resetUserPreferences(SettingsProvider.PreferenceResetType.FTE_ONLY, true);
            return true;
        });

        Preference signOut = fragment.findPreference(getString(R.string.page_settings_application_settings_sign_out));
        signOut.setOnPreferenceClickListener(preference -> {
            DialogFactory.getLogoutDialog(this, null).show(this);
            return true;
        });

        Preference showPleaseRateDialog = fragment.findPreference(getString(R.string.show_please_rate_dialog));
        showPleaseRateDialog.setOnPreferenceClickListener(preference -> {
            UIHelper.INSTANCE.showRateMyAppDialog(this, true);
            return true;
        });

        // The three clear-data items below differ only in the ContentFilter they pass to
        // LocalDataHelper.clearLocalData.
        Preference clearLocalData = fragment.findPreference(getString(R.string.page_settings_application_settings_clear_local_data_debug));
        clearLocalData.setOnPreferenceClickListener(preference -> {
            clearData(ContentFilter.ALL);
            return true;
        });

        Preference clearSideLoadedItems = fragment.findPreference(getString(R.string.page_settings_account_settings_clear_side_loaded_items));
        clearSideLoadedItems.setOnPreferenceClickListener(preference -> {
            clearData(ContentFilter.SIDE_LOADED);
            return true;
        });

        Preference resetContinuationToken = fragment.findPreference(getString(R.string.debug_options_reset_library_sync_continuation_token));
        resetContinuationToken.setOnPreferenceClickListener(preference -> {
            SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset();
            return true;
        });

        Preference clearNonSideLoadedItems = fragment.findPreference(getString(R.string.page_settings_account_settings_clear_non_side_loaded_items));
        clearNonSideLoadedItems.setOnPreferenceClickListener(preference -> {
            clearData(ContentFilter.KOBO);
            return true;
        });

        // Kill webview cookies on slot change
        Preference oneStoreSlot = fragment.findPreference(getString(R.string.page_settings_one_store_slot));
        // Cookies are removed first; returning true accepts the new slot value, so the preference
        // stores it.
        oneStoreSlot.setOnPreferenceChangeListener((preference, newValue) -> {
            CookieManager.getInstance().removeAllCookie();
            return true;
        });

        Preference copyInternalDatabase = fragment.findPreference(getString(R.string.page_settings_account_settings_copy_db));

        copyInternalDatabase.setOnPreferenceClickListener(preference -> {
            mContentProvider.copyInternalDatabaseFileToRoot();
            return true;
        });

        tableToView = (ListPreference)fragment.findPreference(getString(R.string.debug_table_to_view));

        // Table names are read once, when the screen loads, and serve as both labels and stored
        // values, so the chosen value is a table name.
        String[] tableNames = new DebugDbProvider(this).getTableNames().toArray(new String[0]);

        tableToView.setEntries(tableNames);
        tableToView.setEntryValues(tableNames);

        Preference viewTable = fragment.findPreference(getString(R.string.debug_view_table));
        viewTable.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent(this, DebugDbTableListActivity.class);
            // getValue returns null if no table has been chosen yet; the table list activity
            // receives the value under TABLE_NAME_KEY.
            intent.putExtra("TABLE_NAME_KEY", tableToView.getValue());
            startActivity(intent);
            return true;
        });

        // No handler is attached; onPause runs whatever text this field holds.
        sqlStatement = (EditTextPreference)fragment.findPreference(getString(R.string.debug_options_sql_statement));

        Preference autocompletePreference = fragment.findPreference(getString(R.string.get_auto_complete_suggestions));
        autocompletePreference.setOnPreferenceClickListener(preference -> {
            // The input dialog rejects empty input (the false argument) and asks OneStore for up
            // to 20 suggestions on a background task; the return value is discarded, so results
            // can only be seen in logs.
            new MaterialDialog.Builder(this)
                    .title("Enter search term")
                    .content("Check logs for results, make sure log retrofit is enabled")
                    .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT)
                    .input("", "", false, (dialog, input) -> new StatelessAsyncTask() {
                        @Override
                        protected void doTask() {
                            mOneStore.getAutoCompleteSuggestions(input.toString(), 20);
                        }
                    }.submit())
                    .show();
            return false;
        });

        // Manual override of OneStore server
        Preference manualServerPref = fragment.findPreference(getString(R.string.debug_options_manual_os_server));
        manualServerPref.setOnPreferenceClickListener(preference -> {
            // The field is prefilled with the current manual server, and confirming stores the
            // entered text in DebugPrefs as typed.
            new MaterialDialog.Builder(this)
                .input(getString(R.string.debug_options_manual_os_server), mDebugPrefs.getManualOSServer(), (materialDialog, charSequence) ->
                        mDebugPrefs.setManualOSServer(charSequence.toString())).build().show();
            return false;
        });

        setupSeriesReadingPreference(fragment);
    }

    private void setupSeriesReadingPreference(PreferenceFragment fragment) {
        // The checkbox is only synced from DebugPrefs when the page loads; no change listener is
        // attached here.
        final CheckBoxPreference preference = (CheckBoxPreference) fragment.findPreference(getString(R.string.debug_options_enable_series_reading));
        preference.setChecked(mDebugPrefs.isSeriesReadingEnabled());
    }

    /**
     * createResult does the lookup and onPostExecute acts on its result: it opens the item's
     * information page, or shows an error dialog when nothing was found.
     */
    private AsyncResultTask<Content> getOpenItemDetailsTask(final String volumeId) {
        return new AsyncResultTask<Content>() {
            @Override
            protected Content createResult() {
                // The local store is tried before any remote request; a null here falls through to
                // the remote tries below, and null is returned if all four lookups miss.
                Content content = mContentProvider.getLocalContent(volumeId, true);
                if (content == null) {
                    // Try getting the content as a volume first, then as a magazine, then as an audiobook
                    content = mContentProvider.getRemoteContent(volumeId, ContentType.Volume);
                    if (content == null) {
                        content = mContentProvider.getRemoteContent(volumeId, ContentType.Magazine);
                    }
                    if (content == null) {
                        content = mContentProvider.getRemoteContent(volumeId, ContentType.Audiobook);
                    }
                }
                return content;
            }

            @Override
            protected void onPostExecute(Content content) {
                if (content != null) {
                    // The information page gets the volume id with the found item's type and
                    // cross-revision id, so a match from any of the four lookups opens the right
                    // kind of page.
                    mNavigation.goToNativeInformationPage(DebugOptionsPage.this, volumeId, true, content.getType(), content.getCrossRevisionId(), "", Origin.NOT_APPLICABLE);
                } else {
                    // Show a message dialog
                    DialogFactory.getMessageDialog(DebugOptionsPage.this, null, getString(R.string.item_details_error_message), getString(R.string.ok), null, false).show(DebugOptionsPage.this);
                }
            }
        };
    }

    private void clearData(ContentFilter contentFilter) {
        mLocalDataHelper.clearLocalData(contentFilter);
    }

    /**
     * Every pause applies the edits, not just leaving the screen for good, so the SQL statement
     * and the conversions run on each pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        int serverIndex = mSettingsHelper.getSelectedServerNameIndex();

        // True when the selected server was changed while this screen was shown.
        boolean needClearLocalData = serverIndex != previousServerIndex;

        long intervalMs = 604800000; // default 1 week;
        try {
            // Minutes become milliseconds, so 30 becomes 30*60*1000 = 1800000. A null, empty or
            // non-numeric text throws, and the one-week default set above is kept.
            intervalMs = Long.parseLong(imageRefresh.getText())*60*1000;
        } catch (Exception ex) {

        }
        // The value is always written, so an invalid entry replaces the stored interval with the
        // one-week default.
        SettingsProvider.LongPrefs.SETTINGS_IMAGE_REFRESH_INTERVAL.put(intervalMs);

        // The same parsing for the sync timeout, with five minutes (300000 ms) as the fallback.
        intervalMs = 300000; // default 5 mins;
        try {
            intervalMs = Long.parseLong(librarySyncTimeout.getText())*60*1000;
        } catch (Exception ex) {

        }
        SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.put(intervalMs);

        DebugDbProvider debug = new DebugDbProvider(this);
        String sql = sqlStatement.getText();
        debug.executeStatement(sql);
        // Emptying the field after running it keeps the same statement from running again on the
        // next pause.
        sqlStatement.setText("");

        if(needClearLocalData) {
            // Clearing data and invalidating the user run on a background task rather than on the
            // UI thread.
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    // Uses the same filter as the clear-non-side-loaded item, so side-loaded
                    // content is kept.
                    clearData(ContentFilter.KOBO);
                    Application.getAppComponent().userProvider().invalidateUser();
                }
            }.submit();
        }
    }
}
