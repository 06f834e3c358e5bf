/*
 * Event callbacks that JsonResponseReader fires while it walks a JSON stream. name is the key of
 * the current object member, or null for array elements and the root, and getResult is read after
 * the walk.
 */
package com.mirivio.android.providers.responsehandlers;

public interface IJsonResponseHandler<T> {
    public T getResult();

    public void beginArray(String name);
    public void endArray();
    public void beginObject(String name);
    public void endObject();
    public void handleBoolean(String name, boolean value);
    public void handleNumber(String name, double value);
    public void handleString(String name, String value);
    public void handleNull(String name);
}
