/*
 * Describes each downloadable font package: its id, source URL, display-name string resource and
 * the language codes it serves. Callers find an entry by id or by language, then use it to build
 * the zip path under the packages directory and the unzip path under the app's files directory,
 * and to derive a notification id. Download state is kept outside the enum, in settingsHelper and
 * keyed by the id, so needsDownload reflects the latest mark calls.
 */
package com.mirivio.android.fontdownload;

import android.content.Context;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.walmart.R;

import java.io.File;
import java.util.HashSet;

public enum FontDownloadInfo {
    JAPANESE("japanese",
            "https://fonts.example/android/fonts/JPFonts-Fontworks.zip",
            R.string.dictionary_japanese,
            "ja"),
    TRADITIONAL_CHINESE("zh-TW",
            "https://fonts.example/android/fonts/v2/twFonts.zip",
            R.string.dictionary_traditional_chinese,
            "zh-tw", "zh-hant", "zh-hant-tw");

    private String id;
    private String url;
    private int displayName;
    /**
     * Entries are lowercase so that they match getByLanguage, which lowercases its input before
     * the lookup.
     */
    private HashSet<String> languages;

    FontDownloadInfo(String id, String url, int displayName, String ... languages) {
        this.id = id;
        this.url = url;
        this.displayName = displayName;
        this.languages = new HashSet<String>();
        for(String language : languages) {
            this.languages.add(language);
        }
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getDisplayName() {
        return displayName;
    }

    public String getDisplayName(Context context) {
        return context.getString(displayName);
    }

    public String getDownloadDirectory() {
        return Application.getPackagesDir() + "fonts/";
    }

    public String getDownloadFile() {
        return getDownloadDirectory() + getId() + ".zip";
    }

    /**
     * This path uses no field of the entry, so every font unzips into the same files/lib
     * directory.
     */
    public String getUnzipDirectory() {
        File dir = new File(Application.getContext().getFilesDir(), "lib");
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Based on declaration order, so JAPANESE gets 400 and TRADITIONAL_CHINESE gets 401;
     * reordering or inserting constants changes these ids.
     */
    public int getNotificationId() {
        return ordinal() + 400;
    }

    public void markAsDownloaded() {
        Application.getAppComponent().settingsHelper().markFontAsDownloaded(getId());
    }

    public void markAsUndownloaded() {
        Application.getAppComponent().settingsHelper().markFontAsUndownloaded(getId());
    }

    /**
     * Returns false whenever the debug preference forces default fonts, even if nothing has been
     * downloaded.
     */
    public boolean needsDownload() {
        return !Application.getAppComponent().debugPrefs().shouldUseDefaultFonts()
                && !Application.getAppComponent().settingsHelper().hasDownloadedFonts(getId());
    }

    /**
     * Only the argument goes through LangUtil.normalizeLang before being compared with each stored
     * id. Returns null when nothing matches, including for a null id if normalizeLang allows it.
     */
    public static FontDownloadInfo getById(String id) {
        for(FontDownloadInfo info : values()) {
            if(TextUtils.equals(info.id, LangUtil.normalizeLang(id))) {
                return info;
            }
        }
        return null;
    }

    /**
     * Example: "ZH-Hant" becomes "zh-hant" and matches TRADITIONAL_CHINESE. toLowerCase uses the
     * default locale, and the first matching constant in declaration order wins.
     */
    public static FontDownloadInfo getByLanguage(String language) {
        if (language == null) {
            return null;
        }
        language = language.toLowerCase();
        for(FontDownloadInfo info : values()) {
            if(info.languages.contains(language)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The resource must be a format string that takes the display name. An id with no matching
     * entry makes getById return null, so this call throws a NullPointerException.
     */
    public static String fillInName(Context context, String id, int resource) {
        return context.getString(resource, getById(id).getDisplayName(context));
    }
}
