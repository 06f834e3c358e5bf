/*
 * Enumerates client platforms, keeps the supported ones in a fixed order, and joins them into a
 * comma-separated string for request filters.
 */
package com.mirivio.android.providers.api.onestore.enums;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum Platforms {
    Generic,
    IPadV1,
    IPhone,
    Desktop,
    Android,
    Html5;

    private static final List<Platforms> SUPPORTED_PRIORITIZED_PLATFORMS = new ArrayList<Platforms>();
    static {
        SUPPORTED_PRIORITIZED_PLATFORMS.add(Android);
        SUPPORTED_PRIORITIZED_PLATFORMS.add(Generic);
    }

    /**
     * This must come after the static block because static initializers run in textual order;
     * placed above it, it would join an empty list. Each constant prints as its name, giving
     * "Android,Generic".
     */
    public static final String REQUEST_FILTER = TextUtils.join(",", SUPPORTED_PRIORITIZED_PLATFORMS);

    public static List<Platforms> getSupportedPlatforms() {
        return Collections.unmodifiableList(SUPPORTED_PRIORITIZED_PLATFORMS);
    }
}
