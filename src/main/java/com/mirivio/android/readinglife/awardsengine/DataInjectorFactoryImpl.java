/*
 * Maps FANATIC to SameAuthorDataInjector and every other award type to the no-op
 * DummyDataInjector. Both are shared singletons, so no injector is created per call.
 */
package com.mirivio.android.readinglife.awardsengine;

public class DataInjectorFactoryImpl implements DataInjectorFactory {

    public static final DataInjectorFactory INSTANCE = new DataInjectorFactoryImpl();

    DataInjectorFactoryImpl() { }

    @Override
    public DynamicDataInjector getDataInjector(AwardType type) {
        switch (type) {
            case FANATIC:
                return SameAuthorDataInjector.INSTANCE;
            default:
                return DummyDataInjector.INSTANCE;
        }
    }
}
