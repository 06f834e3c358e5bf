/*
 * Manages dictionaries on disk: opens definition resources, reports whether a dictionary is
 * installed, installs one from bundled assets, deletes one, and shows the download and choice
 * dialogs. An installed dictionary is marked by a content.verify file in its local directory;
 * checkDictionary only tests that file, and verifyDictionary creates it once an asset copy is
 * unzipped. showDictionaryDownloadDialog tries a bundled copy first, then a direct Wi-Fi download,
 * then a one-time prompt. All callers share the single INSTANCE.
 */
package com.mirivio.android.dictionary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dictionary.DictionaryDownloadManager;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.walmart.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DictionaryHelper {
    private static final String LOG_TAG = DictionaryHelper.class.getSimpleName();

    public static DictionaryHelper INSTANCE = new DictionaryHelper();

    private DictionaryHelper() {}

    /**
     * Reads the file name + ".html" in the local directory, so that directory path must end with a
     * separator. Encrypted files are read whole into memory and decoded by Crypto2 into an
     * in-memory stream; plain files are streamed. The context parameter is unused.
     */
    public InputStream openDictionaryResource(Context context, String langId, String name, boolean encrypted) throws IOException {
        File resourceFile = new File(DictionaryInfo.getById(langId).getLocalDirectory() + name + ".html");
        if (encrypted) {
            byte[] encrypt = Application.getAppComponent().fileUtil().readFileToByteArray(resourceFile);
            String sekrit = "DICTIONARY_KEY_PLACEHOLDER";
            // Only the first 16 characters are used as the key
            byte[] decrypt = sekrit.substring(0, 16).getBytes();
            byte[] decoded = Crypto2.rawDecode(encrypt, decrypt);

            return new ByteArrayInputStream(decoded);
        }
        return new FileInputStream(resourceFile);
    }

    /**
     * Only builds the path of the words data in the local directory; nothing on disk is checked,
     * and the context parameter is unused.
     */
    public String prepareDictionary(Context context, String langId) {
        return DictionaryInfo.getById(langId).getLocalDirectory() + "words";
    }

    /**
     * Opens the bundled zip only to test that it exists. Any failure is logged and returns false.
     * The finally block also runs when open failed and in is still null.
     */
    public boolean checkDictionaryInAssetsDir(String dictionary) {
        AssetManager assetManager = Application.getContext().getResources().getAssets();
        InputStream in = null;

        try {
            in = assetManager.open(getDictionaryAssetName(dictionary));
        } catch (Exception e) {
            Log.e(LOG_TAG, "checkDictionaryInAssetsDir failed: " + e.getMessage());
            return false;
        } finally {
            Application.getAppComponent().fileUtil().closeStream(in);
        }

        return true;
    }

    /**
     * Copies the zip, unzips it in place and deletes it, and writes the marker last. An
     * interrupted install therefore still reports the dictionary as absent. Errors are only
     * logged, and callers get no completion signal.
     */
    public void copyDictionaryFromAssetsDir(final String dictionaryId) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                try {
                    String directory = DictionaryInfo.getById(dictionaryId).getLocalDirectory();
                    String dictionaryAssetName = getDictionaryAssetName(dictionaryId);

                    Application.getAppComponent().fileUtil().copyAssetToFile(new File(directory), dictionaryAssetName);

                    String zipFile = directory + dictionaryAssetName;
                    ZipHelper.INSTANCE.unzip(zipFile, directory);
                    Application.getAppComponent().fileUtil().deleteFile(zipFile);
                    verifyDictionary(dictionaryId);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "copyDictionaryFromAssetsDir failed: " + e.getMessage());
                }
            }
        }.submit();
    }

    private String getDictionaryAssetName(String id) {
        // Example: id fr gives dictionary/fr/dictionary.zip where the separator is a slash.
        return "dictionary/" + id + File.separator + "dictionary.zip";
    }

    public boolean checkDictionary(String dictionary) {
        DictionaryInfo info = DictionaryInfo.getById(dictionary);
        return checkDictionary(info);
    }

    // A readable marker file means the dictionary has been fully installed
    public boolean checkDictionary(DictionaryInfo dictionary) {
        File f = new File(dictionary.getLocalDirectory() + "content.verify");
        return f.canRead();
    }

    public void verifyDictionary(String dictionary) {
        File f = new File(DictionaryInfo.getById(dictionary).getLocalDirectory() + "content.verify");
        try {
            // createNewFile returns false without throwing when the marker already exists, so
            // verifying twice has no effect.
            f.createNewFile();
        } catch (Exception e) {
            Log.e(LOG_TAG, "verifyDictionary failed: " + e.getMessage());
        }
    }

    /**
     * Deleting the directory also removes the marker, so checkDictionary returns false afterwards.
     */
    public void deleteDictionary(String dictionaryId) {
        File dir = new File(DictionaryInfo.getById(dictionaryId).getLocalDirectory());
        Application.getAppComponent().fileUtil().deleteDir(dir);
    }

    /**
     * Returns true only when the one-time prompt was requested. The prompt branch needs a
     * connection, no Wi-Fi or the internal-storage preference on, no earlier prompt and no running
     * download. Both prompt outcomes advance fteDialogManager to its next dialog.
     */
    public boolean showDictionaryDownloadDialog(final Activity activity) {
        boolean downloadDialogShown = false;
        SettingsHelper settings = Application.getAppComponent().settingsHelper();

        String selectedDictionary = settings.getCurrentDictionary();
        boolean isDictionaryPresent = DictionaryHelper.INSTANCE.checkDictionary(selectedDictionary);
        if (!isDictionaryPresent && DictionaryHelper.INSTANCE.checkDictionaryInAssetsDir(selectedDictionary)) {
            DictionaryHelper.INSTANCE.copyDictionaryFromAssetsDir(selectedDictionary);
        } else if (!isDictionaryPresent && Application.getAppComponent().connectionUtil().isConnected()) {
            if (Application.getAppComponent().connectionUtil().isWifiConnected() && !Application.getAppComponent().storagePrefs().getUseInternalStoragePref()) {
                DictionaryDownloadManager.getInstance().downloadPackage(selectedDictionary, activity);
            } else if (!SettingsProvider.BooleanPrefs.SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG.get() && !DictionaryDownloadManager.getInstance().isDownloading(selectedDictionary)) {
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(activity, () -> {
                    DictionaryDownloadManager.getInstance().downloadPackage(selectedDictionary, activity);
                    Application.getAppComponent().fteDialogManager().showNextDialog();
                }, () -> Application.getAppComponent().fteDialogManager().showNextDialog(), DownloadType.DICTIONARY);
                // The flag is set right after the request, before the user answers, so a declined
                // prompt is not offered again.
                SettingsProvider.BooleanPrefs.SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG.put(true);
                downloadDialogShown = true;
            }
        }
        return downloadDialogShown;
    }

    public void showDictionaryChoiceDialog(final Activity activity, final Runnable onDictionaryChangedAction) {
        SettingsHelper settings = Application.getAppComponent().settingsHelper();
        String selectedDictionary = settings.getCurrentDictionary();
        String[] dictionaryIds = DictionaryInfo.ids();

        // Falls back to the ENGLISH ordinal when the saved id is absent, so the preselected row
        // assumes ids() follows enum order.
        int currentLangIdx = DictionaryInfo.ENGLISH.ordinal();
        for (int i = 0; i < dictionaryIds.length; i++) {
            if (dictionaryIds[i].equals(selectedDictionary)) {
                currentLangIdx = i;
                break;
            }
        }

        DialogFactory.getSingleChoiceListDialog(activity.getString(R.string.dictionary_choose),
                DictionaryInfo.displayNames(activity),
                currentLangIdx,
                (dialogInterface, whichButton) -> {
                    // Maps the chosen row through values(), so displayNames, ids() and the enum
                    // must line up row for row. Picking the current dictionary only dismisses the
                    // dialog; a new pick is saved to settings before the callback runs.
                    DictionaryInfo newLanguage = DictionaryInfo.values()[whichButton];
                    if (!selectedDictionary.equals(newLanguage.getId())) {
                        settings.setCurrentDictionary(newLanguage.getId());
                        if (onDictionaryChangedAction != null) {
                            onDictionaryChangedAction.run();
                        }
                    }
                    dialogInterface.dismiss();
                })
                .show(activity);
    }
}
