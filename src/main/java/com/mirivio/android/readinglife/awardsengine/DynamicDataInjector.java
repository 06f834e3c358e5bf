/*
 * Contract for adding an award type's completion data to a parameter map owned by the caller,
 * before the award is earned.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.Map;

public interface DynamicDataInjector {

    void injectCompletionData(AwardType type, Map<EventParameterKey, Object> paramsMap);

}
