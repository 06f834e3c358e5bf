/*
 * Declares a members injector that fills StorageManagement's injected fields.
 */
package com.mirivio.android.storagemgmt;

import dagger.MembersInjector;

public interface StorageManagementComponent extends MembersInjector<StorageManagement> {
}
