/*
 * Shows the results of a storage search as rows with a title, an author and a check box, and
 * remembers by id which results the user picked. The selection is kept in a set separate from the
 * rows, so it survives row recycling. getSelectedItems turns it back into results by walking the
 * current items. Results already in the library show a checked, disabled box and are never
 * returned as picked.
 */
package com.mirivio.android.sideloading.screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.sideloading.ImportSearchResult;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The books and magazines found on the device storage: title, author and a check box to pick it
 * for import. Items already in the library cannot be picked.
 */
public class SideLoadingListAdapter extends BaseListAdapter {

    /**
     * Holds the ids of picked results. getSelectedItems returns only those ids that still match an
     * item in the list.
     */
    private final Set<String> mSelectedIds = new HashSet<>();

    public SideLoadingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = reuseIfPossible(convertView, com.mirivio.android.R.id.side_loading_item_checkbox,
                R.layout.side_loading_list_item, parent);
        final ImportSearchResult<?> result = (ImportSearchResult<?>) getItem(position);

        ((TextView) view.findViewById(com.mirivio.android.R.id.side_loading_item_title)).setText(result.getTitle());
        ((TextView) view.findViewById(com.mirivio.android.R.id.side_loading_item_author)).setText(result.getAuthor());

        final CheckBox checkBox = (CheckBox) view.findViewById(com.mirivio.android.R.id.side_loading_item_checkbox);
        // The listener is cleared before setChecked. Otherwise, checking a recycled box for this
        // row would fire the previous row's listener and change that result's selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setEnabled(!result.isLoaded());
        checkBox.setChecked(result.isLoaded() || mSelectedIds.contains(result.getId()));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setSelected(result, isChecked));
        view.setOnClickListener(v -> {
            // A tap anywhere on the row toggles the box, which fires the listener above. Loaded
            // items ignore the tap.
            if (!result.isLoaded()) {
                checkBox.toggle();
            }
        });
        return view;
    }

    private void setSelected(ImportSearchResult<?> result, boolean selected) {
        if (selected) {
            mSelectedIds.add(result.getId());
        } else {
            mSelectedIds.remove(result.getId());
        }
    }

    /** The picked items that are not yet in the library, in list order. */
    public List<ImportSearchResult<? extends Content>> getSelectedItems() {
        List<ImportSearchResult<? extends Content>> selected = new ArrayList<>();
        for (ListItem item : getItems()) {
            ImportSearchResult<? extends Content> result = (ImportSearchResult<? extends Content>) item;
            if (!result.isLoaded() && mSelectedIds.contains(result.getId())) {
                selected.add(result);
            }
        }
        return selected;
    }
}
