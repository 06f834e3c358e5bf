/*
 * Gives every IJsonResponseHandler callback an empty body, so a subclass overrides only the events
 * it needs and must still supply getResult.
 */
package com.mirivio.android.providers.responsehandlers;

public abstract class DefaultJsonResponseHandler<T> implements IJsonResponseHandler<T> {

    @Override
    public void beginArray(String name) {}

    @Override
    public void endArray() {}

    @Override
    public void beginObject(String name) {}

    @Override
    public void endObject() {}

    @Override
    public void handleBoolean(String name, boolean value) {}

    @Override
    public void handleNumber(String name, double value) {}

    @Override
    public void handleString(String name, String value) {}

    @Override
    public void handleNull(String name) {}

}
