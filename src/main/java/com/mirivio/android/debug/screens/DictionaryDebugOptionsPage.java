/*
 * Debug screen for driving a dictionary download by hand: picking the dictionary, starting a
 * download, forcing a failure, deleting the installed copy, resetting the download-dialog flag and
 * overriding the download URL. loadPreferences wires the click and change handlers, then registers
 * an inner progress listener with the shared download manager for the current dictionary id. The
 * listener sets isDownloading when a download is set up and clears it when the task is done.
 * updatePreferencesForState reads that flag, so start and clear are enabled only while idle and
 * fail only while downloading. Switching dictionaries moves the listener registration from the old
 * id to the new one, and onDestroy removes the last registration.
 */
package com.mirivio.android.debug.screens;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.dictionary.DictionaryDownloadManager;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

public class DictionaryDebugOptionsPage extends AbstractPreferencesPage {

    /**
     * Id of the dictionary that every handler acts on. It comes from settings and changes only
     * through setNewDictionary, which keeps the listener registered under this same id.
     */
    private String dictionary;
    private Preference start;
    private Preference fail;
    private Preference clear;
    /**
     * Changed only by the listener callbacks and by setNewDictionary; updatePreferencesForState
     * reads it to enable or disable the buttons.
     */
    private boolean isDownloading;

    private DictionaryDownloadManager manager;
    private DebuggingDictionaryDownloadListener listener;
    private EditTextPreference overrideDownloadUrlPreference;

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.dictionary_download_debug_options);

        // Both must exist before any handler below runs, because the language handler calls
        // setNewDictionary, which uses them.
        manager = DictionaryDownloadManager.getInstance();
        listener = new DebuggingDictionaryDownloadListener();


        dictionary = mSettingsHelper.getCurrentDictionary();

        ListPreference language = (ListPreference) fragment.findPreference(
                getString(R.string.debug_options_dictionary_language));
        // Names and ids are given as two parallel arrays, so the name at each index must belong to
        // the id at the same index.
        language.setEntries(DictionaryInfo.names());
        language.setEntryValues(DictionaryInfo.ids());
        language.setValue(dictionary);
        language.setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    String lang = (String) newValue;
                    setNewDictionary(lang);
                    return true;
                }
        );

        Preference resetPrompt = fragment.findPreference(getString(R.string.debug_options_dictionary_reset_prompt));
        resetPrompt.setOnPreferenceClickListener(preference -> {
            // Stores false under the shown-dialog flag, so any code that checks it sees the
            // download dialog as never shown.
            SettingsProvider.BooleanPrefs.SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG.put(Boolean.FALSE);
            return true;
        });

        clear = fragment.findPreference(getString(R.string.debug_options_dictionary_clear));
        clear.setOnPreferenceClickListener(preference -> {
            DictionaryHelper.INSTANCE.deleteDictionary(dictionary);
            return true;
        });

        start = fragment.findPreference(getString(R.string.debug_options_dictionary_start));
        start.setOnPreferenceClickListener(preference -> {
            manager.showPackageDownloadDialog(dictionary, this);
            return true;
        });

        fail = fragment.findPreference(getString(R.string.debug_options_dictionary_fail));
        fail.setOnPreferenceClickListener(preference -> {
            manager.forceFail(dictionary);
            return true;
        });

        overrideDownloadUrlPreference = (EditTextPreference) fragment.findPreference(
                getString(R.string.debug_options_dictionary_override_current_download_url));
        overrideDownloadUrlPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            String currentDownloadUrl =  ((EditTextPreference)preference).getText();
            String downloadUrl = (String) newValue;
            // Only a real change of URL deletes the installed dictionary; submitting the same text
            // keeps it. Returning true lets the preference save the new value in both cases.
            if (!downloadUrl.equals(currentDownloadUrl)) {
                DictionaryHelper.INSTANCE.deleteDictionary(dictionary);
            }
            return true;
        });

        // Registered only after every preference field is assigned, because the callbacks call
        // updatePreferencesForState, which touches clear, start, fail and the URL preference.
        manager.addProgressListener(dictionary, listener);

        updatePreferencesForState();
    }

    /**
     * The old listener is removed before dictionary is overwritten. In the other order it would
     * stay attached to the old id, and onDestroy would remove it from the wrong one. isDownloading
     * is reset because nothing is known about the new dictionary until its listener reports.
     */
    private void setNewDictionary(String lang) {
        isDownloading = false;
        manager.removeProgressListener(dictionary, listener);
        dictionary = lang;
        mSettingsHelper.setCurrentDictionary(dictionary);
        manager.addProgressListener(dictionary, listener);
        updatePreferencesForState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the current id, which matches the last add because setNewDictionary always removes
        // and re-adds in step.
        manager.removeProgressListener(dictionary, listener);
    }

    private void updatePreferencesForState() {
        if (isDownloading) {
            clear.setEnabled(false);
            start.setEnabled(false);
            fail.setEnabled(true);
        } else {
            clear.setEnabled(true);
            start.setEnabled(true);
            fail.setEnabled(false);
        }
        // The summary is formatted with the current id, so it names the dictionary the URL
        // override applies to.
        String summary = getString(R.string.debug_options_dictionary_override_current_download_url_summary, dictionary);
        overrideDownloadUrlPreference.setSummary(summary);
    }

    private class DebuggingDictionaryDownloadListener implements PackageDownloadManager.ProgressListener {

        @Override
        public void setupProgress(String id, int max, int current) {
            isDownloading = true;
            updatePreferencesForState();
        }

        @Override
        public void updateProgress(String id, int max, int current) {
            // no implementation needed
        }

        @Override
        public void onTaskDone(String id, boolean failed) {
            // Runs whether the task failed or not; both outcomes return the buttons to their idle
            // state.
            isDownloading = false;
            updatePreferencesForState();
        }
    }
}
