/*
 * Parses thread-comment responses and attaches each returned comment to the root comment of its
 * thread. It shares the request's parameter map, looked up by thread ID, and writes to the root
 * comments in it: it copies their deleted state, counts replies and tracks the latest reply date.
 * The request reads those changes after parsing.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Comment;

import java.util.Map;
import java.util.regex.Pattern;

public class ThreadCommentsResponseHandler extends SocialReadingResponseHandler {
	private Map<String, ThreadCommentsRequest.ThreadCommentsRequestParams> requestParams;
	/**
	 * Matches IDs made only of hyphens, zeros and whitespace, such as "0", "-1" or "000-000", and
	 * also the empty string.
	 */
	private static final Pattern invalidCloudIDFmt = Pattern.compile("^[\\-0\\s]*$");

	public ThreadCommentsResponseHandler(Map<String, ThreadCommentsRequest.ThreadCommentsRequestParams> requestParams) {

		super();
		this.requestParams = requestParams;
	}

	@Override
	protected boolean isCommentValid(Comment currentComment, boolean isTopLevelComment) {

		boolean valid = false;

		String parentCloudID = currentComment.getParentCloudId();
		// Comments with a missing or placeholder parent ID, or that are deleted, are rejected
		// here; only the rest reach the base class check.
		if (parentCloudID == null || !isValidCloudID(parentCloudID)) {
			// null-out the parentCloudId if it's a garbage value
			currentComment.setParentCloudId(null);
		} else if (!currentComment.isDeleted()) {
			valid = super.isCommentValid(currentComment, isTopLevelComment);
		}

		return valid;
	}

	@Override
	protected void updateLocalFields(Comment currentComment) {

		super.updateLocalFields(currentComment);

		String threadID = currentComment.getThreadID();
		ThreadCommentsRequest.ThreadCommentsRequestParams currentParams = requestParams.get(threadID);
		if (currentParams != null) {
			Comment threadSource = currentParams.threadSource;
			// Only the root comment itself, when it comes back in the response, updates the root's
			// deleted flag.
			if (threadSource.equals(currentComment)) {
				threadSource.setDeleted(currentComment.isDeleted());
			}
			// Each reply takes its local parent, volume, chapter and position range from the root,
			// so it is placed at the same spot as the thread.
			currentComment.setParentLocalId(threadSource.getLocalId());
			currentComment.setVolumeID(threadSource.getVolumeID());
			currentComment.setChapterPath(threadSource.getChapterPath());
			currentComment.setStartPercentage(threadSource.getStartPercentage());
			currentComment.setEndPercentage(threadSource.getEndPercentage());
			currentComment.setChapterNumber(threadSource.getChapterNumber());
		}
	}

	@Override
	protected void postProcessComment(Comment currentComment, boolean isTopLevel, Comment localComment) {

		String threadID = currentComment.getThreadID();
		ThreadCommentsRequest.ThreadCommentsRequestParams currentParams = requestParams.get(threadID);
		if (currentParams != null) {
			Comment threadSource = currentParams.threadSource;
			// Every processed comment in a requested thread raises the root's reply total by one,
			// so three comments add three. The last reply date only ever moves forward.
			threadSource.addTotalReplies(1);
			if (currentComment.getDateCreated() > threadSource.getLastReplyDate()) {
				threadSource.setLastReplyDate(currentComment.getDateCreated());
			}
		}
	}

	private static boolean isValidCloudID(String cloudID) {

		return !invalidCloudIDFmt.matcher(cloudID).find();
	}
}
