/*
 * Describes a big-data analytics event by its name, its attribute map and the names of its
 * required attributes.
 */
package com.mirivio.android.analytics;

import java.util.Map;
import java.util.Set;

public interface AnalyticBigData {
   String getBigDataName();
   Map<String, String> getBigDataAttributes();
   Set<String> getRequiredBigDataAttributes();
}
