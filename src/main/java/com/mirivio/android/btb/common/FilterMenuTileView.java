/*
 * Spinner-based view for a FilterMenuTile. The constructor inflates the layout and binds an empty
 * ArrayAdapter. Each setModel call refills that adapter from the model's menu items, selects the
 * model's current entry and forwards later user choices to the model's onMenuSelected.
 */
package com.mirivio.android.btb.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.walmart.R;

public class FilterMenuTileView extends AbstractTileView {
    private FilterMenuTile model;
    private final Spinner spinnerButton;
    private final ArrayAdapter<String> spinnerAdapter;

    public FilterMenuTileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        // Width is the flow's minimum column width; height wraps the inflated content.
        MarginLayoutParams mp = new MarginLayoutParams(getResources().getDimensionPixelSize(R.dimen.btb_notes_flow_column_min_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(mp);
        
        inflate(context, R.layout.btb_filter_tile_layout, this);
        spinnerButton = (Spinner)findViewById(com.mirivio.android.R.id.btb_filter_menu_button);
        spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.arl__flow_filter_item);
        spinnerButton.setAdapter(spinnerAdapter);
    }

    @Override
    public void setModel(FlowTile tileModel) {
        super.setModel(tileModel);
        this.model = (FilterMenuTile) tileModel;
        final String[] items = model.getMenuItems();
        // The listener is removed before the adapter is cleared and refilled, so those changes are
        // not reported through a listener tied to an earlier model. A fresh listener bound to the
        // new model is set afterwards.
        spinnerButton.setOnItemSelectedListener(null);
        spinnerAdapter.clear();
        for (String item: items) {
            spinnerAdapter.add(item);
        }
        // getSelectedMenu must return a position within the items just added.
        spinnerButton.setSelection(model.getSelectedMenu());
        spinnerButton.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                model.onMenuSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerButton.setPadding(0, 0, 0, 0);
    }
}
