/*
 * Uploads the user's completed awards that are not yet synced to the achievement service and marks
 * them as synced on success. getRequestData collects the awards into an AddAchiemeventData, and
 * getRequestBody serialises a data object's awards through the builder. onRequestSuccess marks the
 * awards of the data it is given as synced. The nested data type hands out every pending award as
 * one batch.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class AddClientAchievementRequest extends SocialRequest<Void, AddClientAchievementRequest.AddAchiemeventData>{

    AddClientAchievementRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, AddAchiemeventData requestData) throws IOException {
        return builder.buildAddClientAcheivementRequestBody(user, requestData.awards);
    }

    @Override
    AddAchiemeventData getRequestData(User user) {
        AddAchiemeventData data = new AddAchiemeventData();
        data.awards = awardsProvider.getUnsyncedCompleteAwards(user);
        return data;
    }

    @Override
    IResponseHandler<Void> getResponseHandler() {
        return new EmptyResponseHandler();
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<Void> handler, AddAchiemeventData extraData) {
        Log.d(getClass().getName(), "SUCCESS - " + extraData.toString());
        Log.d(getClass().getName(), "extra data is good - marking as synched");
        awardsProvider.markAwardsAsSynced(user, extraData.awards);
    }

    @Override
    public String getRequestURL() {
        return String.format(Locale.US, "%s/AchievementService/user/achievements/add/1.0", socialRequestHelper.getSocialURLBase());
    }

    /**
     * Holds the pending awards. getNextBatch moves them all into a new object, so with three
     * awards the first call returns a batch of three and leaves this one empty, and hasNextBatch
     * then returns false.
     */
    static class AddAchiemeventData implements BatchData<AddAchiemeventData> {
        private List<Award> awards = new ArrayList<>();

        @Override
        public String toString() {
            return awards.toString();
        }

        @Override
        public AddAchiemeventData getNextBatch() {
            //Send all awards in a single batch
            AddAchiemeventData data = new AddAchiemeventData();
            // The batch gets its own copy, so clearing the source list below does not empty the
            // batch being sent.
            data.awards = new ArrayList<>(awards);
            awards.clear();
            return data;
        }

        @Override
        public boolean hasNextBatch() {
            return !awards.isEmpty();
        }
    }
}
