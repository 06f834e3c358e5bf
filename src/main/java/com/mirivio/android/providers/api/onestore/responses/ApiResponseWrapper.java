/*
 * Pairs a response payload with a success flag, both fixed when the wrapper is constructed.
 */
package com.mirivio.android.providers.api.onestore.responses;

public final class ApiResponseWrapper<T> {

    public final T data;
    public final boolean isSuccessful;

    public ApiResponseWrapper(T data, boolean isSuccessful) {
        this.data = data;
        this.isSuccessful = isSuccessful;
    }
}
