/*
 * Runs audiobook playback as an Android service that clients can bind to and that can also be
 * started into the foreground. onCreate builds a per-service dependency component from the app
 * component, injects every field, and gives the component to the binder so bound clients reach the
 * same object graph. A bind, or the first start command, hands a content id to the finisher, state
 * publisher, content loader and features. A start command also shows a notification and enters the
 * foreground. On destroy the bookmark is saved unless saving was switched off, then the components
 * are released in a fixed order.
 */
package com.mirivio.android.audio.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.mirivio.android.Application;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * 	The main Audiobook Service that plays audio and runs on the foreground
 */
public class AudioPlayerService extends Service {

	private boolean initiated;

	@Inject
	AudiobookPlayerBookmarkHandler mBookmarkHandler;

	@Inject
	AudioPlayerServiceStatePublisher mStatePublisher;

	@Inject
	AudioPlayerServiceFinisher mServiceFinisher;

	@Inject
	AudiobookContentLoader mContentLoader;

	@Inject
	AudioNotificationBuilder mNotificationCreator;

	@Inject
	MediaSessionHandler mMediaSessionHandler;

    @Inject
	AudioPlayerServiceBinder mBinder;

    @Inject
    AudioServicePlaybackController mAudioPlayer;

	@Inject
	ServiceFeatures mFeatures;

	@Inject
	SettingsProvider.StringPrefs playerContenIdPref;

	private final SerialDisposable mContentIdDisposable = new SerialDisposable();

	/**
	 * Cleared only by stopWithoutSaving; volatile so that onDestroy sees the write even if it came
	 * from another thread.
	 */
	private volatile boolean mSaveBookmarkOnDestroy = true;

	private final int TIME_OUT = 4000;

	@Override
	public void onCreate() {
		// The service and the platform audio manager are bound into the component before
		// injectMembers runs, because every @Inject field comes from this component.
		AudiobookServiceComponent component = Application.getAppComponent().audioServiceComponentBuilder()
				.audioPlayerService(this)
				.audioManager((AudioManager)getSystemService(Context.AUDIO_SERVICE))
				.build();
		component.injectMembers(this);
		// Stored on the binder so that onServiceConnected can pass the same component on to the
		// client.
		mBinder.setServiceComponent(component);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mMediaSessionHandler.onStartCommand(intent);
		loadContentIdAndSwitchToForeground();
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// start intents are still pending.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Runs on each bind the system delivers, so components are initialized from the bind
		// intent's extras even if a start command already initialized them.
		initComponents(intent);
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// When audio is still playing, the service keeps running after the last client leaves.
		// Returning true asks the system to call onRebind when clients come back.
		if(!mAudioPlayer.isPlaying()) {
			stopSelf();
		}
		return true;
	}

	@Override
	public void onDestroy() {
		if( mSaveBookmarkOnDestroy ) {
			// Skipped only after stopWithoutSaving has cleared mSaveBookmarkOnDestroy.
			mBookmarkHandler.saveAndSend();
		}
		RxHelper.unsubscribe(mContentIdDisposable.get());
		releaseComponents();
		super.onDestroy();
	}

	void stopWithoutSaving() {
		mSaveBookmarkOnDestroy = false;
		stopSelf();
	}

	/**
	 * Receive intent params and initialize all forming components of the service
	 *
	 * @param intent - intent carrying the contentID, preview and demo mode params
	 */
	private void initComponents(Intent intent) {
		String contentID = intent.getStringExtra("ContentID");
		boolean isPreview = intent.getBooleanExtra("INTENT_EXTRA_IS_PREVIEW", false);
		boolean isDemoMode = intent.getBooleanExtra("INTENT_EXTRA_IS_DEMO_MODE", false);

		mServiceFinisher.init(this);
		mStatePublisher.notifyServiceStarted(contentID);
		mContentLoader.start(contentID);
		mFeatures.init(isPreview,isDemoMode);

		initiated = true;
	}

	/**
	 * Release all components in a specific order
	 */
	private void releaseComponents() {
		// Playback stops first and the features are released. Then the destroyed state is
		// published, which also clears the published content id. The finisher drops its service
		// reference last.
		mAudioPlayer.stop();
		mFeatures.release();
		mStatePublisher.notifyServiceDestroyed();
		mServiceFinisher.release();
	}

	private void loadContentIdAndSwitchToForeground() {
		// On the start-only path the content id comes from the stored preference, and the preview
		// and demo flags fall back to false.
		if(!initiated){
			initComponents();
		}
		switchServiceToForeground(playerContenIdPref.get());
	}

	private void switchServiceToForeground(String contentId) {
		Notification notification = mNotificationCreator.createNotificationWithMetadata(contentId);
		// 600 is the notification id under which the foreground notification is shown.
		startForeground(600, notification);
	}

	private void initComponents() {
		// A bare intent holds only the content id, so initComponents(Intent) reads false for both
		// boolean extras.
		Intent intent = new Intent();
		intent.putExtra("ContentID", playerContenIdPref.get());
		initComponents(intent);
		switchServiceToForeground(playerContenIdPref.get());
	}
}
