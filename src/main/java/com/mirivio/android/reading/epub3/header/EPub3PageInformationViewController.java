/*
 * Fills a reading screen's header and footer views with the book title, the current chapter name,
 * the chapter page position and the loan expiration text, all read from the viewer, and decides
 * which of those elements each view shows. Each public call works out a layout mode from the
 * device width and the landscape layout setting. It then pushes the texts into the view and has
 * the view apply that mode's element sets for its location. Either view may be null, and then the
 * calls for it do nothing.
 */
package com.mirivio.android.reading.epub3.header;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterLocation;
import com.mirivio.android.walmart.R;

public final class EPub3PageInformationViewController {

    private final PageInformationView header;
    private final PageInformationView footer;
    private final EPub3Viewer viewer;

    public EPub3PageInformationViewController(PageInformationView header, PageInformationView footer, EPub3Viewer viewer) {
        this.header = header;
        this.footer = footer;
        this.viewer = viewer;
    }

    public void setAppearance(EpubAppearance appearance) {
        if (header != null) {
            header.setAppearance(appearance);
        }
        if (footer != null) {
            footer.setAppearance(appearance);
        }
    }

    /**
     * Makes the header visible on every call. The book title is set to an empty string while the
     * chapter page index is 0, so on a chapter's first page the title area stays blank even when
     * the mode lists it. The expiration check picks the location variant. In PHONE mode that means
     * an empty header, or only the expiration label.
     */
    public void setHeaderInformation() {
        if (header != null) {
            header.setVisibility(View.VISIBLE);

            HeaderFooterMode mode = getCurrentMode();
            header.setVolumeTitleText(getChapterCurrentPage() == 0 ? "" : getBookTitle());
            header.setChapterInfoText(getChapterTitle(), getChapterPageInfo(mode));
            header.setBookExpirationText(getBookExpirationText());
            header.applyVisibility(mode, shouldShowExpirationText() ? HeaderFooterLocation.HEADER_WITH_EXPIRATION_INFO : HeaderFooterLocation.HEADER);
        }
    }

    /**
     * Sets only the chapter title and page texts. None of the footer sets in HeaderFooterMode
     * contains BOOK_TITLE or EXPIRATION_INFO, so leaving those texts untouched has no visible
     * effect.
     */
    public void setFooterInformation() {
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);

            HeaderFooterMode mode = getCurrentMode();
            footer.setChapterInfoText(getChapterTitle(), getChapterPageInfo(mode));
            footer.applyVisibility(mode, HeaderFooterLocation.FOOTER);
        }
    }

    /**
     * The setting is read again on each call, so a change takes effect on the next refresh. On
     * devices whose smallest width is at least 600dp, a landscape layout value of 0 gives the
     * single column mode and any other value gives two columns. Narrower devices always get PHONE.
     */
    private HeaderFooterMode getCurrentMode() {
        HeaderFooterMode mode;
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(Application.getContext())) {
            SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();
            boolean singleColumn = 0 == settingsHelper.getReadingSettings()
                    .getLandscapeLayoutForOrientation();
            mode = singleColumn ? HeaderFooterMode.TABLET_SINGLE_COLUMN : HeaderFooterMode.TABLET_TWO_COLUMNS;

        } else {
            mode = HeaderFooterMode.PHONE;
        }
        return mode;
    }

    private String getBookTitle() {
        return viewer.getContent().getTitle();
    }

    private String getChapterTitle() {
        return viewer.getCurrentChapterName();
    }

    /**
     * The viewer's page index is zero-based and is shown one-based. For example, index 4 in a
     * 12-page chapter formats "5" and "12" into the string resource. Tablet modes prefix the
     * result with " - " so it can follow the chapter title on the same line.
     */
    private String getChapterPageInfo(HeaderFooterMode mode) {
        boolean isTabletMode = mode != HeaderFooterMode.PHONE;
        String pageInfo = String.format(Application.getContext().getResources().getString(R.string.reading_page_chapter_info),
                Integer.toString(getChapterCurrentPage() + 1), Integer.toString(getChapterPageCount()));
        return isTabletMode ? " - " + pageInfo : pageInfo;
    }

    private int getChapterCurrentPage() {
        return viewer.getCurrentChapterPageNumber();
    }

    private int getChapterPageCount() {
        return viewer.getCurrentChapterPageCount();
    }

    /**
     * The flag and the expiration text both come from the library item held by the viewer's data
     * manager, passed to the shared provider instance.
     */
    private boolean shouldShowExpirationText() {
        return OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(viewer.getDataManager().getLibraryItem());
    }

    private String getBookExpirationText() {
        return OverDriveDataProvider.INSTANCE.getExpiresInText(viewer.getDataManager().getLibraryItem());
    }

}
