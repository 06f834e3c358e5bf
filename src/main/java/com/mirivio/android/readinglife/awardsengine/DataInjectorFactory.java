/*
 * Chooses the DynamicDataInjector that adds completion data for an award type.
 */
package com.mirivio.android.readinglife.awardsengine;

public interface DataInjectorFactory {

        DynamicDataInjector getDataInjector(AwardType type);
}
