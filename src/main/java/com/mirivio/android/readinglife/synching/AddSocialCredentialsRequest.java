/*
 * Sends an add-social-credentials call for a user to the user service. The body is built from the
 * user alone, and the handler created for the call is kept so that its errors can be read
 * afterwards.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class AddSocialCredentialsRequest extends SocialRequest<Void, SimpleBatchData> {
    private EmptyResponseHandler handler;

    AddSocialCredentialsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, SimpleBatchData data) throws IOException {
        return builder.buildAddSocialCredentialsRequestBody(user);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        //There's no request data at all
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<Void> getResponseHandler() {
        // Kept in a field because getResponseErrors reads its errors from the most recently
        // created handler.
        handler = new EmptyResponseHandler();
        return handler;
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/UserService/v2.0/social_credentials/add", socialRequestHelper.getSocialURLBase());
    }

    List<ResponseError> getResponseErrors() {
        // Before any handler has been created, this yields an empty list instead of reading a null
        // handler.
        return handler != null ? handler.getErrors().getResponseErrors() : new ArrayList<ResponseError>();
    }
}
