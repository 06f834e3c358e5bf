/*
 * Lists the downloadable dictionaries, each with a language id, the archive URL it is fetched from
 * and a string resource for its display name. Lookups by id fall back to English, so callers
 * always get an entry. The static helpers build arrays in declaration order, so index i of names,
 * ids and displayNames describes the same dictionary. Local storage paths and notification ids are
 * derived from the id and the enum position.
 */
package com.mirivio.android.dictionary;

import android.content.Context;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.io.File;

public enum DictionaryInfo {
    /**
     * Declaration order matters: it sets the notification ids and the order of the arrays returned
     * below.
     */
    ENGLISH ("en", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml.zip",
                R.string.dictionary_english),
    SPANISH ("es", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-es.zip",
                R.string.dictionary_spanish),
    GERMAN  ("de", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-de.zip",
                R.string.dictionary_german),
    FRENCH  ("fr", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-fr.zip",
                R.string.dictionary_french),
    ITALIAN ("it", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-it.zip",
                R.string.dictionary_italian),
    DUTCH   ("nl", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-nl.zip",
                R.string.dictionary_dutch),
    PORTUGUESE ("pt", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-pt.zip",
                R.string.dictionary_portuguese),
    TURKISH ("tr", "https://dictionaries.example/ereader/dictionaries/v2/dicthtml-en-tr.zip",
                R.string.dictionary_turkish)
    ;

    private String id;
    private String url;
    /**
     * A string resource id, resolved to text only when a Context is supplied.
     */
    private int displayName;

    private DictionaryInfo(final String id, final String url, final int displayName) {
        this.id = id;
        this.url = url;
        this.displayName = displayName;
    }

    public String getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public String getDisplayName(final Context context) {
        return context.getString(this.displayName);
    }

    public String getLocalDirectory() {
        // For SPANISH this is the packages directory followed by dictionary/es/ with a trailing
        // separator, to which the download task appends the zip file name.
        return Application.getPackagesDir() + "dictionary/" + this.getId() + File.separator;
    }

    public int getNotificationId() {
        // ENGLISH gets 300 and TURKISH 307; reordering or inserting constants shifts these ids.
        return 300 + this.ordinal();
    }

    public static DictionaryInfo getById(final String id) {
        for (DictionaryInfo info : values()) {
            // TextUtils.equals treats two nulls as equal, but no entry has a null id, so a null
            // argument reaches the fallback.
            if (TextUtils.equals(info.id, id)) {
                return info;
            }
        }

        // Unknown ids, including null, map to English instead of failing.
        return ENGLISH;
    }

    public static String[] names() {
        DictionaryInfo[] values = values();
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            // These are the enum constant names such as ENGLISH, not the localized display names.
            result[i] = values[i].name();
        }
        return result;
    }

    public static String[] ids() {
        DictionaryInfo[] values = values();
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            result[i] = values[i].getId();
        }
        return result;
    }

    public static String[] displayNames(final Context context) {
        DictionaryInfo[] values = values();
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            result[i] = values[i].getDisplayName(context);
        }
        return result;
    }

    public static String fillInName(final Context context,
                                    final String packageId,
                                    final int id) {
        // The resource named by id must be a format string taking one argument, which receives the
        // display name of the dictionary for packageId, or English if the id is unknown.
        return context.getString(id, getById(packageId).getDisplayName(context));
    }
}
