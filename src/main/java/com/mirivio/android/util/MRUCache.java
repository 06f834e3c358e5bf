package com.mirivio.android.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps only the maxEntries most recently used entries; reading or writing an entry
 * makes it the most recent, and an insert beyond the limit drops the least recent.
 */
public class MRUCache<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final int mMaxEntries;

    public MRUCache(int maxEntries) {
        super(maxEntries + 1, 1f, true);
        mMaxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > mMaxEntries;
    }
}
