/*
 * Translates analytics attribute names into Google Analytics custom dimension indices and writes
 * matching values onto an event hit. The name table is filled once in the constructor and only
 * read afterward, so every instance holds the same fixed mapping. Callers pass each name-value
 * pair to populateIfPossible, and names with no entry are silently dropped rather than rejected.
 */
package com.mirivio.android.analytics;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class GaDimensions {

    /**
     * Keys are matched exactly and case-sensitively, so "ViewType" maps but "viewtype" does not;
     * "Type" and "ViewType" are separate keys with separate indices.
     */
    private final Map<String, Integer> mNameToIndexMap = new HashMap<>();

    @Inject GaDimensions() {
        populateMap();
    }

    /**
     * Looks up the dimension index for attrName and, if found, sets attrValue on that slot of the
     * builder; for example "ViewType" with "grid" calls setCustomDimension(60, "grid"). Unknown
     * names leave the builder untouched.
     */
    void populateIfPossible(HitBuilders.EventBuilder eventBuilder, String attrName, String attrValue) {

        if (mNameToIndexMap.containsKey(attrName)) {
            eventBuilder.setCustomDimension(mNameToIndexMap.get(attrName), attrValue);
        }
        //else do nothing - name is just not there
    }

    /**
     * Index numbers are not contiguous, so adding a name means choosing its exact index rather
     * than the next free one; putting an existing key again replaces its index.
     */
    private void populateMap() {
        mNameToIndexMap.put("ViewType",                60);
        mNameToIndexMap.put("BookSize",                61);
        mNameToIndexMap.put("action",                  62);
        mNameToIndexMap.put("contenttype",             64);
        mNameToIndexMap.put("Monetization",            65);
        mNameToIndexMap.put("IsOnWifi",                66);
        mNameToIndexMap.put("volumeid",                67);
        mNameToIndexMap.put("Description",             68);
        mNameToIndexMap.put("ProgressPercent",         69);
        mNameToIndexMap.put("ProgressTime",            70);
        mNameToIndexMap.put("PlaybackSpeed",           71);
        mNameToIndexMap.put("ContentFormat",           72);
        mNameToIndexMap.put("Origin",                  73);
        mNameToIndexMap.put("SleepTimerSetting",       74);
        mNameToIndexMap.put("SecondsListened",         75);
        mNameToIndexMap.put("IsManual",                76);
        mNameToIndexMap.put("IsPlaying",               77);
        mNameToIndexMap.put("StartSeekTime",           78);
        mNameToIndexMap.put("EndSeekTime",             79);
        mNameToIndexMap.put("IsSleepTimerSet",         80);
        mNameToIndexMap.put("Orientation",             81);
        mNameToIndexMap.put("IsTablet",                82);
        mNameToIndexMap.put("OriginalSpeed",           83);
        mNameToIndexMap.put("ResultSpeed",             84);
        mNameToIndexMap.put("count",                   87);
        mNameToIndexMap.put("progress",                88);
        mNameToIndexMap.put("title",                   89);
        mNameToIndexMap.put("stars",                   90);
        mNameToIndexMap.put("Type",                    91);
        mNameToIndexMap.put("SortType",                92);

        mNameToIndexMap.put("Screen",                  96);
        mNameToIndexMap.put("IsSubscriptionExpired",   97);
        mNameToIndexMap.put("HasEnoughCredits",        98);
        mNameToIndexMap.put("isEligibleForFreeTrial",  99);
        mNameToIndexMap.put("HasDownloadURL",    107);
        mNameToIndexMap.put("seriesid",          108);
        mNameToIndexMap.put("nextvolumeid",      109);
    }
}
