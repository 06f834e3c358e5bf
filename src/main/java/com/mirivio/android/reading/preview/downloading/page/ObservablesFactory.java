/*
 * Builds the RxJava streams behind the preview download screen, and writes their results straight
 * into the screen's package-private views and fields instead of returning them.
 * contentInfoObtained stores the screen's bookmark, content and table of contents, which the
 * screen reads later when it opens the content and builds the opening extras.
 * createCoverLoadingSubscription races a blurred small cover against a large one and cross-fades
 * them. createDownloadStatusSubscription passes each download status to the progress button and
 * then to the screen's own handler, while content and status errors go to the screen's error
 * action, which logs and shows a dialog.
 */
package com.mirivio.android.reading.preview.downloading.page;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.ui.BaseAnimatorListener;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class ObservablesFactory {
  private static final String TAG = ObservablesFactory.class.getSimpleName();

  private final SaxLiveContentProvider mContentProvider;
  private final BookHelper mBookHelper;
  private final ImageProvider mImageProvider;
  private final DownloadStatusPublisher mDownloadStatusPublisher;
  /**
   * The screen whose views and fields every stream here writes to; the screen keeps the returned
   * disposables and disposes them in onDestroy.
   */
  private final PreviewDownloadingPage mActivity;
  private final String mContentId;
  private final ContentType mContentType;
  private final EPubUtil mEPubUtil;
  private final TransientLibraryItemCreator mTransientLibraryItemCreator;

  ObservablesFactory(
      SaxLiveContentProvider contentProvider,
      BookHelper bookHelper,
      ImageProvider imageProvider,
      DownloadStatusPublisher downloadStatusPublisher,
      PreviewDownloadingPage activity,
      String contentId,
      ContentType contentType,
      EPubUtil ePubUtil,
      TransientLibraryItemCreator libraryItemCreator) {
    mContentProvider = contentProvider;
    mBookHelper = bookHelper;
    mImageProvider = imageProvider;
    mDownloadStatusPublisher = downloadStatusPublisher;
    mActivity = activity;
    mContentId = contentId;
    mContentType = contentType;
    mEPubUtil = ePubUtil;
    mTransientLibraryItemCreator = libraryItemCreator;
  }

  /**
   * Resolves the content only when subscribed, then follows that content's download status stream
   * until disposed; the screen disposes it once a status marks the end of the download.
   */
  Disposable createDownloadStatusSubscription() {
    return Single
        .<Content>create(emitter -> {
          try {
            // tryOnError is used so that an exception raised after the subscriber is gone is
            // dropped rather than passed to RxJava's global error handler.
            emitter.onSuccess(mContentProvider.getContent(mContentId, mContentType, true));
          } catch (RuntimeException e) {
            emitter.tryOnError(e);
          }
        })
      .flatMapPublisher(mDownloadStatusPublisher::getAndObserve)
      .compose(RxHelper.asyncToUiFlowable())
      .doOnSubscribe(ignore -> {
        mActivity.mProgressIndicator.setLevel(1);
        // The maximum of 100 matches the percent values later passed on from getProgressPercent.
        mActivity.mProgressIndicator.setMax(100);
      })
      .doOnNext(newStatus -> {
        // The first status swaps the spinner for the progress button; resetProgress runs before
        // every status, ahead of the setProgress call in the subscriber.
        mActivity.mInfiniteProgressIndicator.setVisibility(View.GONE);
        mActivity.mProgressIndicator.setVisibility(View.VISIBLE);
        mActivity.mProgressIndicator.resetProgress();
      })
      .subscribe(newStatus -> {
          updateProgressIndicator(newStatus.getProgressPercent());
          mActivity.handleDownloadStatusChanged(newStatus);
        },
        mActivity.contentLoadingErrorAction(TAG, "Error downloading content"));
  }

  /**
   * Shows whichever cover arrives. Because the two loads are merged, a failure in either one ends
   * the whole stream in RxHelper.errorAction, and the other cover is then no longer delivered.
   */
  Disposable createCoverLoadingSubscription(ImageConfig smallImageConfig, ImageConfig largeImageConfig) {
    return smallOrLargeCoverLoaded(smallImageConfig, largeImageConfig)
      .filter(cover -> cover != null && cover.first != null)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(cover -> {
          // A pair of (blurred small bitmap, false) fades in the small view, and a pair of (large
          // bitmap, true) fades in the large view, which then hides the small one.
          if (cover.second) {
            animateLargeCoverIn(cover.first);
          } else {
            animateSmallCoverIn(cover.first);
          }
        },
        RxHelper.errorAction(TAG, "Error downloading bitmap"));
  }

  /**
   * Emits true once content and TOC are stored on the screen, and false if no library item could
   * be had or the type is neither Volume nor Audiobook. The item is wrapped in Optional because an
   * RxJava Single cannot carry null. The spinner step runs on the UI thread, then work moves to an
   * io thread to create and save a transient item when the library has none, and to load the
   * content.
   */
  Single<Boolean> contentInfoObtained() {
    return Single.fromCallable(() -> Optional.fromNullable(
        mContentProvider.getLibraryItem(mContentId, true)))
      .compose(RxHelper.asyncToUiSingle())
      .doOnSuccess(optional -> {
        if (!optional.isPresent()) {
          // Only showing the indicator if the book isn't inside the library
          mActivity.mInfiniteProgressIndicator.setVisibility(View.VISIBLE);
        }
      })
      .observeOn(Schedulers.io())
      .map(optional -> optional.isPresent()
          ? updateContent(optional.get())
          : updateContent(mTransientLibraryItemCreator.createAndSave(mContentId, mContentType)))
      .observeOn(AndroidSchedulers.mainThread());
  }

  private void updateProgressIndicator(int downloadProgress) {
    // A value of -1 is skipped, so the bar keeps the value that resetProgress left.
    if (downloadProgress != -1) {
      mActivity.mProgressIndicator.setProgress(downloadProgress);
    }
  }

  /**
   * The small bitmap is blurred with fastBlur before it is shown. The merge emits in order of
   * arrival, so the large cover can come first.
   */
  private Flowable<Pair<Bitmap, Boolean>> smallOrLargeCoverLoaded(ImageConfig smallImageConfig, ImageConfig largeImageConfig) {
    ImageHelper imageHelper = Application.getAppComponent().imageHelper();

    // The second value of each pair tells whether it is the large cover
    return bitmapLoaded(smallImageConfig)
        .map(bitmap -> Pair.create(imageHelper.fastBlur(bitmap, 2), false))
        .mergeWith(bitmapLoaded(largeImageConfig)
            .map(largeBitmap -> Pair.create(largeBitmap, true)));
  }

  private void animateLargeCoverIn(Bitmap largeBitmap) {
    ImageView largeImageView = mActivity.mLargeCoverImageView;

    // Alpha drops to 0 before the bitmap is set, so the new image does not appear at full opacity
    // before its 300 ms fade.
    largeImageView.setAlpha(0f);
    largeImageView.setImageBitmap(largeBitmap);
    largeImageView.animate().alpha(1f).setDuration(300L).setListener(
        new BaseAnimatorListener() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // The small view is hidden only after the fade ends, so a cover stays visible during
            // the whole cross-fade.
            mActivity.mSmallCoverImageView.setVisibility(View.GONE);
          }
        });
  }

  private void animateSmallCoverIn(Bitmap smallBitmap) {
    ImageView smallImageView = mActivity.mSmallCoverImageView;

    smallImageView.setAlpha(0f);
    smallImageView.setImageBitmap(smallBitmap);
    smallImageView.animate().alpha(1f).setDuration(300L);
  }

  /**
   * The provider's request runs its save step, and the BitmapWrapper is then unwrapped, so callers
   * get plain bitmaps.
   */
  private Single<Bitmap> bitmapLoaded(final ImageConfig imageConfig) {
    return mImageProvider.start(imageConfig.getImageRequestURL())
      .save()
      .map(BitmapWrapper::unwrap);
  }

  /**
   * A null item yields false. The bookmark is copied before the type check, so an unsupported type
   * still sets mBookmark while returning false.
   */
  private Boolean updateContent(LibraryItem<? extends Content> libraryItem) {
    if (libraryItem == null) {
      return false;
    }

    mActivity.mBookmark = libraryItem.getBookmark();
    if (mContentType == ContentType.Volume) {
      // Volumes reload their content with EPub data, because the TOC comes from the EPub items;
      // audiobooks take the library item's content and get an empty TOC.
      mActivity.mContent = getVolumeContent(mContentId);
      mActivity.mToc = getOrderedChapters((Volume) mActivity.mContent);
    } else if (mContentType == ContentType.Audiobook) {
      mActivity.mContent = libraryItem.getContent();
      mActivity.mToc = new TOCItemList();
    } else {
      return false;
    }
    return true;
  }

  /**
   * Returns an empty list when the volume is not openable, has no EPub items, or throws a
   * RuntimeException; the exception is logged under the screen's tag.
   */
  private TOCItemList getOrderedChapters(Volume content) {
    TOCItemList toc = new TOCItemList();
    try {
      if (mBookHelper.isOpenable(content)) {
        // Runs only for openable volumes, before the chapters are read.
        mEPubUtil.updateRenditionSpreadType(content);
        if (content.getEPubInfo().getEPubItems() != null) {
          toc = content.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        }
      }
    } catch (RuntimeException re) {
      Log.e(PreviewDownloadingPage.class.getSimpleName(), "Error loading chapters in reading order", re);
    }
    return toc;
  }

  /**
   * First tries with the third argument true, and on a RuntimeException retries with false. If
   * both attempts fail, it logs the second error and returns null, which updateContent then stores
   * as mContent.
   */
  private Content getVolumeContent(String contentId) {
    Content result = null;

    try {
      result = mContentProvider.getContentWithEPubData(contentId, ContentType.Volume, true, true);
    } catch (RuntimeException re) {
      try {
        result = mContentProvider.getContentWithEPubData(contentId, ContentType.Volume, false, true);
      } catch (RuntimeException re2) {
        Log.e(PreviewDownloadingPage.class.getSimpleName(), "Error loading content with EPubData", re2);
      }
    }

    return result;
  }
}
