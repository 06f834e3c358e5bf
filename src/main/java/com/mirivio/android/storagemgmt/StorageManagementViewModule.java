/*
 * Supplies the storage activity as the StorageManagementView binding, so the presenter reaches the
 * activity only through that interface.
 */
package com.mirivio.android.storagemgmt;

import dagger.Module;
import dagger.Provides;

@Module
public final class StorageManagementViewModule {

    private final StorageManagement mActivity;

    StorageManagementViewModule(StorageManagement activity) {
        mActivity = activity;
    }

    @Provides
    StorageManagementView view() { return mActivity; }

}
