/*
 * Sends the user's settings, including an ID set through setFacebookID, in one batch and expects
 * no result data. The response handler created for the request is kept in a field so callers can
 * read its errors afterwards through getResponseErrors.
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

class SetUserSettingsRequest extends SocialRequest<Void, SimpleBatchData>
{

    /**
     * Must be set through setFacebookID before the body is built; the body uses whatever value is
     * stored at that moment, null if it was never set.
     */
    private String facebookID;
    private EmptyResponseHandler handler;

    SetUserSettingsRequest(final SocialRequestBuilder builder, final SocialRequestHelper helper, final ExecutorService threadExecutor)
    {
        super(builder, helper, threadExecutor);
    }

    @Override
    String getRequestBody(final User user, final SimpleBatchData data) throws IOException
    {
        return builder.buildSetUserSettingsRequestBody(user, facebookID);
    }

    @Override
    SimpleBatchData getRequestData(final User user)
    {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<Void> getResponseHandler()
    {
        // Each call replaces the stored handler, so getResponseErrors always reads the most
        // recently created one.
        handler = new EmptyResponseHandler();
        return handler;
    }

    @Override
    String getRequestURL()
    {
        return String.format(Locale.US, "%s/UserService/v2.0/user/settings", socialRequestHelper.getSocialURLBase());
    }

    void setFacebookID(final String facebookID)
    {
        this.facebookID = facebookID;
    }

    List<ResponseError> getResponseErrors()
    {        
        // Before any handler exists, this returns a new empty list rather than null.
        return handler != null ? handler.getErrors().getResponseErrors() : new ArrayList<ResponseError>();
    }

}
