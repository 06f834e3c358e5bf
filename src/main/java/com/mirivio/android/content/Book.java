/*
 * Book data shared by the book content subtypes: series details kept in one Series object, ISBN,
 * subtitle, applicable subscriptions and phonetic pronunciations. Display helpers combine title
 * with subtitle and series name with book number. Cloud bookmarking is turned off for sideloaded
 * EPUBs, and rating follows the content origin.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;
import com.mirivio.android.providers.api.onestore.responses.metadata.Series;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import java.util.Collections;
import java.util.List;

public abstract class Book extends Content {

    /**
     * Final and never replaced; the series setters below write straight into its fields.
     */
    private final Series mSeriesData = new Series();
    private String mIsbn;
    /**
     * Starts as an empty list rather than null.
     */
    private List<String> mApplicableSubscriptions = Collections.emptyList();
    private String mSubtitle;
    private PhoneticPronunciations mPhoneticPronunciations;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    Book(ContentType type, ContentOrigin contentOrigin) {
        super(type, contentOrigin);
    }

    public String getDisplaySeries() {
        // When the series number counts as an integer, the name and number are formatted together
        // through a string resource; otherwise only the series name is returned.
        return (!StringUtil.isInteger(mSeriesData.mNumber)) ?
                mSeriesData.mSeriesName :
                Application.getContext().getString(R.string.series_name_and_book_number,
                        mSeriesData.mSeriesName, mSeriesData.mNumber);
    }

    /**
     * @return a concatenated representation of main title and subTitle if available.
     */
    @Override
    public String getDisplayTitle() {
        // A null or empty subtitle gives the plain title; otherwise "Title" and "Sub" give "Title
        // - Sub".
        return TextUtils.isEmpty(mSubtitle) ? title : title + " - " + mSubtitle;
    }

    @Override
    public boolean supportsCloudBookmarking() {
        // Sideloaded EPUBs are not cloud bookmarked.
        return !Application.getAppComponent().epubUtil().isEpubSideloaded(id);
    }

    @Override
    public boolean canBeRated() {
        return getContentOrigin().canBeRated();
    }

    public String getSeriesName() {
        return mSeriesData.mSeriesName;
    }

    public void setSeriesName(final String series) {
        mSeriesData.mSeriesName = series;
    }

    public String getSeriesId() {
        return mSeriesData.mSeriesId;
    }

    public void setSeriesId(final String seriesId) {
        mSeriesData.mSeriesId = seriesId;
    }

    public String getSeriesNumber() {
        return mSeriesData.mNumber;
    }

    public void setSeriesNumber(final String seriesNumber) {
        mSeriesData.mNumber = seriesNumber;
    }

    public String getSeriesNumberFloat() {
        return mSeriesData.mNumberFloat;
    }

    public void setSeriesNumberFloat(final String seriesNumberFloat) {
        mSeriesData.mNumberFloat = seriesNumberFloat;
    }

    public boolean hasSeriesData() {
        // Needs both a series id and a float series number, each non-null and non-empty.
        return (!TextUtils.isEmpty(mSeriesData.mSeriesId) && !TextUtils.isEmpty(mSeriesData.mNumberFloat));
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(final String subtitle) {
        mSubtitle = subtitle;
    }

    public String getISBN() {
        return mIsbn;
    }

    public void setISBN(final String isbn) {
        mIsbn = isbn;
    }

    public List<String> getApplicableSubscriptions() {
        // Returns a read-only view of the stored list, so later changes to the list passed to the
        // setter still show through.
        return Collections.unmodifiableList(mApplicableSubscriptions);
    }

    public void setApplicableSubscriptions(final List<String> applicableSubscriptions) {
        mApplicableSubscriptions = applicableSubscriptions;
    }

    public PhoneticPronunciations getPhoneticPronunciations() {
        return mPhoneticPronunciations;
    }

    public void setPhoneticPronunciations(
            final PhoneticPronunciations phoneticPronunciations) {
        mPhoneticPronunciations = phoneticPronunciations;
    }
}
