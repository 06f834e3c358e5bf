package com.mirivio.android.providers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for providers that keep a thread-safe key-to-value map. The constructor calls the abstract
 * populateCache, so a subclass override runs before that subclass's field initializers and
 * constructor body.
 */
public abstract class CachingProvider<K, V> {
	private final Map<K, V> mCache = new ConcurrentHashMap<>();
	
	protected void putToCache(K key, V value){
		mCache.put(key, value);
	}
	
	protected V getFromCache(K key){
		// Null keys return null directly because ConcurrentHashMap rejects null keys.
		return key == null ? null : mCache.get(key);
	}

	protected Collection<V> getCachedValues() {
		return new HashSet<>(mCache.values());
	}

	public void removeFromCache(K key) {
		if (key != null) {
			mCache.remove(key);
		}
	}

	protected void clearCache() {
		mCache.clear();
	}
	
	protected CachingProvider(){
		populateCache();
	}
	
	protected abstract void populateCache();
}
