/*
 * Loads a bitmap from a file path or a resource id and shares it through a BitmapCache keyed by
 * source and maximum decode size. A static map counts how many wrappers hold each key, so a cached
 * entry is removed only when the last holder destroys it. Decoding runs on a shared thread pool
 * through AsyncLoader, and results reach the listener through SafeHandler posts, but only while
 * the wrapper is active. load and resume activate the wrapper and start a load; unload and pause
 * cancel pending work and may release the bitmap. The cache reports evictions and replacements
 * back through onEntryRemoved.
 */
package com.ralvavan.dp.reader.layoutelements.togglebutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.cache.OnEntryRemovedListener;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapWrapper implements OnEntryRemovedListener {

	/** LOG Tag */
    private static final String LOG_TAG = BitmapWrapper.class.getSimpleName();
	
    /** Debug flag */
    private static final boolean DEBUG = false;
    
    /** Minimum max bitmap size when lowering decode size due to low memory conditions */
    private static final int MIN_MAXSIZE = 256;
	
    /** The default maxsize if not dependent on view size */
    private static final int DEFAULT_MAXSIZE = 2048;
	
    /** Singleton thread pool executor */
    private static ThreadPoolExecutor sExecutor;

    private static BlockingQueue<Runnable> sWorkQueue;
    
    /** References counter map */
    private static HashMap<String, AtomicInteger> sReferences;
    
    private static SafeHandler sHandler;
    
    static {
		sWorkQueue = new LinkedBlockingQueue<Runnable>();
		// With an unbounded queue the pool never grows past its single core thread, so queued
		// loads are decoded one at a time.
		sExecutor = new ThreadPoolExecutor(1, 5, 200, TimeUnit.MILLISECONDS, sWorkQueue);
        // Maps each cache key to the number of wrappers currently holding that bitmap.
        sReferences = new HashMap<String, AtomicInteger>();
        sHandler = SafeHandler.getInstance();
    }
    
    public interface BitmapWrapperListener {

		public void onValidBitmap(BitmapWrapper wrapper, Bitmap bmp);
		
		public void onInvalidBitmap(BitmapWrapper wrapper, Throwable e);
		
	}
    
    private boolean _active = false;
    private Context _context;
    private int _curMaxSize = DEFAULT_MAXSIZE; 
    private int _res = 0;
    private String _path = null;
    private String _key;
    private Bitmap _bitmap = null;
    private BitmapCache _cache;
    private AsyncLoader _loader = null;
    private BitmapFactory.Options _options;
    private BitmapWrapperListener _listener;
    
    public class BitmapUnloadedException extends RuntimeException {
		private static final long serialVersionUID = 7422867540123569859L;
    }
	
    public BitmapWrapper(Context ctx, int res, BitmapWrapperListener listener) {
        _res = res;
        // A path "a/img.png" gives the key "a/img.png@2048"; setMaxSize can later rebuild it for
        // another size.
        _key = String.valueOf(res) + "@" + DEFAULT_MAXSIZE;
        init(ctx, listener);
    }
    
    public BitmapWrapper(Context ctx, String path, BitmapWrapperListener listener) {
        _path = path;
        _key = path + "@" + DEFAULT_MAXSIZE;
        init(ctx, listener);
    }
    
    private void init(Context ctx, BitmapWrapperListener listener) {
    	_context = ctx;
    	_listener = listener;
        _cache = BitmapCache.getInstance(ctx);
        _options = new BitmapFactory.Options();
        
        // A recycled cached bitmap is dropped from the cache instead of reused; a live one counts
        // this wrapper as one more holder.
        _bitmap = _cache.get(_key, this);
        if (_bitmap != null) {
        	if (_bitmap.isRecycled()) {
        		_bitmap = null;
				_cache.remove(_key);
        	} else {
        		incRef(this);
        	}
        }
    }
    
    public Bitmap get() {
    	return _bitmap;
    }
    
    public void preload() {
    	check();
    }
    
    public void load() {
    	// Set before notifying, because notifyValid posts nothing while inactive.
    	_active = true;
    	if (loaded())
    		notifyValid();
    	else
    		check();
    }
    
    public void unload() {
    	_active = false;
        // Cancel pending requests
        requestCancel();
        // Destroy bitmap if near the limit.
    	if (_cache.isNearLimit())
    		destroy();
    }
    
    public void destroy() {
    	// The count is lowered first, so a count of zero afterwards means no other wrapper holds
    	// the key and the cache entry can go. Without a bitmap, only a pending load is cancelled.
    	if (this._bitmap != null) {
    		// Dec ref and check for cleanup
            decRef(this);
            if (loaded()) {
                if (sReferences.get(_key).get() == 0)
                    _cache.remove(_key);
            }
            // Unref and force unload of local reference
            _bitmap = null;
            // Notify listener of change
            notifyInvalid(new BitmapUnloadedException());
    	} else
        	requestCancel();
    }
    
    public void pause() {
    	// destroy runs while still active, so the listener hears about the unload before the
    	// wrapper goes inactive.
    	destroy();
    	_active = false;
    }
    
    public void resume() {
    	_active = true;
    	check();
    }

    public long memorySize() {
    	return loaded() ? BitmapUtils.getByteCount(_bitmap) : 0;
    }
    
    public boolean loaded() {
    	return _bitmap != null && !_bitmap.isRecycled();
    }
    
    public void setMaxSize(int maxSize) {
    	// Only honoured while no bitmap is held; "img.png" with 512 becomes "img.png@512", and the
    	// next load decodes at that size.
    	if (_bitmap == null) {
    		_curMaxSize = maxSize;
    		_key = (_path != null ? _path : String.valueOf(_res)) + "@" + maxSize;
    	}
    }
    
    public void setListener(BitmapWrapperListener listener){
    	_listener = listener;
    }
    
    /**
     * This method is called when a bitmap entry is removed from the cache
     * or replaced by a new bitmap.
     */
    @Override
    @Deprecated
	public void onEntryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap) {
        // Eviction releases this wrapper's hold; a replacement is adopted without touching the
        // reference count.
        if (evicted) {
        	// Force cleanup
        	destroy();
        	// Notify listener of change
        	notifyInvalid(new BitmapUnloadedException());
        } else if (newBitmap != null) {
        	_bitmap = newBitmap;
            // Notify the new bitmap
            notifyValid();
        }
    }
    
    @Override
    @Deprecated
    public void finalize() {
    	destroy();
    }
    
    @Override
    public String toString() {
    	// A path key is cut at its last slash, so "dir/img.png@2048" shows as "/img.png@2048".
    	String key = _path == null ?  _key : _key.substring(_key.lastIndexOf('/'));
    	return BitmapWrapper.class.getSimpleName() + "@" + Integer.toHexString(this.hashCode()) + "{"
    			+ "id: " + key
    			+ ", loaded: " + loaded()
    			+ ", refcount: " + (sReferences.get(_key) == null ? 0 : sReferences.get(_key).get())
    			+ "}";
    }
    
    private void notifyValid() {
    	if (_active)
            sHandler.post(new Runnable() {
                public void run() {
                    _listener.onValidBitmap(BitmapWrapper.this, _bitmap);
                }
            });
    }
    
    private void notifyInvalid(final Throwable e) {
    	if (_active)
            sHandler.post(new Runnable() {
                public void run() {
                    _listener.onInvalidBitmap(BitmapWrapper.this, e);
                }
            });
    }
    
    /**
     * Runs on the pool thread. On success the wrapper becomes a holder, records the decode size
     * that worked and caches the bitmap under its key. An OutOfMemoryError clears the whole cache
     * and retries at half the size: 2048, then 1024, 512 and 256; a failure at 256 is reported as
     * invalid because 256 is not above MIN_MAXSIZE.
     */
    private void loadBitmap(int size) {
		try {
			if (this._path != null) {
				// Encrypted content is decoded from the factory's input stream rather than read
				// from the path directly.
				if (InputStreamFactory.getInstance().isZaveCrypted()) {
					// decrypt file
					InputStream inputStream = InputStreamFactory.getInstance().createInputStream(this._path);
					_bitmap = BitmapUtils.getOptimizedBitmap(_path, inputStream, size, _options);
				}
				else {
					_bitmap = BitmapUtils.getOptimizedBitmap(_path, size, _options);
				}
			}
			else {
				_bitmap = BitmapUtils.getOptimizedBitmap(_context.getResources(), _res, size, _options);
			}

			if (_bitmap != null) {
				// Inc ref and put in cache
				BitmapWrapper.incRef(this);
				// Track current size
				_curMaxSize = size;
				// Cache with unique id
				_cache.put(_key, _bitmap, this);
				notifyValid();	
			} else {
				notifyInvalid(new UnknownError());
			}
			
		} catch (OutOfMemoryError e) {
			// Clear cache and local bitmap
			_cache.clear();
			_bitmap = null;
			// Try loading at next size down in 50%
			if (size > MIN_MAXSIZE)
				loadBitmap(size / 2);
			else
				notifyInvalid(e);
		} catch (IOException e) {
			_bitmap = null;
			notifyInvalid(e);
		}
	}
    
    private class AsyncLoader implements Runnable {
    	public void run() {
    		// Clearing the loader afterwards lets check schedule another load if this one did not
    		// produce a bitmap.
    		loadBitmap(_curMaxSize);
    		_loader = null;
    	}
    }
    
    private void check() {
    	// A fresh Options object is needed because requestCancelDecode marks the old one as
    	// cancelled, which would abort the new decode.
    	if (!loaded() && _loader == null) {
    		_options = new BitmapFactory.Options();
    		_loader = new AsyncLoader();
    		sExecutor.execute(_loader);
    	}
    }
    
    private void requestCancel() {
        // Cancel run requests
		if (!loaded() && _loader != null) {
			// Stops a decode already in progress; removal from the queue only succeeds if the
			// loader has not started.
			_options.requestCancelDecode();
			// A loader removed from the queue never runs, so it is released here
			if (sExecutor.remove(_loader))
				_loader = null;
		}
    }
    
    private static void incRef(BitmapWrapper bw) {
    	// The first holder of a key creates its counter at 1.
    	synchronized (sReferences) {
    		if (sReferences.get(bw._key) == null)
    			sReferences.put(bw._key, new AtomicInteger(1));
    		else
    			sReferences.get(bw._key).incrementAndGet();
    	}
    }
    
    private static void decRef(BitmapWrapper bw) {
    	// A key with no counter has never been counted, so there is nothing to lower.
    	if (sReferences.get(bw._key) != null)
    		sReferences.get(bw._key).decrementAndGet();
    }
    
}
