/*
 * Fetches the user's countable stats in one batch, in the same shape as the content-stats request.
 * SimpleBatchData yields a single round, and the builder forms the body from the user alone.
 * SocialGetCountableStatsResponseHandler parses the reply into IStat items, which onRequestSuccess
 * passes to statsProvider.syncStatsFromServer.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.SocialGetCountableStatsResponseHandler;
import com.mirivio.android.readinglife.statsengine.IStat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class GetCountableStatsRequest extends SocialRequest<List<? extends IStat>, SimpleBatchData>
{

    GetCountableStatsRequest(final SocialRequestBuilder builder, final SocialRequestHelper helper, final ExecutorService threadPool)
    {
        super(builder, helper, threadPool);
    }

    @Override
    SimpleBatchData getRequestData(final User user)
    {
        return new SimpleBatchData();
    }

    @Override
    String getRequestBody(final User user, final SimpleBatchData data) throws IOException
    {
        return builder.buildGetCountableStatsRequestBody(user);
    }

    @Override
    IResponseHandler<List<? extends IStat>> getResponseHandler()
    {
        return new SocialGetCountableStatsResponseHandler();
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<List<? extends IStat>> handler, final SimpleBatchData extraData)
    {

        final List<? extends IStat> result = handler.getResult();

        // The list goes to the provider as parsed, with no filtering here.
        statsProvider.syncStatsFromServer(user, result);
    }

    @Override
    String getRequestURL()
    {
        // Locale.US keeps the URL formatting independent of the device locale.
        return String.format(Locale.US, "%s/StatService/stats/count/1.0", socialRequestHelper.getSocialURLBase());
    }

}
