/*
 * No-op injector used for award types whose completion needs no extra parameters. It holds no
 * state and leaves the map as it was, so the single INSTANCE serves every such type.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.Map;

public class DummyDataInjector implements DynamicDataInjector {

    public static final DummyDataInjector INSTANCE = new DummyDataInjector();

    DummyDataInjector() { }

    @Override
    public void injectCompletionData(AwardType type, Map<EventParameterKey, Object> paramsMap) {
        // do nothing
    }

}
