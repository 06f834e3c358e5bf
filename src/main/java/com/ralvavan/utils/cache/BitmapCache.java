package com.ralvavan.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.crypto.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shared cache of bitmaps by key: in memory, least recently used first out past a limit in bytes
 * (an eighth of the VM's memory), and optionally on disk in a folder of PNG files trimmed to a
 * size, oldest first. A bitmap missing from memory is looked up on disk.
 */
public class BitmapCache {

	private static BitmapCache sInstance;

	private final LruCache<String, Bitmap> _memory;
	private final int _limit;
	private final Map<String, Set<OnEntryRemovedListener>> _listeners = new HashMap<String, Set<OnEntryRemovedListener>>();

	private File _diskDir;
	private long _diskMaxSize;

	private BitmapCache(Context context) {
		_limit = (int) (Runtime.getRuntime().maxMemory() / 8);
		_memory = new LruCache<String, Bitmap>(_limit) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return BitmapUtils.getByteCount(value);
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				Set<OnEntryRemovedListener> listeners;
				synchronized (_listeners) {
					listeners = (newValue == null) ? _listeners.remove(key) : _listeners.get(key);
					listeners = (listeners == null) ? null : new HashSet<OnEntryRemovedListener>(listeners);
				}
				if (listeners != null) {
					for (OnEntryRemovedListener l : listeners) {
						l.onEntryRemoved(evicted, key, oldValue, newValue);
					}
				}
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BitmapCache(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Empties the memory cache and drops the instance; the next getInstance makes a new one.
	 */
	public static synchronized void releaseInstance() {
		if (sInstance != null) {
			sInstance.clear();
			sInstance = null;
		}
	}

	/**
	 * Keeps bitmaps written with putDisk in dirPath/name, at most maxSize bytes.
	 */
	public synchronized void initDiskCache(String dirPath, String name, long maxSize) {
		_diskDir = new File(dirPath, name);
		_diskDir.mkdirs();
		_diskMaxSize = maxSize;
	}

	public Bitmap get(String key) {
		Bitmap bitmap = _memory.get(key);
		if (bitmap == null) {
			File file = diskFile(key);
			if (file != null && file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					_memory.put(key, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Gets the bitmap and registers the listener to be told when it leaves the cache.
	 */
	public Bitmap get(String key, OnEntryRemovedListener listener) {
		Bitmap bitmap = get(key);
		if (bitmap != null) {
			addListener(key, listener);
		}
		return bitmap;
	}

	public void put(String key, Bitmap bitmap) {
		put(key, bitmap, null);
	}

	/**
	 * Puts the bitmap in memory; the listener, if any, is told when it leaves the cache.
	 */
	public void put(String key, Bitmap bitmap, OnEntryRemovedListener listener) {
		if (key == null || bitmap == null) {
			return;
		}
		_memory.put(key, bitmap);
		addListener(key, listener);
	}

	public Bitmap remove(String key) {
		return key == null ? null : _memory.remove(key);
	}

	/**
	 * Empties the memory cache; the disk cache stays.
	 */
	public void clear() {
		_memory.evictAll();
	}

	/**
	 * Limit of the memory cache, in bytes.
	 */
	public int getLimit() {
		return _limit;
	}

	/**
	 * True when the memory cache holds 90% of its limit or more.
	 */
	public boolean isNearLimit() {
		return isNearLimit((int) (_limit * 0.9f));
	}

	/**
	 * True when the memory cache holds the given number of bytes or more.
	 */
	public boolean isNearLimit(int size) {
		return _memory.size() >= size;
	}

	public boolean containsKeyDisk(String key) {
		File file = diskFile(key);
		return file != null && file.exists();
	}

	/**
	 * Writes the bitmap to the disk cache as PNG, then trims the cache to its size.
	 */
	public void putDisk(String key, Bitmap bitmap) throws IOException {
		File file = diskFile(key);
		if (file == null) {
			return;
		}
		File tmp = new File(file.getPath() + ".tmp");
		FileOutputStream out = new FileOutputStream(tmp);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("Cannot write " + file);
		}
		trimDisk();
	}

	private synchronized File diskFile(String key) {
		return (_diskDir == null || key == null) ? null : new File(_diskDir, MD5.getHashString(key));
	}

	private synchronized void trimDisk() {
		File[] files = _diskDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > _diskMaxSize; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private void addListener(String key, OnEntryRemovedListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (_listeners) {
			Set<OnEntryRemovedListener> set = _listeners.get(key);
			if (set == null) {
				set = new HashSet<OnEntryRemovedListener>();
				_listeners.put(key, set);
			}
			set.add(listener);
		}
	}
}
