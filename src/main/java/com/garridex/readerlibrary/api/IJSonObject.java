package com.garridex.readerlibrary.api;

// Marker interface for objects serialized to and from JSON with Gson.
public interface IJSonObject {
}
