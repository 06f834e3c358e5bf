/*
 * Loads bitmaps into ImageViews through a BitmapCache and registers itself as that cache's image
 * listener. Each setImage call records a request pairing a path with a weakly held view, then asks
 * the cache to load the path. When the cache reports a bitmap ready or recycled, every matching
 * live request's view is updated. The cache can ask whether any live view still wants a path.
 * Requests whose views have been garbage collected are dropped lazily during these passes.
 */
package com.mirivio.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AsyncBitmapLoader implements BitmapCache.ImageReadyListener {
    private final BitmapCache cache;
    /**
     * Several requests may share a path; views are held weakly so this list never keeps a view
     * alive.
     */
    private final List<BitmapRequest> requests;
    private Drawable placeholderImage;

    public AsyncBitmapLoader(BitmapCache cache) {
        this.cache = cache;
        requests = new LinkedList<BitmapRequest>();
        cache.setImageReadyListener(this);
    }

    public void setPlaceholderImage(Drawable placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    /**
     * With no placeholder the view is hidden and emptied; with one, the placeholder is shown.
     */
    private void clearImage(ImageView view) {
        if (placeholderImage == null) {
            view.setVisibility(View.INVISIBLE);
            view.setImageBitmap(null);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(placeholderImage);
        }
    }

    /**
     * resetImage runs first, so each view keeps at most one request, for the latest path. The
     * return value is passed through from the cache unchanged.
     */
    public boolean setImage(ImageView view, String path) {
        resetImage(view);
        requests.add(new BitmapRequest(path, view));
        return cache.asyncLoadImage(path);
    }

    public void resetImage(ImageView view) {
        clearImage(view);

        Iterator<BitmapRequest> it = requests.iterator();
        while (it.hasNext()) {
            BitmapRequest req = it.next();
            ImageView reqView = req.getView();
            // Also prunes requests whose view was collected, not only those for this view.
            if (reqView == null || reqView == view) {
                it.remove();
            }
        }
    }

    /**
     * Only views showing a BitmapDrawable are reset, because those bitmaps belong to the cache
     * being cleared; views showing anything else are left alone.
     */
    public void clear() {
        Iterator<BitmapRequest> it = requests.iterator();
        while (it.hasNext()) {
            BitmapRequest req = it.next();
            ImageView view = req.getView();
            if (view != null) {
                Drawable d = view.getDrawable();
                if (d instanceof BitmapDrawable) {
                    clearImage(view);
                }
            }
        }

        cache.clear();

        requests.clear();
    }

    /**
     * Requests stay in the list after delivery, so a later recycle of the same bitmap can still
     * find and clear their views.
     */
    @Override
    public void onImageReady(String path, Bitmap bitmap) {
        Iterator<BitmapRequest> it = requests.iterator();
        while (it.hasNext()) {
            BitmapRequest req = it.next();
            if (req.path.equals(path)) {
                ImageView view = req.getView();
                if (view == null) {
                    it.remove();
                } else {
                    // A null bitmap means the load produced nothing, so the view falls back to the
                    // placeholder or is hidden.
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        clearImage(view);
                    }
                }
            }
        }
    }

    /**
     * Scans every request regardless of path and compares by bitmap identity, so only views
     * actually drawing the recycled bitmap are cleared.
     */
    @Override
    public void onImageRecycle(String path, Bitmap bitmap) {
        Iterator<BitmapRequest> it = requests.iterator();
        while (it.hasNext()) {
            BitmapRequest req = it.next();
            ImageView view = req.getView();
            if (view == null) {
                it.remove();
            } else {
                Drawable d = view.getDrawable();
                if (d instanceof BitmapDrawable && ((BitmapDrawable)d).getBitmap() == bitmap) {
                    clearImage(view);
                }
            }
        }
    }

    /**
     * True as soon as one request for the path still has a live view; requests with collected
     * views count as not needed.
     */
    @Override
    public boolean isPathStillRequired(String path) {
        boolean isPathRequired = false;
        for (BitmapRequest req : requests) {
            if (req.path.equals(path)) {
                ImageView view = req.getView();
                if (view != null) {
                    isPathRequired = true;
                    break;
                }
            }
        }

        return isPathRequired;
    }

    private static class BitmapRequest {
        private final String path;
        private final WeakReference<ImageView> view;

        public BitmapRequest(String path, ImageView view) {
            this.path = path;
            this.view = new WeakReference<ImageView>(view);
        }

        public ImageView getView() {
            return view.get();
        }
    }
}
