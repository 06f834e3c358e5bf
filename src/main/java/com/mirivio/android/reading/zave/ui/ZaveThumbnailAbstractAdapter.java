/*
 * Supplies thumbnail cells from a GridItemList, leaving cell content and the bitmap loader to
 * subclasses through fillCell and getBitmapLoader. getView recycles or inflates a cell and fills
 * it. setOverlay then shows a download overlay for pages whose resources are missing and attaches
 * a ProgressiveThumbnailListener to the page status. The listeners map links each cell view to its
 * page and listener, so a recycled view is detached from its old page and its overlay margin is
 * reset before reuse.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.ralvavan.dp.reader.model.Page;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.AsyncBitmapLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * A base adapter class used for both the grid thumbnails and the scrubber toast thumbnails.
 */
public abstract class ZaveThumbnailAbstractAdapter extends BaseAdapter {

    protected final int viewLayoutId;
    protected final String debugLogTag;

    protected boolean isShowingMagazine;
    protected GridItemList itemList;
    /**
     * Taken from the application at construction and passed to the GridItemList.
     */
    protected Context context = Application.getContext();
    protected AsyncBitmapLoader bitmapLoader;
    /**
     * Keyed by cell view; an entry is replaced when the same view is bound again.
     */
    protected Map<View, DownloadListenerData> listeners;

    /**
     * @param viewLayoutId the layout id of the inner item
     * @param debugLogTag the string to prepend to debug log messages
     */
    public ZaveThumbnailAbstractAdapter(int viewLayoutId, String debugLogTag) {
        this(viewLayoutId, false, debugLogTag);
    }

    public ZaveThumbnailAbstractAdapter(int viewLayoutId, boolean isShowingMagazine, String debugLogTag) {
        this.isShowingMagazine = isShowingMagazine;
        this.viewLayoutId = viewLayoutId;
        this.debugLogTag = debugLogTag == null ? "" : debugLogTag;
        itemList = new GridItemList(context);
        listeners = new HashMap<>();
    }

    public int getCount() {
        return itemList.size();
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * True when the items include multi-page spreads or landscape-sized pages; the toast uses this
     * to pick the wider image dimension.
     */
    public boolean hasWideColumns() {
        return itemList.hasMultiPageSpreads() || itemList.isLandscapeSize();
    }

    public View getView(int position, View convertedView, ViewGroup parent) {

        // A recycled cell may still be listening to the page it showed before. That listener is
        // removed, and the overlay's left margin, which the listener moves with download progress,
        // goes back to zero.
        if (convertedView != null) {
            DownloadListenerData listenerData = listeners.get(convertedView);
            if (listenerData != null) {
                listenerData.page.getStatus().removePropertyChangeListener(listenerData.listener);
                View overlay = convertedView.findViewById(R.id.mag_gridview_image_overlay);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                overlay.setLayoutParams(layoutParams);
            }
        }

        View v = convertedView;
        // Inflate a new cell unless the recycled view is one
        if (v == null || v.findViewById(R.id.mag_gridview_cell) == null) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            v = li.inflate(viewLayoutId, parent, false);
        }

        fillCell(v, position);

        setOverlay(v, position);

        return v;
    }

    protected void setOverlay(View v, int position) {
        Page page = itemList.get(position).getPage();
        View overlay = v.findViewById(R.id.mag_gridview_image_overlay);
        // Downloaded pages hide the overlay and get no listener. Otherwise the listener is added
        // for all properties and filters progress and availability itself.
        boolean isDownloaded = page.getStatus().isResourcesAvailable();
        overlay.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
        if (!isDownloaded) {
            ProgressiveThumbnailListener progressiveListener = new ProgressiveThumbnailListener(overlay,
                page, this.debugLogTag);
            page.getStatus().addPropertyChangeListener(progressiveListener);
            listeners.put(v, new DownloadListenerData(page, progressiveListener));
        }
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
        // Clears the loader only when one exists, so clearing does not create a loader just to
        // empty it.
        if (bitmapLoader != null)
            getBitmapLoader().clear();
    }

    protected abstract void fillCell(View convertedView, int position);

    protected abstract AsyncBitmapLoader getBitmapLoader();
}
