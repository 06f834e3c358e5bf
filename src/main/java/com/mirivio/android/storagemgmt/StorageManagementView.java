/*
 * Lists the operations the presenter calls on the screen: loading and empty states, the item list,
 * the remove button, the total and the removal toast.
 */
package com.mirivio.android.storagemgmt;

import java.util.Collection;
import java.util.List;

interface StorageManagementView {

    void checkEmpty();

    void showLoading();

    void hideLoading();

    void setItems(List<StorageManagementItem> items);

    Collection<StorageManagementItem> getItems();

    void updateItem(StorageManagementItem item);

    void removeItems(List<String> ids);

    void disableButton();

    void enableButton();

    void setTotal(double size, boolean selectedOnly);

    void showRemovedToast();
}
