/*
 * Debug screen for driving a font package download for a language typed into a text preference.
 * setNewLanguage resolves the language to a FontDownloadInfo, moves the shared manager's progress
 * listener to that font's id, and refreshes button state. loadPreferences calls it last, with the
 * language stored in debug prefs. The inner listener sets isDownloading on setup and clears it
 * when the task is done. updatePreferencesForState enables start, fail and clear from that flag,
 * from whether a font was resolved, and from whether the font still needs a download. onDestroy
 * drops the registration if a font was resolved.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadManager;
import com.mirivio.android.fontdownload.FontDownloadScreen;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.walmart.R;

public class FontDownloadDebugOptionsPage extends AbstractPreferencesPage {

    /**
     * Null until a language resolves to a font. The start, fail and clear handlers dereference it,
     * and updatePreferencesForState keeps them disabled while it is null.
     */
    private FontDownloadInfo font;
    private Preference start;
    private Preference fail;
    private Preference clear;
    private boolean isDownloading;

    private FontDownloadManager manager;
    private DebuggingFontDownloadListener listener;

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.font_download_debug_options);

        manager = FontDownloadManager.getInstance();
        listener = new DebuggingFontDownloadListener();

        EditTextPreference languagePreference = (EditTextPreference)
                fragment.findPreference(getString(R.string.debug_options_font_language));
        languagePreference.setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    String lang = (String) newValue;
                    setNewLanguage(lang);
                    return true;
                }
        );

        start = fragment.findPreference(getString(R.string.debug_options_font_start));
        start.setOnPreferenceClickListener(preference -> {
            manager.downloadPackage(font.getId(), this);
            return true;
        });

        fail = fragment.findPreference(getString(R.string.debug_options_font_fail));
        fail.setOnPreferenceClickListener(preference -> {
            manager.forceFail(font.getId());
            return true;
        });

        Preference showScreen = fragment.findPreference(getString(R.string.debug_options_font_show_screen));
        showScreen.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent(this, FontDownloadScreen.class);
            // The language id sent to the screen is read from debug prefs, not from the resolved
            // font field.
            intent.putExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE_ID",
                    Application.getAppComponent().debugPrefs().getFontDownloadLanguage());
            startActivity(intent);
            return true;
        });

        clear = fragment.findPreference(getString(R.string.debug_options_font_clear));
        clear.setOnPreferenceClickListener(preference -> {
            font.markAsUndownloaded();
            // Refreshed here because clear's enabled state depends on needsDownload, and no
            // listener callback fires for this change.
            updatePreferencesForState();
            return true;
        });

        // Must come after every preference field is assigned, since it ends in
        // updatePreferencesForState.
        setNewLanguage(Application.getAppComponent().debugPrefs().getFontDownloadLanguage());
    }

    /**
     * The first branch detaches the listener from the old font and resets isDownloading when the
     * lookup gives a different font. The second branch adopts and registers a newly found non-null
     * font. If the same font comes back, neither branch runs and only the buttons are refreshed.
     */
    private void setNewLanguage(String lang) {
        FontDownloadInfo newFont = FontDownloadInfo.getByLanguage(lang);
        if (font != null && font != newFont) {
            isDownloading = false;
            manager.removeProgressListener(font.getId(), listener);
        }
        if (newFont != null && font != newFont) {
            font = newFont;
            manager.addProgressListener(font.getId(), listener);
        }
        updatePreferencesForState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (font != null) {
            manager.removeProgressListener(font.getId(), listener);
        }
    }

    private void updatePreferencesForState() {
        if (font == null) {
            start.setEnabled(false);
            fail.setEnabled(false);
            clear.setEnabled(false);
        } else if (isDownloading) {
            start.setEnabled(false);
            fail.setEnabled(true);
            clear.setEnabled(false);
        } else {
            start.setEnabled(true);
            fail.setEnabled(false);
            // Clear is enabled only for a font that is already installed, that is, when
            // needsDownload is false.
            clear.setEnabled(!font.needsDownload());
        }
    }

    private class DebuggingFontDownloadListener implements PackageDownloadManager.ProgressListener {

        @Override
        public void setupProgress(String id, int max, int current) {
            isDownloading = true;
            updatePreferencesForState();
        }

        @Override
        public void updateProgress(String id, int max, int current) {
            // Looks the font up again by the callback's id for its display name. current is
            // printed followed by a percent sign, whatever max is.
            Log.d(this.getClass().getName(), "Downloading " +
                    FontDownloadInfo.getById(id).getDisplayName(FontDownloadDebugOptionsPage.this) +
                    " font: " + current + '%');
        }

        @Override
        public void onTaskDone(String id, boolean failed) {
            // Runs whether the task failed or not; both outcomes return the buttons to idle.
            isDownloading = false;
            updatePreferencesForState();
        }
    }
}
