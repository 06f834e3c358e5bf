/*
 * Displays a PDF page through a PDFTileView stacked above an ImageView that can show a cached
 * preview bitmap. onPreload starts loading at once when bounds are known, forces a load when there
 * are neither bounds nor a relative frame, and otherwise waits until initBounds has non-empty
 * bounds and then loads on a low-priority background thread. The visible part of the tile view is
 * recomputed in element-local coordinates whenever the size or the parent's visible rect changes.
 * The element reports Loaded when the tile view calls onTilesLoaded, and fast rendering can be
 * locked by the block-quality flag.
 */
package com.ralvavan.dp.reader.layoutelements.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.PDFTileView;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.crypto.MD5;

/**
 * This layout element is responsible to display a PDF.
 */
public abstract class AbsLEPDF<T extends LEPDFDescription> extends LayoutElement<T> implements PDFTileView.TileViewLoadListener {

    /**
     * Display the tiles
     */
    protected PDFTileView _pdfView;

    /**
     * Only render tiles when content is zoomed.
     */
    protected boolean _onlyWhenScaled = false;

    /**
     * Read from BitmapCache during onPreload and shown under the tiles; onDestroy clears it so the
     * next preload looks it up again.
     */
    protected Bitmap _preview;

    protected ImageView _previewImageView;

    /**
     * Define if this layout element need to be loaded after the affectation of
     * its bounds.
     */
    private boolean _hasToLoad = false;
    
    private boolean _fastRendererEnable = false;

    private boolean _blockRendererQuality = false;

    /**
     * When false, onPreload skips the cache lookup and no preview is shown.
     */
    protected boolean _useBitmapCache = true;
    
    private LEPDFEventWellListener _gestureListener = new LEPDFEventWellListener(this);

    /**
     * One rect reused for every visible-rect update; it is changed in place and then passed to the
     * tile view.
     */
    private Rect _pdfViewVisibleRect = new Rect();

    public AbsLEPDF(final Context context) {
        super(context);

        _pdfView = new PDFTileView(context);
        _pdfView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        _pdfView.setTileBackroundColor(Color.TRANSPARENT);
        // The element listens for its own tile view's load completion, which drives the Loaded
        // state.
        _pdfView.setOnTilesLoadedListener(this);
        _pdfView.setListenerLEPdf(this);

        _previewImageView = new ImageView(context);
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        _previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The preview is added first, so it is drawn beneath the tile view and the tiles cover it
        // once they render.
        addView(_previewImageView, previewParams);
        addView(_pdfView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The visible rect cannot be computed until a parent rect with non-zero size and a visible
        // rect are known.
        if (_currentParentRect == null || _currentParentRect.size.width == 0 || _currentParentRect.size.height == 0
                || _currentVisibleRect == null)
            return;

        // The parent's visible origin is shifted into element-local space and clamped at 0; e.g.
        // visible x 100 with bounds x 40 gives 60, and bounds x 150 gives -50, which is clamped to
        // 0. Adding 0.5 rounds positive values to the nearest pixel.
        int x = (int) (Math.max(0, _currentVisibleRect.origin.x + -_bounds.origin.x) + 0.5);
        int y = (int) (Math.max(0, _currentVisibleRect.origin.y + -_bounds.origin.y) + 0.5);
        _pdfViewVisibleRect.set(
                x,
                y,
                (int) (Math.min(
                        _currentVisibleRect.origin.x + -_bounds.origin.x + _currentParentRect.size.width,
                        getWidth()) + 0.5),
                (int) (Math.min(
                        _currentVisibleRect.origin.y + -_bounds.origin.y + _currentParentRect.size.height,
                        getHeight()) + 0.5));

        // The first value is the full scale (_scale * _layoutScale), and the second is _scale
        // alone.
        _pdfView.setCurrentScale((float) (_scale * _layoutScale), (float) _scale);
        _pdfView.setVisibleRect(_pdfViewVisibleRect);
    }

    /**
     * Define the background color of the pdf
     * 
     * @param color
     */
    public void setPDFBackgroundColor(int color) {
        _pdfView.setTileBackroundColor(color);
    }

    public void initBounds() {
        super.initBounds();

        // Refresh the pdf size (which is the size of the frame of the image)
        _pdfView.setOriginalSize((float) (_bounds.size.width / (_scale * _layoutScale)),
                (float) (_bounds.size.height / (_scale * _layoutScale)));
        _pdfView.setCurrentScale((float) (_scale * _layoutScale), (float) _scale);

        // Completes a load that onPreload postponed because the bounds were still empty.
        if (_hasToLoad == true && !_bounds.isEmpty()) {
            defaultVisibleRect();

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    performLoading();
                }
            });
            // One below normal priority, so tile loading yields to the UI.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            thread.start();
            // Cleared so that later bound changes do not start another load.
            _hasToLoad = false;
        }
    }
    
    protected void defaultVisibleRect() {
        // Without a parent visible rect, the whole bounds are treated as visible; e.g. origin x
        // -30 and width 200 give left 30 and right 230.
        int x = (int) (Math.max(0, -_bounds.origin.x) + 0.5);
        int y = (int) (Math.max(0, -_bounds.origin.y) + 0.5);
        _pdfViewVisibleRect.set(x, y, (int) (x + _bounds.size.width + 0.5), (int) (y + _bounds.size.height + 0.5));
        _pdfView.setVisibleRect(_pdfViewVisibleRect);
    }
    
    private void performLoading() {
        setPDFBackgroundColor(_layoutElementDescription.getBackgroundColor());
        preloadTiles();
    }
    
    /**
     * The saved state is restored first, so the tile view is invalidated before any loading
     * starts.
     */
    public synchronized void onPreload() {
        onRestoreLEState();

        _pdfView.forceRenderOutside(isAnimatedFromDescription());
        setOnlyWhenScaled(_layoutElementDescription.isTileOnlyWhenScaledEnabled());

        // Neither bounds nor a relative frame will arrive, so waiting would never end and the load
        // is forced now.
        if (_bounds.isEmpty() && (_layoutElementDescription.getRelativeFrame() == null || _layoutElementDescription.getRelativeFrame().isEmpty())) {
            _hasToLoad = false;
            _pdfView.forceLoad();
        } else if (_bounds.isEmpty()) {
            Log.v("AFDPLEPdf", " load pdf postpone. LEPDF is waiting to know its bounds.");
            _hasToLoad = true;
        } else {
            performLoading();
        }

        // Show the cached preview as soon as possible
        LEPDFDescription desc = getLayoutElementDescription();
        if (_preview == null && _useBitmapCache) {
            // The cache key is the MD5 of the file path followed by the page index, so each page
            // of a file has its own preview.
            String id = MD5.getHashString(desc.getFileSource().getAbsoluteFilePath() + desc.getPageIndex());
            _preview = BitmapCache.getInstance(getContext()).get(id);
            if (_preview != null) {

                // The preview is set on the view through _handler; the white background fills the
                // area behind the bitmap.
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        _previewImageView.setBackgroundColor(Color.WHITE);
                        _previewImageView.setImageBitmap(_preview);
                    }
                });
            }
        }
    }

    public void onUnload() {
        _pdfView.unload();
    }

    public void onDestroy() {
        _pdfView.unbindAllRessources();
        setLoadContentState(Status.LoadState.None);
        _preview = null;
    }

    @Override
    public void cancelLoading() {
        _pdfView.cancelAllLoadings();
    }

    @Override
    public void onParentVisibleRectChange(Constants.Rect visibleRect, Constants.Rect parentRect) {
        super.onParentVisibleRectChange(visibleRect, parentRect);
        // Same computation as onSizeChanged, but it uses the rects passed in and caps the far
        // edges at the bounds size instead of the view size.
        int x = (int) (Math.max(0, visibleRect.origin.x + -_bounds.origin.x) + 0.5);
        int y = (int) (Math.max(0, visibleRect.origin.y + -_bounds.origin.y) + 0.5);
        _pdfViewVisibleRect.set(
                x,
                y,
                (int) (Math.min(
                        visibleRect.origin.x + -_bounds.origin.x + parentRect.size.width,
                        _bounds.size.width) + 0.5),
                (int) (Math.min(
                        visibleRect.origin.y + -_bounds.origin.y + parentRect.size.height,
                        _bounds.size.height) + 0.5));
        _pdfView.setVisibleRect(_pdfViewVisibleRect);
    }
    
    public void stopTile() {
        _pdfView.pauseTileLoading();
    }
    
    public void resumeTile() {
        _pdfView.resumeTileWithoutDelay();
    }
    
    public void preloadRect(Constants.Rect destinationZone) {
        _pdfView.preloadRect(destinationZone);
    }

    /**
     * Indicates if the renderer quality is blocked.
     * @return  true if the renderer quality is blocked, false otherwise
     */
    public boolean isBlockRendererQuality() {
        return _blockRendererQuality;
    }

    /**
     * Define if the renderer quality is blocked, which makes enableFastRender
     * calls be ignored.
     * 
     * @param blockRendererQuality  true to block the renderer quality
     */
    public void setBlockRendererQuality(boolean blockRendererQuality) {
        _blockRendererQuality = blockRendererQuality;
    }
    
    /**
     * Apply the given fast render state, then define if the renderer quality
     * is blocked.
     * 
     * @param blockRendererQuality  true to block the renderer quality
     * @param fastRendererEnable    fast render state applied before blocking
     */
    public void setBlockRendererQuality(boolean blockRendererQuality, boolean fastRendererEnable) {
        // The block is lifted first so that enableFastRender applies fastRendererEnable, and then
        // the requested block is set.
        _blockRendererQuality = false;
        enableFastRender(fastRendererEnable);
        _blockRendererQuality = blockRendererQuality;
    }

    /**
     * Enables or disables fast rendering unless the renderer quality is blocked.
     */
    public void enableFastRender(boolean enable) {

        // While blocked, the call changes neither the tile view nor _fastRendererEnable.
        if (!_blockRendererQuality) {
            _pdfView.enableFastRender(enable);
            if(_fastRendererEnable != enable) {
                _fastRendererEnable = enable;
            }
        }
    }
    
    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return _gestureListener;
    }

    /**
     * Ignores the given color and keeps the background transparent.
     */
    @Override
    public void setBackgroundColor(int color) {
        Log.w("LEPDF", "background color in layout element pdf shouldn't be set!");
        Log.w("LEPDF", "use setPDFBackgroundColor() instead");
        // Any requested color is replaced with transparent; the page color goes through
        // setPDFBackgroundColor to the tiles.
        super.setBackgroundColor(Color.TRANSPARENT);
    }

    /*
     * Set to true if the LEPDF is to be rendered only when scaled.
     */
    public void setOnlyWhenScaled(boolean onlyWhenScaled) {
        _onlyWhenScaled = onlyWhenScaled;
        _pdfView.setOnlyWhenScaled(onlyWhenScaled);
    }

    @Override
    public void updateBounds() {
        super.updateBounds();
    }

    public void preloadTiles() {
        _pdfView.forceLoad();
    }

    public void setOnTilesLoadedListener(PDFTileView.TileViewLoadListener listener) {

    }

    @Override
    public void onTilesLoaded(PDFTileView pdfTileView) {
        if (pdfTileView != null) {
            // Detached after the first callback, so later tile loads don't report again unless a
            // listener is registered again.
            pdfTileView.setOnTilesLoadedListener(null);
        }
        setLoadContentState(Status.LoadState.Loaded);
    }

    protected void onLEAnimationStart(){
    	
    }

    protected void onLEAnimationEnd(){
    	
    }
    
    @Override
    public void onRestoreLEState() {
        super.onRestoreLEState();

        _pdfView.invalidateIfNeeded();

    }

    @Override
    protected long onComputeMemorySize() {

        // Memory use is measured from the tile view only, not from the preview bitmap.
        return _pdfView.computeMemorySize();
    }

    @Override
    public abstract void initWithoutDescription(final Constants.Rect superFrame, final Constants.Size baseSize);

    @Override
    public void onLoad() {
            // Tiles are rendered up to the parent container's maximum zoom.
            _pdfView.setMaxTilingZoom((float)getLayoutContainerParent().getZoomMax());
    }

    @Override
    public void onPause() {
    }

}
