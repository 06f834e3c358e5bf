/*
 * List adapter that keeps StorageManagementItems ordered by size and renders each one as a
 * FileSizeCoverItemView. Both setItems and updateItem re-sort the model and notify the list, so
 * the largest-first order holds after every change. Each row's click handlers flip the item's own
 * selected flag and report the change to the listener, which in the screen is the presenter.
 */
package com.mirivio.android.storagemgmt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.SimpleListModel;

import java.util.Comparator;
import java.util.List;

/**
 * Adapter for the storage management list. Items are {@link StorageManagementItem}s, sorted by size, largest first.
 */
class StorageManagementAdapter extends BaseListAdapter {
    /**
     * Receives every selection toggle, carrying the item's new state.
     */
    private final StorageManagementSelectionListener listener;

    StorageManagementAdapter(Activity activity, StorageManagementSelectionListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public List<StorageManagementItem> getItems() {
        // This cast is unchecked. It holds only while the model is filled through setItems or
        // updateItem with StorageManagementItems.
        return (List<StorageManagementItem>)super.getItems();
    }

    @Override
    public void setItems(List<? extends ListItem> items) {
        listModel.setList(items);
        updateSort();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so setupViews must overwrite every field it shows.
        FileSizeCoverItemView v = (convertView == null)
                ?new FileSizeCoverItemView(parent.getContext())
                :(FileSizeCoverItemView) convertView;

        StorageManagementItem i = (StorageManagementItem) getItem(position);
        v.setupViews(i);

        final CheckBox checkbox = v.getCheckbox();
        // The item is the source of truth. Tapping the checkbox already flips it, so setChecked
        // re-syncs it to the item's flag. One listener serves both the row and the box, so either
        // tap toggles exactly once.
        View.OnClickListener l = view -> {
            i.setSelected(!i.isSelected());
            checkbox.setChecked(i.isSelected());
            listener.onItemSelectionChanged(i, i.isSelected());
        };

        v.setOnClickListener(l);
        checkbox.setOnClickListener(l);
        return v;
    }

    /**
     * Merges by id. For an existing item only the size is copied and its selection flag is kept.
     * An unknown id is appended and then placed by the sort.
     */
    void updateItem(StorageManagementItem updatedItem) {
        StorageManagementItem existingItem = (StorageManagementItem) getItemById(updatedItem.getId());
        if (existingItem != null) {
            existingItem.setSize(updatedItem.getSize());
        } else {
            listModel.add(updatedItem);
        }

        updateSort();
    }

    private void updateSort() {
        ((SimpleListModel)listModel).sortListbyComparator(getSizeComparator());
        notifyDataSetChanged();
    }

    private Comparator<StorageManagementItem> getSizeComparator() {
        // The arguments are swapped, which gives a descending order. For sizes 10 and 30,
        // compare(30, 10) is positive, so 30 comes first.
        return (item, otherItem) -> Long.compare(otherItem.getSize(), item.getSize());
    }

    public interface StorageManagementSelectionListener {
        /**
         * Called when the user has selected/deselected an item.
         */
        void onItemSelectionChanged(StorageManagementItem item, boolean selected);
    }
}
