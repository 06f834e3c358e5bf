/*
 * Fills each @Inject field of ImportSideLoadedItemsTask from its own Provider, holding one
 * Provider per field for the life of the injector. A value is fetched with get() on every
 * injectMembers call, so whether instances are shared depends on the providers. The task's fields
 * have package access, which lets this class in the same package assign them directly.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportSideLoadedItemsTask_MembersInjector implements MembersInjector<ImportSideLoadedItemsTask> {
  /**
   * Named without the Provider suffix, unlike the other nine, but it supplies the mContentProvider
   * field just the same.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<BookHelper> mBookHelperProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<FileUtil> mFileUtilProvider;
  private final Provider<ZAveUtil> mZAveUtilProvider;
  private final Provider<ImageConfigFactory> mImageConfigFactoryProvider;
  private final Provider<ImageHelper> mImageHelperProvider;
  private final Provider<ImageDirectory> mImageDirectoryProvider;
  private final Provider<WidgetHelper> mWidgetHelperProvider;

  public ImportSideLoadedItemsTask_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<BookHelper> mBookHelperProvider, Provider<Analytics> mAnalyticsProvider, Provider<FileUtil> mFileUtilProvider, Provider<ZAveUtil> mZAveUtilProvider, Provider<ImageConfigFactory> mImageConfigFactoryProvider, Provider<ImageHelper> mImageHelperProvider, Provider<ImageDirectory> mImageDirectoryProvider, Provider<WidgetHelper> mWidgetHelperProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails only when injectMembers calls get() on it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mFileUtilProvider != null;
    this.mFileUtilProvider = mFileUtilProvider;
    assert mZAveUtilProvider != null;
    this.mZAveUtilProvider = mZAveUtilProvider;
    assert mImageConfigFactoryProvider != null;
    this.mImageConfigFactoryProvider = mImageConfigFactoryProvider;
    assert mImageHelperProvider != null;
    this.mImageHelperProvider = mImageHelperProvider;
    assert mImageDirectoryProvider != null;
    this.mImageDirectoryProvider = mImageDirectoryProvider;
    assert mWidgetHelperProvider != null;
    this.mWidgetHelperProvider = mWidgetHelperProvider;
  }

  /**
   * Static factory that only forwards to the constructor, taking the providers in the same order
   * as the fields.
   */
  public static MembersInjector<ImportSideLoadedItemsTask> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<BookHelper> mBookHelperProvider, Provider<Analytics> mAnalyticsProvider, Provider<FileUtil> mFileUtilProvider, Provider<ZAveUtil> mZAveUtilProvider, Provider<ImageConfigFactory> mImageConfigFactoryProvider, Provider<ImageHelper> mImageHelperProvider, Provider<ImageDirectory> mImageDirectoryProvider, Provider<WidgetHelper> mWidgetHelperProvider) {  
      return new ImportSideLoadedItemsTask_MembersInjector(mContentProvider, mEPubUtilProvider, mBookHelperProvider, mAnalyticsProvider, mFileUtilProvider, mZAveUtilProvider, mImageConfigFactoryProvider, mImageHelperProvider, mImageDirectoryProvider, mWidgetHelperProvider);
  }

  @Override
  public void injectMembers(ImportSideLoadedItemsTask instance) {
    // A null task is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; a provider that throws leaves the later fields
    // unset.
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mFileUtil = mFileUtilProvider.get();
    instance.mZAveUtil = mZAveUtilProvider.get();
    instance.mImageConfigFactory = mImageConfigFactoryProvider.get();
    instance.mImageHelper = mImageHelperProvider.get();
    instance.mImageDirectory = mImageDirectoryProvider.get();
    instance.mWidgetHelper = mWidgetHelperProvider.get();
  }
}
