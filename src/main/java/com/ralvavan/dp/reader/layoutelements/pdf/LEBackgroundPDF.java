/*
 * Shows a PDF page background in three layers: a full background image, a high-resolution PDF
 * preview that fades in over it, and the PDF view kept on top. onPreload decodes the background
 * image, or takes it from BitmapCache, into the low-resolution image view. A PREVIEW_STATE change
 * to Loaded, or onStart, decodes the preview on one static executor shared by all instances.
 * Decoded bitmaps are returned to two static queues on unload and destroy so that later decodes of
 * the same size can reuse their memory through inBitmap. onPause cancels pending work, and
 * onDestroy removes the status listener registered in setLayoutElementDescription.
 */
package com.ralvavan.dp.reader.layoutelements.pdf;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.engine.Executors;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.PDFTileView;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LEBackgroundPDFStatus;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEBackgroundPDFDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.crypto.InputStreamFactory;
import com.ralvavan.utils.os.SingleThreadExecutor;
import com.ralvavan.utils.os.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.io.IOUtils;

/**
 * Pdf sur les pages de background.
 */
@SuppressLint("NewApi")
public class LEBackgroundPDF extends AbsLEPDF<LEBackgroundPDFDescription> implements PropertyChangeListener {

    /**
     * Background bitmap decoded by this view itself, not the one held by BitmapCache; onDestroy
     * hands it to the shared _cache queue.
     */
    protected Bitmap _previewBackground;
    /**
     * Static, so preview decodes of every instance run one at a time on the same thread.
     */
    private static SingleThreadExecutor _previewLoader = new SingleThreadExecutor();

    /**
     * ImageView pour l'affichage du preview PDF
     */
    protected ImageView _highResPreviewImageView;
    private Task<LayoutElementDescription, Object> _dataSourceTask;
    private Task<LEBackgroundPDFDescription, Bitmap> _readBackgroundTask;
    private Task<LEBackgroundPDFDescription, Bitmap> _readPreviewTask;
    /**
     * One options object serves both the bounds pass and the full decode of each background run,
     * and is the one cancelBackground and onDestroy ask to stop decoding.
     */
    private BitmapFactory.Options _bitmapFactoryBackgroundOptions = new BitmapFactory.Options();
    /**
     * Shared by all instances: bitmaps given back by onDestroy wait here until a background decode
     * of the same width and height reuses them.
     */
    protected static ConcurrentLinkedQueue<Bitmap> _cache = new ConcurrentLinkedQueue<>();
    /**
     * Shared preview bitmaps given back by onUnload, matched against the description's preview
     * size.
     */
    protected static ConcurrentLinkedQueue<Bitmap> _cachePreview = new ConcurrentLinkedQueue<>();

    @SuppressLint("NewApi")
    public LEBackgroundPDF(Context context) {
        super(context);

        _useBitmapCache = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // inBitmap reuse in the background decode needs mutable bitmaps, and a sample size of
            // 1 keeps full resolution.
            _bitmapFactoryBackgroundOptions.inMutable = true;
            _bitmapFactoryBackgroundOptions.inSampleSize = 1;
        }
        _highResPreviewImageView = new ImageView(context);
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        _highResPreviewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // addView puts the new image view last, so above _pdfView; the next step restores the PDF
        // view to the top.
        addView(_highResPreviewImageView, previewParams);

        // On remet le _pdfView devant le _highResPreviewImageView
        _pdfView.bringToFront();
    }

    @Override
    public synchronized void onPreload() {
        super.onPreload();

        LEBackgroundPDFStatus status = (LEBackgroundPDFStatus) _layoutElementDescription.getStatus();
        Status.LoadState previewState = status.getPreviewState();

        // Loads only the background here; the preview waits for the PREVIEW_STATE event or
        // onStart.
        loadBackground();
    }

    @Override
    public void setLayoutElementDescription(LayoutElementDescription layoutElementDescription) {
        // Runs first so that the listener below is attached to the new description's status.
        super.setLayoutElementDescription(layoutElementDescription);
        defaultVisibleRect();

        // Registered under the PREVIEW_STATE property name only; onDestroy removes it with the
        // same name.
        _layoutElementDescription.getStatus().addPropertyChangeListener(LEBackgroundPDFStatus.Properties.PREVIEW_STATE.toString(), this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals(LEBackgroundPDFStatus.Properties.PREVIEW_STATE.toString())) {
            // Other load states are ignored, so only a change to Loaded starts a preview decode.
            if (event.getNewValue() == Status.LoadState.Loaded) {
                loadPreview();
            }
        }
    }

    private void cancelBackground() {
        if (_readBackgroundTask != null) {
            _readBackgroundTask.cancel();
        }
        // The shared options let this stop a background decode that is already running.
        _bitmapFactoryBackgroundOptions.requestCancelDecode();
    }

    /**
     * Load the background image of the layout element
     */
    private void loadBackground() {

        // Si le layoutelement as une image de background on l'affiche
        if (!TextUtils.isEmpty(_layoutElementDescription.getBackgroundImagePath())) {

            // The cache is keyed by the image path, which a successful decode below fills with a
            // copy.
            final Bitmap bckgroundBitmap = BitmapCache.getInstance(getContext()).get(_layoutElementDescription.getBackgroundImagePath());
            if (bckgroundBitmap != null) {

                // Posted to _handler so the view is updated there; it sets no decoded bitmap, so
                // the state becomes Loaded at once.
                _handler.post(new Runnable() {

                    @Override
                    public void run() {
                        _previewImageView.setImageBitmap(bckgroundBitmap);
                        // The shown bitmap belongs to BitmapCache, so clearing this keeps
                        // onDestroy from putting it in the reuse queue.
                        _previewBackground = null;
                        setLoadContentState(Status.LoadState.Loaded);
                    }
                });

            } else {

                // Starts no second read while one is pending or once a decoded bitmap is held.
                if (_readBackgroundTask == null && _previewBackground == null && !TextUtils.isEmpty(_layoutElementDescription.getBackgroundImagePath())) {
                    _readBackgroundTask = new Task<LEBackgroundPDFDescription, Bitmap>(_layoutElementDescription) {

                        @Override
                        public void postExecute(Bitmap result) {
                            if (!isCancelled()) {
                                // Stored even when null, and the state is set to Loaded in both
                                // cases.
                                _previewBackground = result;
                                if (_previewBackground != null) {
                                    _previewImageView.setImageBitmap(_previewBackground);
                                }
                                _readBackgroundTask = null;
                                setLoadContentState(Status.LoadState.Loaded);
                            }
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public Bitmap doInBackground() {
                            Bitmap resultBitmap = null;
                            InputStream is = null;
                            InputStream isDecode = null;
                            boolean hasBeenRemoved = false;
                            try {
                                if (!isCancelled()) {
                                    File backgroundImageSource = new File(_layoutElementDescription.getBackgroundImagePath());
                                    if (backgroundImageSource.exists()) {

                                        // With inJustDecodeBounds set, decodeStream returns no
                                        // bitmap and only fills outWidth and outHeight; the first
                                        // stream is then spent, hence a second one below.
                                        _bitmapFactoryBackgroundOptions.inJustDecodeBounds = true;
                                        isDecode = InputStreamFactory.getInstance().createInputStream(backgroundImageSource);
                                        resultBitmap = BitmapFactory.decodeStream(isDecode, null, _bitmapFactoryBackgroundOptions);

                                        is = InputStreamFactory.getInstance().createInputStream(backgroundImageSource);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            if (!isCancelled()) {
                                                // Holding the queue's lock while searching keeps two
                                                // decodes that both lock it from taking the same
                                                // bitmap.
                                                synchronized (_cache) {
                                                    Iterator<Bitmap> iterator = _cache.iterator();
                                                    while (iterator.hasNext() && !isCancelled()) {
                                                        Bitmap bitmap = iterator.next();
                                                        if (bitmap != null) {
                                                            // For example a 1536x2048 image takes a queued
                                                            // 1536x2048 bitmap and removes it, so no other
                                                            // decode can claim it.
                                                            if (bitmap.getWidth() == _bitmapFactoryBackgroundOptions.outWidth && bitmap.getHeight() == _bitmapFactoryBackgroundOptions.outHeight) {
                                                                _bitmapFactoryBackgroundOptions.inBitmap = bitmap;
                                                                iterator.remove();
                                                                hasBeenRemoved = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // With no size match, the bitmap at the head of the
                                                    // queue is dropped instead, so queued bitmaps that
                                                    // never fit do not pile up.
                                                    if (_bitmapFactoryBackgroundOptions.inBitmap == null) {
                                                        hasBeenRemoved = true;
                                                        _cache.poll();
                                                    }
                                                }
                                            }
                                        }

                                        _bitmapFactoryBackgroundOptions.inJustDecodeBounds = false;

                                        if (!isCancelled()) {
                                            // Full decode into the reused bitmap when one was
                                            // found, otherwise into a new one.
                                            resultBitmap = BitmapFactory.decodeStream(is, null, _bitmapFactoryBackgroundOptions);
                                            if (resultBitmap != null) {
                                                try {
                                                    // A mutable ARGB_8888 copy goes into BitmapCache, so
                                                    // a later load of the same path takes the fast path
                                                    // above, while the returned bitmap stays with this
                                                    // view.
                                                    BitmapCache.getInstance(getContext()).put(_layoutElementDescription.getBackgroundImagePath(), resultBitmap.copy(Bitmap.Config.ARGB_8888, true));
                                                } catch (OutOfMemoryError e) {
                                                    // On OutOfMemoryError the whole BitmapCache is
                                                    // emptied; the decoded bitmap is still returned.
                                                    BitmapCache.getInstance(getContext()).clear();
                                                }
                                            }
                                        }
                                    }
                                }
                            } finally {
                                // Both streams are closed even if decoding throws.
                                IOUtils.closeQuietly(isDecode);
                                IOUtils.closeQuietly(is);
                            }
                            // Whether a match was taken, the head polled, or the search skipped,
                            // each run that returns removes at most one bitmap from the queue.
                            if (!hasBeenRemoved) {
                                _cache.poll();
                            }
                            return resultBitmap;
                        }

                        @Override
                        public void onCancelled() {
                        }
                    };
                    // Started with run(); the preview task below is instead given an executor.
                    _readBackgroundTask.run();
                }
            }
        }
    }

    /**
     * Load Preview
     */
    private void loadPreview() {
        // At most one preview task at a time; the field is cleared in postExecute, onCancelled and
        // onPause.
        if (_readPreviewTask == null) {
            _readPreviewTask = new Task<LEBackgroundPDFDescription, Bitmap>(_layoutElementDescription) {

                // Kept on the task so cancel() can stop the decode that uses it.
                BitmapFactory.Options bitmapFactoryOptions;

                @Override
                public void postExecute(Bitmap result) {
                    if (!isCancelled()) {
                        _preview = result;

                        if (_preview != null) {
                            // The high-resolution view starts fully transparent and fades in over
                            // 300 ms; at the end the low-resolution view is hidden so it no longer
                            // draws underneath.
                            _highResPreviewImageView.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                _highResPreviewImageView.setAlpha(0.0f);
                            }
                            _highResPreviewImageView.setImageBitmap(_preview);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                _highResPreviewImageView.animate().alpha(1.0f).setDuration(300).setListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        _previewImageView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        if (_preview != null) {
                                            _previewImageView.setVisibility(View.GONE);
                                        } else {
                                            _previewImageView.setVisibility(View.VISIBLE);
                                        }
                                        _highResPreviewImageView.setAlpha(1.0f);
                                    }
                                });
                            } else {
                                _previewImageView.setVisibility(View.GONE);
                            }

                        }
                    }
                    // Cleared even after cancellation, so a later call can start a new task.
                    _readPreviewTask = null;
                }

                @SuppressLint("NewApi")
                @Override
                public Bitmap doInBackground() {
                    Bitmap resultBitmap = null;
                    InputStream is = null;
                    boolean hasBeenRemoved = false;
                    Bitmap bitmap = null;
                    final ConcurrentLinkedQueue<Bitmap> cachePreview = _cachePreview;
                    try {
                        if (!isCancelled()) {
                            // Fresh options on each run, apart from the shared background options.
                            bitmapFactoryOptions = new BitmapFactory.Options();
                            bitmapFactoryOptions.inSampleSize = 1;
                            bitmapFactoryOptions.inMutable = true;

                            if (!TextUtils.isEmpty(_layoutElementDescription.getPDFPreviewPath())) {
                                // Target size in unscaled units, for example a 2048x1536 view at
                                // _scale 2 gives 1024x768.
                                int expectedWidth = (int) (LEBackgroundPDF.this.getWidth() / _scale);
                                int expectedHeight = (int) (LEBackgroundPDF.this.getHeight() / _scale);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    // Reuse is tried only in portrait, matching against the
                                    // description's preview size rather than the view size.
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        synchronized (cachePreview) {
                                            Iterator<Bitmap> iterator = cachePreview.iterator();
                                            while (iterator.hasNext() && !isCancelled()) {
                                                bitmap = iterator.next();
                                                if (bitmap != null) {
                                                    if (bitmap.getWidth() == _layoutElementDescription.getPreviewWidth() && bitmap.getHeight() == _layoutElementDescription.getPreviewHeight()) {
                                                        bitmapFactoryOptions.inBitmap = bitmap;
                                                        iterator.remove();
                                                        hasBeenRemoved = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (bitmapFactoryOptions.inBitmap == null) {
                                                cachePreview.poll();
                                                hasBeenRemoved = true;
                                            }
                                        }
                                    }
                                }

                                if (!isCancelled()) {
                                    is = new FileInputStream(_layoutElementDescription.getPDFPreviewPath());
                                    resultBitmap = BitmapFactory.decodeStream(is, null, bitmapFactoryOptions);
                                    // Only in landscape, and only with a positive target size, the
                                    // decoded preview is scaled to the target size computed above.
                                    if (resultBitmap != null && !isCancelled() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && expectedWidth > 0 && expectedHeight > 0) {
                                        resultBitmap = Bitmap.createScaledBitmap(resultBitmap, expectedWidth, expectedHeight, true);
                                    }
                                }
                            }
                        }
                    } catch (FileNotFoundException fnfe) {
                        fnfe.printStackTrace();
                    } catch (Exception e) {
                        if (bitmap != null) {
                            Log.e("Debug", bitmap.getWidth() + " " + bitmap.getHeight() + " " + _layoutElementDescription.getPreviewWidth() + " " + _layoutElementDescription.getPreviewHeight());
                        }
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(is);
                    }

                    // Same rule as the background decode: each run that returns removes at most
                    // one queued preview bitmap.
                    if (!hasBeenRemoved) {
                        _cachePreview.poll();
                    }
                    return resultBitmap;
                }

                @Override
                public void onCancelled() {
                    _readPreviewTask = null;
                    LEBackgroundPDF.this._preview = null;
                }

                @Override
                public synchronized void cancel() {
                    // Stops a decode in progress before the task itself is marked cancelled.
                    if (bitmapFactoryOptions != null) {
                        bitmapFactoryOptions.requestCancelDecode();
                    }
                    super.cancel();
                }
            };
            // Queued on the static executor, behind the preview decodes of other instances.
            _readPreviewTask.executeOnExecutor(_previewLoader);
        }
    }

    @Override
    public void onAllTilesLoaded(PDFTileView host) {
    }

    /**
     * Initialisation sans descripteur : un descripteur par défaut est créé. Il faudra appeler setLayoutElementDescription ensuite afin
     * d'appliquer le descriptor.
     *
     * @param relativeBounds         le cadre relatif de cette vue
     * @param originalPageModelSize
     */
    @Override
    public void initWithoutDescription(Constants.Rect relativeBounds, Constants.Size originalPageModelSize) {
        // Creation d'un descriptor par défaut
        _layoutElementDescription = new LEBackgroundPDFDescription();

        // The default description gets its frame and is passed to the PDF view at once.
        _layoutElementDescription.setRelativeFrame(relativeBounds, originalPageModelSize);
        _pdfView.setDataSource(_layoutElementDescription);

        // Positionnement de cette vue
        FrameLayout.LayoutParams layoutElementParam = new FrameLayout.LayoutParams(0, 0, 0);
        // Size 0x0 and gravity 0 with no margins.
        layoutElementParam.setMargins(0, 0, 0, 0);

        setLayoutParams(layoutElementParam);
    }

    @Override
    public void onStart() {
        // The data source is set off the calling thread on the long-task executor; initBounds runs
        // only after it is set.
        _dataSourceTask = new Task<LayoutElementDescription, Object>(null) {

            @Override
            public void postExecute(Object result) {
                initBounds();
            }

            @Override
            public Object doInBackground() {
                if (!isCancelled()) {
                    _pdfView.setDataSource((LEPDFDescription) _layoutElementDescription);
                }
                return null;
            }
        };
        _dataSourceTask.executeOnExecutor(Executors.getLongTaskExecutor());

        // The preview decode starts without waiting for the data source task.
        loadPreview();
    }

    @Override
    public void onUnload() {
        // Skipped while a preview decode is pending; otherwise the high-resolution image is
        // cleared before its bitmap goes to the shared queue, so the view no longer draws a bitmap
        // another decode may overwrite.
        if (_readPreviewTask == null) {
            _highResPreviewImageView.setImageBitmap(null);
            _previewImageView.setVisibility(View.VISIBLE);
            if (_preview != null) {
                _cachePreview.add(_preview);
                _preview = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (_dataSourceTask != null) {
            _dataSourceTask.cancel();
        }

        // Calls the parent's onUnload directly, not the override above, so no preview bitmap is
        // handed to the queue here.
        super.onUnload();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Cancelling the fade runs onAnimationCancel, which restores full opacity.
            _highResPreviewImageView.animate().cancel();
        }
        // Cancels and forgets the preview task, so a later onStart can start a fresh one.
        if (_readPreviewTask != null) {
            _readPreviewTask.cancel();
            _readPreviewTask = null;
        }
    }

    /**
     * Clean method
     */
    @Override
    public void onDestroy() {
        if (_layoutElementDescription != null) {
            // Same property name as at registration, so this view gets no more preview events.
            _layoutElementDescription.getStatus().removePropertyChangeListener(LEBackgroundPDFStatus.Properties.PREVIEW_STATE.toString(), this);
        }
        if (_readBackgroundTask != null) {
            _readBackgroundTask.cancel();
        }
        if (_previewBackground != null) {
            // Given to the shared queue for reuse by a later background decode of the same size.
            _cache.add(_previewBackground);
        }
        // Also stops a background decode that is still running with the shared options.
        _bitmapFactoryBackgroundOptions.requestCancelDecode();
        _preview = null;
        super.onDestroy();
    }

    @Override
    public void onRestoreLEState() {
    }

    @Override
    public void enableFastRender(boolean enable) {
        super.enableFastRender(enable);
        // Only acts when a high-resolution preview is shown; a running fade is cancelled first,
        // which ends at full opacity.
        if (_preview != null) {
            Drawable drawable = _highResPreviewImageView.getDrawable();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                _highResPreviewImageView.animate().cancel();
            }

            if (drawable != null) {
                // Fast render turns off dithering and bitmap filtering on the preview drawable for
                // cheaper drawing; turning it off restores both.
                if (enable) {
                    drawable.setDither(false);
                    drawable.setFilterBitmap(false);
                } else {
                    drawable.setDither(true);
                    drawable.setFilterBitmap(true);
                }
            }
        }
    }

}
