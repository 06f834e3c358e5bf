/*
 * A callback pair for a request outcome: handleSuccess receives the typed response handler, and
 * handleFailure receives nothing.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.providers.responsehandlers.IResponseHandler;

public interface ISuccessHandler<T extends IResponseHandler<?>>
{
    void handleSuccess(T responseHandler);

    void handleFailure();
}
