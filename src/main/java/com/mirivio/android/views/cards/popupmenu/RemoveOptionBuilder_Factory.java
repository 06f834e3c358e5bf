/*
 * Supplies RemoveOptionBuilder instances to Dagger: each get resolves the storage management
 * helper from its provider and passes it to a new builder.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.storagemgmt.StorageManagementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveOptionBuilder_Factory implements Factory<RemoveOptionBuilder> {
    private final Provider<StorageManagementHelper> storageManagementHelperProvider;

    public RemoveOptionBuilder_Factory(Provider<StorageManagementHelper> storageManagementHelperProvider) {
        // Checked only when assertions are enabled.
        assert storageManagementHelperProvider != null;
        this.storageManagementHelperProvider = storageManagementHelperProvider;
    }

    @Override
    public RemoveOptionBuilder get() {
        // The provider is queried on every call, so each builder receives whatever the binding
        // currently returns.
        return new RemoveOptionBuilder(storageManagementHelperProvider.get());
    }

    public static Factory<RemoveOptionBuilder> create(Provider<StorageManagementHelper> storageManagementHelperProvider) {
        return new RemoveOptionBuilder_Factory(storageManagementHelperProvider);
    }
}
