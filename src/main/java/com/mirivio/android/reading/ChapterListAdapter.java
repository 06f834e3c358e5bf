/*
 * Base list adapter for a volume's chapter list. Subclasses supply the chapters through loadItems,
 * and each row shows a chapter title and opens that chapter when tapped. Items load lazily on the
 * first onShow call only. getView reuses rows through the base class and fills each one from the
 * Chapter at its position.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.itemdetails.ChapterOnClickListener;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

public abstract class ChapterListAdapter<K extends Content, T extends LibraryItem<K>> extends BaseListAdapter {

    protected final T content;
    protected Activity activity;
    protected Resources resources;

    private boolean hasShown;

    ChapterListAdapter(Activity activity, T volume){
        super(activity);
        this.activity = activity;
        this.resources = activity.getResources();
        content = volume;
    }


    /**
     * hasShown turns later calls into no-ops, so loadItems runs at most once per adapter.
     */
    public void onShow() {
        if(!hasShown){
            loadItems();
            hasShown = true;
        }
    }

    protected int layoutID() {
        return R.layout.toc_item_layout;
    }

    protected abstract void loadItems();


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewId = com.mirivio.android.R.id.toc_item_row;
        View view = reuseIfPossible(convertView, viewId, layoutID(), parent);

        // Items are cast to Chapter, so subclasses must load only Chapter objects.
        Chapter chapter = (Chapter) getItem(position);

        fillView(position, view, chapter);

        return view;
    }


    protected void fillView(int position, View view, Chapter chapter) {
        TextView title = (TextView) view.findViewById(com.mirivio.android.R.id.content_title);

        String titleText = chapter.getTitle();
        String chapterUnavailable = view.getResources().getString(R.string.title_unavailable);
        // Null, empty or whitespace-only titles show the "title unavailable" string instead.
        if (StringUtil.INSTANCE.isEmptyOrWhitespace(titleText)) {
            titleText = chapterUnavailable;
        }
        title.setText(titleText);

        ChapterOnClickListener tocOnClickListener = getChapterOnClickListener(chapter.getChapterNumber(), chapter.getAnchor());
        view.setOnClickListener(tocOnClickListener);
    }

    ChapterOnClickListener getChapterOnClickListener(int chapterNumber, String anchor) {
        // Opens at the given chapter number and anchor; the remaining arguments are fixed at -1.0
        // and two empty strings.
        return new ChapterOnClickListener<>(activity, content, chapterNumber, anchor, -1.0, "", "");
    }

    /**
     * Returns the bookmark's chapter anchor only when the volume is bookmarked past its first
     * page, and the empty string otherwise.
     */
    String getCurrentChapterAnchor() {
        String chapterAnchor = "";
        if(content.isBookmarkedNotAtFirstPage()) {
            chapterAnchor = content.getBookmark().getChapterAnchor();
        }
        return chapterAnchor;
    }



}
