/*
 * Dagger factory that returns module.providePreviewView() on each get(), throwing a
 * NullPointerException if that returns null; it needs only the module, no providers.
 */
package com.mirivio.android.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewModule_ProvidePreviewViewFactory implements Factory<PreviewView> {
    private final PreviewModule module;

    public PreviewModule_ProvidePreviewViewFactory(PreviewModule module) {  
        assert module != null;
        this.module = module;
        }

    @Override
    public PreviewView get() {  
        return Preconditions.checkNotNull(
      module.providePreviewView(),
      "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreviewView> create(PreviewModule module) {  
        return new PreviewModule_ProvidePreviewViewFactory(module);  
    }

}
