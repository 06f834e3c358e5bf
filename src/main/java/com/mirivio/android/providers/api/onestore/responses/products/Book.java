/*
 * Models a book product. Gson binds the ISBN, series, subtitle, active id, subscription and
 * preview-URL keys onto package-private fields, on top of the fields inherited from Product, and
 * the getters return them as stored.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;

import java.util.List;

public class Book extends Product {

    @SerializedName("ISBN")
    String isbn;

    @SerializedName("SeriesName")
    String seriesName;

    /**
     * The series number is kept as the raw string and is never parsed or checked as a number.
     */
    @SerializedName("SeriesNumber")
    String seriesNumber;

    @SerializedName("Subtitle")
    String subtitle;

    @SerializedName("ActiveId")
    String activeId;

    /**
     * Both lists stay null, not empty, when their key is missing from the JSON.
     */
    @SerializedName("ApplicableSubscriptions")
    List<String> mApplicableSubscriptions;

    @SerializedName("RedirectPreviewUrls")
    List<DownloadUrl> mRedirectPreviewUrls;

    public String getIsbn() {
        return isbn;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getActiveId() {
        return activeId;
    }

    public List<String> getApplicableSubscriptions() {
        return mApplicableSubscriptions;
    }

    public List<DownloadUrl> getRedirectPreviewUrls() {
        return mRedirectPreviewUrls;
    }
}
