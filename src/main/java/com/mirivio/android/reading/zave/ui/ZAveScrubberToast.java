/*
 * Shows a fading strip of article thumbnails that ZAveScrubber drives while the user drags it.
 * setActive fades the toast in or out, and setToArticle smoothly scrolls the paged strip to the
 * dragged article. setData loads the document into the inner adapter and then sets the strip's
 * page offset from the thumbnail width. That width depends on whether the loaded items need wide
 * columns.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.utils.widgets.pagedview.PageIndicator;
import com.mirivio.android.reading.zave.ui.stackbar.PagedView;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;
import com.mirivio.android.walmart.R;

/**
 * A toast overlay for use with @link ZAveScrubber that shows the thumbnails surrounding the
 * currently selected article.
 */
public class ZAveScrubberToast extends LinearLayout {

    /**
     * Inner class, so getContext and getImageWidthDimen resolve against the enclosing toast.
     */
    private class ScrubberAdapter extends ZaveThumbnailAbstractAdapter {

        public ScrubberAdapter() {
            super(R.layout.zave_scrubber_thumbnail_item, "scrubberToast");
        }

        public void setData(AVEDocument doc, boolean isMagazine) {
            itemList.setData(doc, false);
            isShowingMagazine = isMagazine;
            notifyDataSetChanged();
        }

        protected void fillCell(View view, int position) {
            GridItemList.GridItem item = itemList.get(position);

            TextView pageStart = (TextView) view.findViewById(com.mirivio.android.R.id.mag_gridview_start_page);
            TextView pageEnd = (TextView) view.findViewById(com.mirivio.android.R.id.mag_gridview_end_page);
            // Only non-magazine items longer than two pages show a range. For example, a 3-page
            // item shows start and end captions, while a 2-page item puts its start caption in the
            // end field and hides the start field.
            if (!isShowingMagazine && item.pageCount > 2) {
                pageStart.setText(item.pageStartCaption);
                pageEnd.setText(item.pageEndCaption);
                pageStart.setVisibility(View.VISIBLE);
            } else {
                pageEnd.setText(item.pageStartCaption);
                pageStart.setVisibility(View.GONE);
            }

            if (isShowingMagazine) {
                PageIndicator ind = (PageIndicator)view.findViewById(com.mirivio.android.R.id.mag_gridview_indicators);
                // Dots are capped at five: an 8-page item shows 5 dots, and a 1-page item hides
                // the indicator.
                int count = Math.min(5, item.pageCount);
                ind.setDotCount(count);
                ind.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
            }

            ImageView img = (ImageView)view.findViewById(com.mirivio.android.R.id.mag_gridview_image);
            getBitmapLoader().setImage(img, item.imagePath);
        }

    @Override
    protected AsyncBitmapLoader getBitmapLoader() {
            // Built lazily on first use, with a cache of 5 entries sized to the thumbnail; the
            // width comes from the data loaded at that moment and stays fixed afterwards.
            if (bitmapLoader == null) {
                Resources res = getContext().getResources();
                int height = res.getDimensionPixelSize(R.dimen.zave_scrubber_image_height);
                int width = res.getDimensionPixelSize(getImageWidthDimen());
                BitmapCache bc = new BitmapCache(5, width, height, true);
                bitmapLoader = new AsyncBitmapLoader(bc);
            }
            return bitmapLoader;
        }
    }

    private PagedView thumbnailView;
    private ViewFader fader;
    private ScrubberAdapter adapter;
    private boolean active;

    public ZAveScrubberToast(Context context) {
        this(context, null);
    }

    public ZAveScrubberToast(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.zave_scrubber_toast_content, this);

        thumbnailView = (PagedView) findViewById(com.mirivio.android.R.id.article_thumbnails);
        thumbnailView.setGravity(Gravity.CENTER);
        fader = new ViewFader(200);
        adapter = new ScrubberAdapter();
        thumbnailView.setAdapter(adapter);
    }

    /**
     * One thumbnail slot is the image width plus padding on both sides; for example, a width of
     * 100 and padding of 8 give 116 pixels.
     */
    protected int getThumbnailOffset(Context context) {
        Resources res = context.getResources();

        return res.getDimensionPixelSize(getImageWidthDimen())
                + res.getDimensionPixelSize(R.dimen.zave_scrubber_image_padding) * 2;
    }

    protected int getImageWidthDimen() {
        return adapter.hasWideColumns() ? R.dimen.zave_scrubber_image_width_dp : R.dimen.zave_scrubber_image_width_sp;
    }

    public void setData(AVEDocument doc, boolean isMagazine) {
        adapter.setData(doc, isMagazine);
        // Must follow adapter.setData, since the image width dimension depends on the items just
        // loaded.
        thumbnailView.offsetForPage(getThumbnailOffset(getContext()));
    }

    public void clear() {
        adapter.clear();
    }

    /**
     * The flag is set before fading, so the scrubber's progress callback sees the new state at
     * once.
     */
    public void setActive(boolean active) {
        this.active = active;
        fader.fade(this, active);
    }

    public boolean isActive() {
        return active;
    }

    public void setToArticle(int article) {
        thumbnailView.smoothScrollToPage(article);
    }
}
