/*
 * Fills the five @Inject fields of ItemDetailsDownloadController from providers. create() and the
 * constructor only store the providers. injectMembers() asks each provider for a value at call
 * time and assigns it straight to the matching field, which is why those fields are
 * package-visible rather than private.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailsDownloadController_MembersInjector
    implements MembersInjector<ItemDetailsDownloadController> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<NewDownloadManager> mDownloadManagerProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;

  private final Provider<PriceProvider> mPriceProvider;

  public ItemDetailsDownloadController_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<NewDownloadManager> mDownloadManagerProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider,
      Provider<PriceProvider> mPriceProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider fails later,
    // inside injectMembers().
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mDownloadManagerProvider != null;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
  }

  public static MembersInjector<ItemDetailsDownloadController> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<NewDownloadManager> mDownloadManagerProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider,
      Provider<PriceProvider> mPriceProvider) {
    return new ItemDetailsDownloadController_MembersInjector(
        mContentProvider,
        mDownloadManagerProvider,
        mConnectionUtilProvider,
        mDownloadStatusPublisherProvider,
        mPriceProvider);
  }

  @Override
  public void injectMembers(ItemDetailsDownloadController instance) {
    // A null target fails fast with an explicit message instead of a bare exception on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a new get() on every call, so whether two controllers share a service
    // depends on that provider's scope.
    instance.mContentProvider = mContentProvider.get();
    instance.mDownloadManager = mDownloadManagerProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
  }
}
