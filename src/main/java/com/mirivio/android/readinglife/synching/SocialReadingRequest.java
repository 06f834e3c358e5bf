/*
 * Fetches social reading data for a list of chapters in one request and stores it locally: pulse,
 * comments, user profiles, who's reading and volume data. Setters fill commentParams and the
 * chapter fields before sending, and getRequestData refuses to run without a chapter list.
 * doRequest gives the response handler the local comments first. On success the results go through
 * the content providers, the optional success handler is told, and a package-limited broadcast
 * announces the update along with replies to the current user.
 */
package com.mirivio.android.readinglife.synching;

import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.reading.data.ChapterPulseData;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SocialReadingRequest extends SocialRequest<Collection<ChapterPulseData>, ChapterListBatchData>
{

    /**
     * Holds the parameters for the request body. Every numeric field defaults to -1. Comments are
     * requested by default, while pulse, popularity, book stats and who's reading are not.
     */
    protected static final class SparseReadCommentRequestParams
    {
        Map<Integer, Long> chapterLastDateModifiedMap;
        CommentRequestType commentRequestType;

        int maxThreads = -1;
        int maxRepliesPerThread = -1;
        int bookmarkChapterNumber = -1;
        double beforePercentage = -1;
        double afterPercentage = -1;
        long modifiedBefore = -1;
        long modifiedAfter = -1;

        boolean requestPulse = false;
        boolean requestPopularity = false;
        boolean requestComments = true;

        int pulseChapterIndex = -1;
        boolean requestBookStats = false;
        boolean requestWhosReading = false;
    }

    private Map<String, Integer> chapterNumMap;
    private List<ChapterSyncObject> chapterList;
    private boolean isAllChapters;

    /**
     * Optional; when it is null, success and failure handling still run, just without the
     * callback.
     */
    private ISuccessHandler<SocialReadingResponseHandler> successHandler;
    private double commentSortStat;
    /**
     * One instance per request. Every setter writes into it, and getRequestBody passes this same
     * object to the builder.
     */
    private SparseReadCommentRequestParams commentParams = new SparseReadCommentRequestParams();


    SocialReadingRequest(final SocialRequestBuilder builder, final SocialRequestHelper helper, final ExecutorService threadExecutor)
    {
        super(builder, helper, threadExecutor);
    }

    @Override
    String getRequestBody(final User user, final ChapterListBatchData data) throws IOException
    {
        // The batch data argument is not used. The body comes from chapterList, isAllChapters and
        // commentParams, and the comment type is also passed separately.
        return builder.buildSocialReadingRequestBody(user, chapterList, isAllChapters, commentParams, commentParams.commentRequestType);

    }

    @Override
    void doRequest(final User user, final IResponseHandler<Collection<ChapterPulseData>> handler, final ChapterListBatchData requestData)
    {
        // Local comments with cloud ids for the same chapters are given to the handler before the
        // base request runs. The cast needs the handler from getResponseHandler.
        HashMap<String, Comment> localComments = SocialContentProvider.getInstance().getCommentsWithCloudId(this.chapterList);
        ((SocialReadingResponseHandler) handler).setLocalComments(localComments);
        super.doRequest(user, handler, requestData);
    }

    public void setChapterLastDateModifiedMap(final Map<Integer, Long> chapterLastDateCreatedMap)
    {
        // Stored only in commentParams, where the body builder reads it.
        commentParams.chapterLastDateModifiedMap = chapterLastDateCreatedMap;
    }

    protected void setChapterList(final List<ChapterSyncObject> chapterList)
    {
        this.chapterList = chapterList;
    }

    protected void setIsAllChapters(final boolean isAllChapters)
    {
        this.isAllChapters = isAllChapters;
    }

    protected void setSuccessHandler(final ISuccessHandler<SocialReadingResponseHandler> successHandler)
    {
        this.successHandler = successHandler;
    }

    protected void setMaxThreads(final int maxThreads)
    {
        commentParams.maxThreads = maxThreads;
    }

    protected void setMaxRepliesPerThread(final int maxRepliesPerThread)
    {
        commentParams.maxRepliesPerThread = maxRepliesPerThread;
    }

    protected void setBeforePercentage(final double beforePercentage)
    {
        commentParams.beforePercentage = beforePercentage;
    }

    protected void setAfterPercentage(final double afterPercentage)
    {
        commentParams.afterPercentage = afterPercentage;
    }

    protected void setRequestPulse(final boolean requestPulse)
    {
        commentParams.requestPulse = requestPulse;
    }

    protected void setRequestBookStats(final boolean requestBookStats)
    {
        commentParams.requestBookStats = requestBookStats;
    }

    protected void setRequestWhosReading(final boolean requestWhosReading)
    {
        commentParams.requestWhosReading = requestWhosReading;
    }

    protected void setRequestPopularity(final boolean requestPopularity)
    {
        commentParams.requestPopularity = requestPopularity;
    }

    public void setBookmarkChapterNumber(final int bookmarkChapterNumber)
    {
        commentParams.bookmarkChapterNumber = bookmarkChapterNumber;
    }

    public void setPulseChapterIndex(final int pulseChapterIndex)
    {
        commentParams.pulseChapterIndex = pulseChapterIndex;
    }

    public void setCommentRequestType(final CommentRequestType commentRequestType)
    {
        commentParams.commentRequestType = commentRequestType;
    }

    @Override
    ChapterListBatchData getRequestData(final User user)
    {
        // setChapterList must be called before the request; the batch data wraps that same list.
        if (chapterList == null)
            throw new IllegalStateException("call setChapterList() before requesting data");
        return new ChapterListBatchData(chapterList);
    }

    @Override
    IResponseHandler<Collection<ChapterPulseData>> getResponseHandler()
    {
        // chapterNumMap and commentSortStat are read here, so their setters must run before the
        // handler is created. An unset sort stat is passed as 0.0.
        SocialReadingResponseHandler handler = new SocialReadingResponseHandler(chapterNumMap);
        handler.setCommentSortStat(this.commentSortStat);
        // Spoiler mode is on exactly when no before-percentage was set; for example,
        // setBeforePercentage(0.5) turns it off.
        handler.setSpoilerMode(commentParams.beforePercentage == -1);
        return handler;
    }

    public void setChapterNumMap(final Map<String, Integer> chapterNumMap)
    {
        this.chapterNumMap = chapterNumMap;
    }

    @Override
    String getRequestURL()
    {
        return String.format(Locale.US, "%s/SocialReadingService/V2.0/get", socialRequestHelper.getSocialURLBase());
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<Collection<ChapterPulseData>> handler, final ChapterListBatchData extraData)
    {
        super.onRequestSuccess(user, handler, extraData);

        // The cast holds because getResponseHandler always returns a SocialReadingResponseHandler.
        SocialReadingResponseHandler responseHandler = (SocialReadingResponseHandler) handler;
        // Store/Update pulse data
        mContentProvider.updatePulseData(handler.getResult());

        // Store/Update comments
        SocialContentProvider socialInstance = SocialContentProvider.getInstance();

        // Replies to the current user's comments are looked up among the new comments for these
        // chapters before updateComments writes them. The resulting map becomes the broadcast
        // extra.
        final HashMap<String, Comment> comments = responseHandler.getComments();
        // Find replies to the current user's comments
        final HashMap<Comment, Boolean> replies = socialInstance.getRepliesToCurrentUserCommentsForTiles(chapterList, comments.values());

        socialInstance.updateComments(comments);

        // Get and store the user profiles from the comments
        final Map<String, UserProfile> profiles = responseHandler.getUserProfiles();

        final Map<String, List<UserProfile>> whosReadingMap = responseHandler.getWhosReading();

        // Who's-reading profiles are added only for user ids not already present, so a comment
        // author's profile is kept over a who's-reading copy of the same user.
        for (final List<UserProfile> profilesForVolume : whosReadingMap.values())
            for (final UserProfile profile : profilesForVolume)
                if (!profiles.containsKey(profile.getUserId()))
                    profiles.put(profile.getUserId(), profile);

        socialInstance.updateUserProfiles(profiles.values());

        socialInstance.updateWhosReading(whosReadingMap);
        socialInstance.updateVolumeSocialData(responseHandler.getVolumeSocialDataList().values());

        // Delete any unused UserProfiles
        socialInstance.cleanUserProfiles();

        // The callback runs after every local store is updated and before the broadcast is sent.
        if (successHandler != null)
            successHandler.handleSuccess(responseHandler);

        // Notify listeners that social data was updated
        final Intent intent = new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
        // setPackage limits delivery of the broadcast to this app's own package.
        intent.setPackage(Application.getContext().getPackageName());
        intent.putExtra("REPLIES_TO_CURRENT_USER_INTENT_PARAM", replies);

        Application.getContext().sendBroadcast(intent);
    }

    @Override
    void onRequestFailure(final User user)
    {
        super.onRequestFailure(user);

        // Failure reaches the callback only after the base failure handling has run.
        if (successHandler != null)
            successHandler.handleFailure();
    }

    public void setCommentSortStat(double sortStat)
    {
        commentSortStat = sortStat;
    }
}
