/*
 * Fetches the comment threads for a batch of root comments from the comment service and reconciles
 * them with local storage. Callers register one thread per root comment with addThreadToRequest
 * before the request runs. The insertion-ordered requestParams map, keyed by thread ID, then feeds
 * the request body, the response handler and the success step. The response handler also receives
 * the locally stored comments of each affected chapter. On success the comments are saved, the
 * optional success handler is notified, and a broadcast lists replies by other users, each with a
 * deleted flag; on failure only the success handler's failure path runs.
 */
package com.mirivio.android.readinglife.synching;

import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.reading.data.ChapterPulseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ThreadCommentsRequest extends SocialRequest<Collection<ChapterPulseData>, SimpleBatchData> {
	/**
	 * Keyed by thread ID, so adding a thread twice keeps only the latest parameters, while
	 * LinkedHashMap keeps the position of the first insertion.
	 */
	private Map<String, ThreadCommentsRequestParams> requestParams = new LinkedHashMap<String, ThreadCommentsRequestParams>();
	private ISuccessHandler<SocialReadingResponseHandler> successHandler;

	ThreadCommentsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {

		super(builder, socialRequestHelper, threadExecutor);
	}

	@Override
	String getRequestBody(User currentUser, SimpleBatchData inData) throws IOException {

		// The batch data is not consulted; the body is built entirely from the registered thread
		// parameters.
		return builder.buildThreadCommentsRequestBody(currentUser, requestParams);
	}

	@Override
	SimpleBatchData getRequestData(User currentUser) {

		// Empty batch data, since everything this request needs is held in requestParams.
		return new SimpleBatchData();
	}

	@Override
	IResponseHandler<Collection<ChapterPulseData>> getResponseHandler() {

		// The handler gets the same map instance, so root comments it changes while parsing
		// (deleted flag, reply totals, last reply date) are the ones read later in
		// onRequestSuccess.
		ThreadCommentsResponseHandler handler = new ThreadCommentsResponseHandler(requestParams);
		List<ChapterSyncObject> chapterList = new ArrayList<ChapterSyncObject>();
		for (ThreadCommentsRequestParams params : requestParams.values()) {
			chapterList.add(new ChapterSyncObject(params.threadSource.getVolumeID(), params.threadSource.getChapterPath()));
		}
		// Loads the comments already stored for each volume and chapter pair, so the handler can
		// tell new comments from known ones; two threads in the same chapter add the same pair
		// twice.
		HashMap<String, Comment> localComments = SocialContentProvider.getInstance().getCommentsWithCloudId(chapterList);
		handler.setLocalComments(localComments);
		return handler;
	}

	@Override
	String getRequestURL() {

		return String.format(Locale.US, "%s/CommentService/V2.0/get_thread_comments", socialRequestHelper.getSocialURLBase());
	}

	@Override
	void onRequestSuccess(User currentUser, IResponseHandler<Collection<ChapterPulseData>> handler, SimpleBatchData extraData) {

		super.onRequestSuccess(currentUser, handler, extraData);

		// The cast holds because getResponseHandler returns a ThreadCommentsResponseHandler, which
		// extends SocialReadingResponseHandler.
		SocialReadingResponseHandler responseHandler = (SocialReadingResponseHandler) handler;
		HashMap<String, Comment> localComments = responseHandler.getLocalComments();
		HashMap<String, Comment> comments = responseHandler.getComments();
		HashMap<Comment, Boolean> replies = new HashMap<Comment, Boolean>();
		for (Comment comment : comments.values()) {
			UserProfile profile = comment.getUserProfile();
			if (profile == null || TextUtils.isEmpty(profile.getUserId())
					|| profile.getUserId().equals(currentUser.getUserID())) {
				// skip comments without an author and comments written by the current user
				continue;
			}

			boolean isDeleted = comment.isDeleted();
			ThreadCommentsRequestParams params = requestParams.get(comment.getThreadID());
			if (params != null) {
				// A reply counts as deleted when it or its thread's root comment is deleted; the
				// root's flag may have just been copied from the response by the handler.
				if (isDeleted || params.threadSource.isDeleted()) {
					isDeleted = true;
				}
			}

			// Only deleted replies and replies not yet stored locally are reported. For example, a
			// stored, non-deleted reply by another user is left out. containsValue compares with
			// Comment.equals against every local comment.
			if (isDeleted || !localComments.containsValue(comment)) {
				replies.put(comment, isDeleted);
			}
		}

		// The new-or-known check above used the local snapshot taken in getResponseHandler, before
		// these comments are written.
		SocialContentProvider.getInstance().updateComments(comments);

		if (successHandler != null) {
			successHandler.handleSuccess(responseHandler);
		}

		// setPackage limits the broadcast to this app's own package; receivers get the replies map
		// under the extra key below.
		Intent intent = new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
		intent.setPackage(Application.getContext().getPackageName());
		intent.putExtra("REPLIES_TO_CURRENT_USER_INTENT_PARAM", replies);
		Application.getContext().sendBroadcast(intent);
	}

	@Override
	void onRequestFailure(User currentUser) {

		super.onRequestFailure(currentUser);

		if (successHandler != null) {
			successHandler.handleFailure();
		}
	}

	/**
	 * Optional; when it is null, neither success nor failure produces a callback.
	 */
	public void setSuccessHandler(ISuccessHandler<SocialReadingResponseHandler> successHandler) {

		this.successHandler = successHandler;
	}

	/**
	 * Must be called before the request runs; the time bounds, maximum count and newest flag are
	 * passed to the request builder as given.
	 */
	public void addThreadToRequest(Comment threadSource, long createBefore, long createAfter, int maxComments, boolean newest) {

		requestParams.put(threadSource.getThreadID(), new ThreadCommentsRequestParams(threadSource, createBefore, createAfter, maxComments, newest));
	}

	/**
	 * Per-thread query: the thread's root comment plus the creation-time window, maximum comment
	 * count and newest flag handed to the body builder.
	 */
	protected static final class ThreadCommentsRequestParams {
		long createBefore;
		long createAfter;
		int maxComments;
		boolean newest;

		Comment threadSource;

		public ThreadCommentsRequestParams(Comment threadSource, long createBefore, long createAfter, int maxComments, boolean newest) {

			super();
			this.threadSource = threadSource;
			this.createBefore = createBefore;
			this.createAfter = createAfter;
			this.maxComments = maxComments;
			this.newest = newest;
		}
	}
}
