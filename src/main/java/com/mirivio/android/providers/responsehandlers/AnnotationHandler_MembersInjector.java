/*
 * Fills the two injected fields of an AnnotationHandler, calling get on each provider once per
 * injection.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationHandler_MembersInjector implements MembersInjector<AnnotationHandler> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<BlockingDownloadStatusPublisher> mDownloadStatusPublisherProvider;

  public AnnotationHandler_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<BlockingDownloadStatusPublisher> mDownloadStatusPublisherProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
  }

  public static MembersInjector<AnnotationHandler> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<BlockingDownloadStatusPublisher> mDownloadStatusPublisherProvider) {
    return new AnnotationHandler_MembersInjector(mContentProvider, mDownloadStatusPublisherProvider);
  }

  @Override
  public void injectMembers(AnnotationHandler instance) {
    // A null instance fails with a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which works because they are package-private and this
    // class is in the same package.
    instance.mContentProvider = mContentProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
  }
}
