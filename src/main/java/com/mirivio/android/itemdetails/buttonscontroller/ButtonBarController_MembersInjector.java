/*
 * Fills the two @Inject fields of ButtonBarController. mButtonBarContext receives the provider
 * itself, while mButtonClickListenerFactory receives one instance resolved at injection time. A
 * null target is rejected with a NullPointerException. The constructor's null checks are assert
 * statements that run only when assertions are enabled.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ButtonBarController_MembersInjector implements MembersInjector<ButtonBarController> {
  private final Provider<ButtonBarContext> mButtonBarContextProvider;

  private final Provider<ButtonClickListenerFactoryFactory> mButtonClickListenerFactoryProvider;

  public ButtonBarController_MembersInjector(
      Provider<ButtonBarContext> mButtonBarContextProvider,
      Provider<ButtonClickListenerFactoryFactory> mButtonClickListenerFactoryProvider) {
    assert mButtonBarContextProvider != null;
    this.mButtonBarContextProvider = mButtonBarContextProvider;
    assert mButtonClickListenerFactoryProvider != null;
    this.mButtonClickListenerFactoryProvider = mButtonClickListenerFactoryProvider;
  }

  @Override
  public void injectMembers(ButtonBarController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Storing the provider rather than calling get() lets the controller request a context again
    // on every update.
    instance.mButtonBarContext = mButtonBarContextProvider;
    // Resolved once here, so the controller keeps this instance for its whole life.
    instance.mButtonClickListenerFactory = mButtonClickListenerFactoryProvider.get();
  }

  public static MembersInjector<ButtonBarController> create(
      Provider<ButtonBarContext> mButtonBarContextProvider,
      Provider<ButtonClickListenerFactoryFactory> mButtonClickListenerFactoryProvider) {  
    return new ButtonBarController_MembersInjector(
        mButtonBarContextProvider, mButtonClickListenerFactoryProvider);
  }
}
