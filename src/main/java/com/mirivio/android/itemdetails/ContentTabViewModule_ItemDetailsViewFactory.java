/*
 * Adapts ContentTabViewModule.itemDetailsView() to Dagger's Factory interface, so every get()
 * inflates a new, unattached content tab layout. A null from the module throws
 * NullPointerException instead of reaching callers.
 */
package com.mirivio.android.itemdetails;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentTabViewModule_ItemDetailsViewFactory implements Factory<ViewGroup> {
  private final ContentTabViewModule module;

  public ContentTabViewModule_ItemDetailsViewFactory(ContentTabViewModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ViewGroup get() {  
    return Preconditions.checkNotNull(module.itemDetailsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewGroup> create(ContentTabViewModule module) {  
    return new ContentTabViewModule_ItemDetailsViewFactory(module);
  }
}
