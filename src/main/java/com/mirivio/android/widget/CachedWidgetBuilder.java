/*
 * Adds an LRU cache of per-item data, keyed by item id, to a widget builder, along with
 * search-button visibility. getCachedItem reads the cache and, on a miss, calls cacheFallback
 * (null by default) and stores the result through saveToCache. The cache is created on the first
 * non-null save, sized by getCacheMaxSize.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.RemoteViews;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.Lazy;

abstract class CachedWidgetBuilder<T> extends BaseWidgetBuilder {

	/**
	 * Stays null until the first non-null item is saved, so a builder that never caches never
	 * allocates a cache.
	 */
	private LruCache<String, T> cache;

	abstract protected int getCacheMaxSize();

	CachedWidgetBuilder(
			DebugPrefs debugPrefs,
			UserProvider userProvider,
			ImageProvider imageProvider,
			Lazy<Navigation> navigationHelper,
			ImageDirectory imageDirectory
	) {
		super(
				debugPrefs,
				userProvider,
				imageProvider,
				navigationHelper,
				imageDirectory
		);
	}

	T getCachedItem(String itemId) {
		T cached = null;
		if (cache != null) {
			cached = cache.get(itemId);
		}
		if (cached == null) {
			try {
				// A throwing fallback is logged and the result stays null; a null fallback result
				// also removes any stale entry for the key.
				cached = saveToCache(itemId, cacheFallback(itemId));
			} catch (Throwable e) {
				Log.e(CachedWidgetBuilder.class.getSimpleName(), "cacheFallback failed", e);
			}
		}
		return cached;
	}

	T saveToCache(String itemId, T item) {
		// Null items are removed instead of stored, since LruCache rejects null values.
		if (item == null) {
			if (cache != null) {
				cache.remove(itemId);
			}
		} else {
			if (cache == null) {
				cache = new LruCache<>(getCacheMaxSize());
			}
			cache.put(itemId, item);
		}
		return item;
	}

	T cacheFallback(String key) {
		return null;
	}

	void updateSearchButton(Context ctx, RemoteViews views) {
		final User user = Application.getAppComponent().userProvider().getUser();

		// The search icon is hidden when there is no user, the user is anonymous, login did not
		// succeed, or IS_JAPAN_APP is set.
		final boolean hideSearchIcon =  user == null ||
				user.isAnonymous() ||
				!user.loggedInSuccessfully() ||
				Application.IS_JAPAN_APP;

		int visibility = View.VISIBLE;
		if (hideSearchIcon){
			// On devices of 600dp or more, GONE collapses the button's space; on smaller ones,
			// INVISIBLE keeps the title layout in place.
			visibility = Application.getAppComponent().deviceFactory().isSmallestWidth600dp(ctx)
					? View.GONE
					: View.INVISIBLE;
		}

		views.setViewVisibility(R.id.widget_store_title_search_button, visibility);
		views.setViewVisibility(R.id.widget_store_title_search_div, visibility);
	}
}
