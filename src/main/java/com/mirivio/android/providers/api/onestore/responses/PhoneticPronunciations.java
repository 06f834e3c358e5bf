/*
 * Holds kana readings for a product's title, subtitle, attribution, series and publisher, parsed
 * by Gson, and checks whether any reading is present.
 */
package com.mirivio.android.providers.api.onestore.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PhoneticPronunciations {

    @SerializedName("titleKana")
    public String mTitleKana;

    @SerializedName("subtitleKana")
    public String mSubtitleKana;

    @SerializedName("attributionKana")
    public String mAttributionKana;

    @SerializedName("seriesKana")
    public String mSeriesKana;

    @SerializedName("publisherKana")
    public String mPublisherKana;

    /**
     * Builds a tab-separated summary in which an absent reading prints as "null".
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "\t title: " + mTitleKana + "\t subtitle: " + mSubtitleKana + "\t attribution: " + mAttributionKana + "\t series: " + mSeriesKana + "\t publisher: " +  mPublisherKana;
     }

    /**
     * True only if all five readings are null or empty, so a single non-empty reading makes it
     * false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mTitleKana) && TextUtils.isEmpty(mSubtitleKana) && TextUtils.isEmpty(mAttributionKana) && TextUtils.isEmpty(mSeriesKana) && TextUtils.isEmpty(mPublisherKana);
    }
}
