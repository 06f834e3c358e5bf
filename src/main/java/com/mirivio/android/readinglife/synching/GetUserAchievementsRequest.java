/*
 * Fetches the user's awards incrementally in one batch. The body carries the last award sync time
 * from settings, and the response handler parses the awards plus a last-updated stamp. On success
 * the awards are saved through awardsProvider before that stamp becomes the new sync time. Because
 * the time is read on each body build and written only after saving, the next request starts from
 * the last saved point.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.SocialGetUserAchievementsResponseHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class GetUserAchievementsRequest extends SocialRequest<List<Award>, SimpleBatchData>
{

    GetUserAchievementsRequest(final SocialRequestBuilder builder, final SocialRequestHelper helper, final ExecutorService threadExecutor)
    {
        super(builder, helper, threadExecutor);
    }

    @Override
    SimpleBatchData getRequestData(final User user)
    {
        return new SimpleBatchData();
    }

    @Override
    String getRequestBody(final User user, final SimpleBatchData data) throws IOException
    {
        // Read fresh each time a body is built, so a run that stored a new stamp narrows the
        // window of the next request.
        final long lastAwardSyncTime = SettingsProvider.LongPrefs.SETTINGS_LAST_AWARD_SYNC_TIME.get();

        return builder.buildGetUserAchievementsBody(user, lastAwardSyncTime);
    }

    @Override
    IResponseHandler<List<Award>> getResponseHandler()
    {
        return new SocialGetUserAchievementsResponseHandler();
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<List<Award>> handler, final SimpleBatchData extraData)
    {

        final List<Award> result = handler.getResult();

        awardsProvider.saveAwards(user, result);

        // IMPORTANT: Update only at the end after saving awards
        final long lastUpdated = ((SocialGetUserAchievementsResponseHandler) handler).getLastUpdated();
        // A zero or negative stamp leaves the stored sync time unchanged, so the next request
        // reuses the previous window instead of restarting from zero.
        if (lastUpdated > 0)
        {
            SettingsProvider.LongPrefs.SETTINGS_LAST_AWARD_SYNC_TIME.put(lastUpdated);
        }
    }

    @Override
    String getRequestURL()
    {
        return String.format(Locale.US, "%s/AchievementService/user/achievements/get/1.0", socialRequestHelper.getSocialURLBase());
    }

}
