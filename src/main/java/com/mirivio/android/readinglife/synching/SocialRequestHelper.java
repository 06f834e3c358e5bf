/*
 * Coordinates the app's reading-life and social server traffic around one HTTP client, one
 * background thread, a cached auth token and a set of request objects. The stats, awards and
 * annotation requests are created once and reused, while comment, like, credential and
 * reading-data requests are built fresh for each call. Every request object receives the shared
 * builder, this helper and the executor, and performRequest is the package-level way to post an
 * XML body with the token and pass a 200 response to a response handler. syncStatsAndAwards queues
 * its requests and then a completion task that reloads awards, broadcasts that results arrived and
 * replays stat events parked by delayStatEventHandling. User authentication is built directly here
 * and, depending on the reply, either shows a dialog or sends user settings.
 */
package com.mirivio.android.readinglife.synching;

import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.HTTPClientFactory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.shortcovers.APIRequest;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseError;
import com.mirivio.android.providers.responsehandlers.ResponseReader;
import com.mirivio.android.providers.responsehandlers.SocialAuthenticateResponseHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.util.BackgroundThreadFactory;
import com.mirivio.android.util.Helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

@Singleton
public class SocialRequestHelper {
    /**
     * Shared builder given to every request object; also used here to build the authentication
     * body.
     */
    private final SocialRequestBuilder builder;
    /**
     * Cached Authorization header value; null means the next getAuthToken call fetches a new one.
     * It is read and written only under this object's monitor (getAuthToken, clearAuthToken and
     * the 401 path in sendSocialRequest).
     */
    private String authToken;
    /**
     * One client shared by every request sent through sendSocialRequest.
     */
    private final HttpClient client;
    /**
     * Pool with a single thread, so tasks submitted to it run one at a time in submission order.
     */
    private final ExecutorService threadExecutor;

    /**
     * Created once in the constructor and reused on every sync, unlike the per-call request
     * objects built in the methods further down.
     */
    private final EventSubmissionRequest eventSubmissionRequest;
    private final GetCountableStatsRequest getCountableStatsRequest;
    private final GetContentStatsRequest getContentStatsRequest;
    private final AddClientAchievementRequest addClientAchievementRequest;
    private final GetUserAchievementsRequest getUserAchievementsRequest;

    private final CreateUserAnnotationRequest createUserAnnotationRequest;
    private final GetUserAnnotationsRequest getUserAnnotationsRequest;
    private final UpdateUserAnnotationRequest updateUserAnnotationRequest;
    private final DeleteUserAnnotationRequest deleteUserAnnotationRequest;

    /**
     * Gate checked only by syncStatsAndAwards and sendStatsAndAwards; it starts true and every
     * other request ignores it.
     */
    private boolean statsAndAwardsSyncEnabled;

    /**
     * Field-injected dependencies read at request time by performRequest, getAuthToken, the URL
     * getters and performAuthenticateUserRequest.
     */
    @Inject LiveContentRepository mContentRepository;
    @Inject UserProvider mUserProvider;
    @Inject UrlConfigurationProvider mUrlConfigurationProvider;
    @Inject AuthenticationHandler mAuthenticationHandler;

    /*
     * Stat events whose listeners are notified only after the stats and awards have been received from the server.
     */
    private final List<DelayedStatEventHandler> delayedStatEvents;

    @SuppressWarnings("unchecked")
    @Inject
    SocialRequestHelper(SocialRequestBuilder builder) {
        // Asks the application component to inject this instance's @Inject fields before the
        // request objects are created.
        Application.getAppComponent().inject(this);

        this.builder = builder;
        this.threadExecutor = Executors.newFixedThreadPool(1, new BackgroundThreadFactory());
        // The same 30000 value is passed for both timeouts.
        client = HTTPClientFactory.createHttpClient(30000, 30000);
        eventSubmissionRequest = new EventSubmissionRequest(builder,this,threadExecutor);
        getCountableStatsRequest = new GetCountableStatsRequest(builder,this,threadExecutor);
        getContentStatsRequest = new GetContentStatsRequest(builder,this,threadExecutor);
        addClientAchievementRequest = new AddClientAchievementRequest(builder,this,threadExecutor);
        getUserAchievementsRequest = new GetUserAchievementsRequest(builder,this,threadExecutor);
        createUserAnnotationRequest = new CreateUserAnnotationRequest(builder,this,threadExecutor);
        getUserAnnotationsRequest = new GetUserAnnotationsRequest(builder,this,threadExecutor);
        updateUserAnnotationRequest = new UpdateUserAnnotationRequest(builder,this,threadExecutor);
        deleteUserAnnotationRequest = new DeleteUserAnnotationRequest(builder,this,threadExecutor);
        this.statsAndAwardsSyncEnabled = true;

        // Wrapped as a synchronized list, but iteration and check-then-act still need an explicit
        // lock on the list, which the code below takes.
        delayedStatEvents = Collections.synchronizedList(new ArrayList<SocialRequestHelper.DelayedStatEventHandler>());
    }

    /**
     * Thin wrappers that let the two stats methods list their steps in order; each only calls
     * execute on its shared request object.
     */
    private void performEventSubmissionRequest() {
        eventSubmissionRequest.execute();
    }

    private void performGetCountableStatsRequest() {
        getCountableStatsRequest.execute();
    }

    private void performGetContentStatsRequest() {
        getContentStatsRequest.execute();
    }

    private void performAddClientAchievementRequest() {
        addClientAchievementRequest.execute();
    }

    private void performGetUserAchievementsRequest() {
        getUserAchievementsRequest.execute();
    }

    private void performSocialRequestCompleted() {
        // Runs on the single-thread executor, so it starts only after every task already queued
        // there has finished.
        threadExecutor.execute(() -> { AwardsEngine.instance().reinitialize(false);
            Intent intent = new Intent("com.mirivio.android.walmart.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction");
            // Restricting the broadcast to this app's package keeps other apps' receivers from
            // getting it.
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);

            // Once we are sure we have our stats handle any delayed ones
            synchronized (delayedStatEvents) {
                // An explicit iterator lets each entry be removed before its listeners run, so the
                // list is empty once the loop ends and no event is replayed twice.
                Iterator<DelayedStatEventHandler> i = delayedStatEvents.iterator();
                while (i.hasNext()) {
                    DelayedStatEventHandler delayedStatEventHandler = i.next();
                    i.remove();
                    // Listeners run on the executor thread while the list lock is held, so a
                    // delayStatEventHandling call from another thread waits until the replay
                    // finishes.
                    for (StatsEngineListener listener : delayedStatEventHandler.listeners) {
                        listener.onEventProcessed(delayedStatEventHandler.affectedStats, delayedStatEventHandler.data);
                    }
                }
            }

            EventEngineHelper.INSTANCE.fireStartReadingLifeEvent();
        });
    }

    /**
     * Does nothing when sync is disabled; otherwise it sends achievements before fetching them and
     * submits events before fetching stats, with the completion task queued last.
     */
    public void syncStatsAndAwards() {
        if(statsAndAwardsSyncEnabled) {
            performAddClientAchievementRequest();
            performGetUserAchievementsRequest();
            performEventSubmissionRequest();
            performGetCountableStatsRequest();
            performGetContentStatsRequest();
            performSocialRequestCompleted();     //This needs to be called when the server has responded or an error has occurred, in all cases.
        }
    }

    /**
     * Send-only subset: nothing is fetched and no completion task is queued, so parked stat events
     * stay in the list.
     */
    public void sendStatsAndAwards() {
        if(statsAndAwardsSyncEnabled) {
            performAddClientAchievementRequest();
            performEventSubmissionRequest();
        }
    }

    public void getChapterSocialReadingData(List<ChapterSyncObject> chapterList,
                                               ISuccessHandler<SocialReadingResponseHandler> successHandler,
                                               boolean runAsynchronously,
                                               Map<String, Integer> chapterNumMap,
                                               int bookmarkChapterNumber,
                                               CommentRequestType commentRequestType,
                                               boolean isAllChapters) {
        // A new request per call, capped at 50 threads and 10 replies per thread, with popularity,
        // pulse, book stats and who's-reading data all requested; runAsynchronously is passed
        // straight to execute.
        SocialReadingRequest pulseDataRequest =
                new SocialReadingRequest(builder, this, threadExecutor);
        pulseDataRequest.setChapterList(chapterList);
        pulseDataRequest.setIsAllChapters(isAllChapters);
        pulseDataRequest.setSuccessHandler(successHandler);
        pulseDataRequest.setMaxThreads(50);
        pulseDataRequest.setMaxRepliesPerThread(10);
        pulseDataRequest.setChapterNumMap(chapterNumMap);
        pulseDataRequest.setBookmarkChapterNumber(bookmarkChapterNumber);
        pulseDataRequest.setCommentRequestType(commentRequestType);
        pulseDataRequest.setRequestPopularity(true);
        pulseDataRequest.setRequestPulse(true);
        pulseDataRequest.setRequestBookStats(true);
        pulseDataRequest.setRequestWhosReading(true);
        pulseDataRequest.execute(runAsynchronously);
    }

    public void getChapterSocialReadingDataNoSpoilers(List<ChapterSyncObject> chapterList,
            ISuccessHandler<SocialReadingResponseHandler> successHandler,
            boolean runAsynchronously,
            Map<Integer, Long> chapterOfflineLastModifiedMap,
            double beforePercentage,
            double afterPercentage,
            Map<String, Integer> chapterNumMap,
            int pulseChapterIndex,
            double statValue) {
        // Always a chapter-subset request that forces COMMENTS_FOR_PULSE_UNDERLAY; unlike the
        // method above, it adds last-modified dates, percentages, the pulse chapter index and a
        // sort stat, and it sets none of the four request flags.
        SocialReadingRequest pulseDataRequest = new SocialReadingRequest(builder, this, threadExecutor);
        pulseDataRequest.setChapterList(chapterList);
        pulseDataRequest.setIsAllChapters(false);
        pulseDataRequest.setSuccessHandler(successHandler);
        pulseDataRequest.setMaxThreads(50);
        pulseDataRequest.setMaxRepliesPerThread(10);
        pulseDataRequest.setChapterLastDateModifiedMap(chapterOfflineLastModifiedMap);
        pulseDataRequest.setAfterPercentage(afterPercentage);
        pulseDataRequest.setBeforePercentage(beforePercentage);
        pulseDataRequest.setChapterNumMap(chapterNumMap);
        pulseDataRequest.setPulseChapterIndex(pulseChapterIndex);
        pulseDataRequest.setCommentSortStat(statValue);

        pulseDataRequest.setCommentRequestType(CommentRequestType.COMMENTS_FOR_PULSE_UNDERLAY);

        pulseDataRequest.execute(runAsynchronously);
    }

    /**
     * Get comments for all of the chapter list that anchor to potentially obscure text (all spoilers shown)
     * @param chapterList relevant chapters
     * @param chapterNumMap relevant chapter numbers
     * @param successHandler successfully loaded callback
     */
    public void getAllChapterComments(List<ChapterSyncObject> chapterList,
                                      Map<String, Integer> chapterNumMap,
                                      ISuccessHandler<SocialReadingResponseHandler> successHandler) {
        SocialReadingRequest pulseDataRequest = new SocialReadingRequest(builder, this, threadExecutor);
        pulseDataRequest.setChapterList(chapterList);
        pulseDataRequest.setIsAllChapters(true);
        pulseDataRequest.setSuccessHandler(successHandler);
        pulseDataRequest.setMaxThreads(50);
        pulseDataRequest.setMaxRepliesPerThread(10);
        pulseDataRequest.setChapterNumMap(chapterNumMap);
        pulseDataRequest.setCommentRequestType(CommentRequestType.COMMENTS_FOR_PULSE_UNDERLAY);
        // Always runs asynchronously, whatever the caller's thread.
        pulseDataRequest.execute(true);
    }

    /**
     * @param pulseChapterIndex position in chapterList of pulse chapter
     */
    public void getChapterSocialReadingDataSpoilers(List<ChapterSyncObject> chapterList,
            ISuccessHandler<SocialReadingResponseHandler> successHandler,
            boolean runAsynchronously,
            Map<Integer, Long> chapterOfflineLastModifiedMap,
            Map<String, Integer> chapterNumMap,
            int pulseChapterIndex,
            double statValue) {

        // Delegates with -1 for both the before and after percentages; every other argument is
        // forwarded unchanged.
        getChapterSocialReadingDataNoSpoilers(chapterList, successHandler, runAsynchronously, chapterOfflineLastModifiedMap, -1, -1, chapterNumMap, pulseChapterIndex, statValue);
    }

    /**
     * Loads a page of comments per thread contained in the provided list.
     *
     * @param createBefore Page starts with comments created before this date.
     * @param createAfter Page ends with comments created after this date.
     * @param maxComments max comments per thread.
     * @param newest If true, sort by newest, otherwise sort by oldest.
     * @param threadSources Comments representing threads that have more comments. Usually these would have the same createBefore/createAfter date
     * but it is possible that separate threads could have different next/previous links.
     */
    public void getThreadComments(ISuccessHandler<SocialReadingResponseHandler> successHandler,
            boolean runAsynchronously, long createBefore, long createAfter, int maxComments, boolean newest,
            Collection<Comment> threadSources) {
        // A single request covers every thread source, and all threads get the same paging values;
        // an empty collection still executes with no threads added.
        ThreadCommentsRequest commentsRequest = new ThreadCommentsRequest(builder, this, threadExecutor);

        for (Comment threadSource : threadSources) {
            commentsRequest.addThreadToRequest(threadSource, createBefore, createAfter, maxComments, newest);
        }

        commentsRequest.setSuccessHandler(successHandler);
        commentsRequest.execute(runAsynchronously);
    }

    public void sendUnsentHighlights() {
        //Send any unsent highlights.
        createUserAnnotationRequest.execute();
        updateUserAnnotationRequest.execute();
        deleteUserAnnotationRequest.execute();
    }

    private void syncComments() {
        // Comments are sent synchronously in batches of 25; for example, 60 eligible comments go
        // out as 25 and 25 from inside the loop, then the remaining 10 from the check after it.
        List<Comment> pending = new ArrayList<>(25);

        // Done twice: replies skipped because their parent had no cloud id yet
        // can be sent once the first pass has given the parent one.
        for (int i = 0; i < 2; i++) {
            // Re-read from the provider on each pass instead of reusing the first pass's map.
            LinkedHashMap<String, Comment> comments = SocialContentProvider.getInstance().getCommentsToSync();

            for (Comment comment : comments.values()) {
                // Equivalent to "not a reply, or a reply whose parent cloud id is non-empty";
                // replies that fail this are skipped on this pass.
                if (!comment.isReply()
                        || (comment.isReply() && !TextUtils.isEmpty(comment.getParentCloudId()))) {
                    pending.add(comment);
                    if (pending.size() >= 25) {
                        createComment(pending, false);
                        pending.clear();
                    }
                }
            }
            // If we have any we were short, but still submit those.
            if (!pending.isEmpty()) {
                createComment(pending, false);
                pending.clear();
            }
        }

        // Deletions run only after both create passes, with one request per comment.
        Collection<Comment> deletes = SocialContentProvider.getInstance().getCommentsToDelete();
        for (Comment comment : deletes) {
            deleteComment(comment);
        }
    }

    public void syncCommentLikes() {
        LinkedHashMap<String, Comment> comments = SocialContentProvider.getInstance().getCommentLikesToSync();

        syncCommentLikes(comments.values());
    }

    public void syncCommentLikes(Collection<Comment> comments) {
        for (Comment comment : comments) {
            // Comments already marked as sent are skipped, and each remaining comment gets its own
            // request.
            if (!comment.isPrivateLikeSentToServer()) {
                createCommentLike(comment);
            }
        }
    }

    private void createCommentLike(Comment comment) {
        CreateCommentLikeDislikeRequest request = new CreateCommentLikeDislikeRequest(builder, this, threadExecutor);
        request.setComment(comment);
        request.execute();
    }

    public void syncSocialReading() {
        syncComments();
        syncCommentLikes();
    }

    public void getUserAnnotations() {
        getUserAnnotationsRequest.execute();
    }

    <T> void performRequest(String url, byte[] bytes, IResponseHandler<T> resultHandler) {
        // The default form allows one retry.
        performRequest(url, bytes, resultHandler, true);
    }

    <T> void performRequest(String url, byte[] bytes, IResponseHandler<T> resultHandler, boolean retry) {
        try {
            // On a 401, sendSocialRequest has already cleared the cached token, so the retry's
            // getAuthToken call fetches a new one. For example, a 401 leads to a cleared token, an
            // IOException and a retry with a fresh token; a second IOException then ends the call
            // because retry is false.
            String authToken = getAuthToken();
            final HttpPost request = createSocialRequest(url, authToken, bytes);
            if(Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
                Helper.logLongText("SocialRequest", APIRequest.requestToString(request));
            }
            // When offline nothing is sent and the handler is never called, so callers must not
            // assume a result was set.
            if(mContentRepository.isConnected()) {
                sendSocialRequest(request, resultHandler);
            }
        } catch (IOException e) {
            if(retry) {
                Log.e(SocialRequestHelper.class.getName(), "Retrying the request: " + url);
                performRequest(url, bytes, resultHandler, false);
            }
        } catch (Exception ignored) { }
    }

    public void createComment(List<Comment> comments, boolean async) {
        // An empty list sends no request; otherwise the whole list goes out as one request.
        if(!comments.isEmpty()) {
            CreateCommentRequest request = new CreateCommentRequest(builder, this, threadExecutor);
            request.setComment(comments.toArray(new Comment[comments.size()]));
            request.execute(async);
        }
    }

    public void deleteComment(Comment comment) {
        DeleteCommentRequest request = new DeleteCommentRequest(builder, this, threadExecutor);
        request.setComment(comment);
        request.execute();
    }

    public List<ResponseError> setUserSettingsRequest() {
        // Runs synchronously so the errors are filled in by the time they are returned; the same
        // holds for addSocialCredentialsRequest below.
        SetUserSettingsRequest request = executeSetUserSettingsRequest(false);
        return request.getResponseErrors();
    }

    public List<ResponseError> addSocialCredentialsRequest() {
        AddSocialCredentialsRequest request = executeAddSocialCredentialsRequest(false);
        return request.getResponseErrors();
    }

    public void deleteSocialCredentialsAsync() {
        // Fire-and-forget: the request is not returned, so its errors are not visible to the
        // caller.
        executeDeleteSocialCredentialsRequest(true);
    }

    private AddSocialCredentialsRequest executeAddSocialCredentialsRequest(boolean async) {
        AddSocialCredentialsRequest request = new AddSocialCredentialsRequest(builder, this, threadExecutor);
        request.execute(async);
        return request;
    }

    private DeleteSocialCredentialsRequest executeDeleteSocialCredentialsRequest(boolean async) {
        DeleteSocialCredentialsRequest request = new DeleteSocialCredentialsRequest(builder, this, threadExecutor);
        request.execute(async);
        return request;
    }

    private SetUserSettingsRequest executeSetUserSettingsRequest(boolean async) {
        SetUserSettingsRequest request = new SetUserSettingsRequest(builder, this, threadExecutor);
        // Sends the stored social user ID setting with the request.
        request.setFacebookID(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get());
        request.execute(async);
        return request;
    }

    String getSocialURLBase() {
        return mUrlConfigurationProvider.getUrls().social_host;
    }

    public synchronized void clearAuthToken() {
        // The next getAuthToken call fetches a fresh token from the authentication handler.
        authToken = null;
    }

    synchronized String getAuthToken()  {
        // Lazy fetch; because the method is synchronized, concurrent callers share one fetch
        // instead of each calling the handler.
        if (authToken == null) {
            authToken = mAuthenticationHandler.getAuthHeaderValue();
        }
        return authToken;
    }

    public void performAuthenticateUserRequest(final User _user, boolean async) {
        // A null or anonymous user sends nothing, even in async mode.
        if (_user == null || mUserProvider.isAnonymousUser()) {
            return;
        }

        // The same runnable either goes to the executor or runs on the caller's thread, so in sync
        // mode the caller blocks through the HTTP call and any settings request.
        Runnable performSocialRequestRunnable = () -> {
            String authXmlBody = builder.buildAuthenticationRequestBody(_user);
            if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
                Helper.logLongText("SocialRequest", authXmlBody);
            }

            byte[] bytes;
            try {
                // Java guarantees UTF-8 support, so this catch is not expected to run.
                bytes = authXmlBody.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

            SocialAuthenticateResponseHandler authenticationResponseHandler
                    = new SocialAuthenticateResponseHandler();
            // performRequest is called synchronously inside the runnable, so the result can be
            // read on the next line; both branches below act only when getResult() is non-null.
            performRequest(getAuthenticateUserURL(), bytes, authenticationResponseHandler);
            String authTokenFromRequest = authenticationResponseHandler.getResult();

            if (authenticationResponseHandler.shouldLogOutFacebook()
                    && authTokenFromRequest != null) {

                // Facebook is already associated to another Kobo account.
                // Show a dialog explaining this error.
                Intent intent = new Intent(Application.getContext(), ShowDialogActivity.class);
                intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.facebook_id_already_in_use);
                // NEW_TASK is required to start an activity from the application context, which is
                // not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                Application.getContext().startActivity(intent);
            } else {

                // The authentication response has no Facebook ID: send the user settings.
                if (TextUtils.isEmpty(authenticationResponseHandler.getFacebookID())
                        && authTokenFromRequest != null) {
                    // Runs synchronously on the same thread, and its returned errors are not
                    // checked.
                    setUserSettingsRequest();
                }
            }
        };

        if (async) {
            threadExecutor.execute(performSocialRequestRunnable);
        } else {
            performSocialRequestRunnable.run();
        }
    }

    private String getAuthenticateUserURL() {
        // Locale.US keeps the format from depending on the device locale.
        return String.format(Locale.US, "%s/AuthenticationService/v2.0/authenticate/user", getAuthURLBase());
    }

    String getAuthURLBase() {
        return mUrlConfigurationProvider.getUrls().social_authorization_host;
    }

    /**
     * Sends a social request. A 401 response clears the auth token and throws an IOException;
     * other failures are logged.
     */
    private <T> void sendSocialRequest(HttpPost request, IResponseHandler<T> resultHandler) throws ClientProtocolException, IOException {

        HttpResponse response = client.execute(request);
        int statusCode = response.getStatusLine().getStatusCode();

        // Only 200 counts as success here, so any other code, including other 2xx codes, takes a
        // failure path.
        if (statusCode != HttpStatus.SC_OK) {
            if (statusCode == HttpStatus.SC_UNAUTHORIZED) { // Authorization expiration.
                synchronized (this) {
                    authToken = null;
                }
                throw new IOException("Auth token expired");
            } else {
                // The error body is read with the platform default charset and its lines are
                // joined without separators, for logging only; the handler is not called.
                BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuilder total = new StringBuilder();
                for (String line; (line = r.readLine()) != null; ) {
                    total.append(line);
                }

                Log.e(SocialRequestHelper.class.getName(), String.format("Request failed with status %d", statusCode));
                Log.e(SocialRequestHelper.class.getName(), total.toString());
                return;
            }
        }

        // Only on a 200 does the handler receive the response body stream.
        final ResponseReader<T> reader = new ResponseReader<>();

        InputStream content = response.getEntity().getContent();
        reader.handleResponse(resultHandler, content);
    }

    private HttpPost createSocialRequest(String url, String authToken, byte[] bytes) throws UnsupportedEncodingException {
        HttpPost request = new HttpPost(url);
        request.setHeader("Content-Type", "application/xml");
        // The cached token is sent as the header value exactly as returned by the authentication
        // handler.
        request.setHeader("Authorization", authToken);

        HttpEntity entity = new ByteArrayEntity(bytes);
        request.setEntity(entity);

        return request;
    }

    public void setStatsAndAwardsSyncEnabled(boolean checked) {
        // Affects only syncStatsAndAwards and sendStatsAndAwards.
        statsAndAwardsSyncEnabled = checked;
    }

    /**
     * Parks the event instead of notifying listeners; the sets and map are kept by reference until
     * the next completion task from syncStatsAndAwards replays them.
     */
    public void delayStatEventHandling(Set<StatType> affectedStats, Map<EventParameterKey, Object> data, Set<StatsEngineListener> listeners) {
        synchronized (delayedStatEvents) {
            delayedStatEvents.add(new DelayedStatEventHandler(affectedStats, data, listeners));
        }
    }

    /**
     * Holds one parked stat event: the affected stats, its data and the listeners to notify when
     * it is replayed.
     */
    private class DelayedStatEventHandler {

        Set<StatType> affectedStats;
        Map<EventParameterKey, Object> data;
        Set<StatsEngineListener> listeners;

        public DelayedStatEventHandler(Set<StatType> affectedStats, Map<EventParameterKey, Object> data, Set<StatsEngineListener> listeners) {
            this.affectedStats = affectedStats;
            this.data = data;
            this.listeners = listeners;
        }
    }
}
