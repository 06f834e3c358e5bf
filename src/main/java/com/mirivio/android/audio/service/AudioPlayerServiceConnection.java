/*
 * Binds an activity to the player service for one content id, but only once the state publisher
 * reports a suitable state. bindService waits for the first event in which the service is
 * uninitialized, destroyed, or already holds this content id. It then binds with the content id
 * and the preview and demo flags as extras. Once connected, the binder's player and component are
 * passed to the callback. release cancels a pending wait and unbinds.
 */
package com.mirivio.android.audio.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;

public class AudioPlayerServiceConnection implements ServiceConnection {

	/**
	 * Kept so that release can cancel a bind that is still waiting for a suitable state.
	 */
	private Disposable mDisposable;

	private final AudioPlayerServiceStatePublisher mAudioStatePublisher;
	private final String mContentId;
	private final boolean mIsPreview;
	private final boolean mIsDemoMode;
	private final Action1<AudioServiceConnectionStatus> mOnServiceConnected;
	private final Activity mActivity;

	public AudioPlayerServiceConnection(Activity activity, String contentId, boolean isPreview, boolean isDemoMode,
			Action1<AudioServiceConnectionStatus> onServiceConnected,
			AudioPlayerServiceStatePublisher audioStatePublisher){
		mActivity = activity;
		mContentId = contentId;
		mIsPreview = isPreview;
		mIsDemoMode = isDemoMode;
		mOnServiceConnected = onServiceConnected;
		mAudioStatePublisher = audioStatePublisher;
	}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast assumes the binder object came directly from this service's onBind.
		AudioPlayerServiceBinder serviceBinder = (AudioPlayerServiceBinder) service;
		mOnServiceConnected.call(new AudioServiceConnectionStatus(serviceBinder.getAudioPlayer(),
				serviceBinder.getServiceComponent()));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
		// Only logged; the callback is not told that the connection was lost.
		Log.e(getClass().getSimpleName(), "Service has disconnected abnormally: " + name);
    }

	public void bindService() {
		// The publisher replays its latest state, so if a suitable state already exists the bind
		// happens at once. firstElement ends the subscription after that single bind.
		mDisposable = mAudioStatePublisher.listenToEvents()
				.filter(event -> readyForCurrentContent(event))
				.firstElement()
				.subscribe(ignore -> bind(), RxHelper.errorAction(getClass().getSimpleName(),
						"Error while connecting to player service"));
	}

	public void release() {
		RxHelper.unsubscribe(mDisposable);
		unbind();
	}

	private boolean readyForCurrentContent(ServiceStateEvent event) {
		boolean serviceIsInactive = Helper.equalsAny(event.getServiceState(),
				new ServiceState[]{ServiceState.SERVICE_UNINITIALIZED, ServiceState.SERVICE_DESTROYED});
		// Example: the service is AUDIO_PLAYING content "A" and this connection wants "B". The
		// service is not inactive and the ids differ, so the connection keeps waiting until the
		// service is destroyed.
		boolean serviceIsPlayingCurrentContent = event.getContentId().equals(mContentId);
		return serviceIsInactive || serviceIsPlayingCurrentContent;
	}

	private void bind() {
		Intent intent = new Intent(mActivity, AudioPlayerService.class);
		intent.putExtra("ContentID", mContentId);
		intent.putExtra("INTENT_EXTRA_IS_PREVIEW", mIsPreview);
		intent.putExtra("INTENT_EXTRA_IS_DEMO_MODE", mIsDemoMode);

		mActivity.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	private void unbind() {
		try {
			// unbindService throws IllegalArgumentException when this connection was never bound,
			// for example when release runs before the awaited state arrives. That case is only
			// logged.
			mActivity.unbindService(this);
		} catch( IllegalArgumentException e ) {
			Log.v(getClass().getSimpleName(), "Unbinding service that hasn't been bound", e);
		}
	}

	public static class AudioServiceConnectionStatus{
		private final AudioPlayer mAudioPlayer;
		private final AudiobookServiceComponent mComponent;

		AudioServiceConnectionStatus(AudioPlayer audioPlayer, AudiobookServiceComponent component) {
			mAudioPlayer = audioPlayer;
			mComponent = component;
		}

		public AudioPlayer getAudioPlayer() {
			return mAudioPlayer;
		}

		public AudiobookServiceComponent getServiceComponent() {
			return mComponent;
		}
	}
}
