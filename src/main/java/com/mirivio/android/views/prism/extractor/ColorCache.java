/*
 * Keeps a process-wide map from content id to the pair chosen for it. Lookups run on the RxJava io
 * scheduler and complete empty when nothing is stored.
 */
package com.mirivio.android.views.prism.extractor;

import com.mirivio.android.views.prism.PalettePair;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ColorCache {
    private final Map<String, PalettePair> mCache;

    @Inject
    ColorCache() {
        // ConcurrentHashMap allows calls from several threads, but it throws NullPointerException
        // on a null id or pair.
        mCache = new ConcurrentHashMap<>();
    }

    void save(final String contentId, final PalettePair palettePair) {
        mCache.put(contentId, palettePair);
    }

    Maybe<PalettePair> get(final String contentId) {
        // Maybe.fromCallable completes empty when the callable returns null, which is how a cache
        // miss reaches the caller.
        return Maybe.fromCallable(isFound(contentId)).subscribeOn(Schedulers.io());
    }

    private Callable<PalettePair> isFound(String contentId) {
        return () -> mCache.get(contentId);
    }
}
