/*
 * Wraps one content entry as a row on the storage screen, adding a selection flag and a byte size.
 * Its hash and equality come only from the wrapped content's id.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;

class StorageManagementItem implements ListItem {

    private final Content volume;
    private boolean isSelected;
    private long size;

    /**
     * Size stays 0 until set. When the presenter rebuilds the list, it carries an old row over
     * only if that row's size is above 0.
     */
    StorageManagementItem(Content volume) { this.volume = volume; }

    StorageManagementItem(Content volume, long size) {
        this.volume = volume;
        this.size = size;
    }

    @Override
    public String getId() { return volume.getId(); }

    @Override
    public String getParentId() { return volume.getParentId(); }

    Content getVolume() { return volume; }

    void setSelected(boolean selected) { isSelected = selected; }

    boolean isSelected() { return isSelected; }

    void setSize(long size) { this.size = size; }

    long getSize() { return size; }

    @Override
    public int hashCode() { return getId().hashCode(); }

    /**
     * Two items with the same id are equal whatever their size or selection, so sets and view
     * updates match rows by id alone.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof StorageManagementItem) {
            StorageManagementItem other = (StorageManagementItem)o;
            result = getId().equals(other.getId());
        }
        return result;
    }
}
