/*
 * Fills three package-visible dependency fields of an already constructed CurrentReadsController
 * from Dagger providers. injectMembers sets all three in one pass, while each static inject method
 * sets a single field. Each field receives whatever its provider returns at that moment, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentReadsController_MembersInjector implements MembersInjector<CurrentReadsController> {
  private final Provider<LibraryItemClickHandlerFactory> libraryItemHandlerFactoryProvider;

  private final Provider<HomeEmptyStateControllerFactory> homeEmptyStateControllerFactoryProvider;

  private final Provider<CurrentReadsPopulatorFactory> currentReadsPopulatorFactoryProvider;

  public CurrentReadsController_MembersInjector(
      Provider<LibraryItemClickHandlerFactory> libraryItemHandlerFactoryProvider,
      Provider<HomeEmptyStateControllerFactory> homeEmptyStateControllerFactoryProvider,
      Provider<CurrentReadsPopulatorFactory> currentReadsPopulatorFactoryProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored here
    // and fails later, when injectMembers calls get on it.
    assert libraryItemHandlerFactoryProvider != null;
    this.libraryItemHandlerFactoryProvider = libraryItemHandlerFactoryProvider;
    assert homeEmptyStateControllerFactoryProvider != null;
    this.homeEmptyStateControllerFactoryProvider = homeEmptyStateControllerFactoryProvider;
    assert currentReadsPopulatorFactoryProvider != null;
    this.currentReadsPopulatorFactoryProvider = currentReadsPopulatorFactoryProvider;
  }

  public static MembersInjector<CurrentReadsController> create(
      Provider<LibraryItemClickHandlerFactory> libraryItemHandlerFactoryProvider,
      Provider<HomeEmptyStateControllerFactory> homeEmptyStateControllerFactoryProvider,
      Provider<CurrentReadsPopulatorFactory> currentReadsPopulatorFactoryProvider) {
    return new CurrentReadsController_MembersInjector(
        libraryItemHandlerFactoryProvider,
        homeEmptyStateControllerFactoryProvider,
        currentReadsPopulatorFactoryProvider);
  }

  @Override
  public void injectMembers(CurrentReadsController instance) {
    // A null target is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time. If a provider's get throws, fields assigned before it
    // keep their new values and those after it stay unchanged.
    instance.currentReadsPopulatorFactory = currentReadsPopulatorFactoryProvider.get();
    instance.homeEmptyStateControllerFactory = homeEmptyStateControllerFactoryProvider.get();
    instance.libraryItemHandlerFactory = libraryItemHandlerFactoryProvider.get();
  }

  /**
   * Sets just this one field. Unlike injectMembers it has no null check on the instance, so a null
   * instance throws a NullPointerException on the field write.
   */
  public static void injectCurrentReadsPopulatorFactory(CurrentReadsController instance, Provider<CurrentReadsPopulatorFactory> currentReadsPopulatorFactoryProvider) {
    instance.currentReadsPopulatorFactory = currentReadsPopulatorFactoryProvider.get();
  }

  public static void injectHomeEmptyStateControllerFactory(CurrentReadsController instance, Provider<HomeEmptyStateControllerFactory> homeEmptyStateControllerFactoryProvider) {
    instance.homeEmptyStateControllerFactory = homeEmptyStateControllerFactoryProvider.get();
  }

  public static void injectLibraryItemHandlerFactory(CurrentReadsController instance, Provider<LibraryItemClickHandlerFactory> libraryItemHandlerFactoryProvider) {
    instance.libraryItemHandlerFactory = libraryItemHandlerFactoryProvider.get();
  }
}
