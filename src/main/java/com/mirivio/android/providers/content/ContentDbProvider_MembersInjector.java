/*
 * Dagger members injector for ContentDbProvider. It holds seven providers, and injectMembers calls
 * get on each one and writes the results straight into seven fields of an instance that already
 * exists. The static inject methods each fill one of those fields from a provider passed as an
 * argument, with no injector needed. Because the fields are written from outside, they must stay
 * visible to this package. None of them is set while the ContentDbProvider constructor runs, so
 * code there cannot use them.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentDbProvider_MembersInjector implements MembersInjector<ContentDbProvider> {
  /**
   * These are providers, not values: get is called only during injection, so the instance keeps
   * whatever each provider returns at that moment.
   */
  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookmarkProvider> mBookmarkProvider;

  private final Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  private final Provider<ContentPathConverter> mContentPathConverterProvider;

  public ContentDbProvider_MembersInjector(
      Provider<TagsProvider> mTagsProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<ContentPathConverter> mContentPathConverterProvider) {
    // Asserts run only with assertions enabled; without them a null provider is stored and fails
    // with a NullPointerException at its first get during injection.
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mBookmarkProvider != null;
    this.mBookmarkProvider = mBookmarkProvider;
    assert mPhoneticPronunciationsDbProvider != null;
    this.mPhoneticPronunciationsDbProvider = mPhoneticPronunciationsDbProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
    assert mContentPathConverterProvider != null;
    this.mContentPathConverterProvider = mContentPathConverterProvider;
  }

  public static MembersInjector<ContentDbProvider> create(
      Provider<TagsProvider> mTagsProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<ContentPathConverter> mContentPathConverterProvider) {
    return new ContentDbProvider_MembersInjector(
        mTagsProvider,
        mEPubUtilProvider,
        mEntitlementsProvider,
        mBookmarkProvider,
        mPhoneticPronunciationsDbProvider,
        mAudiobooksFeatureProvider,
        mContentPathConverterProvider);
  }

  @Override
  public void injectMembers(ContentDbProvider instance) {
    // Checked before any field is written, so a null instance fails with this message rather than
    // on the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order, not the constructor's order. The gets run in this sequence,
    // so a provider whose get does work does it here, tags first and EPub util last.
    instance.mTagsProvider = mTagsProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
    instance.mContentPathConverter = mContentPathConverterProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mPhoneticPronunciationsDbProvider = mPhoneticPronunciationsDbProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }

  /**
   * Unlike injectMembers, none of the single-field methods checks instance for null, so a null
   * instance fails on the field write with a plain NullPointerException.
   */
  public static void injectMTagsProvider(ContentDbProvider instance, Provider<TagsProvider> mTagsProvider) {
    instance.mTagsProvider = mTagsProvider.get();
  }

  public static void injectMBookmarkProvider(ContentDbProvider instance, Provider<BookmarkProvider> mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider.get();
  }

  public static void injectMAudiobooksFeature(ContentDbProvider instance, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }

  public static void injectMContentPathConverter(ContentDbProvider instance, Provider<ContentPathConverter> mContentPathConverterProvider) {
    instance.mContentPathConverter = mContentPathConverterProvider.get();
  }

  public static void injectMEntitlementsProvider(ContentDbProvider instance, Provider<EntitlementsProvider> mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }

  public static void injectMPhoneticPronunciationsDbProvider(ContentDbProvider instance, Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProvider) {
    instance.mPhoneticPronunciationsDbProvider = mPhoneticPronunciationsDbProvider.get();
  }

  /**
   * Calling all seven single-field methods covers the same seven fields as injectMembers, in
   * whatever order the caller picks.
   */
  public static void injectMEPubUtil(ContentDbProvider instance, Provider<EPubUtil> mEPubUtilProvider) {
    instance.mEPubUtil = mEPubUtilProvider.get();
  }
}
