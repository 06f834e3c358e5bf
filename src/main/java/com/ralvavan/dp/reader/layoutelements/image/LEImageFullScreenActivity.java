/*
 * Shows one image over the whole screen, configured only by intent extras read in onCreate, and
 * leaves at once when no path is given. Without tiling, a PanZoomImageView is filled by a
 * BitmapWrapper whose onValidBitmap or onInvalidBitmap callback sets its content. With tiling, a
 * TiledImageView gets the tile size, format, real image size and preview path instead. An optional
 * caption strip is laid over the bottom of a FrameLayout. A double tap acts like back, both leave
 * with a fade-out, and onDestroy releases the wrapper and resets the view.
 */
package com.ralvavan.dp.reader.layoutelements.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.layoutelements.image.tile.TiledImageView;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.widgets.PanZoomImageView;

/**
 * Shows an image in full screen.
 * 
 */
public class LEImageFullScreenActivity extends Activity implements BitmapWrapper.BitmapWrapperListener, PanZoomImageView.OnDoubleTapListener
{
    /**
     * Keys of the extras the launching intent carries; path, caption and format have no default
     * when read, the others do.
     */
    public static final String IMAGE_PATH = "ImagePath";
    public static final String IMAGE_CAPTION = "ImageCaption";
    public static final String IMAGE_BACKGROUND_COLOR = "bckColor";
    public static final String IMAGE_USING_TILES = "usingTiles";
    public static final String IMAGE_CAN_PAN_ZOOM = "panZoom";
    public static final String IMAGE_TILE_SIZE = "tileSize";
    public static final String IMAGE_FORMAT_EXTENSION = "imageFormat";
    public static final String IMAGE_REAL_WIDTH = "imgRealWidth";
    public static final String IMAGE_REAL_HEIGHT = "imgRealH";

    /**
     * Required: if it is still null after reading extras, onCreate leaves instead of building the
     * UI.
     */
    private String _imagePath;
    private String _caption;
    /**
     * ARGB color behind the image; without the extra it is a translucent dark gray (alpha 150 of
     * 255, RGB 50,50,50).
     */
    private int _backgroundColor;

    // Tile usage
    private boolean _useTiles = false;
    /**
     * Only read in non-tiled mode, where true raises the maximum scale from 1.0 to 2.0.
     */
    private boolean _panZoom = false;
    /**
     * Tiled-mode settings; a width or height of 0 means unknown and makes buildUI read the size
     * from the file header.
     */
    private int _tileSize = 512;
    private String _imageFormatExtension = "jpg";
    private int _imgWidth = 0;
    private int _imgHeight = 0;

    /**
     * Exists only in non-tiled mode; the callbacks compare against it so results from any other
     * wrapper are dropped.
     */
    private BitmapWrapper _imageWrapper;
    /**
     * Either a plain PanZoomImageView or the TiledImageView subclass; stays null when no UI was
     * built.
     */
    private PanZoomImageView _imageView = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Get params from intent
        Intent intent = getIntent();
        // With no extras every field keeps its initializer, so _imagePath stays null and the
        // activity leaves below.
        if (intent != null && intent.getExtras() != null)
        {
            _imagePath = intent.getExtras().getString(IMAGE_PATH);
            _caption = intent.getExtras().getString(IMAGE_CAPTION);
            _backgroundColor = intent.getExtras().getInt(IMAGE_BACKGROUND_COLOR, Color.argb(150, 50, 50, 50));
            _useTiles = intent.getExtras().getBoolean(IMAGE_USING_TILES, false);
            _panZoom = intent.getExtras().getBoolean(IMAGE_CAN_PAN_ZOOM, false);
            _tileSize = intent.getExtras().getInt(IMAGE_TILE_SIZE, 512);
            _imageFormatExtension = intent.getExtras().getString(IMAGE_FORMAT_EXTENSION);
            _imgWidth = intent.getExtras().getInt(IMAGE_REAL_WIDTH, 0);
            _imgHeight = intent.getExtras().getInt(IMAGE_REAL_HEIGHT, 0);
        }

        // Check args properly settled
        if (_imagePath == null)
        {
            // Finishes right away, with the same fade-out a user back press gets.
            onBackPressed();
        }
        else
        {
            // Build interface
            buildUI();
        }

    }

    /**
     * Build the UI elements
     */
    protected void buildUI()
    {
        final FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        container.setBackgroundColor(_backgroundColor);

        if (_useTiles == false)
        {
            _imageView = new PanZoomImageView(this);

            // This activity is the listener, so the bitmap produced by load() reaches the view
            // through onValidBitmap, or onInvalidBitmap on failure.
            _imageWrapper = new BitmapWrapper(this, _imagePath, this);
            _imageWrapper.load();

            // If can pan/zoom, maxScale is 2.0, else it's 1.0
            float maxScale = 1.0f;
            if (_panZoom)
            {
                maxScale = 2.0f;
            }
            _imageView.setMaxScale(maxScale);
        }
        else
        {
            // Use a TiledImageView
            _imageView = new TiledImageView(this, _imagePath);

            // if real img size has not been retrieved, get it !
            if ((_imgWidth == 0) || (_imgHeight == 0))
            {
                // Decode picture size
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile read only the header, filling outWidth and
                // outHeight without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(_imagePath, opts);

                _imgWidth = opts.outWidth;
                _imgHeight = opts.outHeight;
            }

            ((TiledImageView) _imageView).setTileSize(_tileSize);
            ((TiledImageView) _imageView).setImgFormat(_imageFormatExtension);
            ((TiledImageView) _imageView).setImageRealSize(_imgWidth, _imgHeight);
            ((TiledImageView) _imageView).setPreviewPath(_imagePath);
            _imageView.setMaxScale(-2);
        }

        _imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        _imageView.setBackgroundColor(Color.TRANSPARENT);
        // Double tap goes to onDoubleTap, which leaves the activity.
        _imageView.setOnDoubleTapListener(this);
        container.addView(_imageView);

        // In case we provided a caption, build a view for it
        if (StringUtils.isNullOrEmpty(_caption) == false)
        {
            TextView captionView = new TextView(this);
            // 25 dp tall strip converted to pixels for the screen density; added after the image
            // so the FrameLayout draws it on top, at the bottom.
            captionView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, Pixels.convertDipsToPixels(this, 25),
                    Gravity.BOTTOM));
            captionView.setBackgroundColor(Color.argb(150, 50, 50, 50));
            captionView.setGravity(Gravity.CENTER);
            captionView.setTextSize(16);
            captionView.setTextColor(Color.WHITE);
            captionView.setText(_caption);

            container.addView(captionView);
        }

        setContentView(container);
    }

    @Override
    protected void onDestroy()
    {
        // Only non-tiled mode created a wrapper.
        if (_imageWrapper != null)
        {
            _imageWrapper.destroy();
        }
        // The view is not built when no image path was given
        if (_imageView != null)
        {
            _imageView.reset();
        }
        _imageView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // overridePendingTransition must follow the finish triggered here to replace the default
        // exit animation.
        super.onBackPressed();

        // Just fade out when leaving activity
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onDoubleTap()
    {
        onBackPressed();
    }

    @Override
    public void onValidBitmap(BitmapWrapper bitmapWrapper, Bitmap bitmap)
    {
        // Tiled mode never shows the wrapper's bitmap, and a bitmap from another wrapper is
        // ignored.
        if ((bitmapWrapper == _imageWrapper) && (_useTiles == false))
        {
            _imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onInvalidBitmap(BitmapWrapper bitmapWrapper, Throwable exception)
    {
        if ((bitmapWrapper == _imageWrapper) && (_useTiles == false))
        {
            // There was some problem with loading the bitmap, set transparent
            // image
            _imageView.setImageResource(android.R.color.transparent);
        }
    }

}
