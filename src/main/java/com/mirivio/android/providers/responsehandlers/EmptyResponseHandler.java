/*
 * Uses only the base handler's parsing and always yields null as its result.
 */
package com.mirivio.android.providers.responsehandlers;

public class EmptyResponseHandler extends BaseResponseHandler implements IResponseHandler<Void> {
    @Override
    public Void getResult() {
        return null;
    }

}
