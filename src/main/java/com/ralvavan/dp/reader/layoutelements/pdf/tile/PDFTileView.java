/*
 * Keeps a map of rendered tile bitmaps keyed by column and row, all at one tiling scale, and a map
 * of render tasks still running; both maps are guarded by the lock on the tile map. Scale changes,
 * visible-rectangle changes, size changes and resume calls each go through requestTiles. That
 * method converts a zone from view pixels to page pixels at the tiling scale and starts a
 * BitmapGenTask for each tile that is neither stored nor pending. Each task posts back to
 * postExecute, which stores its tile, invalidates the view and tells both listeners once nothing
 * is pending. onDraw scales every stored tile back to view pixels.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;
import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.crypto.MD5;
import com.ralvavan.utils.os.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a page of a PDF (the data source) as square tiles rendered in the background at the
 * current scale. Only the tiles in the visible rectangle are rendered, unless rendering outside it
 * is forced; once they are all there the load listener is told. Fast render halves the resolution
 * of the tiles while the content moves; "only when scaled" leaves the page to its preview until it
 * is zoomed in.
 */
public class PDFTileView extends View
{
    private static final String LOG_TAG = "PDFTileView";

    /**
     * Tile edge in page pixels at the tiling scale; tiles on the right and bottom edges of the
     * page are cut to the page size.
     */
    private static final int TILE_SIZE = 256;

    /**
     * Told when the visible tiles are loaded.
     */
    public interface TileViewLoadListener
    {
        public void onTilesLoaded(PDFTileView pdfTileView);

        public void onAllTilesLoaded(PDFTileView host);
    }

    private LEPDFDescription _dataSource;
    private float _originalWidth;
    private float _originalHeight;
    private float _scale = 1;
    private float _zoomScale = 1;
    /**
     * Caps how far tiling follows the reader's zoom; see getTilingScale.
     */
    private float _maxTilingZoom = Float.MAX_VALUE;
    private final Rect _visibleRect = new Rect();
    private int _tileBackgroundColor = Color.TRANSPARENT;
    private boolean _renderOutside;
    private boolean _onlyWhenScaled;
    private boolean _fastRender;
    /**
     * While set, requestTiles starts no task; tasks already running still finish and post back.
     */
    private boolean _paused;

    /**
     * Tiles by key "column_row@scale", and the tasks still rendering.
     */
    private final Map<String, Bitmap> _tiles = new HashMap<String, Bitmap>();
    /**
     * Holds the tasks started and not yet posted back. A key is in at most one of the two maps,
     * because a key is requested only when it is in neither, and postExecute removes it from this
     * map before storing the tile.
     */
    private final Map<String, BitmapGenTask> _pending = new HashMap<String, BitmapGenTask>();
    /**
     * Scale the stored tiles were rendered at. It is 0 until the first request, which differs from
     * any positive tiling scale, so that first request starts from empty maps.
     */
    private float _tilesScale;

    private TileViewLoadListener _tilesLoadedListener;
    private TileViewLoadListener _listenerLEPdf;

    private final Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Destination rectangle reused by onDraw, so drawing allocates nothing per tile.
     */
    private final Rect _dst = new Rect();

    public PDFTileView(Context context)
    {
        super(context);
    }

    public void setDataSource(LEPDFDescription dataSource)
    {
        _dataSource = dataSource;
    }

    public void setTileBackroundColor(int color)
    {
        _tileBackgroundColor = color;
        postInvalidate();
    }

    public void setOnTilesLoadedListener(TileViewLoadListener listener)
    {
        _tilesLoadedListener = listener;
    }

    public void setListenerLEPdf(TileViewLoadListener listener)
    {
        _listenerLEPdf = listener;
    }

    /**
     * The size of the page at scale 1.
     */
    public void setOriginalSize(float width, float height)
    {
        _originalWidth = width;
        _originalHeight = height;
    }

    /**
     * @param scale the scale the page is shown at
     * @param zoomScale the part of it the reader zoomed
     */
    public void setCurrentScale(float scale, float zoomScale)
    {
        _scale = scale;
        _zoomScale = zoomScale;
        // Each scale change asks at once for the tiles the new scale needs.
        requestTiles();
    }

    public void setVisibleRect(Rect visibleRect)
    {
        _visibleRect.set(visibleRect);
        requestTiles();
    }

    public void setMaxTilingZoom(float maxTilingZoom)
    {
        _maxTilingZoom = maxTilingZoom;
    }

    public void forceRenderOutside(boolean renderOutside)
    {
        _renderOutside = renderOutside;
    }

    public void setOnlyWhenScaled(boolean onlyWhenScaled)
    {
        _onlyWhenScaled = onlyWhenScaled;
    }

    public void enableFastRender(boolean enable)
    {
        _fastRender = enable;
        // Turning fast render off requests tiles right away at the full tiling scale, which drops
        // the half-resolution ones. Turning it on keeps the current tiles until the next request.
        if (!enable)
        {
            requestTiles();
        }
    }

    public void forceLoad()
    {
        _paused = false;
        // The request runs later from the view's message queue, unlike resumeTileWithoutDelay,
        // which requests at once.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                requestTiles();
            }
        });
    }

    public void pauseTileLoading()
    {
        _paused = true;
    }

    public void resumeTileWithoutDelay()
    {
        _paused = false;
        requestTiles();
    }

    /**
     * Renders the tiles of a zone (in the coordinates of this view) before it is shown.
     */
    public void preloadRect(Constants.Rect zone)
    {
        // Float coordinates are truncated to whole pixels. This zone replaces the visible
        // rectangle and _renderOutside for this one request, but tiles of another scale are still
        // dropped.
        requestTiles(new Rect((int) zone.origin.x, (int) zone.origin.y, (int) (zone.origin.x + zone.size.width), (int) (zone.origin.y + zone.size.height)));
    }

    public void invalidateIfNeeded()
    {
        if (!_tiles.isEmpty())
        {
            postInvalidate();
        }
    }

    public long computeMemorySize()
    {
        long size = 0;
        // Bitmaps are summed under the lock because postExecute adds tiles to the same map.
        synchronized (_tiles)
        {
            for (Bitmap tile : _tiles.values())
            {
                size += BitmapUtils.getByteCount(tile);
            }
        }
        return size;
    }

    public void cancelAllLoadings()
    {
        // The pending map shares the tile map's lock. A cancelled task that still posts back is
        // ignored by postExecute.
        synchronized (_tiles)
        {
            for (BitmapGenTask task : _pending.values())
            {
                task.cancel();
            }
            _pending.clear();
        }
    }

    public void unload()
    {
        cancelAllLoadings();
        synchronized (_tiles)
        {
            _tiles.clear();
        }
        postInvalidate();
    }

    public void unbindAllRessources()
    {
        unload();
        // Only the tiles-loaded listener is dropped here; the listener set by setListenerLEPdf is
        // kept.
        _tilesLoadedListener = null;
    }

    private float getTilingScale()
    {
        // Zoom beyond _maxTilingZoom is not tiled. With _scale 2, _zoomScale 4 and _maxTilingZoom
        // 2, min(2, 2 / 4 * 2) gives 1, so tiles are rendered at half the shown size and
        // stretched. With the default cap the result is _scale.
        float scale = Math.min(_scale, _scale / _zoomScale * _maxTilingZoom);
        // Fast render halves the value, giving 0.5 in that example; since the scale changes, every
        // stored tile is replaced.
        return _fastRender ? scale / 2 : scale;
    }

    private void requestTiles()
    {
        Rect zone = new Rect(_visibleRect);
        // With _renderOutside set, or before any visible rectangle is set, the whole view is
        // tiled.
        if (_renderOutside || zone.isEmpty())
        {
            zone.set(0, 0, getWidth(), getHeight());
        }
        requestTiles(zone);
    }

    /**
     * Starts the rendering of the missing tiles of a zone, or tells the listeners all are loaded.
     */
    private void requestTiles(Rect zone)
    {
        // Nothing is started without a file, while paused, or before setOriginalSize has given a
        // positive size; no listener is told in these cases either.
        if (_dataSource == null || _dataSource.getFileSource() == null || _paused || _originalWidth <= 0 || _originalHeight <= 0)
        {
            return;
        }
        // A page that is not zoomed in counts as loaded at once, with no tiles rendered.
        if (_onlyWhenScaled && _zoomScale <= 1)
        {
            notifyLoaded();
            return;
        }

        float tilingScale = getTilingScale();
        synchronized (_tiles)
        {
            if (tilingScale != _tilesScale)
            {
                // Tiles of another scale are dropped, the view draws the new ones as they come.
                for (BitmapGenTask task : _pending.values())
                {
                    task.cancel();
                }
                _pending.clear();
                _tiles.clear();
                _tilesScale = tilingScale;
            }

            // The zone is in view pixels; tiles are in pixels of the page at the tiling scale.
            float ratio = tilingScale / _scale;
            // Example: an original width of 400 at tiling scale 1 gives a page 400 pixels wide, so
            // the page has columns 0 and 1, the second cut to 256..400.
            int pageWidth = (int) (_originalWidth * tilingScale);
            int pageHeight = (int) (_originalHeight * tilingScale);
            // With _scale 2 and tiling scale 1 the ratio is 0.5, so a zone from x 300 to 900 maps
            // to 150..450, which is columns 0 to 1. The clamping keeps the indices inside the page
            // whatever the zone.
            int firstColumn = Math.max(0, (int) (zone.left * ratio) / TILE_SIZE);
            int lastColumn = Math.min((pageWidth - 1) / TILE_SIZE, (int) (zone.right * ratio) / TILE_SIZE);
            int firstRow = Math.max(0, (int) (zone.top * ratio) / TILE_SIZE);
            int lastRow = Math.min((pageHeight - 1) / TILE_SIZE, (int) (zone.bottom * ratio) / TILE_SIZE);

            for (int column = firstColumn; column <= lastColumn; column++)
            {
                for (int row = firstRow; row <= lastRow; row++)
                {
                    // The key carries no scale; tiles of another scale never share it, because
                    // both maps are cleared when the scale changes.
                    String key = column + "_" + row;
                    // A tile that failed to render ends up in neither map, so the next request
                    // tries it again.
                    if (!_tiles.containsKey(key) && !_pending.containsKey(key))
                    {
                        Rect tile = new Rect(column * TILE_SIZE, row * TILE_SIZE, Math.min(pageWidth, (column + 1) * TILE_SIZE), Math.min(pageHeight, (row + 1) * TILE_SIZE));
                        BitmapGenTask task = new BitmapGenTask(key, tile, tilingScale, pageWidth, pageHeight);
                        _pending.put(key, task);
                        task.executeOnExecutor(PdfContainerNewLib.getExecutor());
                    }
                }
            }
            // This is reached when every tile of the zone is already stored, so the listeners are
            // told again on each such request.
            if (_pending.isEmpty())
            {
                notifyLoaded();
            }
        }
    }

    /**
     * Both listeners are called each time: the first with onTilesLoaded, the second with
     * onAllTilesLoaded.
     */
    private void notifyLoaded()
    {
        if (_tilesLoadedListener != null)
        {
            _tilesLoadedListener.onTilesLoaded(this);
        }
        if (_listenerLEPdf != null)
        {
            _listenerLEPdf.onAllTilesLoaded(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the default zone used when no visible rectangle is set or when
        // rendering outside is forced.
        requestTiles();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(_tileBackgroundColor);
        synchronized (_tiles)
        {
            // Stored tiles are in pixels of the tiling scale, and this ratio maps them back to
            // view pixels; it is 2 when the tiles were rendered at half the shown scale.
            float ratio = _scale / _tilesScale;
            for (Map.Entry<String, Bitmap> entry : _tiles.entrySet())
            {
                // Keys are "column_row". For example, column 1 and row 2 give left 256 and top 512
                // in tiling pixels.
                String[] position = entry.getKey().split("_");
                int left = Integer.parseInt(position[0]) * TILE_SIZE;
                int top = Integer.parseInt(position[1]) * TILE_SIZE;
                Bitmap tile = entry.getValue();
                // Left and top are truncated while right and bottom are rounded, so a tile's right
                // edge is never left of its neighbour's left edge and no gap shows between them.
                _dst.set((int) (left * ratio), (int) (top * ratio), (int) ((left + tile.getWidth()) * ratio + 0.5f), (int) ((top + tile.getHeight()) * ratio + 0.5f));
                canvas.drawBitmap(tile, null, _dst, _paint);
            }
        }
    }

    /**
     * Renders one tile of the page through the PDF container, then keeps it and writes it to the
     * disk cache. A tile that can't be rendered counts as loaded, empty.
     */
    public class BitmapGenTask extends Task<Rect, Bitmap>
    {
        private final String _key;
        private final float _tilingScale;
        private final int _pageWidth;
        private final int _pageHeight;
        private final String _cacheId;

        BitmapGenTask(String key, Rect tile, float tilingScale, int pageWidth, int pageHeight)
        {
            super(tile);
            _key = key;
            _tilingScale = tilingScale;
            _pageWidth = pageWidth;
            _pageHeight = pageHeight;
            // Hashes the file path, page index, tiling scale and key, so each tile at each scale
            // of each page has its own cache entry.
            _cacheId = MD5.getHashString(_dataSource.getFileSource().getAbsoluteFilePath() + _dataSource.getPageIndex() + "@" + tilingScale + "_" + key);
        }

        @Override
        public Bitmap doInBackground()
        {
            // A task cancelled before it starts skips both the cache and the render.
            if (isCancelled())
            {
                return null;
            }
            BitmapCache cache = BitmapCache.getInstance(getContext());
            // A cached tile is returned without rendering it or writing it to the cache again.
            Bitmap bitmap = cache.get(_cacheId);
            if (bitmap != null)
            {
                return bitmap;
            }
            try
            {
                PdfContainerNewLib container = PdfContainerNewLib.getInstance();
                container.open(_dataSource.getFileSource().getAbsoluteFilePath());
                Constants.Size pageSize = container.GetPageSize(_dataSource.getPageIndex());
                if (pageSize == null)
                {
                    return null;
                }
                // The tile's origin is passed negated and its size as the bitmap size. The scale
                // factors map the container's page size to the page size at the tiling scale.
                bitmap = container.getPageBitmap(null, _dataSource.getPageIndex(), -_data.left, -_data.top, _data.width(), _data.height(),
                        (int) pageSize.width, (int) pageSize.height, (float) (_pageWidth / pageSize.width), (float) (_pageHeight / pageSize.height), Color.WHITE);
                // Writing to the cache runs as its own task on the same executor, so this task
                // returns the tile without waiting for the write.
                new CacheBitmapTask(this, bitmap, cache, _cacheId).executeOnExecutor(PdfContainerNewLib.getExecutor());
            }
            catch (Exception e)
            {
                Log.e(LOG_TAG, "Can't render the tile " + _key + " of " + _dataSource.getFileSource().getAbsoluteFilePath(), e);
            }
            return bitmap;
        }

        @Override
        public void postExecute(Bitmap result)
        {
            synchronized (_tiles)
            {
                // A result is dropped when the task was cancelled, when another task now owns its
                // key, or when the tiling scale changed since the task started.
                if (isCancelled() || _pending.get(_key) != this || _tilingScale != _tilesScale)
                {
                    return;
                }
                _pending.remove(_key);
                if (result != null)
                {
                    _tiles.put(_key, result);
                }
            }
            invalidate();
            if (_pending.isEmpty())
            {
                notifyLoaded();
            }
        }
    }
}
