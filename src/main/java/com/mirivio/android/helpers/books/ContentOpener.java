/*
 * Sends a request to open library content to the right screen by content type, and ignores
 * repeated taps. loadContent() lets at most one call through per 250 ms window and passes it to
 * doLoadContent(). That method looks up the library item, then hands volumes to a BookOpener,
 * starts the ZAve viewer for openable magazines, or opens the audiobook player, possibly behind a
 * subscription dialog. The class is a singleton, so every caller shares the recent-open flag.
 * Other content types yield false.
 */
package com.mirivio.android.helpers.books;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.util.ZAveUtil;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentOpener {
    /**
     * True while a 250 ms window is open; the winning compareAndSet sets it and the timer clears
     * it.
     */
    private final AtomicBoolean mHasOpenedRecently = new AtomicBoolean(false);
    private final SaxLiveContentProvider mContentProvider;
    private final BookOpenerFactory mBookOpenerFactory;
    private final ZAveUtil mZAveUtil;
    private final AudioPlayerServiceFinisher mAudioServiceFinisher;
    private final DeviceFactory mDeviceFactory;
    private final SubscriptionProvider mSubscriptionProvider;
    private final LibrarySyncManager mLibrarySyncManager;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;


    @Inject
    public ContentOpener(final SaxLiveContentProvider contentProvider,
                         final BookOpenerFactory bookOpenerFactory,
                         final ZAveUtil zAveUtil,
                         final AudioPlayerServiceFinisher audioServiceFinisher,
                         final DeviceFactory deviceFactory,
                         final SubscriptionProvider subscriptionProvider,
                         final LibrarySyncManager librarySyncManager,
                         final SubscriptionDialogContextFactory subscriptionDialogContextFactory) {
        mContentProvider = contentProvider;
        mBookOpenerFactory = bookOpenerFactory;
        mZAveUtil = zAveUtil;
        mAudioServiceFinisher = audioServiceFinisher;
        mDeviceFactory = deviceFactory;
        mSubscriptionProvider = subscriptionProvider;
        mLibrarySyncManager = librarySyncManager;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public Maybe<Boolean> loadContent(final Activity activity, final Content content,
                                      final Intent extras) {
        Maybe<Boolean> ret;

        // compareAndSet lets exactly one concurrent caller in. For calls at 0 ms and 100 ms, the
        // first opens and the second gets an empty Maybe; a call at 300 ms opens again. The timer
        // resets the flag whatever the outcome and fires on RxJava's default computation
        // scheduler.
        if (mHasOpenedRecently.compareAndSet(false, true)) {
            Single.timer(250, TimeUnit.MILLISECONDS)
                  .subscribe(ignore -> mHasOpenedRecently.set(false));

            // doLoadContent runs now rather than on subscription, so any activity start happens
            // during this call.
            ret = doLoadContent(activity, content, extras).toMaybe();
        } else {
            ret = Maybe.empty();
        }

        return ret;
    }

    private Single<Boolean> doLoadContent(Activity activity, final Content content,
                                          final Intent extras) {
        Single<Boolean> ret;
        final LibraryItem<? extends Content> libraryItem =
            mContentProvider.getLibraryItem(content, true);
        // The lookup has already run. A null activity, content or item yields false with nothing
        // started.
        if (activity == null || content == null || libraryItem == null) {
            ret = Single.just(false);
        } else {
            Crashlytics.log("ContentOpener: content ID: " + libraryItem.getId());

            if (libraryItem.getContent().getType() == ContentType.Volume) {
                // Audio stops before BookOpener runs its checks, so playback ends even if the
                // volume then isn't opened.
                mAudioServiceFinisher.stopIfPlaying();

                //noinspection unchecked
                LibraryItem<Volume> item = (LibraryItem<Volume>) libraryItem;

                ret = mBookOpenerFactory.create(item).open(activity, extras);
            } else if (libraryItem.getContent().getType() == ContentType.Magazine && mZAveUtil.isOpenable(libraryItem.getContent())) {
                mAudioServiceFinisher.stopIfPlaying();
                Intent intent = new Intent(activity, ZAveViewer.class);
                intent.putExtra("ContentID", libraryItem.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // From a content viewer, the helper's setFlags replaces REORDER_TO_FRONT with
                // CLEAR_TOP. Flags from extras are then added with addFlags, so both survive, e.g.
                // CLEAR_TOP|NEW_TASK.
                intent = clearTopIfOpeningContentFromReadingExperience(intent, activity);

                if (extras != null) {
                    intent.putExtras(extras);
                    intent.addFlags(extras.getFlags());
                }

                activity.startActivity(intent);

                ret = Single.just(true);
            } else if (libraryItem.getContent().getType() == ContentType.Audiobook) {
                // Launching from AppLoading counts as coming from a notification and skips the
                // subscription dialog.
                boolean fromNotification = activity instanceof AppLoading;

                if (!fromNotification && mSubscriptionProvider.areSubsAvailable() &&
                    mSubscriptionProvider.isBookInLibraryFromSubscription(libraryItem.getId())) {
                    SubscriptionDialogContext context =
                        mSubscriptionDialogContextFactory.create(libraryItem.getId());
                    new SubscriptionDialogBuilder(context, activity)
                        .successRunnable(() -> openAudiobook(activity, libraryItem, extras))
                        .errorRunnable(() -> {
                            mAudioServiceFinisher.stopWithoutSavingIfCurrent(libraryItem.getId());
                            mLibrarySyncManager.doLibrarySyncIfNeeded();
                        })
                        .enableWarnings(true)
                        .showDialogIfApplicable();

                    if( !context.isInErrorCase() ) {
                        mSubscriptionProvider
                            .tryToRegisterWithContentPolicy(libraryItem.getId());
                    }

                    // As in the volume path, this reflects the context's error state right after
                    // the dialog call, not a later user choice.
                    ret = Single.just(!context.isInErrorCase());
                } else {
                    openAudiobook(activity, libraryItem, extras);
                    ret = Single.just(true);
                }
            } else {
                ret = Single.just(false);
            }
        }

        return ret;
    }

    private void openAudiobook(Activity activity,
                               LibraryItem<? extends Content> libraryItem, Intent extras) {
        mAudioServiceFinisher.stopIfNotPlaying(libraryItem.getId());
        Intent intent = new Intent(activity, AudiobookPlayerActivity.class);
        intent.putExtra("ContentID", libraryItem.getId());
        // The preview extra comes from isTransient, and demo mode is read from the device factory
        // at launch time.
        intent.putExtra("INTENT_EXTRA_IS_PREVIEW",
            libraryItem.isTransient());
        intent.putExtra("INTENT_EXTRA_IS_DEMO_MODE",
            mDeviceFactory.isDemoModeEnabled());

        intent = clearTopIfOpeningContentFromReadingExperience(intent, activity);

        // Only the values in extras are merged here; its flags are not applied to the player
        // intent.
        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivity(intent);
    }

    private Intent clearTopIfOpeningContentFromReadingExperience(Intent intent,
                                                                 Activity currentActivity) {
        // setFlags replaces every flag already set, so the intent carries CLEAR_TOP alone.
        if (currentActivity instanceof AbstractContentViewer) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }
}
