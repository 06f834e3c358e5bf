/*
 * Builds a CardPopulator from per-call arguments (an activity and a sort-type function) plus
 * author, item-count and author-icon sources drawn from injected providers. Each create call asks
 * every provider for a value, so the providers decide whether instances are fresh or shared. Every
 * argument and every provided value is null-checked, and a failure reports its argument index.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Func0;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AuthorTabPopulatorFactory {
  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<ItemCountPopulator> itemCountPopulatorProvider;

  private final Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider;

  @Inject
  public AuthorTabPopulatorFactory(
      @NonNull Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      @NonNull Provider<ItemCountPopulator> itemCountPopulatorProvider,
      @NonNull Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider) {
    this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 1);
    this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider, 2);
    this.authorIconPopulatorFactoryProvider = checkNotNull(authorIconPopulatorFactoryProvider, 3);
  }

  public CardPopulator create(@NonNull Activity activity,
      @NonNull Func0<SortType> sortTypeProvider) {
    // Indexes 1 to 5 follow the CardPopulator constructor positions, not the create parameters,
    // e.g. a null item-count populator reports index 4.
    return new CardPopulator(
    checkNotNull(activity, 1), 
    checkNotNull(sortTypeProvider, 2), 
    checkNotNull(authorPopulatorFactoryProvider.get(), 3), 
    checkNotNull(itemCountPopulatorProvider.get(), 4), 
    checkNotNull(authorIconPopulatorFactoryProvider.get(), 5));
  }

  /**
   * Returns the reference unchanged so that checks can be inlined into argument lists.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
