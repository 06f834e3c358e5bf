/*
 * Stops the running player service on request, in some cases only when the latest published state
 * meets a condition. Each conditional method reads the current state once and runs its stop action
 * only if the predicate accepts that state. The service registers itself through init and is
 * cleared through release. The synchronized stop methods do nothing while no service is
 * registered.
 */
package com.mirivio.android.audio.service;

import android.annotation.SuppressLint;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.functions.Predicate;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stops AudioPlayerService depending on its current state
 */
@Singleton
public class AudioPlayerServiceFinisher {

	private final AudioPlayerServiceStatePublisher mStatePublisher;

	private AudioPlayerService mService;

	@Inject
	AudioPlayerServiceFinisher(AudioPlayerServiceStatePublisher statePublisher) {
		mStatePublisher = statePublisher;
	}

	public void stopIfPlaying() {
		// Stops with no check of the published state.
		stop();
	}

	public void stopIfPlaying(CharSequence contentId) {
		stopWith(event -> event.isPlaying(contentId), this::stop);
	}

	public void stopWithoutSavingIfCurrent(CharSequence contentId) {
		// Example: the current id is "A" and the call passes "A". The service stops, and onDestroy
		// skips the bookmark save.
		stopWith(event -> event.getContentId().equals(contentId), this::stopWithoutSaving);
	}

	public void stopIfNotPlaying(CharSequence contentId) {
		stopWith(event -> !event.getContentId().equals(contentId), this::stop);
	}

	synchronized void init(AudioPlayerService service) {
		mService = service;
	}

	synchronized void release() {
		mService = null;
	}

	@SuppressLint("RxLeakedSubscription")
	private void stopWith(Predicate<ServiceStateEvent> stopCondition, Runnable stopAction) {
		// firstOrError takes the replayed current state. filter turns it into a Maybe that
		// completes without stopping when the condition fails.
		mStatePublisher.listenToEvents()
				.firstOrError()
				.filter(stopCondition)
				.subscribe(ignore -> stopAction.run(), RxHelper.errorAction(
						getClass().getSimpleName(), "Error while stopping currently playing audiobook"));
	}

	private synchronized void stopWithoutSaving() {
		if( mService != null ) {
			mService.stopWithoutSaving();
		}
	}

	private synchronized void stop() {
		if( mService != null ) {
			mService.stopSelf();
		}
	}
}
