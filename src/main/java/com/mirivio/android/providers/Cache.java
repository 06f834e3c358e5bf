/*
 * Holds process-wide static state: the current User, set and read by callers, and a synchronized
 * MRUCache of placeholder bitmaps keyed by an image-type string. The tab and book-cover
 * placeholders are decoded from raw resource bytes through the app component's image helper. The
 * audiobook placeholder is instead rendered from a drawable onto an ARGB_8888 canvas. Either way a
 * bitmap is stored after its first successful build and reused on later calls.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.util.MRUCache;
import com.mirivio.android.walmart.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class Cache {
    private static final String TAG = Cache.class.getName();
	private static User currentUser;
	private static Map<String, Bitmap> defaultImages;

    static {
        // Runs once on class load so defaultImages is never null before the first lookup.
        init();
    }

    private static void init() {
        // synchronizedMap serializes each single get or put, but a lookup and its later put in the
        // loaders are separate calls.
        defaultImages = Collections.synchronizedMap(new MRUCache<String, Bitmap>(4));
    }

	public static User getUser() {
		return currentUser;
	}
	
	public static void setUser(User user) {
		currentUser = user;
	}
	
	/**
	 * Empties the current map and then replaces it with a fresh one, so each placeholder is
	 * rebuilt on its next request; currentUser is left unchanged.
	 */
	public static void clear() {
		defaultImages.clear();
		init();
	}
	public static Bitmap getDefaultTabImage(Context cx) {
		return getDefaultImage(cx, R.drawable.default_tab_img,
				"tab");
	}

	public static Bitmap getDefaultCoverImage(Context cx) {
		return getDefaultImage(cx, R.drawable.default_cover_img,
				"DEFAULT_BOOK_COVER_IMAGE_TYPE");
	}

	public static Bitmap getDefaultAudiobookCoverImage(Context cx) {
		String imageType = "DEFAULT_AUDIOBOOK_COVER_IMAGE_TYPE";
		Bitmap image = defaultImages.get(imageType);
		// The drawable is loaded and rasterized only on a cache miss; if it resolves to null, null
		// is returned and nothing is cached, so the next call tries again.
		if (image == null) {
			Drawable drawable = AppCompatResources.getDrawable(cx, R.drawable.audiobook_placeholder);
			if (drawable == null) {
				return null;
			}
			// The size comes from the drawable's intrinsic dimensions, and setBounds covers the
			// whole canvas, so the drawable is drawn at exactly that size.
			image = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(image);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			defaultImages.put(imageType, image);
		}
		return image;
	}

	private static Bitmap getDefaultImage(Context cx, int resourceId, String imageType) {
		Bitmap image = defaultImages.get(imageType);
		if (image == null) {
            AssetFileDescriptor afd = null;
			InputStream fs = null;
			try {
				afd = cx.getResources().openRawResourceFd(resourceId);
				fs = cx.getResources().openRawResource(resourceId);
				// The buffer is sized from the raw resource's descriptor length and then filled
				// from a separate stream opened on the same resource.
				byte[] buffer = new byte[(int) afd.getLength()];
				fs.read(buffer);
				image = Application.getAppComponent().imageHelper().getBitmap(buffer);
				defaultImages.put(imageType, image);
			} catch (IOException e) {
				Log.e("IMAGE: ", "Default " + imageType + " image couldn't be loaded");
            } finally {
                if (afd != null) {
                    try {
                        afd.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "", e);
                    }
                }
                if (fs != null) {
                    try {
                        fs.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "", e);
                    }
                }
            }
		}
		return image;
	}
}
