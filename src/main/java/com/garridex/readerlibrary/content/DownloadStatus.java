package com.garridex.readerlibrary.content;

public enum DownloadStatus {
    ACTIVE,     // downloading the file
    QUEUED,     // Queued for later download
    COMPLETE,   // completed downloading the file
    FAILED,     // Failed to download the file
    PAUSED;     // Download is paused

    /**
     * COMPLETE and FAILED both end a download; PAUSED does not, so a paused download is neither
     * ended nor in progress.
     */
    public boolean isEndOfDownload() {
        return this == COMPLETE || this == FAILED;
    }

    public boolean isActive() {
        return this == ACTIVE;
    }

    public boolean isComplete() {
        return this == COMPLETE;
    }

    public boolean isPaused() {
        return this == PAUSED;
    }

    public boolean isInProgress() {
        return this == ACTIVE || this == QUEUED;
    }

    /**
     * FAILED counts as both ended and resumable, so callers should check for a retry before
     * treating it as final.
     */
    public boolean isResumable() {
        return this == PAUSED || this == FAILED;
    }

    public boolean isQueued() {
        return this == QUEUED;
    }

    public boolean isFailed() {
        return this == FAILED;
    }
}
