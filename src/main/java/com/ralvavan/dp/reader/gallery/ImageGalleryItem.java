/*
 * Shows one image thumbnail, sized from its gallery scale relative to the largest gallery scale
 * and from the image file's aspect ratio, and loaded off the main thread with a drop shadow added.
 * updateModel computes the size and sets a light-gray placeholder, then runs a Task that reads the
 * bitmap cache or decodes a sampled bitmap. Touches go through a GestureDetector. A double tap
 * records the item's position in GalleryControler and notifies the registered
 * GalleryItemListeners. Getters expose the size, the offsets within the root view and the bitmap
 * without its shadow.
 */
package com.ralvavan.dp.reader.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.adapter.AFIGenItem;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.os.Task;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryItem extends LinearLayout implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, AFIGenItem<LEImageDescription>
{
    /**
     * True from the start of the load until postExecute, and during that time isLayoutRequested
     * reports a pending layout.
     */
    private boolean _requestLayoutdisable = false;

    /**
     * Shadow margin in pixels (10dp). The constructor reassigns it, and the static field is shared
     * by all items.
     */
    public static int ITEM_SHADOW_SIZE;

    /**
     * Widest item in pixels, measured once on the first updateModel and shared by all instances; 0
     * means it has not been measured yet.
     */
    private static float MAX_ITEM_WIDTH = 0;

    private ImageView _imageView;

    private GestureDetector _gestureScanner;

    private LEImageDescription _model;

    /**
     * Holds the sampled bitmap without a shadow and is written by the background task; the image
     * on screen is a separate copy with the shadow added.
     */
    public Bitmap _imageBitmap;
    private float _imageWidth;
    private float _imageHeight;

    private int _itemPosition;

    List<GalleryItemListener> _galleryItemListeners;

    public ImageGalleryItem(Context context)
    {
        super(context);
        // This class also implements OnDoubleTapListener, so the detector delivers double taps to
        // it as well.
        this._gestureScanner = new GestureDetector(context, this);
        this._galleryItemListeners = new ArrayList<GalleryItemListener>();
        ITEM_SHADOW_SIZE = Pixels.convertDipsToPixels(context, 10);
        buildUI();
    }

    public void buildUI()
    {
        this._imageView = new ImageView(getContext());
        addView(_imageView);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void updateModel(LEImageDescription model)
    {
        this._model = model;

        MAX_ITEM_WIDTH = MAX_ITEM_WIDTH == 0 ? GalleryControler.measureMaxItemWidth(getContext()) : MAX_ITEM_WIDTH;
        // Example: a max width of 600, a gallery scale of 2 and a max gallery scale of 4 give 600
        // * (2 / 4) = 300 px.
        _imageWidth = (MAX_ITEM_WIDTH * (_model.getGalleryScale() / GalleryControler.getInstance().getMaxGalleryScale()));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels. The height
        // keeps the aspect ratio: a 1200x800 file at width 300 gives 800 / (1200 / 300) = 200.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(_model.getThumbSource().getAbsoluteFilePath(), options);
        _imageHeight = (options.outHeight / (options.outWidth / _imageWidth));

        try
        {
            Task<String, Bitmap> bitmapLoadTask = new Task<String, Bitmap>(_model.getThumbSource().getAbsoluteFilePath())
            {
                @Override
                public void postExecute(Bitmap result)
                {
                    ImageGalleryItem.this._imageView.setImageBitmap(result);
                    ImageGalleryItem.this._imageView.setBackgroundColor(Color.TRANSPARENT);
                    ImageGalleryItem.this._requestLayoutdisable = false;
                    ImageGalleryItem.this._imageView.invalidate();
                    ImageGalleryItem.this.invalidate();
                }

                @Override
                public Bitmap doInBackground()
                {
                    // The absolute file path is the cache key; on a miss, a bitmap sampled to the
                    // target size is decoded and stored under it.
                    String id = _data;
                    _imageBitmap = BitmapCache.getInstance(ImageGalleryItem.this.getContext()).get(id);

                    if (_imageBitmap == null)
                    {
                        _imageBitmap = BitmapUtils.getSampledBitmap(_data, (int)_imageWidth, (int)_imageHeight);
                        BitmapCache.getInstance(ImageGalleryItem.this.getContext()).put(id, _imageBitmap, null);
                    }

                    // The shadow is added on every load, whether the bitmap came from the cache or
                    // not, with the same margin on all four sides.
                    return BitmapUtils.addAllAroundShadow(_imageBitmap, new Rect(ITEM_SHADOW_SIZE,ITEM_SHADOW_SIZE,ITEM_SHADOW_SIZE,ITEM_SHADOW_SIZE), Color.BLACK);
                }
            };

            _imageView.setBackgroundColor(Color.LTGRAY);
            // The item is 30 px wider than the image, and centred gravity splits the extra width
            // into 15 px on each side.
            _imageView.setLayoutParams(new LinearLayout.LayoutParams((int)_imageWidth, (int)_imageHeight + ITEM_SHADOW_SIZE));
            setLayoutParams(new ViewGroup.LayoutParams((int)_imageWidth + 30, (int)_imageHeight + ITEM_SHADOW_SIZE));

            _requestLayoutdisable = true;
            bitmapLoadTask.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // While the thumbnail is loading, report a pending layout so no new one is requested
    @Override
    public boolean isLayoutRequested()
    {
        if (_requestLayoutdisable)
            return true;
        return super.isLayoutRequested();
    }

    @Override
    public boolean onTouchEvent(MotionEvent me)
    {
        // Every touch goes to the detector, and the detector's result becomes this view's return
        // value.
        return _gestureScanner.onTouchEvent(me);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true claims the touch, so later events of the same gesture reach the detector,
        // which double-tap detection needs.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // The position is looked up by display name and stored in GalleryControler before the
        // listeners are notified.
        this._itemPosition = GalleryControler.getInstance().getPositionOf(_model.getDisplayName());
        GalleryControler.getInstance().setItemPosition(_itemPosition);

        for (GalleryItemListener l : _galleryItemListeners)
        {
            l.onGalleryItemDoubleTapPressed(this);
        }
        return true;
    }

    /**
     * Sums the left offsets of this view and each ancestor up to the one whose parent is the root
     * view, giving an x position within the root; the view must be attached.
     */
    private static int getRelativeLeft(View myView)
    {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View)myView.getParent());
    }

    private static int getRelativeTop(View myView)
    {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View)myView.getParent());
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return false;
    }

    /**
     * Adds only the listeners not already present, as judged by contains, so repeated calls never
     * register one twice.
     */
    public void addGalleryItemListeners(List<GalleryItemListener> listeners)
    {
        for (GalleryItemListener listener : listeners)
        {
            if (!this._galleryItemListeners.contains(listener))
            {
                this._galleryItemListeners.add(listener);
            }
        }
    }

    public float getImageWidth()
    {
        return _imageWidth;
    }

    public float getImageHeight()
    {
        return _imageHeight;
    }

    public float getImageMarginLeft()
    {
        // Adds back the 15 px gap on the left that centring the image inside the 30 px wider item
        // leaves.
        return getRelativeLeft(this) + 15;
    }

    public float getImageMarginTop()
    {
        return getRelativeTop(this);
    }

    public Bitmap getImageBitmap()
    {
        return _imageBitmap;
    }
}
