/*
 * Keeps the audio player service's foreground state and its playback notification in step with the
 * media session. init() subscribes to the session's foreground-service events combined with the
 * loaded book's id. Each change of the foreground flag either starts AudioPlayerService and stores
 * the id, or posts a notification for that id and leaves the foreground while keeping the
 * notification visible. release() ends the subscription, so init() must come first. Calling init()
 * again replaces the earlier subscription through the SerialDisposable.
 */
package com.mirivio.android.audio.service.notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * Maintains the state of the notification/foreground service
 */
public final class AudioPlayerNotificationController implements ServiceFeature {
    private static final String TAG = AudioNotificationBuilder.class.getSimpleName();

    private final MediaSessionHandler mSessionHandler;
    private final AudiobookContentLoader mContentLoader;
    private final AudioNotificationBuilder mNotificationCreator;
    private final AudioPlayerService mAudioPlayerService;
    private final NotificationManager mNotificationManager;
    private final DeviceFactory mDeviceFactory;

    private final SettingsProvider.StringPrefs contendIdPrefs;

    /**
     * Holds at most one live subscription, because set() disposes whatever it held before.
     */
    private final SerialDisposable mDisposable;

    @Inject
    AudioPlayerNotificationController(MediaSessionHandler sessionHandler,
                                      AudiobookContentLoader contentLoader,
                                      AudioNotificationBuilder notificationCreator,
                                      AudioPlayerService audioPlayerService,
                                      NotificationManager notificationManager,
                                      DeviceFactory deviceFactory,
                                      SettingsProvider.StringPrefs stringPrefs) {
        this.mSessionHandler = sessionHandler;
        this.mContentLoader = contentLoader;
        this.mNotificationCreator = notificationCreator;
        this.mAudioPlayerService = audioPlayerService;
        this.mDisposable = new SerialDisposable();
        this.mNotificationManager = notificationManager;
        this.mDeviceFactory = deviceFactory;
        this.contendIdPrefs = stringPrefs;
    }

    @Override
    public void init() {
         // combineLatest emits nothing until both the foreground events and the content id have
         // produced a value, then pairs the newest of each. distinctUntilChanged compares only the
         // boolean, so (true, book A) followed by (true, book B) is dropped, and only a switch
         // such as (false, book B) reaches the subscriber.
         mDisposable.set(
            Flowable.combineLatest(
                mSessionHandler.foregroundServiceEvents(),
                mContentLoader.loadContent()
                        .map(LibraryItem::getId)
                        .toFlowable(),
                Pair::create)
                    .distinctUntilChanged(booleanStringPair -> booleanStringPair.first)
                    .subscribe(pair -> {
                        String contentId = pair.second;

                        if (pair.first) {
                            notifyPlaybackStarted(contentId);
                        } else {
                            notifyPlaybackStopped(contentId);
                        }
                    }, RxHelper.errorAction(TAG, "Error updating notification")));
    }

    @Override
    public void release() {
        RxHelper.unsubscribe(mDisposable.get());
    }

    @SuppressLint("NewApi")
    private void notifyPlaybackStarted(String contentId) {
        if (mDeviceFactory.isOreoOrLater()) {
            // From Android O onward, the service is started through startForegroundService. The
            // DeviceFactory check chooses that path, which is why the NewApi lint warning is
            // suppressed on this method.
            mAudioPlayerService.startForegroundService(new Intent(mAudioPlayerService, AudioPlayerService.class));
        } else {
            mAudioPlayerService.startService(new Intent(mAudioPlayerService, AudioPlayerService.class));
        }

        contendIdPrefs.put(contentId);
    }

    private void notifyPlaybackStopped(String contentId) {
        // Reusing id 600 means each stop replaces the previously posted notification.
        // stopForeground(false) removes foreground status but leaves that notification on screen.
        mNotificationManager.notify(600, mNotificationCreator.createNotificationWithMetadata(contentId));
        mAudioPlayerService.stopForeground(false);
    }
}
