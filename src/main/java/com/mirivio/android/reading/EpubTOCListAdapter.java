/*
 * Fills the table-of-contents list for a volume. It loads chapters for the current screen
 * orientation and indents each row by chapter level. Titles are coloured by lock state, and the
 * entry matching the bookmarked chapter is highlighted.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

public class EpubTOCListAdapter extends ChapterListAdapter<Volume, LibraryItem<Volume>> {

    /**
     * Fixed at construction from the chapter number passed in, for the adapter's whole life.
     */
    private final int bookmarkedChapterNumber;

    public EpubTOCListAdapter(Activity activity, LibraryItem<Volume> volume, int currentChapterNum) {
        super(activity, volume);
        bookmarkedChapterNumber = currentChapterNum;
    }

    @Override
    protected void loadItems() {
        // The device's current orientation is passed in, so the list is built for that
        // orientation.
        setItems(content.getContent().getChaptersForTOC(activity.getResources().getConfiguration().orientation, true));
    }

    @Override
    protected void fillView(int position, View convertView, Chapter chapter) {
        super.fillView(position, convertView, chapter);

        TextView titleTv = (TextView) convertView.findViewById(R.id.content_title);
        final int level = chapter.getLevel();
        final int marginLeft;
        // Level 1 gets no indent, and each deeper level adds one toc_item_left_padding; for
        // example, level 3 with a 16px padding gives 32px. Only the left padding is replaced, and
        // the other three are kept.
        if (level == 1) {
            marginLeft = 0;
        } else {
            marginLeft = (level - 1) * resources.getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.toc_item_left_padding);
        }
        View row = convertView.findViewById(R.id.toc_item_row);
        row.setPadding(marginLeft, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());

        ChapterState chapterState = Application.getAppComponent().epubUtil().getChapterState(content.getContent().getEPubInfo(), content, chapter.getChapterNumber());
        final int textColorResource;
        // Only unlocked chapters can be highlighted; every other state uses the grey colour,
        // bookmarked or not.
        switch (chapterState) {
            case unlocked:
                if (isBookmarkedChapterMatch(position, chapter)) {
                    textColorResource = com.mirivio.android.walmart.R.color.primary_color;
                } else {
                    textColorResource = com.mirivio.android.walmart.R.color.grey_0c;
                }
                break;
            default:
                textColorResource = com.mirivio.android.walmart.R.color.grey_B2;
        }
        titleTv.setTextColor(activity.getResources().getColor(textColorResource));
    }

    /**
     * On an equal chapter number, the entry matches when either anchor is empty, and otherwise
     * only if the anchors are equal. In fixed-layout or comic books, a bookmark strictly between
     * this entry's number and the next entry's also matches. For example, entries 3 and 7 with
     * bookmark 5 highlight entry 3, and the last entry matches any larger number. Other books need
     * an exact number.
     */
    private boolean isBookmarkedChapterMatch(int currentPosition, Chapter currentChapter) {
        boolean matched = true;
        int currentChapterNumber = currentChapter.getChapterNumber();

        if (bookmarkedChapterNumber == currentChapterNumber) {
            String currentAnchor = getCurrentChapterAnchor();
            if (TextUtils.isEmpty(currentAnchor) || TextUtils.isEmpty(currentChapter.getAnchor())) {
                return true;
            } else {
                return currentAnchor.equals(currentChapter.getAnchor());
            }
        }
        if (content.getContent().getEPubInfo().isFLEPubOrComic()) {
            if (currentPosition < getCount() - 1) {
                Chapter nextChapter = (Chapter) getItem(currentPosition + 1);
                matched = bookmarkedChapterNumber > currentChapterNumber && bookmarkedChapterNumber < nextChapter.getChapterNumber();
            } else {
                matched = bookmarkedChapterNumber > currentChapterNumber;
            }
        } else {
            matched = false;
        }
        return matched;
    }
}
