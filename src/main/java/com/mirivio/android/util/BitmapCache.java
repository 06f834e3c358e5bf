/*
 * Keeps a least-recently-used cache of decoded bitmaps keyed by image path, with a target number
 * of entries, and loads missing entries on background tasks. asyncLoadImage is the entry point. On
 * a hit it moves the path to the front of order and, once the entry is loaded, notifies the
 * listener. On a miss it may evict an entry, inserts a not-loaded CachedImage and submits a
 * LoadingTask; the task carries the evicted bitmap as a possible decode target. The task decodes
 * outside the lock, then store and onPostExecute publish the result and notify the listener. A
 * path containing ';' names several images that are drawn side by side into one bitmap, which is
 * sampled down when it exceeds maxWidth or maxHeight.
 */
package com.mirivio.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Process;
import android.text.TextUtils;

import com.ralvavan.utils.crypto.InputStreamFactory;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Provides caching of Bitmaps, and utility functions for concatenating image parts.
 */
public class BitmapCache {
	
	/**
	 * Config for sampled or reuse decodes and for every bitmap this class creates; a full-size
	 * single decode without reuse keeps the decoder's default.
	 */
	private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

	/**
	 * Asynchronous image ready notification listener.
	 */
	public interface ImageReadyListener {
		/**
		 * May receive null, for example when the entry was evicted before its task finished or its
		 * decode failed.
		 */
		void onImageReady(String imagePath, Bitmap image);

        /**
         * Called while the cache lock is held, for a loaded entry being evicted; the bitmap then
         * goes to the next decode as a reuse target, so its pixels may be overwritten.
         */
        void onImageRecycle(String imagePath, Bitmap image);

        /**
         * Asked during eviction, oldest path first; the first path reported as not required is
         * evicted, and if every path is still required nothing is evicted.
         */
        boolean isPathStillRequired(String imagePath);
	}
	
	/**
	 * Guards images, order and every CachedImage state change; ready callbacks run outside it, the
	 * recycle callback inside it.
	 */
	private final ReentrantLock lock;
	private final Map<String,CachedImage> images;
	/**
	 * Paths from most recently requested at the head to least recently requested at the tail,
	 * holding the same keys as images.
	 */
	private final LinkedList<String> order;
	/**
	 * Entry count at which a new miss tries to evict; a target rather than a hard cap.
	 */
	private final int maxSize;
	/**
	 * maxWidth and maxHeight bound decoded size through sampleSize; 0 or less leaves that
	 * dimension unconstrained.
	 */
	private final int maxWidth;
	private final int maxHeight;
	private ImageReadyListener imageReadyListener;
	/**
	 * When true, an evicted bitmap of matching size is decoded into, and sampleSize keeps full
	 * size for ratios from 1.2 to 1.8.
	 */
	private final boolean canReuseBitmaps;
	
	/**
	 * Constructor.
	 * 
	 * @param maxSize the maximum size of the cache in number of bitmaps.
	 * @param maxWidth constrain loaded images to this width
	 * @param maxHeight constraint loaded images to this height
	 * @param canReuse whether recycled bitmaps can be reused
	 */
	public BitmapCache(final int maxSize, final int maxWidth, final int maxHeight, final boolean canReuse) {
		this.maxSize = maxSize;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.lock = new ReentrantLock();
		this.images = new HashMap<String,CachedImage>(maxSize);
		this.order = new LinkedList<String>();
		this.canReuseBitmaps = canReuse;
	}
	
	/**
	 * Sets the image ready listener.
	 * 
	 * @param listener image ready listener
	 */
	public void setImageReadyListener(ImageReadyListener listener) {
		this.imageReadyListener = listener;
	}
	
	/**
	 * Asynchronously load an image. Set an image ready listener to get notified when the
	 * image is ready.
	 * @param imagePath the path to the image file
	 * @return true if the image has already completed loading; the listener is
	 * notified right away in this case.
	 */
	public boolean asyncLoadImage(final String imagePath) {
		Bitmap img;
		lock.lock();
		try {
			CachedImage image = this.images.get(imagePath);
			if (image == null) {
				Bitmap freedImage = null; 
				// Evict when the cache is full; if freeUpSpace finds nothing to drop,
				// the cache grows past maxSize.
				if (this.order.size() >= this.maxSize) {
					String freedPath = this.freeUpSpace();
					if (freedPath != null) {
						// freeUpSpace already took the path off order; removing the map entry here
						// keeps both collections in step.
						CachedImage freedCachedImage = this.images.remove(freedPath);
						if (freedCachedImage != null) {
                            if(freedCachedImage.isLoaded()) {
                                notifyRecycleEvent(freedPath, freedCachedImage.bitmap);
                            }
							// Marking the entry deleted makes a task still pending for it skip
							// decoding or discard its result in store.
							freedImage = freedCachedImage.delete();
						}
					}
				}
				// The entry is visible at once, so repeat requests before the decode finishes take
				// the hit branch and return false instead of starting another task.
				image = new CachedImage();
				this.images.put(imagePath, image);
				this.order.addFirst(imagePath);
				new LoadingTask(image, imagePath, freedImage).submit();
				return false;
			} else {
				// Moving the path to the head makes it the last candidate for eviction.
				if (this.order.size() > 1) {
					this.order.remove(imagePath);
					this.order.addFirst(imagePath);
				}
				if (!image.isLoaded()) {
					// The pending task notifies the listener when it finishes.
					return false;
				}
				img = image.bitmap;
			}
		} finally {
			lock.unlock();
		}
		// Called after the lock is released, so listener code does not run while other threads
		// wait on the lock.
		notifyListener(imagePath , img);
		return true;
	}
	
	/**
	 * Returns an image that has already been loaded into the cache.
	 * 
	 * @param imagePath path of the image
	 * @return preloaded image or null if the image is not preloaded
	 */
	public Bitmap getPreloadedBitmap(final String imagePath) {
		lock.lock();
		try {
			CachedImage image = this.images.get(imagePath);
			if (image == null || !image.isLoaded()) {
				return null;
			}
			return image.bitmap;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Notify the image ready listener that the image is ready.
	 * 
	 * @param imagePath path to the image
	 * @param imageToRecycle the loaded image
	 */
	private void notifyListener(final String imagePath, final Bitmap imageToRecycle) {
		// Copied to a local so a concurrent setImageReadyListener cannot change it between the
		// null check and the call.
		ImageReadyListener listener = imageReadyListener;
		if (listener != null) {
			listener.onImageReady(imagePath, imageToRecycle);
		}
	}
	
	/**
	 * Notify the image cache listener that the image was removed
	 */
	private void notifyRecycleEvent(final String imagePath, final Bitmap imageToRecycle) {
        ImageReadyListener listener = imageReadyListener;
        if (listener != null && imageToRecycle != null) {
            listener.onImageRecycle(imagePath, imageToRecycle);
        }
    }
	
	/**
	 * Picks the path to evict and removes it from order only; the caller removes the map entry.
	 * Returns null when nothing may be evicted.
	 */
	private String freeUpSpace() {
		ImageReadyListener listener = imageReadyListener;
		if (listener != null) {
			// walk from the least recently used end
			ListIterator<String> iter = order.listIterator(order.size());
			while (iter.hasPrevious()) {
				String imagePath = iter.previous();				
				if (!listener.isPathStillRequired(imagePath)) {
					iter.remove();
					return imagePath;
				}
			}
			return null;
		} else {
			// Without a listener the tail, the least recently used path, is dropped
			// unconditionally.
			if (!this.order.isEmpty()) {
				return this.order.removeLast();
			} else {
				return null;
			}
		}
	}

	/**
	 * Checked before decoding so an entry evicted while its task waited is not decoded.
	 */
	private boolean needsToRun(final CachedImage image) {
		lock.lock();
		try {
			if (image.isDeleted()) {
				return false;
			}
		} finally {
			lock.unlock();
		}
		return true;
	}
	
	/**
	 * The decode runs without the lock; if the entry was evicted meanwhile, the new bitmap never
	 * enters the cache.
	 */
	private void store(final CachedImage image, final Bitmap bitmap) {
		lock.lock();
		try {
			if (image.isDeleted()) {
				return;
			}
			image.load(bitmap);
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Reads bounds only. For a ';' path, width is the sum and height the maximum of the parts,
	 * matching the side-by-side layout: 400x300 and 500x320 give 900x320.
	 */
	public static void findImageSize(final String path, final Point size) {
		BitmapFactory.Options options;
		InputStream is;
		if (path.indexOf(";") >= 0) {
			String[] paths = path.split(";");
			int width = 0;
			int height = 0;
			for (int i = 0; i < paths.length; i++) {
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				is = InputStreamFactory.getInstance().createImageInputStream(paths[i]);
				BitmapFactory.decodeStream(is, null, options);
                Application.getAppComponent().fileUtil().closeStream(is);
				width += options.outWidth;
				height = Math.max(height, options.outHeight);
			}
			size.x = width;
			size.y = height;
		} else {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			is = InputStreamFactory.getInstance().createImageInputStream(path);
			BitmapFactory.decodeStream(is, null, options);
            Application.getAppComponent().fileUtil().closeStream(is);
			size.x = options.outWidth;
			size.y = options.outHeight;
		}
	}
	
	/**
	 * Splits a ';' path, trimming parts and dropping empty ones: one remaining part is read as a
	 * single image, two or more are concatenated, and none falls through to reading the whole
	 * string as one path.
	 */
	private Bitmap readImageFile(final String imagePath, final Bitmap freeImage) {
		if (imagePath.indexOf(";") >= 0) {
			String[] imagePaths = imagePath.split(";");
			List<String> paths = new ArrayList<String>(imagePaths.length);
			for (String p : imagePaths) {
				p = p.trim();
				if (!TextUtils.isEmpty(p)) {
					paths.add(p);
				}
			}
			if (!paths.isEmpty()) {
				if (paths.size() == 1) {
					return readSingleImageFile(paths.get(0), freeImage);
				} else {
					return readConcatImageFiles(paths, freeImage);
				}
			}
		}
		return readSingleImageFile(imagePath, freeImage);
	}
	
	/**
	 * Reads bounds first to learn the full size, then tries to decode into freeImage when reuse is
	 * allowed and sizes match exactly; an exception or null result there falls back to a fresh
	 * decode sampled by sampleSize.
	 */
	private Bitmap readSingleImageFile(final String imagePath, final Bitmap freeImage) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream is = InputStreamFactory.getInstance().createImageInputStream(imagePath);
		BitmapFactory.decodeStream(is, null, options);
        Application.getAppComponent().fileUtil().closeStream(is);
		int width = options.outWidth;
		int height = options.outHeight;
		Bitmap bitmap;
		if (canReuseBitmaps && freeImage != null) {
			int bitmapWidth = freeImage.getWidth();
            int bitmapHeight = freeImage.getHeight();
            if (bitmapWidth == width && bitmapHeight == height) {
            	try {
            		options = new BitmapFactory.Options();
        			// Reuse needs an unscaled decode, since freeImage was matched against the full
        			// image size.
        			options.inSampleSize = 1;
        			setReuseOpt(options, freeImage);

        			is = InputStreamFactory.getInstance().createImageInputStream(imagePath);
        			bitmap = BitmapFactory.decodeStream(is, null, options);
                    Application.getAppComponent().fileUtil().closeStream(is);
        			if (bitmap != null) {
        				return bitmap;
        			}
            	} catch (Exception ex) {
            		// just ignore it
            	}
            }
		}
		int size = sampleSize(width, height);
		is = InputStreamFactory.getInstance().createImageInputStream(imagePath);
		if (size <= 1) {
			bitmap = BitmapFactory.decodeStream(is);
		} else {
			options = new BitmapFactory.Options();
			options.inSampleSize = size;
			options.inPreferredConfig = DEFAULT_CONFIG;
			bitmap = BitmapFactory.decodeStream(is, null, options);
		}
        Application.getAppComponent().fileUtil().closeStream(is);
		return bitmap;
	}
	
	/**
	 * First pass reads each part's bounds to get the total width (sum), height (maximum) and
	 * whether all parts share one size. Second pass draws the parts left to right into freeImage
	 * if its size equals the total, otherwise into a new full-size or sampled bitmap.
	 */
	private Bitmap readConcatImageFiles(final List<String> imagePaths, final Bitmap freeImage) {
		// Get total width of the bitmap and see if all parts are the same size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int width = 0;
		int height = 0;
		InputStream is;
		int partWidth = 0;
		int partHeight = 0;
		int partSize = -1;  // 0 once a part differs from the previous one in width or height
		for (String imagePath : imagePaths) {
			is = InputStreamFactory.getInstance().createImageInputStream(imagePath);
			BitmapFactory.decodeStream(is, null, options);
            Application.getAppComponent().fileUtil().closeStream(is);
			int bitmapWidth = options.outWidth;
			int bitmapHeight = options.outHeight;
			width += bitmapWidth;
			if (height < bitmapHeight) {
				height = bitmapHeight;
			}
			// see if all the parts are the same size.  If any single part is different, then they cannot all be the same.
			if (partSize < 0 || partSize > 0) {
				if (partWidth > 0) {
					if (partWidth != bitmapWidth || partHeight != bitmapHeight) {
						partSize = 0;
					} else {
						partSize = 1;
					}
				}
				partWidth = bitmapWidth;
				partHeight = bitmapHeight;
			}
		}
		if (partSize == 0) {
			// parts differ in size, so no part-sized bitmap can be reused
			partSize = 0;
			// With zero part dimensions, concat decodes each part into its own bitmap.
			partWidth = 0;
			partHeight = 0;
		}
		
		// Read in the bitmaps to be put together.
		if (canReuseBitmaps && freeImage != null) {
			int bitmapWidth = freeImage.getWidth();
			int bitmapHeight = freeImage.getHeight();
            // The reuse target must match the unsampled total, because concat draws at scale 1.
            if (bitmapWidth == width && bitmapHeight == height) {
            	try {
            		return concat(imagePaths, freeImage, partWidth, partHeight);
            	} catch (Exception ex) {
            		// just ignore it
            	}
            }
		}
		Bitmap bitmap;
		int size = sampleSize(width, height);
		if (size <= 1) {
			// Non-positive totals, for example when bounds decoding left -1, would be an invalid
			// createBitmap size, so a 1x1 bitmap is returned.
			if (width <= 0 || height <= 0) {
				return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
			} else {
				bitmap = Bitmap.createBitmap(width, height, DEFAULT_CONFIG);
				return concat(imagePaths, bitmap, partWidth, partHeight);
			}
		} else {
			// Three 1000x800 parts with 1000x1000 limits give ratio 3, sample size 2 and a
			// 1500x400 bitmap.
			int bitmapWidth = Math.max(1, width / size);
			int bitmapHeight = Math.max(1, height / size);
			bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, DEFAULT_CONFIG);
			return concatScaled(imagePaths, bitmap, size);
		}
	}
	
	/**
	 * Draws each part at y 0, advancing x by its width; a part that fails to decode is skipped and
	 * later parts shift left. With positive part dimensions all parts decode into one shared
	 * scratch bitmap, which works because each is drawn before the next decode overwrites it.
	 */
	private Bitmap concat(final List<String> imagePaths, final Bitmap bitmap, final int partWidth, final int partHeight) {
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		int x = 0;
		Bitmap reuseBitmap = (partWidth > 0 && partHeight > 0) ? Bitmap.createBitmap(partWidth, partHeight, DEFAULT_CONFIG) : null;
		for (String imagePath : imagePaths) {
			InputStream is = InputStreamFactory.getInstance().createImageInputStream(imagePath);
			if (reuseBitmap != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
    			setReuseOpt(options, reuseBitmap);
    			Bitmap part = BitmapFactory.decodeStream(is, null, options);
    			if (part != null) {
    				canvas.drawBitmap(part, x, 0, paint);
    				x += part.getWidth();
    			}
			} else {
				Bitmap part = BitmapFactory.decodeStream(is);
				if (part != null) {
					canvas.drawBitmap(part, x, 0, paint);
					x += part.getWidth();
				}
			}
	        Application.getAppComponent().fileUtil().closeStream(is);
		}
		return bitmap;
	}
	
	/**
	 * Like concat, but each part is decoded at the sample size and recycled right after drawing,
	 * as it is only used here.
	 */
	private static Bitmap concatScaled(final List<String> imagePaths, final Bitmap bitmap, final int sampleSize) {
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int x = 0;
		for (String imagePath : imagePaths) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			options.inPreferredConfig = DEFAULT_CONFIG;
			InputStream is = InputStreamFactory.getInstance().createImageInputStream(imagePath);
			Bitmap scaledBitmap = BitmapFactory.decodeStream(is, null, options);
	        Application.getAppComponent().fileUtil().closeStream(is);
			if (scaledBitmap != null) {
				canvas.drawBitmap(scaledBitmap, x, 0, paint);
				x += scaledBitmap.getWidth();
				scaledBitmap.recycle();
			}
		}
		return bitmap;
	}
	
	/**
	 * Returns 1 when the image fits, else nextPowerOfTwo of the rounded-up larger ratio: 2500x1200
	 * against 1000x1000 gives ratios 2.5 and 1.2, ceil 3, sample size 2.
	 */
	private int sampleSize(final double width, final double height) {
		double widthRatio = (maxWidth > 0) ? (width / maxWidth) : 1;
		double heightRatio = (maxHeight > 0) ? (height / maxHeight) : 1;
		double maxRatio = Math.max(widthRatio, heightRatio);
		if (maxRatio <= 1.0) {
			return 1;
		} else if (canReuseBitmaps && maxRatio <= 1.8 && maxRatio >= 1.2) {
			/* When bitmaps can be reused, images only moderately larger than the
			 * limits are decoded at full size.
			 */
			return 1;
		} else {
			return nextPowerOfTwo((int) Math.ceil(maxRatio));
		}
	}
	
	/**
	 * Returns the largest power of two strictly below number, or 1 when number is 2 or less: 3
	 * gives 2, 4 gives 2, 5 gives 4.
	 */
	public int nextPowerOfTwo(final int number) {
        int retval = 1;
        for(int i = 1; i < number; i<<=1)
        {
                retval = i;
        }
        return retval;
}

	private void setReuseOpt(final BitmapFactory.Options options, final Bitmap reuseImage) {
		options.inBitmap = reuseImage;
		options.inPreferredConfig = DEFAULT_CONFIG;
    }
	
	/**
	 * Empties the cache from the oldest entry and marks each one deleted, so pending tasks neither
	 * decode nor store; no recycle callback is sent.
	 */
	public void clear() {
		lock.lock();
		try {
			while (!this.order.isEmpty()) {
				String imagePath = this.order.removeLast();
				CachedImage image = this.images.remove(imagePath);
				if (image != null) {
					image.delete();
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * State moves from not loaded to loaded, or to deleted from either; every transition happens
	 * under the cache lock.
	 */
	protected static class CachedImage {
		public static int STATE_NOT_LOADED = 0;
		public static int STATE_LOADED = 1;
		public static int STATE_DELETED = 2;
		private int state;
		private Bitmap bitmap;
		
		public CachedImage() {
			this.state = STATE_NOT_LOADED;
		}
		
		protected void load(final Bitmap bitmap) {
			state = STATE_LOADED;
			this.bitmap = bitmap;
		}
		
		/**
		 * Hands the bitmap back for reuse and clears the field so this entry no longer reports it.
		 */
		protected Bitmap delete() {
			Bitmap bitmap = this.bitmap;
			this.bitmap = null;
			state = STATE_DELETED;
			return bitmap;
		}
		
		public boolean isDeleted() {
			return state == STATE_DELETED;
		}
		
		public boolean isLoaded() {
			return state == STATE_LOADED;
		}
	}

	/**
	 * Decodes one entry in the background; spare is the evicted bitmap that readImageFile may
	 * decode into.
	 */
	protected class LoadingTask extends StatelessAsyncTask {

		private final CachedImage image;
		private final String path;
		private final Bitmap spare;
		
		public LoadingTask(final CachedImage image, final String path, final Bitmap spare) {
			this.image = image;
			this.path = path;
			this.spare = spare;
		}

		@Override
		protected void doTask() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
			
			if (needsToRun(image)) {
				Bitmap bitmap = readImageFile(path, spare);
				store(image, bitmap);
			}
		}		

		@Override
		protected void onPostExecute() {
			// Reads the entry back through the cache, so an entry no longer loaded is reported as
			// null.
			final Bitmap bitmap = getPreloadedBitmap(path);
			notifyListener(this.path, bitmap);
		}
		
	}

	/**
	 * Clears the cache if it is garbage collected without clear having been called.
	 */
	@Override
	protected void finalize() throws Throwable {
		clear();
		super.finalize();
	}
}
