/*
 * Adapts ContentTabViewModule.holder() to Dagger's Factory interface: each get() first resolves
 * the ViewGroup provider, then hands that view to the module. A null from the module is rejected
 * by Preconditions.checkNotNull with a NullPointerException carrying the given message, so callers
 * never receive a null holder.
 */
package com.mirivio.android.itemdetails;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentTabViewModule_HolderFactory implements Factory<ContentTabViewHolder> {
  private final ContentTabViewModule module;

  private final Provider<ViewGroup> itemDetailsViewProvider;

  public ContentTabViewModule_HolderFactory(ContentTabViewModule module, Provider<ViewGroup> itemDetailsViewProvider) {  
    assert module != null;
    this.module = module;
    assert itemDetailsViewProvider != null;
    this.itemDetailsViewProvider = itemDetailsViewProvider;
  }

  @Override
  public ContentTabViewHolder get() {  
    return Preconditions.checkNotNull(module.holder(itemDetailsViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentTabViewHolder> create(ContentTabViewModule module, Provider<ViewGroup> itemDetailsViewProvider) {  
    return new ContentTabViewModule_HolderFactory(module, itemDetailsViewProvider);
  }
}
