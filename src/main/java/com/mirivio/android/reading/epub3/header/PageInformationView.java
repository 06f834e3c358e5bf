/*
 * A frame layout that inflates the page information layout and binds five child views: the book
 * title, the chapter title, the chapter page info, the chapter info container and the expiration
 * label. The controller sets the texts and then calls applyVisibility with a mode and a location.
 * setAppearance recolours the text for day or night reading. Every method other than the
 * constructor uses the bound fields, so it depends on binding having completed in the constructor.
 */
package com.mirivio.android.reading.epub3.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.walmart.R;

public class PageInformationView extends FrameLayout {

    /**
     * The fields are package-visible so the binding class can assign them. They become null after
     * unbind.
     */
    @BindView(com.mirivio.android.R.id.book_title) TextView mVolumeTitle;
    @BindView(com.mirivio.android.R.id.chapter_title_header) TextView mVolumeChapterTitle;
    @BindView(com.mirivio.android.R.id.chapter_page_info_header) TextView mVolumeChapterPageInfo;
    @BindView(com.mirivio.android.R.id.chapter_info_header) LinearLayout mVolumeChapterInfo;
    @BindView(com.mirivio.android.R.id.book_expiration_label) TextView mBookExpirationLabel;

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up these ids
     * among the inflated children. The chapter info is centred on wide devices and right-aligned
     * on phones. The view starts in day mode colours.
     */
    public PageInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.epub_page_information_view, this);

        ButterKnife.bind(this);
        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        //Set text gravity according to device
        mVolumeChapterInfo.setGravity(deviceFactory.isSmallestWidth600dp(context) ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        setAppearance(EpubAppearance.DAY_MODE);
    }

    /**
     * Only the text views are recoloured. The chapter info container is a LinearLayout and keeps
     * its own colours. The expiration label uses a separate pair of colours.
     */
    public void setAppearance(EpubAppearance appearance) {
        applyAppearance(mVolumeTitle, appearance);
        applyAppearance(mVolumeChapterTitle, appearance);
        applyAppearance(mVolumeChapterPageInfo, appearance);
        applyExpirationInfoAppearance(appearance);
    }

    void setVolumeTitleText(String volumeTitleText) {
        mVolumeTitle.setText(volumeTitleText);
    }

    void setChapterInfoText(String volumeChapterTitleText, String volumeChapterPageInfoText) {
        mVolumeChapterTitle.setText(volumeChapterTitleText);
        mVolumeChapterPageInfo.setText(volumeChapterPageInfoText);
    }

    void setBookExpirationText(String bookExpirationText) {
        mBookExpirationLabel.setText(bookExpirationText);
    }

    /**
     * Hidden elements use GONE, so they take no layout space. The page info text view has no
     * toggle of its own here. Only the CHAPTER_INFO container's visibility is set.
     */
    void applyVisibility(HeaderFooterMode mode, HeaderFooterMode.HeaderFooterLocation location) {
        mVolumeTitle.setVisibility(mode.isElementVisible(HeaderFooterMode.HeaderFooterElement.BOOK_TITLE, location) ? View.VISIBLE : View.GONE);
        mVolumeChapterTitle.setVisibility(mode.isElementVisible(HeaderFooterMode.HeaderFooterElement.CHAPTER_TITLE, location) ? View.VISIBLE : View.GONE);
        mBookExpirationLabel.setVisibility(mode.isElementVisible(HeaderFooterMode.HeaderFooterElement.EXPIRATION_INFO, location) ? View.VISIBLE : View.GONE);
        mVolumeChapterInfo.setVisibility(mode.isElementVisible(HeaderFooterMode.HeaderFooterElement.CHAPTER_INFO, location) ? View.VISIBLE : View.GONE);
    }

    /**
     * Night mode colours the text with the reading background colour resource. Day mode uses the
     * chapter info colour.
     */
    private void applyAppearance(TextView textView, EpubAppearance appearance) {
        boolean isNightMode = (appearance == EpubAppearance.NIGHT_MODE);
        int textColor = getResources().getColor(
                isNightMode ? R.color.reading_background : R.color.book_chapter_info_color);
        textView.setTextColor(textColor);

    }

    /**
     * The expiration label switches between a light grey in night mode and a mid grey in day mode.
     */
    private void applyExpirationInfoAppearance(EpubAppearance appearance) {
        boolean isNightMode = (appearance == EpubAppearance.NIGHT_MODE);
        int textColor = getResources().getColor(
                isNightMode ? R.color.lightest_grey : R.color.grey_59);
        mBookExpirationLabel.setTextColor(textColor);
    }

}
