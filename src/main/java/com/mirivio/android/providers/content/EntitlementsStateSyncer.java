/*
 * Pushes local bookmarks, entitlements and reading states to the server through OneStore, and only
 * while the content provider reports the user online and authenticated. The single static instance
 * is built when the class first loads, and its constructor fills the @Inject fields from the
 * application component, so that component must exist before this class is touched. sendBookmark
 * saves and uploads on an IO thread without blocking the caller. sendUnsentEntitlements does all
 * its work on the caller's thread: first each unsent entitlement is uploaded, then the unsynced
 * reading states.
 */
package com.mirivio.android.providers.content;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public final class EntitlementsStateSyncer {
  private final static String TAG = EntitlementsStateSyncer.class.getSimpleName();

  /**
   * Package-private shared instance, created during class initialization.
   */
  static final EntitlementsStateSyncer INSTANCE = new EntitlementsStateSyncer();

  @Inject BookmarkProvider            mBookmarkProvider;
  @Inject SaxLiveContentProvider      mContentProvider;
  @Inject OneStore                    mOneStore;
  @Inject EntitlementsProvider        mEntitlementsProvider;
  @Inject SettingsHelper              mSettingsHelper;
  @Inject ReadingStateDbProvider      mReadingStateDbProvider;

  private EntitlementsStateSyncer() {
    Application.getAppComponent().inject(this);
  }

  /**
   * Returns at once when offline or unauthenticated. Otherwise the save and the upload run in that
   * order on an IO scheduler thread, and the lambda stops at the first exception, so a failed save
   * skips the upload. Any error goes to RxHelper's error action under this class's tag. The
   * Disposable from subscribe is not kept, so the work cannot be cancelled once it starts.
   */
  @SuppressLint("RxLeakedSubscription")
  void sendBookmark(Bookmark bookmark) {
    if (!mContentProvider.isOnlineAndAuthenticated()) return;

    Completable.fromAction(
        () -> {
          // First, save the bookmark
          mBookmarkProvider.saveBookmark(bookmark);

          // Then send the unsynced reading states to the server
          mOneStore.sendUnsyncedReadingStates();
        }
    )
    .subscribeOn(Schedulers.io())
    .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error sending bookmark"));
  }

  /**
   * Sends the entitlements not yet sent to the server, then the unsynced reading states.
   * Does nothing when offline, anonymous or before the first successful library sync.
   */
  void sendUnsentEntitlements() {
    if (!mContentProvider.isOnlineAndAuthenticated() || !mSettingsHelper.hasCompletedSuccessfulLibrarySync()) {
      Log.d(TAG, "Cannot send unsent entitlements: offline, anonymous, demo version, or hasn't completed first successful library sync");
      return;
    }

    // Both calls are synchronous, so this method blocks until the entitlement uploads and the
    // reading-state upload finish.
    sendEntitlements();
    mOneStore.sendUnsyncedReadingStates();
  }

  /**
   * Keeps only entitlements whose mIsSentToServer is false and uploads each one by its revision
   * id. Only those for which addNewLibraryItem returns true are marked as synced. For example,
   * with three unsent entitlements where the second upload returns false, two are marked, and the
   * second stays unsent so the next call tries it again.
   */
  private void sendEntitlements() {
    Collection<ReadableEntitlement> entitlements = Helper.filter(mEntitlementsProvider.getAllEntitlements(), entitlement -> !entitlement.mIsSentToServer);

    // With nothing to send, markAsSynced is not called at all.
    if (entitlements.isEmpty()) {
      return;
    }

    Collection<ReadableEntitlement> entitlementsToBeMarkedAsSynced = new ArrayList<>(entitlements.size());

    for (ReadableEntitlement entitlement : entitlements) {
      if (mOneStore.addNewLibraryItem(entitlement.mRevisionId)) {
        entitlementsToBeMarkedAsSynced.add(entitlement);
      }
    }

    mEntitlementsProvider.markAsSynced(entitlementsToBeMarkedAsSynced);
  }

}
