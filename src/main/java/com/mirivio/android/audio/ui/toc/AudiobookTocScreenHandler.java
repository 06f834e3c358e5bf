/*
 * Opens the table-of-contents screen. It records the opening for analytics, loads the chapters,
 * and on the main thread shows them fullscreen on phones or in a dialog otherwise. Once the screen
 * is shown, it follows the published current chapter to keep the highlighted row in sync, and it
 * scrolls once near the first chapter reported. Every subscription is held in one
 * CompositeDisposable that release() disposes.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * Handles the loading required to show the Audiobook Table of Contents screen.
 */
public class AudiobookTocScreenHandler {
  private static final String TAG = AudiobookTocScreenHandler.class.getSimpleName();

  private final DeviceUtil mDeviceUtil;
  private final AudiobookTocHandler mTocHandler;
  private final AudiobookTocShower mTocShower;
  private final AudiobookPlayerChapterPublisher mChapterPublisher;
  private final AudiobookServiceAnalytics mAnalytics;
  private final CompositeDisposable mDisposable = new CompositeDisposable();

  @Inject
  AudiobookTocScreenHandler(DeviceUtil deviceUtil, AudiobookTocHandler tocHandler,
          AudiobookTocShower tocShower, AudiobookPlayerChapterPublisher chapterPublisher,
          AudiobookServiceAnalytics analytics) {
    mDeviceUtil = deviceUtil;
    mTocHandler = tocHandler;
    mTocShower = tocShower;
    mChapterPublisher = chapterPublisher;
    mAnalytics = analytics;
  }

  public void show(Origin origin) {
    mAnalytics.trackTocOpened(origin);

    mDisposable.add(mTocHandler
      .getChapters()
      .filter(chapters -> !chapters.isEmpty())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess(chapters -> {
        if (mDeviceUtil.isPhoneDevice()) {
          mTocShower.showFullscreen(chapters);
        } else {
          mTocShower.showDialog(chapters);
        }
      })
      .subscribe(
        chapters -> subscribeToChapterUpdates(),
        RxHelper.errorAction(TAG, "Error trying to show audio TOC screen")));
  }

  private void subscribeToChapterUpdates() {
    // Each of the two subscriptions below subscribes to this pipeline separately.
    Flowable<Integer> chapterUpdates = mChapterPublisher
      .listen()
      .map(Chapter::getIndex)
      .observeOn(AndroidSchedulers.mainThread());
    Consumer<Throwable> errorHandler = RxHelper.errorAction(TAG, "Error updating current item in TOC");
    mDisposable.add(
      chapterUpdates.subscribe(mTocShower::updateCurrent, errorHandler));
    mDisposable.add(
      chapterUpdates
        .firstElement()
        .map(currentIndex -> Math.max(0, currentIndex - 1))
        .subscribe(mTocShower::scrollTo, errorHandler));
  }

  public void release() {
    // After dispose, any disposable added later is disposed at once, so show() should not be
    // called again on this instance.
    mDisposable.dispose();
  }
}
