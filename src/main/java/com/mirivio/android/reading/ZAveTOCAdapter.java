/*
 * Turns a magazine's table of contents into list rows with thumbnails. When the toc is a
 * ZaveTOCItemList, its flattened TOCNode list becomes the adapter's items, and each node is drawn
 * here as a header row or an entry row. Any other item goes to the superclass, whose chapter fill
 * is extended with an image from the matching EPUB item and a page-number title. Both paths share
 * one AsyncBitmapLoader, built on first use.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.locations.ReaderLocation;
import com.mirivio.android.Application;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;
import com.mirivio.android.walmart.R;

public class ZAveTOCAdapter extends ChapterListAdapter<Magazine, LibraryItem<Magazine>> {
    /**
     * Created lazily by getLoader and kept for the adapter's lifetime.
     */
    protected AsyncBitmapLoader bitmapLoader;
    protected final TOCItemList toc;

    public ZAveTOCAdapter(Activity activity, LibraryItem<Magazine> magazine, TOCItemList toc) {
        super(activity, magazine);
        this.toc = toc;
    }

    @Override
    protected void loadItems() {
        if (toc instanceof ZaveTOCItemList) {
            this.setItems(((ZaveTOCItemList) toc).getTocContent());
        }
    }

    /**
     * The cache holds one image per visible row plus one, clamped to 5..10. Example: a window
     * height of 1920 and a row height of 200 give 1920/200+1 = 10; a height of 800 gives 5.
     */
    private AsyncBitmapLoader getLoader() {
        if (bitmapLoader != null) {
            return bitmapLoader;
        }
        Resources r = activity.getResources();
        int imageMaxWidth = r.getDimensionPixelSize(R.dimen.magazine_toc_image_max_width);
        int imageHeight = r.getDimensionPixelSize(R.dimen.magazine_toc_row_height);
        int imageViewHeight =
                r.getDimensionPixelSize(R.dimen.magazine_toc_row_height);
        // Enough cached images for the visible rows, between 5 and 10
        int imageViewCount = Math.min(10, Math.max(Application.getAppComponent().deviceFactory().getWindowHeight()
                / imageViewHeight + 1, 5));
        BitmapCache bitmapCache = new BitmapCache(imageViewCount, imageMaxWidth, imageHeight, true);
        bitmapLoader = new AsyncBitmapLoader(bitmapCache);
        bitmapLoader.setPlaceholderImage(resources.getDrawable(R.drawable.default_toc_img));
        return bitmapLoader;
    }

    @Override
    protected int layoutID() {
        return R.layout.toc_item_with_imgs_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        // Header and entry rows use different layouts, and each is passed to reuseIfPossible with
        // its own id.
        if (item instanceof ZaveTOCItemList.TOCNode) {
            View view;
            if (!((ZaveTOCItemList.TOCNode) item).isHeader()) {
                view = reuseIfPossible(convertView, com.mirivio.android.R.id.toc_item_layout_id, layoutID(), parent);
            } else {
                view = reuseIfPossible(convertView, com.mirivio.android.R.id.toc_header_layout_id,
                        R.layout.toc_header_layout, parent);
            }
            fillView(view, (ZaveTOCItemList.TOCNode) item);

            return view;
        }
        return super.getView(position, convertView, parent);
    }

    protected void fillView(View view, ZaveTOCItemList.TOCNode item) {
        TextView title = (TextView) view.findViewById(com.mirivio.android.R.id.content_title);
        title.setText(item.getContent().getTitle());
        // Headers show only a title; they get no click listener and no image.
        if (!item.isHeader()) {
            ReaderLocation pos = item.getContent().getLocation();
            // Opens chapter 0 at the encoded reader location, or with an empty location string
            // when the entry has none.
            view.setOnClickListener(getChapterOnClickListener(0, pos == null ? "" : pos.encode()));
            String loc = item.getContent().getPreview();

            ImageView img = (ImageView) view.findViewById(com.mirivio.android.R.id.content_image);
            if (!TextUtils.isEmpty(loc)) {
                getLoader().setImage(img, loc);
            } else {
                // An empty or null preview resets the image instead of loading one.
                getLoader().resetImage(img);
            }
        }
    }

    @Override
    protected void fillView(int position, View view, Chapter chapter) {
        super.fillView(position, view, chapter);

        // Assumes list positions line up with toc entries. The EPUB item's full path is the image
        // key, and the spine item's EPUB item order supplies the fallback page number.
        String epubPath = toc.getEPubItem(position).getFullPath();
        int order = toc.getSpineItem(position).getEPubItemOrder();

        ImageView img = (ImageView) view.findViewById(com.mirivio.android.R.id.content_image);
        getLoader().setImage(img, epubPath);

        TextView titleView = (TextView) view.findViewById(com.mirivio.android.R.id.content_title);
        // Only an untitled chapter gets the page_x label; a titled chapter keeps the text the
        // superclass set.
        if (TextUtils.isEmpty(chapter.getTitle())) {
            CharSequence title = activity.getResources().getString(R.string.page_x, Integer.toString(order));
            titleView.setText(title);
        }
    }
}
