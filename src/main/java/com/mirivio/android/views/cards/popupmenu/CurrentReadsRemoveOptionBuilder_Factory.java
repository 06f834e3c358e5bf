/*
 * Supplies CurrentReadsRemoveOptionBuilder instances to Dagger: each get resolves the storage
 * management helper from its provider and passes it to a new builder.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.storagemgmt.StorageManagementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadsRemoveOptionBuilder_Factory implements Factory<CurrentReadsRemoveOptionBuilder> {
    private final Provider<StorageManagementHelper> storageManagementHelperProvider;

    public CurrentReadsRemoveOptionBuilder_Factory(Provider<StorageManagementHelper> storageManagementHelperProvider) {
        // Checked only with assertions enabled; a null provider otherwise fails when get calls it.
        assert storageManagementHelperProvider != null;
        this.storageManagementHelperProvider = storageManagementHelperProvider;
    }

    @Override
    public CurrentReadsRemoveOptionBuilder get() {
        // A fresh builder is made on every call, with no reuse between calls.
        return new CurrentReadsRemoveOptionBuilder(storageManagementHelperProvider.get());
    }

    public static Factory<CurrentReadsRemoveOptionBuilder> create(Provider<StorageManagementHelper> storageManagementHelperProvider) {
        return new CurrentReadsRemoveOptionBuilder_Factory(storageManagementHelperProvider);
    }
}
