/*
 * Shows one image as a layout element, using one of four image views picked by the constructor's
 * type, and loads bitmaps through the shared BitmapCache keyed by an MD5 hash of an optional
 * prefix plus the file path. onPreload resolves the source path (thumbnail or best quality, with
 * pan-zoom folder handling), decodes it on the calling thread and hands UI updates to
 * SafeHandler.postAndWait. When the cache evicts an entry while the element is off the current
 * page or hidden, onEntryRemoved clears the view and sets _bitmapRemoved; a later onLoad then
 * queues a reload on a static executor, which onPause can cancel. With load-only-after-scale set,
 * setFactorScale instead loads when the scale goes above 1 and calls destroy at 1 or below, and
 * runFullscreenMode opens a fullscreen activity with the resolved path and pan-zoom details.
 */
package com.ralvavan.dp.reader.layoutelements.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.imagescollection.LEImagesCollectionFullScreenActivity;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Status.LoadState;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.events.DispatchEvent;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.Debug;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.cache.OnEntryRemovedListener;
import com.ralvavan.utils.crypto.InputStreamFactory;
import com.ralvavan.utils.crypto.MD5;
import com.ralvavan.utils.os.SingleThreadExecutor;
import com.ralvavan.utils.os.Task;
import com.ralvavan.utils.widgets.KenBurnsImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * LayoutElement image<br/>
 * 
 */
public class LEImage extends LayoutElement<LEImageDescription> implements OnEntryRemovedListener {

    /**
     * Possible image behaviors
     */
    public static enum LEImageType {
        /**
         * buildUI and getImageView map KenBurns to KenBurnsImageView, PanZoom to
         * PanZoomImageViewEventWell, PanCannotZoom to PanNoZoomImageViewEventWell, and Background
         * to a plain ImageView.
         */
        KenBurns, PanZoom, Background, PanCannotZoom
    }

    // **********************************
    // Class variables
    // **********************************
    protected String _uniqueId = "";

    /**
     * Resolved by onPreload; an empty value means nothing is decoded. Both background loaders read
     * it when they run.
     */
    protected String _imagePath;

    /**
     * Used by onEntryRemoved to post the view clearing when the eviction callback arrives off the
     * main looper.
     */
    private Handler _handler = SafeHandler.getInstance().createHandler();

    /**
     * When non-null it is prepended to the path before hashing, so one file can have separate
     * cache entries under different prefixes.
     */
    private String _prefixCacheName;

    /**
     * UI
     */
    private KenBurnsImageView _imageViewKenBurns;
    /**
     * Only the view matching _behaviorType is created; the other three image view fields stay null
     * for the element's life.
     */
    private PanZoomImageViewEventWell _imageViewSimple;
    private PanNoZoomImageViewEventWell _imageViewCannotZoom;
    private ImageView _imageView;
    private TextView _captionView;

    /**
     * flags
     */
    private boolean _kenBurnsAutoStart;
    /**
     * Gates applying the Ken Burns settings in onPreload and the amplitude-based init;
     * enableKenBurns changes it, taking effect at the next onPreload.
     */
    private boolean _isActivatedKenBurns;
    /**
     * Keeps enableColorFilter and disableColorFilter from applying or removing the filter twice.
     */
    private boolean _enableFilterColor;
    /**
     * When true, onPreload prefers the full file source over the thumbnail and skips the
     * transparent-element shortcut.
     */
    private boolean _isBestQualityKept;
    /**
     * Marks that a load was started; destroy resets it, and setFactorScale checks it so one
     * zoom-in starts only one load.
     */
    private boolean _isLoaded;
    private boolean _isShadowDisplay;

    /**
     * When true, onPreload does not decode; loading happens in setFactorScale instead.
     */
    private boolean _isLoadOnlyAfterScale;

    /**
     * Behavior type
     */
    private LEImageType _behaviorType;

    private LEImageEventWellListener _gestureDetector;

    /**
     * Set when an eviction cleared the displayed bitmap; onLoad reloads only while it is true, and
     * a completed reload clears it.
     */
    protected boolean _bitmapRemoved = false;

    /**
     * Non-null while a reload is pending, so onLoad never queues a second one for the same
     * element.
     */
    private BitmapLoaderdAsync _bitmapLoaderAsync = null;

    /**
     * Static, so reloads from every LEImage instance are queued on one shared executor.
     */
    private static SingleThreadExecutor sExecutor = new SingleThreadExecutor();

    /**
     * _behaviorType must be assigned before buildUI, which reads it to choose the image view. Ken
     * Burns defaults to enabled and auto-starting.
     */
    public LEImage(final Context context, LEImageType imageType) {
        super(context);

        _behaviorType = imageType;

        _kenBurnsAutoStart = true;
        _isActivatedKenBurns = true;
        _isLoaded = false;
        _isLoadOnlyAfterScale = false;
        _enableFilterColor = false;
        _isBestQualityKept = false;

        _gestureDetector = new LEImageEventWellListener(this);
        // ViewGroups skip their own drawing by default; this turns drawing back on so invalidate
        // calls redraw the element.
        this.setWillNotDraw(false);
        buildUI();
    }

    /**
     * Defaults to the Ken Burns behavior.
     */
    public LEImage(final Context context) {
        this(context, LEImageType.KenBurns);
    }

    /**
     * Creates the hidden caption bar, 25 dp high, anchored at the bottom with a translucent grey
     * background and one ellipsized line. The image view is inserted at index 0 and the caption
     * added afterwards, so the caption is drawn on top.
     */
    protected void buildUI() {

        _captionView = new TextView(getContext());
        _captionView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Pixels.convertDipsToPixels(getContext(), 25), Gravity.BOTTOM));
        _captionView.setBackgroundColor(Color.argb(150, 50, 50, 50));
        _captionView.setPadding(Pixels.convertPixelsToDips(getContext(), 8), 0, Pixels.convertPixelsToDips(getContext(), 8), 0);
        _captionView.setGravity(Gravity.CENTER);
        _captionView.setTextSize(14);
        _captionView.setSingleLine();
        _captionView.setEllipsize(TextUtils.TruncateAt.END);
        _captionView.setTextColor(Color.WHITE);
        _captionView.setVisibility(View.GONE);

        // Background, and any type not listed, falls through to the plain ImageView.
        if (_behaviorType == LEImageType.KenBurns) {
            buildImageViewWithKenBurns();
        } else if (_behaviorType == LEImageType.PanZoom) {
            buildImageViewSimple();
        } else if (_behaviorType == LEImageType.PanCannotZoom) {
            buildImageViewCannotZoom();
        } else {
            buildImageView();
        }

        addView(_captionView);
    }

    protected void buildImageViewWithKenBurns() {
        _imageViewKenBurns = new KenBurnsImageView(getContext());

        FrameLayout.LayoutParams paramsImageView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _imageViewKenBurns.setLayoutParams(paramsImageView);
        _imageViewKenBurns.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_imageViewKenBurns, 0);
    }

    protected void buildImageViewSimple() {
        _imageViewSimple = new PanZoomImageViewEventWell(getContext());

        FrameLayout.LayoutParams paramsImageView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _imageViewSimple.setLayoutParams(paramsImageView);
        _imageViewSimple.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_imageViewSimple, 0);
    }

    /**
     * Besides buildUI, the PanCannotZoom load path calls this again after removing the old view,
     * so each load gets a fresh view under the caption.
     */
    protected void buildImageViewCannotZoom() {
        _imageViewCannotZoom = new PanNoZoomImageViewEventWell(getContext());

        FrameLayout.LayoutParams paramsImageView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _imageViewCannotZoom.setLayoutParams(paramsImageView);
        _imageViewCannotZoom.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_imageViewCannotZoom, 0);
    }

    protected void buildImageView() {
        _imageView = new ImageView(getContext());

        FrameLayout.LayoutParams paramsImageView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _imageView.setLayoutParams(paramsImageView);
        _imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_imageView, 0);
    }

    public boolean isBestQualityKept() {
        return _isBestQualityKept;
    }

    public void setBestQualityKept(boolean isBestQualityKept) {
        _isBestQualityKept = isBestQualityKept;
    }

    public PanZoomImageViewEventWell getPanZoomImageViewEventWell() {
        return _imageViewSimple;
    }

    public PanNoZoomImageViewEventWell getPanCannotZoomImageViewEventWell() {
        return _imageViewCannotZoom;
    }

    public KenBurnsImageView getKenBurnsImageView() {
        return _imageViewKenBurns;
    }

    public void setLoadOnlyAfterScale(boolean loadAfterScale) {
        _isLoadOnlyAfterScale = loadAfterScale;
    }

    /**
     * Acts only in load-only-after-scale mode, on the scale stored by super. Example: 1.0 to 1.5
     * starts LoaderAsyncTask, 2.0 does nothing since _isLoaded is true, 0.8 calls destroy which
     * resets _isLoaded, and 1.2 then loads again.
     */
    @Override
    public void setFactorScale(double scale) {
        super.setFactorScale(scale);
        if (_isLoadOnlyAfterScale) {
            if ((_scale > 1) && (!_isLoaded)) {
                _isLoaded = true;
                new LoaderAsyncTask().execute();
            } else if (_scale <= 1) {
                destroy();
            }
        }
    }

    /**
     * Allows one retry after an OutOfMemoryError, with a first-attempt size limit of 2048.
     */
    protected Bitmap bitmapWithPath(String path) {
        return bitmapWithPath(path, true, 2048);
    }

    /**
     * Returns the cached bitmap when present and not recycled; otherwise decodes the file and
     * caches any non-null result. When the crypted flag is on, it decodes from a stream (factory
     * stream for background enrichments, plain file stream otherwise) and adds no shadow. When
     * off, it decodes by path and can add a black shadow. Returns null when decoding fails.
     */
    protected Bitmap bitmapWithPath(String path, boolean retry, int defaultSize) {
        BitmapCache cache = BitmapCache.getInstance(getContext());
        Bitmap bmp = null;
        String pathMD5;
        if (_prefixCacheName != null) {
            pathMD5 = _prefixCacheName + path;
        } else {
            pathMD5 = path;
        }
        String hashPath = MD5.getHashString(pathMD5);
        // A recycled cached bitmap, for example one freed by recycleImageBitmap, counts as a miss
        // and is decoded again.
        if ((bmp = cache.get(hashPath, this)) == null || (bmp.isRecycled())) {
            try {
                try {
                    if (InputStreamFactory.getInstance().isZaveCrypted()) {
                        InputStream is = null;
                        try {
                            if (_layoutElementDescription.isBackgroundEnrichment()) {
                                is = InputStreamFactory.getInstance().createInputStream(path);
                            } else {
                                is = new FileInputStream(path);
                            }
                            bmp = BitmapUtils.getOptimizedBitmap(path, is, defaultSize);
                        } finally {
                            // Runs even when decoding throws; a null stream is accepted.
                            IOUtils.closeQuietly(is);
                        }
                    } else
                        if (_isShadowDisplay) {
                            bmp = BitmapUtils.addAllAroundShadow(BitmapUtils.getOptimizedBitmap(path, defaultSize), new Rect(10, 10, 10, 10), Color.BLACK);
                        } else {
                            bmp = BitmapUtils.getOptimizedBitmap(path, defaultSize);
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Null results are not cached, so a path that failed to decode is tried again on
                // the next call.
                if (bmp != null) {
                    cache.put(hashPath, bmp, this);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                cache.clear();
                if (retry) {
                    bmp = bitmapWithPath(path, false, 512);
                }
            }
        }
        return bmp;
    }

    @Override
    public void onPreload() {
        final LEImageDescription.KenBurnsDescription kenBurnsDesc = _layoutElementDescription.getKenBurnsDescription();
        _uniqueId = _layoutElementDescription.getUniqueID();

        // Ken Burns timing and fit settings apply only to the KenBurns type when the description
        // has Ken Burns data and the effect is enabled; the relative content rect is optional.
        if (_behaviorType == LEImageType.KenBurns && kenBurnsDesc != null && _isActivatedKenBurns) {
            if (_layoutElementDescription.getRelativeContentRect() != null) {
                _imageViewKenBurns.setRelativeContentRect(_layoutElementDescription.getRelativeContentRect());
            }
            _imageViewKenBurns.setCurve(kenBurnsDesc.getKenBurnsCurve());
            _imageViewKenBurns.setFitMode(kenBurnsDesc.getKenBurnsMode());
            _imageViewKenBurns.setDelay(kenBurnsDesc.getKenBurnsDelay());
            _imageViewKenBurns.setDuration(kenBurnsDesc.getKenBurnsDuration());
        }

        SafeHandler.getInstance().postAndWait(new Runnable() {

            @Override
            public void run() {
                // The caption shows only when the description enables it and the text is not
                // empty; otherwise it is cleared and hidden.
                if (_layoutElementDescription.isShowedCaption() && !_layoutElementDescription.getCaption().contentEquals("")) {
                    _captionView.setText(_layoutElementDescription.getCaption());
                    _captionView.setVisibility(View.VISIBLE);
                } else {
                    _captionView.setText("");
                    _captionView.setVisibility(View.GONE);
                }
            }
        });

        // Reset so a path from an earlier preload does not carry over.
        _imagePath = "";
        // Transparent element: no image is loaded
        if (_layoutElementDescription.isTransparentInLayout() && !_isBestQualityKept && _behaviorType != LEImageType.PanCannotZoom) {
            // The shortcut is skipped when best quality is kept or the type is PanCannotZoom;
            // _imagePath stays empty, so nothing is decoded below.
            this.setBackgroundColor(Color.TRANSPARENT);
            getImageView().setImageBitmap(null);
        } else {

            FileSource imageSource;
            // Thumbnail mode tries, in order: the thumbnail source, then for pan-zoom the main
            // image built from the file source path, otherwise the file source, then a file built
            // from the description's file path if it exists on disk.
            if (!_isBestQualityKept) {
                // Best Image is false
                imageSource = _layoutElementDescription.getThumbSource();
                if (imageSource == null) {
                    if (_layoutElementDescription.isPanZoom()) {
                        // Use the 'main' pan-zoom image
                        _imagePath = _layoutElementDescription.getFileSource().getAbsoluteFilePath();
                        // Appends the last name component of the file source path and the reel
                        // image format. imageSource stays null here, and _imagePath set this way
                        // takes priority below.
                        _imagePath += new File(_imagePath).getName() + "." + _layoutElementDescription.getPZReelImageFormat();
                    } else {
                        imageSource = _layoutElementDescription.getFileSource();
                    }
                    // Fall back to the description's file path
                    if (imageSource == null && _layoutElementDescription.getFileName() != null) {
                        // A FileSource is built only when the file exists; its absolute path is
                        // the parent folder plus separator plus name.
                        File imageFile = new File(_layoutElementDescription.getFilePath());
                        if (imageFile.exists()) {
                            imageSource = new FileSource();
                            imageSource.setRelativePath(imageFile.getName());
                            imageSource.setAbsoluteFilePath(imageFile.getParent() + File.separator + imageFile.getName());
                            imageSource.setType(Constants.FileSourceType.File);
                        }
                    }
                }
            } else {

                // Best-quality mode uses the file source, or the thumbnail when there is none. For
                // pan-zoom, a source that is an existing folder is replaced by folder/fileName,
                // and if that is not a regular file the thumbnail is used.
                imageSource = _layoutElementDescription.getFileSource();
                if (imageSource == null) {
                    imageSource = _layoutElementDescription.getThumbSource();
                } else {
                    File imageSourceFile = new File(imageSource.getAbsoluteFilePath());
                    if (_layoutElementDescription.isPanZoom()) {
                        if (imageSourceFile.exists() && !imageSourceFile.isFile()) {
                            imageSource = new FileSource();
                            imageSource.setAbsoluteFilePath(
                                    _layoutElementDescription.getFileSource().getAbsoluteFilePath() + File.separator + _layoutElementDescription.getFileName());

                            imageSourceFile = new File(imageSource.getAbsoluteFilePath());

                            if (!imageSourceFile.exists() || !imageSourceFile.isFile())
                            // Fall back to the thumbnail
                            {
                                imageSource = _layoutElementDescription.getThumbSource();
                            }
                        }
                    }
                }
            }

            // The chosen source's path is used only when the pan-zoom thumbnail branch has not
            // already set _imagePath.
            if (_imagePath.equals("") && imageSource != null) {
                _imagePath = imageSource.getAbsoluteFilePath();
            }

            // With an empty path nothing is decoded and the load state is left unchanged.
            // Background has no branch here; it loads only through setFactorScale.
            if (!StringUtils.isNullOrEmpty(_imagePath)) {
                if (_behaviorType == LEImageType.KenBurns) {
                    if (!_isLoadOnlyAfterScale) {
                        // Marked loaded before decoding, so a failed decode still counts as
                        // loaded.
                        _isLoaded = true;
                        try {
                            final Bitmap bmp = bitmapWithPath(_imagePath);
                            if (bmp != null) {
                                Runnable setBitmapRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            _imageViewKenBurns.setImageBitmap(bmp);
                                            setLoadContentState(LoadState.Loaded);
                                            // Frame setup priority: absolute start and end frames,
                                            // then relative ones, then a positive amplitude when
                                            // Ken Burns is enabled. If none apply, the view gets
                                            // the bitmap without initialized frames.
                                            if (kenBurnsDesc != null) {
                                                if (kenBurnsDesc.getKenBurnsStartFrame() != null && kenBurnsDesc.getKenBurnsEndFrame() != null) {
                                                    _imageViewKenBurns.initWithStartEndFrames(kenBurnsDesc.getKenBurnsStartFrame(), kenBurnsDesc.getKenBurnsEndFrame());
                                                } else if (kenBurnsDesc.getKenBurnsRelStartFrame() != null && kenBurnsDesc.getKenBurnsRelEndFrame() != null) {
                                                    _imageViewKenBurns.initWithStartEndRelativeFrames(kenBurnsDesc.getKenBurnsRelStartFrame(), kenBurnsDesc.getKenBurnsRelEndFrame(), true);
                                                } else if (kenBurnsDesc.getKenBurnsAmplitude() > 0 && _isActivatedKenBurns) {
                                                    _imageViewKenBurns.initWithAmplitude(kenBurnsDesc.getKenBurnsAmplitude());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                SafeHandler.getInstance().postAndWait(setBitmapRunnable);
                            }

                        } catch (Exception e) {
                            Log.e("LEImage", "Error with decodeFile.");
                            e.printStackTrace();
                        }
                    }
                } else if (_behaviorType == LEImageType.PanZoom) {
                    if (!_isLoadOnlyAfterScale) {
                        final Bitmap bmp = bitmapWithPath(_imagePath);
                        if (bmp != null) {
                            Runnable setBitmapRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // The flag is checked again on the UI thread, and for
                                        // PanZoom _isLoaded is set only there, after the decode.
                                        if (!_isLoadOnlyAfterScale) {
                                            _isLoaded = true;
                                            try {
                                                _imageViewSimple.setImageBitmap(bmp);
                                                setLoadContentState(LoadState.Loaded);
                                            } catch (Exception e) {
                                                Log.e("LEImage", "Error with decodeFile.");
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            };
                            SafeHandler.getInstance().postAndWait(setBitmapRunnable);
                        }
                    }
                } else if (_behaviorType == LEImageType.PanCannotZoom) {
                    if (!_isLoadOnlyAfterScale) {
                        final Bitmap bmp = bitmapWithPath(_imagePath);
                        if (bmp != null) {
                            Runnable setBitmapRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // Swapping in a new view drops any pan position left from
                                        // the previous image.
                                        LEImage.this.removeView(_imageViewCannotZoom);
                                        buildImageViewCannotZoom();

                                        if (!_isLoadOnlyAfterScale) {
                                            _isLoaded = true;
                                            try {
                                                _imageViewCannotZoom.setImageBitmap(bmp);
                                                setLoadContentState(LoadState.Loaded);
                                            } catch (Exception e) {
                                                Log.e("LEImage", "Error with decodeFile.");
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            };
                            SafeHandler.getInstance().postAndWait(setBitmapRunnable);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoad() {
        if (_bitmapRemoved && _bitmapLoaderAsync == null) {
            setLoadContentState(LoadState.Loading);
            _bitmapLoaderAsync = new BitmapLoaderdAsync(_imagePath);
            _bitmapLoaderAsync.executeOnExecutor(sExecutor);
        }
    }

    @Override
    public void onStart() {
        if (isKenBurnsActivated()) {
            _imageViewKenBurns.setAutoStart(_kenBurnsAutoStart);
            if (_kenBurnsAutoStart && isKenBurnsReady()) {
                _imageViewKenBurns.startDelayedAnimation();
            }
        }
    }

    @Override
    public void onPause() {
        if (isKenBurnsActivated()) {
            if (_imageViewKenBurns.isAnimationRunning()) {
                _imageViewKenBurns.stopAnimationWithCurrent();
            }
        }

        if (_bitmapLoaderAsync != null) {
            _bitmapLoaderAsync.cancel();
        }
    }

    @Override
    public void onUnload() {
        if (isKenBurnsActivated()) {
            _imageViewKenBurns.reinit();
        }

        if (_behaviorType == LEImageType.PanZoom) {
            _imageViewSimple.reset();
        }
    }

    @Override
    public void onDestroy() {}

    /**
     * The flag is also stored so onStart applies it again later.
     */
    public void autoStartKenburns(boolean autoStart) {
        if (_behaviorType == LEImageType.KenBurns) {
            _kenBurnsAutoStart = autoStart;
            _imageViewKenBurns.setAutoStart(autoStart);
        }
    }

    public void startAnimationKenburns() {
        if (_behaviorType == LEImageType.KenBurns) {
            _imageViewKenBurns.startAnimation();
        }
    }

    public void startDelayedAnimationKenburns() {
        if (_behaviorType == LEImageType.KenBurns) {
            _imageViewKenBurns.startDelayedAnimation();
        }
    }

    /**
     * Returns null for any type whose view was not built; for example, the Background type returns
     * the plain ImageView.
     */
    protected ImageView getImageView() {
        ImageView currentImgView;

        if (_behaviorType == LEImageType.KenBurns) {
            currentImgView = _imageViewKenBurns;
        } else if (_behaviorType == LEImageType.PanZoom) {
            currentImgView = _imageViewSimple;
        } else if (_behaviorType == LEImageType.PanCannotZoom) {
            currentImgView = _imageViewCannotZoom;
        } else {
            currentImgView = _imageView;
        }

        return currentImgView;
    }

    /**
     * Checks only the view and the type, not the _isActivatedKenBurns flag.
     */
    public boolean isKenBurnsActivated() {
        return _imageViewKenBurns != null && _behaviorType == LEImageType.KenBurns;
    }

    /**
     * Valid only for the KenBurns type, since the other types leave _imageViewKenBurns null;
     * onStart checks isKenBurnsActivated first.
     */
    public boolean isKenBurnsReady() {
        return _imageViewKenBurns.isKenBurnsReady();
    }

    /**
     * Darkens the current drawable by drawing translucent black over its opaque pixels (SRC_ATOP).
     * Only the Ken Burns or pan-zoom view is affected. The flag is set even when no drawable
     * exists yet, so repeated calls do nothing until disableColorFilter.
     */
    public void enableColorFilter() {
        if (!_enableFilterColor) {
            if (_imageViewKenBurns != null && _imageViewKenBurns.getDrawable() != null) {
                _imageViewKenBurns.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
            } else if (_imageViewSimple != null && _imageViewSimple.getDrawable() != null) {
                _imageViewSimple.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
            }

            _enableFilterColor = true;
            invalidate();
        }
    }

    public void disableColorFilter() {
        if (_enableFilterColor) {
            if (_imageViewKenBurns != null && _imageViewKenBurns.getDrawable() != null) {
                _imageViewKenBurns.getDrawable().setColorFilter(null);
            } else if (_imageViewSimple != null && _imageViewSimple.getDrawable() != null) {
                _imageViewSimple.getDrawable().setColorFilter(null);
            }

            _enableFilterColor = false;
            invalidate();
        }
    }

    @Override
    public void destroy() {
        _isLoaded = false;
        BitmapCache cache = BitmapCache.getInstance(getContext());
        if (cache.isNearLimit()) {
            cache.remove(_uniqueId);
        }
    }

    /**
     * Sets the bitmap directly, without going through the cache or changing the load state.
     */
    public void setImageBitmap(Bitmap bmp) {
        getImageView().setImageBitmap(bmp);
    }

    @Override
    public void onParentVisibleRectChange(Constants.Rect visibleRect, Constants.Rect parentRect) {}

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return _gestureDetector;
    }

    @Override
    public void startFullscreen() {
        runFullscreenMode();
    }

    /**
     * Notifies every registered fullscreen listener first, then resolves the best-quality path and
     * starts the activity. The context must be an Activity because of the casts.
     */
    public void runFullscreenMode() {
        DispatchListenersManager.getInstance().perform(new DispatchEvent<OnLEImageFullScreenListener>(OnLEImageFullScreenListener.class) {

            @Override
            public void dispatch(OnLEImageFullScreenListener listener) {
                listener.onLEImageFullScreen(LEImage.this);
            }
        });

        String imageQualityPath = _layoutElementDescription.getFileSource().getAbsoluteFilePath();
        String imgName = _layoutElementDescription.getFileName();
        boolean isPanZoomed = _layoutElementDescription.isPanZoom();
        boolean isUsingTiles = false;

        // ####################
        // IF PZ
        // ####################
        if (isPanZoomed) {
            // Using tiles unless the path is a single file
            isUsingTiles = true;
            if ((new File(imageQualityPath)).exists() && (new File(imageQualityPath)).isFile()) {
                // Using the single image file
                isUsingTiles = false;
            } else {
                String slashORNot = "/";
                if (imageQualityPath.endsWith("/")) {
                    slashORNot = "";
                }
                String testPath = imageQualityPath + slashORNot + imgName;
                if (new File(testPath).exists()) {
                    imageQualityPath = testPath;
                } else {
                    // Example: "/x/pz/" with image "a.jpg" tests "/x/pz/a.jpg"; if that is
                    // missing, split drops the trailing empty part, giving "pz", so the path
                    // becomes "/x/pz/pz.jpg" with the reel format.
                    String[] folder = imageQualityPath.split("/");
                    imageQualityPath = imageQualityPath + slashORNot + folder[folder.length - 1] + "." + _layoutElementDescription.getPZReelImageFormat();
                }
            }
        }

        // The pan-zoom size supplies the real width and height extras, so it must be non-null.
        Rect pzRealSize = _layoutElementDescription.getPZSizeToApply();

        Intent i = new Intent(getContext(), LEImageFullScreenActivity.class);
        i.putExtra("ImagePath", imageQualityPath);
        i.putExtra("ImageCaption", _layoutElementDescription.getFullScreenCaption());
        i.putExtra("bckColor", _layoutElementDescription.getCellBackgroundColor());
        i.putExtra("usingTiles", isUsingTiles);
        i.putExtra("panZoom", isPanZoomed);
        i.putExtra("tileSize", _layoutElementDescription.getPZTileWidth());
        i.putExtra("imageFormat", _layoutElementDescription.getPZReelImageFormat());
        i.putExtra("imgRealWidth", pzRealSize.width());
        i.putExtra("imgRealH", pzRealSize.height());
        ((Activity) getContext()).startActivity(i);
        ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * -1 means no bottom margin; the params are rebuilt with the same 25 dp height and bottom
     * gravity.
     */
    public void setOffsetForCaption(final int heightBottomBar) {
        FrameLayout.LayoutParams paramsCaptionView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Pixels.convertDipsToPixels(getContext(), 25), Gravity.BOTTOM);
        if (heightBottomBar != -1) {
            paramsCaptionView.bottomMargin = heightBottomBar;
        }
        _captionView.setLayoutParams(paramsCaptionView);
    }

    public void enableKenBurns(boolean enable) {
        _isActivatedKenBurns = enable;
    }

    /**
     * Opens the collection fullscreen activity at index 0 for a description, without needing an
     * element instance; c must be an Activity for the transition cast.
     */
    public static void runActionFullscreen(final Context c, final LayoutElementDescription leDescription) {
        Intent i = new Intent(c, LEImagesCollectionFullScreenActivity.class);
        i.putExtra("ExtraDescription", leDescription);
        i.putExtra("ExtraDiaporamaIndex", 0);
        c.startActivity(i);
        ((Activity) c).overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Clears the displayed bitmap when its cache entry is evicted
     */
    @Override
    public void onEntryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap) {

        // Only evictions matter; explicit removals and replacements are ignored.
        if (evicted) {
            // Keep the bitmap while the view is on the current page and visible
            if (!isInCurrentPage() || getWindowVisibility() != View.VISIBLE) {
                Runnable clearBmp = new Runnable() {

                    @Override
                    public void run() {
                        _bitmapRemoved = true;
                        getImageView().setImageBitmap(null);
                        setLoadContentState(LoadState.None);
                    }
                };

                // Force UI-thread if this is not the case
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // Already on the main looper, so the view is cleared right away.
                    clearBmp.run();
                } else {
                    _handler.post(clearBmp);
                }

                if (Debug.LOGENABLED)
                    Log.i("Debug", "LEImage onEntryRemoved " + key);
            }
        }
    }

    @Override
    protected long onComputeMemorySize() {
        long memorySize = 0;
        Bitmap bm = BitmapCache.getInstance(getContext()).get(_uniqueId);
        if (bm != null) {
            memorySize = BitmapUtils.getByteCount(bm);
        }
        return memorySize;
    }

    /**
     * Detaches the bitmap before recycling it so the view never draws a recycled bitmap. The cast
     * assumes the drawable is a BitmapDrawable.
     */
    public void recycleImageBitmap() {
        BitmapDrawable toRecycle = (BitmapDrawable) getImageView().getDrawable();

        if (toRecycle != null) {
            getImageView().setImageBitmap(null);
            toRecycle.getBitmap().recycle();
        }
    }

    /**
     * Started by setFactorScale. It decodes in the background, and the result is shown only for
     * the Background type and only if destroy has not reset _isLoaded in the meantime.
     */
    private class LoaderAsyncTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            return bitmapWithPath(_imagePath);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (_isLoaded && _behaviorType == LEImageType.Background) {
                _imageView.setImageBitmap(result);
            }
        }

    }

    public void setIsShadowDisplay(boolean isShadowDisplay) {
        _isShadowDisplay = isShadowDisplay;
    }

    public String getPrefixCacheName() {
        return _prefixCacheName;
    }

    public void setPrefixCacheName(String prefixCacheName) {
        _prefixCacheName = prefixCacheName;
    }

    Task<Bitmap, Object> bitmapTask;

    /**
     * Reload task queued by onLoad on the shared executor. It decodes the current _imagePath and
     * clears the removed flag once its result is applied.
     */
    private class BitmapLoaderdAsync extends Task<String, Bitmap> {

        public BitmapLoaderdAsync(String data) {
            super(data);
        }

        @Override
        public Bitmap doInBackground() {
            // A task cancelled before it runs skips decoding and returns null.
            return isCancelled() ? null : bitmapWithPath(_imagePath);
        }

        @Override
        public void postExecute(Bitmap result) {
            if (Debug.LOGENABLED)
                Log.i("Debug", "LEImage Image Loaded!!!!!!");

            // Cancelled before running, so nothing was decoded: the removed flag stays set so a
            // later onLoad() starts another reload.
            if (result == null && isCancelled()) {
                setLoadContentState(LoadState.None);
                _bitmapLoaderAsync = null;
                return;
            }

            // Otherwise the result is set, even a null one from a failed decode, and the state
            // becomes Loaded.
            getImageView().setImageBitmap(result);
            setLoadContentState(LoadState.Loaded);
            _bitmapRemoved = false;
            // Clearing the field lets a later onLoad start a new reload after the next eviction.
            _bitmapLoaderAsync = null;
        }
    }
}
