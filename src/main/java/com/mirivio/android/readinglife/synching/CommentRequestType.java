package com.mirivio.android.readinglife.synching;

/**
 * The three types of comment requests: no comments, comments for the pulse underlay and comments
 * for the page overlay.
 */
public enum CommentRequestType { NO_COMMENTS, COMMENTS_FOR_PULSE_UNDERLAY, COMMENTS_FOR_PAGE_OVERLAY }
