/*
 * Home carousel of titles related to one library item, which is supplied through
 * setRelatedToLibraryItem. That item drives the subtitle text and the cover aspect ratio. It also
 * supplies the id, cross-revision id and subtitle text that the "more" action passes to the
 * related-reading screen. Until an item is set, canShow is false, the subtitle is left unchanged
 * and getCarouselId returns null. Magazine items never show the carousel, although the subtitle
 * still handles them through the publication name.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

class RelatedReadsCarousel extends HeaderCarousel<RelatedReading> {

    /**
     * Null until setRelatedToLibraryItem is called; every reader except onMoreClick checks for
     * null first.
     */
    private LibraryItem<Content> mRelatedToLibraryItem;

    RelatedReadsCarousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup container) {
        super.inflate(container);
        // Reapplies the cover ratio after the base inflation, so the list uses the ratio matching
        // the current related item.
        updateCoverHeightRatio();
    }

    @Override
    public boolean canShow() {
        // With no related item, or when that item is a magazine, the carousel stays hidden even if
        // the base conditions would allow it.
        return mRelatedToLibraryItem != null
                && mRelatedToLibraryItem.getContent().getType() != ContentType.Magazine
                && super.canShow();
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        return createListItemClickListener(content, 4, Origin.RELATED_READS);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.related_reads);
    }

    @Override
    protected void setSubtitleText() {
        if (mRelatedToLibraryItem != null) {
            String relatedToTitle;
            if (mRelatedToLibraryItem.getContent() instanceof Magazine) {
                relatedToTitle = ((Magazine) mRelatedToLibraryItem.getContent()).getPublicationName();
            } else {
                relatedToTitle = mRelatedToLibraryItem.getContent().getTitle();
            }

            // When the title is null or empty, the subtitle keeps whatever text it already had.
            if (!TextUtils.isEmpty(relatedToTitle)) {
                String recentBooksText = mSubtitle.getResources()
                        .getString(R.string.similar_to, relatedToTitle);
                Spannable spanString = new SpannableString(recentBooksText);
                DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
                // The highlight offset depends only on whether the device language is Japanese: 0
                // when it is, 2 otherwise.
                int highlightOffset = deviceUtil.isDeviceLanguageJapanese() ? 0 : 2;
                StringUtil.HighlightTextParams params = new StringUtil.HighlightTextParams(highlightOffset);
                // Highlights the related title inside the formatted "similar to" text. For
                // example, the title "Dune" is inserted into the similar_to string, and that
                // occurrence of "Dune" is marked.
                StringUtil.INSTANCE.highlightText(spanString, new String[]{relatedToTitle}, params);
                mSubtitle.setText(spanString);
            }
        }
    }

    @Override
    protected void onMoreClick() {
        Navigation navigation = Application.getAppComponent().navigationHelper();
        // Requires a related item to be set, because its id and cross-revision id are read without
        // a null check. The subtitle's current text is passed along as a string.
        navigation.goToRelatedReadingActivity(mActivity, mRelatedToLibraryItem.getId(),
                mRelatedToLibraryItem.getCrossRevisionId(), mSubtitle.getText().toString());
    }

    void setRelatedToLibraryItem(LibraryItem<Content> relatedToLibraryItem) {
        this.mRelatedToLibraryItem = relatedToLibraryItem;
        // Recomputes the ratio at once, so switching between an audiobook and any other type
        // changes the cover shape.
        updateCoverHeightRatio();
    }

    String getCarouselId() {
        // The related item's cross-revision id serves as this carousel's id, or null when no item
        // is set.
        return mRelatedToLibraryItem != null ? mRelatedToLibraryItem.getCrossRevisionId() : null;
    }

    private void updateCoverHeightRatio() {
        float coverHeightRatio;
        // An audiobook related item uses the audiobook ratio resource; any other type, or no item
        // at all, uses the default carousel ratio.
        if (mRelatedToLibraryItem != null
                && mRelatedToLibraryItem.getContent().getType() == ContentType.Audiobook) {

            coverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio);
        } else {
            coverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio);
        }
        mListController.setCoverHeightRatio(coverHeightRatio);
    }

}
