/*
 * Stateless static helpers, each one independent of the others. They cover null-tolerant view
 * setters, mapping a bookmark or chapter path to a table-of-contents index, version and device
 * strings, chunked logging and system brightness. They also read resource arrays and URL-encode
 * values. One helper builds an encrypted diagnostic log on a StatelessAsyncTask behind a spinner
 * dialog. The rest are small collection utilities (map, filter, withIndex, forEach, createMap) and
 * a case-insensitive enum lookup.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.walmart.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Helper {

    /**
     * True when the current thread is the main looper's thread.
     */
    public static boolean isOnUIThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * A null parent or a missing subview both do nothing, so callers do not have to check either.
     */
    public static void setSubviewVisibility(View parent, int subviewId, int visibility) {
        if (parent != null) {
            View subview = parent.findViewById(subviewId);
            setViewVisibility(subview, visibility);
        }
    }

    public static void setSubviewVisibility(Activity parent, int subviewId, int visibility) {
        if (parent != null) {
            View subview = parent.findViewById(subviewId);
            setViewVisibility(subview, visibility);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setImageResource(ImageView image, int resourceId) {
        if (image != null) {
            image.setImageResource(resourceId);
        }
    }

    public static void setBackgroundResource(View view, int resourceId) {
        if (view != null) {
            view.setBackgroundResource(resourceId);
        }
    }

    /**
     * Returns the zero-based index of the first TOC item whose full path contains the bookmark's
     * chapter path. This is a substring match, so an earlier partial match wins over a later exact
     * one. A matching path overrides the stored chapter number, and any disagreement is only
     * logged. If nothing matches, the stored number is used unless it is null or -1, in which case
     * 0 is returned. Example: TOC paths [a/ch1.xhtml, a/ch2.xhtml] with bookmark path "ch2.xhtml"
     * and number 5 give 1. Path "ch9.xhtml" with number 5 gives 5. With number -1 or null, the
     * result is 0.
     */
    public static int getChapterNumberFromBookmark(Bookmark bookmark, TOCItemList tocItems) {
        if (bookmark == null || tocItems == null)
            return 0;
        String bookmarkedChapterPath = bookmark.getChapterPath();
        int chapterThatContainsChapterPath = 0;
        // Prefer the chapter whose path in the TOC matches the bookmarked chapter path.
        for (EPubItem item : tocItems.getEPubItems()) {
            String itemFullPath = item.getFullPath();
            if (bookmarkedChapterPath != null && itemFullPath != null && itemFullPath.contains(bookmarkedChapterPath)) {
                // The mismatch is logged when the stored number is null or differs from the found
                // index. A stored -1 is never reported as a mismatch.
                if (bookmark.getChapterNumber() == null
                        || (chapterThatContainsChapterPath != bookmark.getChapterNumber() && bookmark.getChapterNumber() != -1)) {
                    Log.d("Helper", "Chapter number " + chapterThatContainsChapterPath + " from chapter path (" + bookmarkedChapterPath + ") does not match bookmarked chapter number " + bookmark.getChapterNumber() + ". Preferring chapter path.");
                }
                return chapterThatContainsChapterPath;
            }
            chapterThatContainsChapterPath++;
        }

        // If we cannot find the chapter path in the toc, fall back to the bookmarked chapter number.
        int chapterNumber;
        if (bookmark.getChapterNumber() != null) {
            chapterNumber = bookmark.getChapterNumber();
        } else {
            chapterNumber = 0;
        }

        // -1 falls through to return 0. A null stored number has already become 0, and it also
        // ends up at the final return 0.
        if (chapterNumber != -1) {
            Log.d("Helper", "Could not find chapter path '" + bookmarkedChapterPath + "\" in table of contents. Using chapter number " + chapterNumber + "instead.");
            if (bookmark.getChapterNumber() != null) {
                return bookmark.getChapterNumber();
            }
        }

        return 0;
    }

    /**
     * Same substring search as getChapterNumberFromBookmark, but with no fallback. A missing path
     * returns 0, which cannot be told apart from a match on the first item.
     */
    public static int getChapterNumberFromPath(final String chapterPath, final TOCItemList tocItems) {
        if (chapterPath == null || tocItems == null) {
            return 0;
        }

        int chapterThatContainsChapterPath = 0;
        for (EPubItem item : tocItems.getEPubItems()) {
            String itemFullPath = item.getFullPath();
            if (itemFullPath != null && itemFullPath.contains(chapterPath)) {
                return chapterThatContainsChapterPath;
            }
            chapterThatContainsChapterPath++;
        }

        return 0;
    }

    /**
     * Picks the debug or release label resource and fills in the app version.
     */
    public static String getAppVersionString(boolean isDebug) {
        int versionString = isDebug ? R.string.page_settings_version_lbl_debug
                                    : R.string.page_settings_version_lbl;
        return String.format(Application.getContext().getString(versionString),
                             Application.APPLICATION_VERSION);
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. Manufacturer
     * "Maker" with model "X1" gives "Maker X1", and model "Maker X1" also gives "Maker X1". The
     * check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Uses a preferred split length of 900 characters and a hard limit of 4000 per log line.
     */
    public static void logLongText(String tag, String s) {
        logLongText(tag, s, 900, 4000);
    }

    /**
     * Each pass starts at offset. If no more than splitCharLength characters remain, the rest goes
     * out as the last chunk. Otherwise it looks for the first space at or after offset +
     * splitCharLength. If that space comes before offset + maxCharLength, the chunk ends just
     * after the space; if not, the chunk is cut at offset + maxCharLength. Example with 900/4000:
     * a space at 950 gives chunk [0, 951), and no space before 4000 gives chunk [0, 4000).
     * Clamping splitCharLength to maxCharLength keeps the search start within the hard limit.
     */
    public static void logLongText(String tag, String s, int splitCharLength, int maxCharLength) {
        if (splitCharLength > maxCharLength) {
            splitCharLength = maxCharLength;
        }
        int offset = 0;
        int len = s.length();
        // Split the text into several log statements, preferring to break after a space
        while (offset < len) {
            int endChunk = offset + splitCharLength;
            if (endChunk >= len) {
                endChunk = len;
            } else {
                int breakIndex = s.indexOf(' ', endChunk);
                // A space at or beyond offset + maxCharLength would make the chunk too long, so it
                // counts as no word break.
                boolean wordBreakFound = breakIndex >= 0 && breakIndex < (offset + maxCharLength);
                endChunk = (wordBreakFound) ? breakIndex + 1 : offset + maxCharLength;
                if (endChunk >= len) {
                    endChunk = len;
                }
            }
            Log.i(tag, s.substring(offset, endChunk));
            offset = endChunk;
        }
    }

    /**
     * A missing setting defaults to manual, so the result is false in that case.
     */
    public static boolean isSystemScreenBrightnessModeAutomatic() {
        return Settings.System.getInt(Application.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Returns 0 when the system brightness setting cannot be read.
     */
    public static int getSystemScreenBrightness() {
        return Settings.System.getInt(Application.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Collects the resource id of each entry in a typed-array resource. An entry that is not a
     * resource reference becomes 0. recycle() must come after the last read, because the
     * TypedArray cannot be used once it has been recycled.
     */
    public static int[] getResourceArrayAsset(int resourceId) {
        TypedArray typedArray = Application.getContext().getResources().obtainTypedArray(resourceId);
        int[] arr = new int[typedArray.length()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return arr;
    }

    /**
     * Form-encodes the value, so a space becomes "+". Every Java platform must support UTF-8, so
     * the checked exception is not expected here.
     */
    public static String encodeURL(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * onPreExecute shows a non-cancelable spinner over the activity. doTask then copies the
     * content database into the log folder, takes FileUtil's directory-structure text, and gets
     * the user id and key pair. All of these go to Log.getEncryptedLogFile. The progress dialog is
     * handed to BaseOnLogFileSavedHandler, because nothing in this method dismisses it.
     */
    public static void createEncryptedLog(final Activity activity) {
        new StatelessAsyncTask() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getResources().getString(R.string.loading));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void doTask() {
                final SaxLiveContentProvider csp = Application.getAppComponent().contentProvider();
                final File db = csp.copyInternalDatabaseFile(Log.getLogFileFolder(Application.getContext()).getAbsolutePath());
                final String dirStructureString = Application.getAppComponent().fileUtil().getDirStructure();
                final Pair<String, String> userIdKeyPair = Application.getAppComponent().userProvider().getUserIdKeyPair();
                Log.getEncryptedLogFile(userIdKeyPair.first, userIdKeyPair.second, new BaseOnLogFileSavedHandler(activity, progressDialog), activity, db, dirStructureString);
            }
        }.submit();
    }

    /**
     * Uses object.equals and stops at the first match. A null object never matches, even when the
     * candidates include null.
     */
    public static <T> boolean equalsAny(T object, T... objects) {
        boolean match = false;
        for (final T object2 : objects) {
            if (object != null && object.equals(object2)) {
                match = true;
                break;
            }
        }

        return match;
    }

    /**
     * Always returns a new, mutable ArrayList, even for null or empty input. Results keep the
     * input's iteration order, and the function may return null elements.
     */
    public static <T, K> Collection<T> map(final Collection<K> toMap, Func1<K, T> mapFunction) {
        final Collection<T> mapped;
        if (toMap == null || toMap.isEmpty()) {
            mapped = new ArrayList<T>(0);
        } else {
            mapped = new ArrayList<T>(toMap.size());
            for (final K original : toMap) {
                final T mappedValue = mapFunction.call(original);
                mapped.add(mappedValue);
            }
        }
        return mapped;
    }

    /**
     * Null or empty input returns the immutable Collections.emptyList(). Unlike map, callers must
     * not add to that result.
     */
    public static <T> Collection<T> filter(final Collection<T> collection, Predicate<T> predicate) {
        final Collection<T> fitered;
        if (collection == null || collection.isEmpty()) {
            fitered = Collections.emptyList();
        } else {
            fitered = new ArrayList<T>(collection.size());
            for (final T t : collection) {
                if (predicate.apply(t)) {
                    fitered.add(t);
                }
            }
        }
        return fitered;
    }

    /**
     * Pairs each element with its zero-based position in iteration order. Null or empty input
     * returns an immutable empty list.
     */
    public static <T> Collection<Pair<T, Integer>> withIndex(final Collection<T> toMap) {
        final Collection<Pair<T, Integer>> mapped;
        if (toMap == null || toMap.isEmpty()) {
            mapped = Collections.emptyList();
        } else {
            mapped = new ArrayList<Pair<T, Integer>>(toMap.size());
            int index = 0;
            for (final T original : toMap) {
                mapped.add(new Pair<T, Integer>(original, index));
                index += 1;
            }
        }
        return mapped;
    }

    /**
     * Does nothing when either the iterable or the action is null.
     */
    public static <T> void forEach(final Iterable<T> iterable, final Action1<T> action) {
        if (iterable != null && action != null) {
            for (final T t : iterable) {
                action.call(t);
            }
        }
    }

    /**
     * values must be non-null. When two values produce the same key, the later one replaces the
     * earlier one in the map.
     */
    public static <K, V> Map<K, V> createMap(final Collection<V> values, final Func1<V, K> keyFunction) {
        final Map<K, V> map = new HashMap<K, V>(values.size());
        for (final V v : values) {
            final K key = keyFunction.call(v);
            map.put(key, v);
        }
        return map;
    }

    /**
     * Returns the first constant whose name equals enumName, ignoring case. It returns null when
     * nothing matches, which includes a null enumName. enumType must be an enum class.
     */
    public static <T extends Enum<?>> T caseInsensitiveEnumValue(final Class<T> enumType, final String enumName) {
        final T[] enumConstants = enumType.getEnumConstants();
        T result = null;
        for (final T enumValue : enumConstants) {
            if (enumValue.name().equalsIgnoreCase(enumName)) {
                result = enumValue;
                break;
            }
        }
        return result;
    }

}
