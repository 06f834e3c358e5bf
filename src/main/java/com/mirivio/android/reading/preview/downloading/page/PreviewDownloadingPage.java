/*
 * Activity shown while a preview is resolved, downloaded when needed, and opened. onCreate reads
 * the content id, type and optional image id from the intent, starts the cover load, and asks
 * ObservablesFactory for the content info. Openable content is opened at once. Otherwise the
 * download is queued, unless it is already queued or active, and its statuses are followed until
 * the end of the download, which either opens the content or shows an error dialog. Two disposable
 * groups split the lifetimes: one holds the download subscriptions and is disposed when the
 * download ends, the other is disposed on destroy.
 */
package com.mirivio.android.reading.preview.downloading.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PreviewDownloadingPage extends KoboActivity {
  private static final String TAG = PreviewDownloadingPage.class.getSimpleName();

  /**
   * The views, like mToc, mBookmark and mContent, are package-private because ObservablesFactory
   * reads and writes them directly.
   */
  @BindView(R.id.preview_downloading_page_large_cover)
  ImageView mLargeCoverImageView;
  @BindView(R.id.preview_downloading_page_small_cover)
  ImageView mSmallCoverImageView;
  @BindView(R.id.preview_downloading_page_download_progress)
  ProgressButton mProgressIndicator;
  @BindView(R.id.preview_downloading_page_infinite_progress)
  View mInfiniteProgressIndicator;
  @Inject
  NewDownloadManager mDownloadManager;
  @Inject
  ImageProvider mImageProvider;
  @Inject
  ContentOpener mContentOpener;
  @Inject
  ConnectionUtil mConnectionUtil;
  @Inject
  ImageConfigFactory mImageConfigFactory;
  @Inject
  DeviceFactory mDeviceFactory;
  @Inject
  EntitlementsProvider mEntitlementsProvider;
  @Inject
  BookHelper mBookHelper;
  @Inject
  EPubUtil mEPubUtil;
  @Inject
  DownloadStatusPublisher mDownloadStatusPublisher;
  @Inject
  TransientLibraryItemCreator mTransientLibraryItemCreator;

  /**
   * Holds only download-related subscriptions. After it is disposed, RxJava's CompositeDisposable
   * immediately disposes anything added to it later.
   */
  private final CompositeDisposable mDisposeOnDownloadComplete = new CompositeDisposable();
  private final CompositeDisposable mDisposeOnDestroy = new CompositeDisposable();

  /**
   * Set by ObservablesFactory.updateContent on an io thread, then read on the main thread to turn
   * the bookmark into a chapter number.
   */
  TOCItemList mToc;
  Bookmark mBookmark;
  private String mContentId;
  private String mImageId;
  Content mContent;

  private ObservablesFactory mObservablesFactory;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Application.getAppComponent().inject(this);

    setContentView(R.layout.preview_downloading_page_layout);
    ButterKnife.bind(this);

    // The result defaults to cancelled, so leaving before the content opens reports
    // RESULT_CANCELED; openContentAndFinish switches it to RESULT_OK.
    setResult(RESULT_CANCELED);

    mContentId = getIntent().getStringExtra("ContentID");
    ContentType contentType = (ContentType) getIntent().getSerializableExtra("ContentType");
    mImageId = getIntent().getStringExtra("INTENT_PARAM_IMAGE_ID");

    // Must be built before fillCoverView and loadContent, because both subscribe through it.
    mObservablesFactory = new ObservablesFactory(
        mContentProvider,
        mBookHelper,
        mImageProvider,
        mDownloadStatusPublisher,
        this,
        mContentId,
        contentType,
        mEPubUtil,
        mTransientLibraryItemCreator);

    fillCoverView();
    loadContent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    mDisposeOnDownloadComplete.dispose();
    mDisposeOnDestroy.dispose();
  }

  /**
   * Called by the status subscription for each status. Statuses that do not end the download are
   * ignored. An ending COMPLETE opens the content, and any other ending status shows the error
   * dialog. In both cases the download group is disposed, so no further statuses arrive.
   */
  void handleDownloadStatusChanged(DownloadEvent downloadStatus) {
    if (downloadStatus.getQueueStatus().isEndOfDownload()) {
      if (downloadStatus.getQueueStatus() == DownloadStatus.COMPLETE) {
        openContentAndFinish();
      } else {
        showContentLoadingErrorDialog();
      }

      mDisposeOnDownloadComplete.dispose();
    }
  }

  /**
   * Shows the cover, if the image info was provided.
   */
  private void fillCoverView() {
    // Without an image id nothing loads here; loadContent calls this again once the content
    // supplies an id.
    if (!TextUtils.isEmpty(mImageId)) {
      // When the device-width check is true, the tablet cover and thumbnail types are used.
      boolean isTablet = mDeviceFactory.isSmallestWidth350dp(this);
      ImageType largeImageType = isTablet ? ImageType.iPadBookCover : ImageType.Cover;
      ImageType smallImageType = isTablet ? ImageType.TabOrTOC : ImageType.Avatar;
      ImageConfig largeImageConfig = mImageConfigFactory.create(mImageId, largeImageType);
      ImageConfig smallImageConfig = mImageConfigFactory.create(mImageId, smallImageType);

      mDisposeOnDestroy.add(mObservablesFactory.createCoverLoadingSubscription(smallImageConfig, largeImageConfig));
    }
  }

  /**
   * Reached only after queueing reported success.
   */
  private void subscribeToStatusChanges() {
    mDisposeOnDownloadComplete.add(
      mObservablesFactory.createDownloadStatusSubscription());
  }

  /**
   * Obtains the content's information (needed to check that it's downloaded/openable and to fill the required
   * TOC). If the element is already inside the library, the information will be picked up from it. In any case, the
   * flag indicating whether we got the information or not will be set.
   */
  private void loadContent() {
    // True with openable content opens it straight away, true with content that is not openable
    // starts the download, and false shows the error dialog.
    mDisposeOnDestroy.add(mObservablesFactory.contentInfoObtained()
      .subscribe(gotInformation -> {
        if (gotInformation) {
          // Content is available and is openable. We just have to open it.
          if (mBookHelper.isOpenable(mContent)) {
            openContentAndFinish();
          } else {
            // Updating the image id (if we don't have it already), as needed to then show the cover
            if (TextUtils.isEmpty(mImageId)) {
              // The cover is filled at this point only when the intent gave no image id, which
              // avoids loading it twice.
              mImageId = mContent.getImageId();
              fillCoverView();
            }

            startDownloading();
          }
        } else {
          showContentLoadingErrorDialog();
        }
      },
      contentLoadingErrorAction(TAG, "Error loading book")));
  }

  /**
   * Reads the library item, takes only the first download status, and queues the item unless that
   * status is QUEUED or ACTIVE. If getLibraryItem returns null, fromCallable signals a
   * NullPointerException, and the error action shows the dialog.
   */
  private void startDownloading() {
    Single<LibraryItem<Content>> libraryItemSingle = Single
      .fromCallable(() -> mContentProvider.getLibraryItem(mContentId, true));

    // The subscription is added to both groups, so disposing either one stops it.
    mDisposeOnDestroy.add(libraryItemSingle
        // Also disposed once the download is complete
      .doOnSubscribe(subscription -> mDisposeOnDownloadComplete.add(subscription))
      .subscribeOn(Schedulers.io())
      .flatMap(contentLibraryItem -> mDownloadStatusPublisher
        .getAndObserve(contentLibraryItem.getContent())
        .firstOrError()
          // only enqueue if it's not already active or queued
        .flatMap(status -> Helper.equalsAny(status.getQueueStatus(),
            new DownloadStatus[]{DownloadStatus.QUEUED, DownloadStatus.ACTIVE}) ?
            Single.just(true) :
            mDownloadManager.queueInstant(contentLibraryItem, this)))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(queued -> {
          // False means queueInstant did not queue the item. True, including the already-queued
          // case, starts following the statuses.
          if (!queued) {
            showContentLoadingErrorDialog();
          } else {
            subscribeToStatusChanges();
          }
        },
        contentLoadingErrorAction(TAG, "Error enqueueing content")));
  }

  private void showContentLoadingErrorDialog() {
    // Offline, the connection error dialog is shown; otherwise the book loading error for this
    // content id is shown.
    if (!mConnectionUtil.isConnected()) {
      DialogFactory.getConnectionErrorDialog(this, null, true)
          .show(this);
    } else {
      DialogFactory.getBookLoadingError(this, mContentId, true).show(this);
    }
  }

  /**
   * Reads the library item again on an io thread instead of using mContent. A missing item or an
   * empty opener result becomes false and shows the error dialog; only a successful open finishes
   * the activity.
   */
  private void openContentAndFinish() {
    setResult(RESULT_OK);

    mDisposeOnDestroy.add(Single.fromCallable(() -> Optional.fromNullable(mContentProvider.getLibraryItem(mContentId, true)))
        .subscribeOn(Schedulers.io())
        .flatMap(optionalItem -> optionalItem.isPresent()
          ? mContentOpener.loadContent(this, optionalItem.get().getContent(), createExtrasForOpeningContent()).toSingle(false)
          : Single.just(false))
        .compose(RxHelper.asyncToUiSingle())
        .subscribe(opened -> {
            if (opened) {
              finish();
            } else {
              showContentLoadingErrorDialog();
            }
          },
          contentLoadingErrorAction(TAG, "Error opening content")));
  }

  /**
   * Copies every extra from the starting intent and adds REORDER_TO_FRONT. When there is a
   * bookmark, it adds the chapter number derived from the bookmark and mToc, plus the chapter
   * progress, where a null progress becomes 0.0.
   */
  private Intent createExtrasForOpeningContent() {
    Intent intent = new Intent();
    intent.putExtras(getIntent());
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

    // Extra parameters for the specific bookmark data
    if (mBookmark != null) {
      intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", Helper.getChapterNumberFromBookmark(mBookmark, mToc));

      double chapterProgress = mBookmark.getChapterProgress() == null ? 0d : mBookmark.getChapterProgress().doubleValue();
      intent.putExtra("CHAPTER_PROGRESS_INTENT_PARAM", chapterProgress);
    }

    return intent;
  }

  /**
   * Package-private so ObservablesFactory can use it as an onError consumer; it logs under the
   * given tag and shows the same dialog as the other failures.
   */
  Consumer<Throwable> contentLoadingErrorAction(final String logging, final String message) {
    return throwable -> {
      Log.e(logging, message, throwable);
      showContentLoadingErrorDialog();
    };
  }
}
