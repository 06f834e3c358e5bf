/*
 * Fills the seven injected fields of ImportSearchTask from matching Dagger providers. create and
 * the constructor only store the providers; injectMembers later calls get() on each of them and
 * writes the values straight into the task's package-visible fields, so every field is set in a
 * single call.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportSearchTask_MembersInjector implements MembersInjector<ImportSearchTask> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<ZAveUtil> mZAveUtilProvider;
  private final Provider<ImageConfigFactory> mImageConfigFactoryProvider;
  private final Provider<ImageHelper> mImageHelperProvider;
  private final Provider<ImageDirectory> mImageDirectoryProvider;
  private final Provider<RootDirectoryFinder> mRootDirectoryFinderProvider;

  public ImportSearchTask_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<ZAveUtil> mZAveUtilProvider, Provider<ImageConfigFactory> mImageConfigFactoryProvider, Provider<ImageHelper> mImageHelperProvider, Provider<ImageDirectory> mImageDirectoryProvider, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider) {  
    // These null checks only run when Java assertions are enabled; otherwise a null provider would
    // surface only when injectMembers calls get() on it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mZAveUtilProvider != null;
    this.mZAveUtilProvider = mZAveUtilProvider;
    assert mImageConfigFactoryProvider != null;
    this.mImageConfigFactoryProvider = mImageConfigFactoryProvider;
    assert mImageHelperProvider != null;
    this.mImageHelperProvider = mImageHelperProvider;
    assert mImageDirectoryProvider != null;
    this.mImageDirectoryProvider = mImageDirectoryProvider;
    assert mRootDirectoryFinderProvider != null;
    this.mRootDirectoryFinderProvider = mRootDirectoryFinderProvider;
  }

  public static MembersInjector<ImportSearchTask> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<ZAveUtil> mZAveUtilProvider, Provider<ImageConfigFactory> mImageConfigFactoryProvider, Provider<ImageHelper> mImageHelperProvider, Provider<ImageDirectory> mImageDirectoryProvider, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider)  {  
      return new ImportSearchTask_MembersInjector(mContentProvider, mEPubUtilProvider, mZAveUtilProvider, mImageConfigFactoryProvider, mImageHelperProvider, mImageDirectoryProvider, mRootDirectoryFinderProvider);
  }

  @Override
  public void injectMembers(ImportSearchTask instance) {
    // A null target fails fast with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() call yields whatever instance the provider's binding and scope supply, so whether
    // tasks share these objects depends on that binding.
    instance.mContentProvider = this.mContentProvider.get();
    instance.mEPubUtil = this.mEPubUtilProvider.get();
    instance.mZAveUtil = this.mZAveUtilProvider.get();
    instance.mImageConfigFactory = this.mImageConfigFactoryProvider.get();
    instance.mImageHelper = this.mImageHelperProvider.get();
    instance.mImageDirectory = this.mImageDirectoryProvider.get();
    instance.mRootDirectoryFinder = this.mRootDirectoryFinderProvider.get();
  }

}
