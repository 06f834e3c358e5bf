/*
 * Holds the player service's current content id and state and broadcasts each change. It starts
 * with an uninitialized event that has an empty id, so subscribers get a value immediately. Each
 * notify method updates the state and pushes a new event. Destruction also resets the id to empty.
 */
package com.mirivio.android.audio.service;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AudioPlayerServiceStatePublisher {

	/**
	 * The connection and the finisher read the current state from this because a BehaviorProcessor
	 * replays its latest event to each new subscriber.
	 */
	private final BehaviorProcessor<ServiceStateEvent> mEventPublisher =
			BehaviorProcessor.createDefault(new ServiceStateEvent("", ServiceState.SERVICE_UNINITIALIZED));

	private String mContentId;
	private ServiceState mServiceState;

	@Inject
	AudioPlayerServiceStatePublisher() {
	}

	public Flowable<ServiceStateEvent> listenToEvents() {
		return mEventPublisher;
	}

	void notifyServiceStarted(String contentId) {
		mContentId = contentId;
		mServiceState = ServiceState.SERVICE_INITIALIZED;
		publishEvent();
	}

	/**
	 * The content id stays as set by the last notifyServiceStarted call.
	 */
	void notifyAudioPlaying() {
		mServiceState = ServiceState.AUDIO_PLAYING;
		publishEvent();
	}

	void notifyAudioPaused() {
		mServiceState = ServiceState.AUDIO_PAUSED;
		publishEvent();
	}

	void notifyAudioStopped() {
		mServiceState = ServiceState.AUDIO_STOPPED;
		publishEvent();
	}

	void notifyServiceDestroyed() {
		mServiceState = ServiceState.SERVICE_DESTROYED;
		mContentId = "";
		publishEvent();
	}

	private void publishEvent() {
		mEventPublisher.onNext(new ServiceStateEvent(mContentId, mServiceState));
	}
}
