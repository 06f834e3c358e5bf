/*
 * Sends a delete-social-credentials call for a user to the user service. The body is built from
 * the user alone, and the response goes to an empty handler typed Void.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class DeleteSocialCredentialsRequest extends SocialRequest<Void, SimpleBatchData> {
    DeleteSocialCredentialsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, SimpleBatchData data) throws IOException {
        return builder.buildDeleteSocialCredentialsRequestBody(user);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        //There's no request data at all
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<Void> getResponseHandler() {
        // A fresh handler is returned on each call and is not kept, so no response errors are
        // exposed afterwards.
        return new EmptyResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/UserService/v2.0/social_credentials/delete", socialRequestHelper.getSocialURLBase());
    }
}
