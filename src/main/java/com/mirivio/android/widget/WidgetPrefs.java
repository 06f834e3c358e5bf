/*
 * Stores widget state in a private preferences file through one shared instance: the store
 * widget's selected tab per widget id, cached cover lists, and the time of the last call for a
 * named key. A cover list under keyName is saved as keyName_LENGTH and keyName_TIME plus indexed
 * keyName_VOLID_i and keyName_IMGID_i entries. loadList reads them back and reports whether they
 * are fresh.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.VolumeCoverInfo;

import java.util.Collection;
import java.util.List;

public final class WidgetPrefs {
    private static final String KEY_SUFFIX_LENGTH = "_LENGTH";
    private static final String KEY_SUFFIX_VOLID = "_VOLID_";
    private static final String KEY_SUFFIX_IMGID = "_IMGID_";
    private static final String KEY_SUFFIX_TIME = "_TIME";
    private static final String KEY_SUFFIX_LAST_CALL = "_LAST_CALL";
    private static final String KEY_PREFIX_STORE_WIDGET_SELECTED_TAB = "STORE_WIDGET_SELECTED_TAB";

    private static WidgetPrefs instance;

    private final SharedPreferences prefs;


    public static synchronized WidgetPrefs getInstance() {
        if (instance == null) {
            instance = new WidgetPrefs();
        }
        return instance;
    }


    private WidgetPrefs() {
        prefs = Application.getContext().getSharedPreferences("WIDGET_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this file, including selected tabs, cached lists and call times.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    void setStoreWidgetSelectedTab(int position, int widgetId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_PREFIX_STORE_WIDGET_SELECTED_TAB + widgetId, position);
        editor.apply();
    }

    void removeStoreWidgetSelectedTab(int widgetId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_PREFIX_STORE_WIDGET_SELECTED_TAB + widgetId);
        editor.apply();
    }

    /**
     * A missing or negative tab for this widget falls back to the value stored under
     * INVALID_APPWIDGET_ID, then to 2; for example, with only setStoreWidgetSelectedTab(1,
     * INVALID_APPWIDGET_ID) saved, widget 17 gets 1, and with nothing saved it gets 2.
     */
    int getStoreWidgetSelectedTab(int widgetId) {
        int index = prefs.getInt(KEY_PREFIX_STORE_WIDGET_SELECTED_TAB + widgetId, -1);
        if (index < 0) {
            index = prefs.getInt(KEY_PREFIX_STORE_WIDGET_SELECTED_TAB + AppWidgetManager.INVALID_APPWIDGET_ID, 2);
        }
        return index;
    }

    boolean loadList(String keyName, Collection<VolumeCoverInfo> list) {
        // The default freshness limit is 86,400,000 ms, one day.
        return loadList(keyName, list, 86400000L);
    }

    private boolean loadList(String keyName, Collection<VolumeCoverInfo> list, long maxTimeDiff) {
        boolean result;
        final int length = prefs.getInt(keyName + KEY_SUFFIX_LENGTH, 0);
        // With no length saved, nothing is added and the saved time is not read.
        if (length <= 0) {
            result = false;
        } else {
            for (int i = 0; i < length; i++) {
                final String volID = prefs.getString(keyName + KEY_SUFFIX_VOLID + i, null);
                final String imgID = prefs.getString(keyName + KEY_SUFFIX_IMGID + i, null);
                // Entries missing either id are skipped, so fewer items than length may be added.
                if (!TextUtils.isEmpty(volID) && !TextUtils.isEmpty(imgID)) {
                    list.add(new VolumeCoverInfo(volID, imgID, null));
                }
            }
            final long lastUpdate = prefs.getLong(keyName + KEY_SUFFIX_TIME, 0);
            final long now = System.currentTimeMillis();
            // Entries are added even when stale; for example, three valid covers saved 25 hours
            // ago are added but the result is false, while if they were saved 23 hours ago it is
            // true. The empty check covers the whole collection, including items the caller added
            // before.
            result = ((now - lastUpdate) < maxTimeDiff) && !list.isEmpty();
        }
        return result;
    }

    void saveList(String keyName, List<VolumeCoverInfo> coverList) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(keyName + KEY_SUFFIX_TIME, System.currentTimeMillis());
        // The time is written even for a null list, so a later loadList finds length 0 and returns
        // false.
        if (coverList == null) {
            editor.putInt(keyName + KEY_SUFFIX_LENGTH, 0);
        } else {
            editor.putInt(keyName + KEY_SUFFIX_LENGTH, coverList.size());
            // Entries beyond a shorter new list stay in the file, but loadList reads only up to
            // the saved length.
            for (int i = 0; i < coverList.size(); i++) {
                final VolumeCoverInfo cover = coverList.get(i);
                editor.putString(keyName + KEY_SUFFIX_VOLID + i, cover.getVolumeID());
                editor.putString(keyName + KEY_SUFFIX_IMGID + i, cover.getImageID());
            }
        }
        editor.apply();
    }

    boolean checkCallTime(String keyName) {
        final long lastCall = prefs.getLong(keyName + KEY_SUFFIX_LAST_CALL, 0);
        final long now = System.currentTimeMillis();
        // True once an hour, 3,600,000 ms, has passed since saveCallTime; with no saved time the
        // last call reads as 0, so the first check is true, and clearCallTime has the same effect.
        return ((now - lastCall) >= 3600000L);
    }

    void saveCallTime(String keyName) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(keyName + KEY_SUFFIX_LAST_CALL, System.currentTimeMillis());
        editor.apply();
    }

    void clearCallTime(String keyName) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(keyName + KEY_SUFFIX_LAST_CALL);
        editor.apply();
    }
}
