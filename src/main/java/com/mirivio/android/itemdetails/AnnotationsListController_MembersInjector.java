/*
 * Fills the two injected fields of AnnotationsListController, the content provider and the
 * download status publisher, from the Provider instances given at construction. The null checks in
 * the constructor are Java asserts, so they run only when assertions are enabled.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsListController_MembersInjector implements MembersInjector<AnnotationsListController> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;

  public AnnotationsListController_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
  }

  public static MembersInjector<AnnotationsListController> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider) {
      return new AnnotationsListController_MembersInjector(mContentProvider, mDownloadStatusPublisherProvider);
  }

  @Override
  public void injectMembers(AnnotationsListController instance) {
    // A null instance fails fast. Otherwise each call asks both providers for a value and writes
    // the package-private fields directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
  }
}
