/*
 * Provides the common flow for a request to the social endpoints, where subclasses supply the
 * body, URL, response handler and batched request data. execute returns at once when either
 * endpoint base is missing; otherwise a runnable, run on the executor or inline, checks
 * connectivity and that the user may send it (anonymous users only when allowAnonymous is true).
 * It then sends one request per batch, each with a fresh response handler, and calls
 * onRequestSuccess for every batch whose handler reports success. onRequestFailure runs once at
 * the end if no batch succeeded, which includes being offline or not signed in.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.awardsengine.AwardsProvider;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

abstract class SocialRequest<T, E extends BatchData<E>> {
    private final ExecutorService threadExecutor;

    /**
     * Held for subclasses along with the stats and awards providers; the shared flow itself only
     * uses socialRequestHelper.
     */
    final SaxLiveContentProvider mContentProvider = Application.getAppComponent().contentProvider();

    SocialRequestBuilder builder;
    StatsProvider statsProvider;
    AwardsProvider awardsProvider;
    SocialRequestHelper socialRequestHelper;

    SocialRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        this.builder = builder;
        this.statsProvider = Application.getAppComponent().statsProvider();
        this.awardsProvider = AwardsProvider.instance();
        this.socialRequestHelper = socialRequestHelper;
        this.threadExecutor = threadExecutor;
    }

    /**
     * The body is encoded as UTF-8 before the helper posts it to the subclass URL. An IOException
     * is logged and swallowed, so the caller learns the outcome only from the handler's success
     * flag.
     */
    void doRequest(User user, IResponseHandler<T> responseHandler, E requestData) {
        try {
            String bodyString = getRequestBody(user, requestData);
            byte[] bodyInBinary = bodyString.getBytes("UTF-8");
            socialRequestHelper.performRequest(getRequestURL(), bodyInBinary, responseHandler);
        } catch (IOException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    abstract String getRequestBody(User user, E requestData) throws IOException;
    abstract String getRequestURL();
    abstract IResponseHandler<T> getResponseHandler();
    abstract E getRequestData(User user);

    void execute() {
        execute(true);
    }

    void execute(boolean runAsync) {
        if (socialRequestHelper.getSocialURLBase() == null || socialRequestHelper.getAuthURLBase() == null) {
            //no social endpoints configured
            return;
        }
        Runnable requestRunnable = () -> {
            User user = Application.getAppComponent().userProvider().getUser();
            // Becomes true once any batch succeeds; later failing batches do not reset it.
            boolean success = false;
            if(!Application.getAppComponent().liveContentRepository().isConnected()) {
                logDebug("Not connected. Skipping request");
            }
            else if (user != null && (allowAnonymous() || !user.isAnonymous())) {
                E requestData = getRequestData(user);
                // Runs until the request data reports no further batch; an exception in one batch
                // is logged and the loop moves on to the next.
                while (requestData.hasNextBatch()) {
                    try {
                        E extraData = requestData.getNextBatch();
                        IResponseHandler<T> responseHandler = getResponseHandler();
                        logDebug("sending request for user: " + user.getUserID());
                        doRequest(user, responseHandler, extraData);
                        if (responseHandler.getSuccess()) {
                            logDebug("request succeeded");
                            onRequestSuccess(user, responseHandler, extraData);
                            success = true;
                            logDebug("done handling request success");
                        }
                    } catch (Exception e) {
                        Log.e(getClass().getName(), "Social request failed", e);
                    }
                }
            }
            else {
                logDebug("Not signed in. Skipping request");
            }

            // Also reached when offline or signed out, so subclasses get one failure callback for
            // every unsuccessful run.
            if (!success) {
                onRequestFailure(user);
            }
        };
        if (runAsync) {
            threadExecutor.execute(requestRunnable);
        }
        else {
            requestRunnable.run();
        }
    }

    void onRequestSuccess(User user, IResponseHandler<T> responseHandler, E extraData) {
    }

    void onRequestFailure(User user) {
    }

    protected boolean allowAnonymous() {
        return false;
    }

    /**
     * Debug messages are written only when the debug preference for request logging is on.
     */
    private void logDebug(String message) {
        if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
            Log.d(getClass().getSimpleName(), message);
        }
    }
}
