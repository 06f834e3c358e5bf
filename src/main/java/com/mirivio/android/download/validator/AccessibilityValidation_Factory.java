/*
 * Dagger factory for AccessibilityValidation. Each get() builds a new instance with a
 * SubscriptionDialogContextFactory taken from its provider at that moment and a Lazy wrapper
 * around the previews converter provider.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilityValidation_Factory implements Factory<AccessibilityValidation> {
  private final Provider<EligiblePreviewsConverter> previewsConverterProvider;

  private final Provider<SubscriptionDialogContextFactory> dialogContextFactoryProvider;

  public AccessibilityValidation_Factory(
      Provider<EligiblePreviewsConverter> previewsConverterProvider,
      Provider<SubscriptionDialogContextFactory> dialogContextFactoryProvider) {
    // Asserts run only with JVM assertions enabled; a null provider otherwise surfaces later, on
    // first use.
    assert previewsConverterProvider != null;
    this.previewsConverterProvider = previewsConverterProvider;
    assert dialogContextFactoryProvider != null;
    this.dialogContextFactoryProvider = dialogContextFactoryProvider;
  }

  @Override
  public AccessibilityValidation get() {
    // DoubleCheck.lazy defers previewsConverterProvider.get() until the Lazy is first read, then
    // reuses that value for this AccessibilityValidation; each get() makes a new Lazy.
    return new AccessibilityValidation(
        DoubleCheck.lazy(previewsConverterProvider), dialogContextFactoryProvider.get());
  }

  public static Factory<AccessibilityValidation> create(
      Provider<EligiblePreviewsConverter> previewsConverterProvider,
      Provider<SubscriptionDialogContextFactory> dialogContextFactoryProvider) {
    return new AccessibilityValidation_Factory(previewsConverterProvider, dialogContextFactoryProvider);
  }
}
