/*
 * Fills the two injected fields of a TextSelectionActionController from Dagger Provider instances.
 * The providers are handed in once through the constructor or create(), and every later
 * injectMembers call asks them for the values to store in the target's fields.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextSelectionActionController_MembersInjector
    implements MembersInjector<TextSelectionActionController> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;

  public TextSelectionActionController_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EPubUtil> mEPubUtilProvider) {
    // These checks only run when Java assertions are enabled; otherwise a null provider is stored
    // and only fails when injectMembers calls get() on it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
  }

  public static MembersInjector<TextSelectionActionController> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EPubUtil> mEPubUtilProvider) {
    return new TextSelectionActionController_MembersInjector(mContentProvider, mEPubUtilProvider);
  }

  @Override
  public void injectMembers(TextSelectionActionController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider alone decides whether every controller
    // gets a shared instance or a new one.
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }
}
