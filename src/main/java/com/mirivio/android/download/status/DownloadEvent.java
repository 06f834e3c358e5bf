/*
 * Immutable value object for one content item's download state: a DownloadStatus, an overall
 * progress percent where -1 means unknown, the collection of fully downloaded part ids, a hidden
 * flag and a DownloadError. The static factories fix the status and progress for each lifecycle
 * step. Equality covers every field except the hidden flag, so distinctUntilChanged in the
 * publisher treats events that differ only in that flag as duplicates.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import static com.garridex.readerlibrary.content.DownloadStatus.ACTIVE;
import static com.garridex.readerlibrary.content.DownloadStatus.COMPLETE;
import static com.garridex.readerlibrary.content.DownloadStatus.FAILED;
import static com.garridex.readerlibrary.content.DownloadStatus.PAUSED;
import static com.garridex.readerlibrary.content.DownloadStatus.QUEUED;

/**
 * Used to send status information as it changes.
 */
public class DownloadEvent {
    /**
     * Queued and started events carry progress -1, so when events are merged by the publisher an
     * earlier known percent is kept instead of being reset.
     */
    public static DownloadEvent newQueued(final String contentId, boolean isHiddenDownload) {
        return new DownloadEvent(contentId, QUEUED, -1, Collections.<String>emptySet(), isHiddenDownload);
    }

    public static DownloadEvent newStarted(final String contentId, boolean isHiddenDownload) {
        return new DownloadEvent(contentId, ACTIVE, -1, Collections.<String>emptySet(), isHiddenDownload);
    }

    public static DownloadEvent newProgress(final String contentId, final int progressPercent,
            final Collection<String> partIds, boolean isHiddenDownload) {
        // The part ids are copied into a new HashSet, so later changes to the caller's collection
        // do not alter the event and duplicate ids collapse to one; a null collection throws
        // NullPointerException here.
        return new DownloadEvent(contentId, ACTIVE, progressPercent, new HashSet<>(partIds), isHiddenDownload);
    }

    public static DownloadEvent newPaused(final String contentId) {
        return newPaused(contentId, DownloadError.NONE);
    }

    /**
     * Paused events are never marked hidden; the one-argument overload uses DownloadError.NONE as
     * the error.
     */
    public static DownloadEvent newPaused(final String contentId, DownloadError downloadError) {
        return new DownloadEvent(contentId, PAUSED, -1, Collections.<String>emptySet(), false, downloadError);
    }

    public static DownloadEvent newComplete(final String contentId, boolean isHiddenDownload) {
        // Completion fixes progress at 100 whatever the earlier value was.
        return new DownloadEvent(contentId, COMPLETE, 100, Collections.<String>emptySet(), isHiddenDownload);
    }

    public static DownloadEvent newFailed(final String contentId, boolean isHiddenDownload, DownloadError downloadError) {
        return new DownloadEvent(contentId, FAILED, -1, Collections.<String>emptySet(), isHiddenDownload, downloadError);
    }

    private final DownloadStatus mQueueStatus;
    private final Collection<String> mCompletedFiles;
    private final boolean mIsHidden;
    private final DownloadError mDownloadError;
    private final int mProgress;
    private final String mContentId;

    /**
     * These constructors store the given collection without copying it; the five-argument form
     * defaults the error to DownloadError.NONE.
     */
    DownloadEvent(final String contentId, DownloadStatus queueStatus, int progress,
                  final Collection<String> completedFiles, boolean isHidden) {
        this(contentId, queueStatus, progress, completedFiles, isHidden, DownloadError.NONE);
    }

    DownloadEvent(final String contentId, DownloadStatus queueStatus, int progress,
                  final Collection<String> completedFiles, boolean isHidden, final DownloadError downloadError) {
        mContentId = contentId;
        mProgress = progress;
        mQueueStatus = queueStatus;
        mCompletedFiles = completedFiles;
        mIsHidden = isHidden;
        mDownloadError = downloadError;
    }

    public String getContentId() {
        return mContentId;
    }

    public DownloadStatus getQueueStatus() {
        return mQueueStatus;
    }

    /** Is overall progress percent in the range [0, 100].  -1 if unknown. */
    public int getProgressPercent() {
        return mProgress;
    }

    public Collection<String> getFullPartIds() {
        // Returns a read-only view built on each call; changes to the underlying collection still
        // show through it.
        return Collections.unmodifiableCollection(mCompletedFiles);
    }

    public boolean isComplete() { 
        return mQueueStatus.isComplete(); 
    }
    public boolean isActive() { 
        return mQueueStatus.isActive(); 
    }
 
    public boolean isInProgress() {
        return mQueueStatus.isInProgress();
    }

    public boolean isPaused() { 
        return mQueueStatus.isPaused(); 
    }

    public boolean isFailed() { 
        return mQueueStatus.isFailed(); 
    }

    public boolean isQueued() { 
        return mQueueStatus.isQueued(); 
    }

    public boolean isHidden() { 
        return mIsHidden; 
    }

    public DownloadError getDownloadError() {
        return mDownloadError;
    }

    /**
     * True for any progress of 0 or more; -1 from the factories, and any other negative value,
     * counts as unknown.
     */
    public boolean isProgressValid() {
        return mProgress > -1;
    }

    @Override
    public String toString() {
        return "DownloadEvent{" +
                "mContentId='" + mContentId + '\'' +
                ", mQueueStatus=" + mQueueStatus +
                ", mProgress=" + mProgress +
                ", mCompletedFiles=" + mCompletedFiles +
                ", mDownloadError=" + mDownloadError +
                '}';
    }

    /**
     * Part ids are compared by mutual containsAll, so a set and a list holding the same ids
     * compare equal in any order; status and error are compared with ==, and the hidden flag is
     * ignored.
     */
    @Override public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DownloadEvent that = (DownloadEvent) o;

        return mProgress == that.mProgress &&
               mContentId.equals(that.mContentId) &&
               mQueueStatus == that.mQueueStatus &&
               mCompletedFiles.containsAll(that.mCompletedFiles) &&
               that.mCompletedFiles.containsAll(mCompletedFiles) &&
               mDownloadError == that.mDownloadError;
    }

    /**
     * Combines the same fields as equals, without the hidden flag, using the multiply-by-31
     * scheme; a null content id, status, collection or error throws NullPointerException.
     */
    @Override public int hashCode() {
        int result = mContentId.hashCode();
        result = 31 * result + mQueueStatus.hashCode();
        result = 31 * result + mProgress;
        result = 31 * result + mCompletedFiles.hashCode();
        result = 31 * result + mDownloadError.hashCode();
        return result;
    }
}
