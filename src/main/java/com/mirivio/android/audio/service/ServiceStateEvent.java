/*
 * Pairs a content id with the service state reported for it, so a listener can check whether a
 * given item is the one currently playing.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.util.StringUtil;

public class ServiceStateEvent {
    private final String mContentId;
    private final ServiceState mServiceState;

    ServiceStateEvent(String contentId, ServiceState serviceState) {
        mContentId = contentId;
        mServiceState = serviceState;
    }

    public String getContentId() {
        return mContentId;
    }

    public ServiceState getServiceState() {
        return mServiceState;
    }

    /**
     * Gives true only when both the id matches and the state is AUDIO_PLAYING, so a paused or
     * stopped event for the same id gives false.
     */
    public boolean isPlaying(CharSequence contentId) {
        return StringUtil.equals(contentId, mContentId) && mServiceState == ServiceState.AUDIO_PLAYING;
    }

    @Override
    public String toString() {
        return "ServiceStateEvent{" +
                "mContentId='" + mContentId + '\'' +
                ", mServiceState=" + mServiceState +
                '}';
    }
}
