/*
 * Submits the user's reading stats and per-content reading days to the event service in batches of
 * at most ten items. getRequestData loads both collections from the stats provider, and
 * getNextBatch drains them into smaller EventSubmissionData objects. onRequestSuccess marks the
 * collections of the data it receives as synced.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.statsengine.ReadingDays;
import com.mirivio.android.readinglife.statsengine.Stat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class EventSubmissionRequest extends SocialRequest<Void, EventSubmissionRequest.EventSubmissionData> {
    EventSubmissionRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    EventSubmissionData getRequestData(User user) {
        EventSubmissionData data = new EventSubmissionData();
        data.stats = statsProvider.getStatsForSynching(user);
        data.datesByContentId = statsProvider.getReadingDayDatesByContentId(user);
        return data;
    }

    @Override
    String getRequestBody(User user, EventSubmissionData data) throws IOException {
        return builder.buildEventSubmissionRequestBody(user, data.stats, data.datesByContentId);
    }

    @Override
    IResponseHandler<Void> getResponseHandler() {
        return new EmptyResponseHandler();
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<Void> handler, EventSubmissionData extraData) {
        // Marking is skipped when either collection is null, which isGood checks.
        if (extraData.isGood()){
            Log.d(getClass().getName(), "SUCCESS - " + extraData.toString());
            Log.d(getClass().getName(), "extra data is good - marking as synched");
            statsProvider.markStatsAsSynched(user, extraData.stats);
            statsProvider.markDatesAsSynched(user, extraData.datesByContentId);
        }
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/EventService/events/submit/1.0", socialRequestHelper.getSocialURLBase());
    }

    static class EventSubmissionData implements BatchData<EventSubmissionData>{
        private List<Stat> stats = new ArrayList<>();
        /**
         * A set, so entries that are equal under ReadingDays equality are held and sent only once.
         */
        private Collection<ReadingDays> datesByContentId = new HashSet<>();

        private boolean isGood(){
            return stats != null && datesByContentId != null;
        }

        @Override
        public String toString() {
            return stats.toString() +  " & " + datesByContentId.toString();
        }

        /**
         * Stats are drained before reading days, and one batch never mixes the two. With 23 stats
         * and 5 reading days, the batches hold 10, 10 and 3 stats and then 5 days.
         */
        @Override
        public EventSubmissionData getNextBatch() {
            EventSubmissionData newData = new EventSubmissionData();
            //Send at most 10 items each time, stats first, then reading dates
            newData.stats = new ArrayList<>();
            newData.datesByContentId = new HashSet<>();

            int batchStatSize = 10;
            int batchDatesSize = 10;
            if (!stats.isEmpty()){
                int size = Math.min(batchStatSize, stats.size());
                for (int i = 0; i < size; i++) {
                    // Taking from the front keeps the stats in their original order. Each removal
                    // shrinks the source, so hasNextBatch eventually turns false.
                    newData.stats.add(stats.remove(0));
                }
            } else if (!datesByContentId.isEmpty()){
                int i = 0;
                //Copy up to 10 items out of the set, then remove them from it
                for (ReadingDays data : datesByContentId){
                    newData.datesByContentId.add(data);
                    ++i;
                    if (i >= batchDatesSize){
                        break;
                    }
                }
                datesByContentId.removeAll(newData.datesByContentId);
                return newData;
            }

            return newData;
        }

        @Override
        public boolean hasNextBatch() {
            // Returns true while either collection still has items, so the run of stats and the
            // run of reading days each produce batches.
            return !stats.isEmpty() || !datesByContentId.isEmpty();
        }
    }
}
