/*
 * Keeps four kinds of book recommendations in the local content database in step with the OneStore
 * service and serves them to the UI. syncRecommendations fetches each kind, deletes stored ones
 * the server no longer lists, saves the new ones and queues their images. The two subscription
 * kinds are fetched only for subscribers. The getLocal methods read one kind back and sort it,
 * with user recommendations first and those tied to the recently read book next, then drop
 * repeated ids. Removing a recommendation sends feedback and deletes it in the background, and
 * removals are followed by a widget-update broadcast.
 */
package com.mirivio.android.providers;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.ApiResponseWrapper;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class RecommendationProvider {

    private static RecommendationProvider instance;

    /**
     * Opened in the constructor after injection; every read, write and delete in this class goes
     * through it.
     */
    final ContentDbProvider database;
    @Inject OneStore mOneStore;
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject ImageProvider mImageProvider;
    @Inject ImageDirectory mImageDirectory;
    @Inject ImageConfigFactory mImageConfigFactory;
    @Inject RecommendationsNotificationBuilder mRecommendationsNotificationBuilder;
    @Inject BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject NotificationManager mNotificationManager;
    @Inject UserProvider mUserProvider;

    /**
     * Lazily asks the app component for the instance, so it is built through the injectable
     * constructor. Synchronized so only one instance is created.
     */
    public static synchronized RecommendationProvider getInstance() {
        if (instance == null) {
            instance = Application.getAppComponent().recommendationProvider();
        }
        return instance;
    }

    @Inject
    protected RecommendationProvider() {
        // Fills the injected fields first, since later calls use mContentProvider, mOneStore and
        // the rest.
        Application.getAppComponent().inject(this);
        database = new ContentDbProvider(Application.getContext());
    }

    /**
     * Returns the server's items marked successful only when online and authenticated and the
     * response is non-null. Otherwise it returns an empty list marked unsuccessful, which makes
     * handleRecommendationRequest leave stored data alone. The three methods below apply the same
     * rule to their own endpoint.
     */
    private ApiResponseWrapper<List<Recommendation>> makeUserRecommendationsRequest(int count) {
        if (mContentProvider.isOnlineAndAuthenticated()) {
            final PagedCollection<Recommendation> recs = mOneStore.getUserRecommendations(count);
            if (recs != null) {
                return new ApiResponseWrapper<>(recs.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.emptyList(), false);
    }

    private ApiResponseWrapper<List<Recommendation>> makeSubscriptionRecommendationsRequest(int count) {
        if (mContentProvider.isOnlineAndAuthenticated()) {
            final PagedCollection<Recommendation> recs = mOneStore.getSubscriptionRecommendations(count);
            if (recs != null) {
                return new ApiResponseWrapper<>(recs.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.emptyList(), false);
    }

    private ApiResponseWrapper<List<Recommendation>> makeAudiobookRecommendationsRequest(int count) {
        if (mContentProvider.isOnlineAndAuthenticated()) {
            PagedCollection<Recommendation> recs = mOneStore.getAudiobookRecommendations(count);
            if (recs != null) {
                return new ApiResponseWrapper<>(recs.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.emptyList(), false);
    }

    private ApiResponseWrapper<List<Recommendation>> makeAudiobookSubscriptionRecommendationsRequest(int count) {
        if (mContentProvider.isOnlineAndAuthenticated()) {
            PagedCollection<Recommendation> recs = mOneStore.getAudiobookSubscriptionRecommendations(count);
            if (recs != null) {
                return new ApiResponseWrapper<>(recs.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.emptyList(), false);
    }

    private void saveRecommendations(Iterable<Recommendation> recommendations) {
        database.saveRecommendations(recommendations);
    }

    public List<Recommendation> getLocalUserRecommendations() {
        // The database result is sorted and de-duplicated in place. An empty list is returned
        // instead of null, so callers never get null; the three methods below do the same for
        // their kinds.
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalUserRecommendations(false));

        if (recommendations == null) {
            recommendations = Collections.emptyList();
        }
        return recommendations;
    }

    public List<Recommendation> getLocalAudiobookRecommendations() {
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalAudiobookRecommendations());

        if (recommendations == null) {
            recommendations = Collections.emptyList();
        }
        return recommendations;
    }

    public List<Recommendation> getLocalSubscriptionRecommendations() {
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalSubscriptionRecommendations());

        if (recommendations == null) {
            recommendations = Collections.emptyList();
        }
        return recommendations;
    }

    public List<Recommendation> getLocalAudiobookSubscriptionRecommendations() {
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalAudiobookSubscriptionRecommendations());

        if (recommendations == null) {
            recommendations = Collections.emptyList();
        }
        return recommendations;
    }

    /**
     * Returns at most maxCount of the sorted user recommendations.
     */
    public List<Recommendation> getTopLocalRecommendations(int maxCount) {
        List<Recommendation> recsList = getLocalUserRecommendations();

        return getMaxRecommendations(maxCount, recsList);
    }

    public List<Recommendation> getTopAudioRecommendations(int maxCount) {
        List<Recommendation> recsList = getLocalAudiobookRecommendations();

        return getMaxRecommendations(maxCount, recsList);
    }

    private List<Recommendation> getMaxRecommendations(int maxCount, List<Recommendation> recsList) {
        // For a list of 10 and maxCount 4, this gives a view of the first 4 backed by that list.
        // For a list of 3, the list itself comes back.
        return recsList.size() > maxCount ? recsList.subList(0, maxCount) : recsList;
    }

    public Recommendation getRecommendation(String volID) {
        return database.getRecommendation(volID);
    }

    /**
     * Inside the background task, the database delete runs after the feedback call. The toast
     * shows once the task completes.
     */
    public void removeRecommendation(final Recommendation recommendation, final FeedbackType feedbackType) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mOneStore.sendRecommendationsFeedback(recommendation.getId(), feedbackType);

                database.removeRecommendation(recommendation.getId());

                mBookDataContentChangedNotifier.notifyRecommendationRemoved(recommendation.getId());
            }

            @Override
            protected void onPostExecute() {
                Toast notice = Toast.makeText(Application.getContext(), R.string.recommended_toast_not_interested, Toast.LENGTH_LONG);
                notice.setGravity(Gravity.CENTER, 0, 0);
                notice.show();

            }

        }.submit();

        // This broadcast goes out right after the task is submitted, without waiting for it.
        Intent intent = new Intent("com.mirivio.android.walmart.RECOMMENDATIONS_WIDGET_UPDATE");
        Application.getContext().sendBroadcast(intent);
    }

    /**
     * Synchronized so that overlapping syncs run one after another. In the Japan app nothing is
     * fetched, and listeners are told no sync happened. Each kind asks for 48 items. Because |=
     * always evaluates its right side, every request runs even after an earlier one succeeded, and
     * the result is true if any kind synced.
     */
    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public synchronized void syncRecommendations(boolean updateRecommendedSyncTime) {
        if (Application.IS_JAPAN_APP) {
            mBookDataContentChangedNotifier.notifyRecommendationsChanged(false, updateRecommendedSyncTime);
            return;
        }

        try {
            boolean syncedRecommendations = false;

            // User recommendations logic
            ApiResponseWrapper<List<Recommendation>> recommendationsWrapper = makeUserRecommendationsRequest(48);
            syncedRecommendations = handleRecommendationRequest(database::getUserRecommendationIds, recommendationsWrapper);

            // Audio recommendations logic
            recommendationsWrapper = makeAudiobookRecommendationsRequest(48);
            syncedRecommendations |= handleRecommendationRequest(database::getAudioRecommendationIds, recommendationsWrapper);

            // Check to see if the user is a subscriber
            if (mSubscriptionProvider.isUserSubscribed()) {
                // Subscription recommendations logic
                recommendationsWrapper = makeSubscriptionRecommendationsRequest(48);
                syncedRecommendations |= handleRecommendationRequest(database::getSubsRecommendationIds, recommendationsWrapper);

                // Audiobook subscription recommendations logic
                recommendationsWrapper = makeAudiobookSubscriptionRecommendationsRequest(48);
                syncedRecommendations |= handleRecommendationRequest(database::getAudioSubsRecommendationIds, recommendationsWrapper);
            }

            // Reached only if no exception was thrown; an exception is logged and listeners are
            // not notified.
            mBookDataContentChangedNotifier.notifyRecommendationsChanged(syncedRecommendations, updateRecommendedSyncTime);
        } catch (Exception e) {
            Log.e("GetRecommendationsTask", "problem getting recommendations", e);
        }
    }

    /**
     * Only a successful response changes the database. Stored ids of this kind that are missing
     * from the download are deleted: with a, b, c stored and b, d downloaded, a and c are deleted,
     * then b and d are saved. removeAll changes the list returned by recommendationIds, so that
     * supplier must return a modifiable list.
     */
    private boolean handleRecommendationRequest(Func0<List<String>> recommendationIds, ApiResponseWrapper<List<Recommendation>> recommendationsWrapper) {
        boolean synced = false;
        if (recommendationsWrapper.isSuccessful) {
            List<String> currentRecommendationIds = recommendationIds.call();
            if (!currentRecommendationIds.isEmpty()) {
                // Delete recommendations that no longer exist in the list we just downloaded.
                currentRecommendationIds.removeAll(Helper.map(recommendationsWrapper.data, Recommendation::getId));
                if (!currentRecommendationIds.isEmpty()) {
                    database.deleteRecommendationsByIds(currentRecommendationIds);
                }
            }
            // Saving also queues a TabOrTOC image for each item, and the next line queues a Cover
            // image, so each item gets both.
            saveRecommendationsFromSync(recommendationsWrapper.data);
            queueImageDownloads(recommendationsWrapper.data, ImageType.Cover);
            synced = true;
        }
        return synced;
    }

    private void saveRecommendationsFromSync(Iterable<Recommendation> recommendations) {
        if (recommendations != null) {
            saveRecommendations(recommendations);
            queueImageDownloads(recommendations, ImageType.TabOrTOC);
        }
    }

    /**
     * Each download is started at low priority and its subscription is not kept, so it can't be
     * cancelled here. Results are ignored, and errors are only logged.
     */
    @SuppressLint("RxLeakedSubscription")
    private void queueImageDownloads(Iterable<Recommendation> recommendations, ImageType imageType) {
        if (recommendations != null) {
            for (Recommendation recommendation : recommendations) {
                ImageConfig imageConfig = mImageConfigFactory.create(recommendation.getImageId(), imageType);

                mImageProvider.start(imageConfig.getImageRequestURL())
                        .priority(Priority.LOW)
                        .save()
                        .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(RecommendationProvider.class.getSimpleName(), "Error loading images"));
            }
        }
    }

    /**
     * Returns null when there is no current content; the sort comparator then promotes no content
     * recommendation.
     */
    private String getRecentlyReadContentId() {

        Content currentContent = mContentProvider.getContentForRecommendations();

        return (currentContent != null ? currentContent.getId() : null);
    }

    /**
     * Clears every kind at once, then tells the widget to refresh.
     */
    public void deleteAllRecommendations() {

        database.deleteAllRecommendations();

        Intent intent = new Intent("com.mirivio.android.walmart.RECOMMENDATIONS_WIDGET_UPDATE");
        Application.getContext().sendBroadcast(intent);
    }

    // Drop duplicate recommendations, keeping the first of each id in sorted order.
    private List<Recommendation> filterDuplicates(Collection<Recommendation> sortedRecs) {
        // Keeps the first item seen for each id: for ids x, y, x it returns the first x and y, in
        // that order. The sort must therefore run first for the preferred item to survive.
        List<Recommendation> list = new ArrayList<>(sortedRecs.size());
        Collection<String> set = new HashSet<>();
        for (Recommendation r : sortedRecs) {
            String id = r.getId();
            if (!set.contains(id)) {
                list.add(r);
                set.add(id);
            }
        }
        return list;
    }

    /**
     * Sorts the given list in place, then filters it. Returns null only for a null input.
     */
    private List<Recommendation> filterDuplicatesAndSort(List<Recommendation> recommendations) {
        if (recommendations == null) {
            return null;
        }

        // The recently read id is fetched once, before sorting, so every comparison uses the same
        // value.
        final String currentRead = getRecentlyReadContentId();

        // sort them nicely
        Collections.sort(recommendations, (o1, o2) -> {
            // A USER item always comes before a CONTENT item. Among CONTENT items, those whose
            // related volume is the recently read one come first. Example: USER with order 5,
            // CONTENT for the current book with order 9, and another CONTENT with order 1 sort in
            // that sequence.
            if (o1.getType() == RecommendationType.USER && o2.getType() == RecommendationType.CONTENT) {
                return -1;
            } else if (o1.getType() == RecommendationType.CONTENT && o2.getType() == RecommendationType.USER) {
                return 1;
            } else {
                if (o1.getType() == RecommendationType.CONTENT) {
                    if (o1.getRelatedVolumeId().equals(currentRead) && !o2.getRelatedVolumeId().equals(currentRead)) {
                        return -1;
                    } else if (!o1.getRelatedVolumeId().equals(currentRead) && o2.getRelatedVolumeId().equals(currentRead)) {
                        return 1;
                    }
                }

                // Ascending server order settles all remaining ties, including any pair that isn't
                // one USER and one CONTENT.
                return o1.getOrderFromServer() < o2.getOrderFromServer() ? -1 : (o1.getOrderFromServer() == o2.getOrderFromServer()) ? 0 : 1;
            }
        });

        // Drop duplicates, keeping the first of each id in sorted order.
        return filterDuplicates(recommendations);
    }

    @SuppressLint("RxLeakedSubscription")
    public void checkForNewRecommendationsAndShowNotifications() {
        // Skipped in the Japan app.
        if (Application.IS_JAPAN_APP) return;

        // Reads user recommendations with the flag true. An empty result is filtered out, so
        // nothing is shown. A non-empty one posts the notification under id 200, which replaces
        // any earlier notification with that id. Errors are only logged.
        Maybe.fromCallable(() -> database.getLocalUserRecommendations(true))
                .compose(RxHelper.asyncToUiMaybe())
                .filter(recommendations -> !recommendations.isEmpty())
                .subscribe(
                        ignored -> mNotificationManager.notify(200, mRecommendationsNotificationBuilder.createNotification()),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error showing Recommendations notification")
                );
    }

    public Set<String> getRecommendationImages() {
        return database.getRecommendationImages();
    }

}
