/*
 * Fetches the user's per-content reading-day stats in one batch and hands them to the local stats
 * store. A fresh SimpleBatchData gives one round, and the builder forms the body from the user
 * alone. SocialGetContentStatsResponseHandler parses the reply into ReadingDays, and on success
 * statsProvider.syncReadingDaysFromServer receives that collection.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.SocialGetContentStatsResponseHandler;
import com.mirivio.android.readinglife.statsengine.ReadingDays;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class GetContentStatsRequest extends SocialRequest<Collection<ReadingDays>, SimpleBatchData>
{

    GetContentStatsRequest(final SocialRequestBuilder builder, final SocialRequestHelper helper, final ExecutorService threadPool)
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
        return builder.buildGetContentStatsRequestBody(user);
    }

    @Override
    IResponseHandler<Collection<ReadingDays>> getResponseHandler()
    {
        return new SocialGetContentStatsResponseHandler();
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<Collection<ReadingDays>> handler, final SimpleBatchData extraData)
    {

        final Collection<ReadingDays> result = handler.getResult();

        // The parsed collection is handed over whole; nothing is filtered or checked for empty
        // here.
        statsProvider.syncReadingDaysFromServer(user, result);
    }

    @Override
    String getRequestURL()
    {
        // Locale.US keeps the URL formatting the same whatever the device locale is.
        return String.format(Locale.US, "%s/StatService/stats/content/1.0", socialRequestHelper.getSocialURLBase());
    }

}
