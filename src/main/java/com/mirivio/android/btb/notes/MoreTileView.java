/*
 * View for the MoreTile that inflates a text label and a progress bar. Each setModel call
 * registers the view with the tile and shows one of three states taken from the tile's adapter.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.walmart.R;

public class MoreTileView extends AbstractTileView {
    private MoreTile model;
    private final TextView text;
    private final ProgressBar progressBar;


    public MoreTileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        MarginLayoutParams mp = new MarginLayoutParams(context.getResources().getDimensionPixelSize(R.dimen.btb_notes_flow_column_min_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(mp);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.arl__tile_text_padding);
        setPadding(padding, padding, padding, padding);

        setBackgroundResource(R.drawable.arl__flow_tile_background);
        
        inflate(context, R.layout.btb_notes_more_item_layout, this);
        text = (TextView) findViewById(com.mirivio.android.R.id.comment_more_text);
        progressBar = (ProgressBar) findViewById(com.mirivio.android.R.id.comment_more_progress);
    }

    @Override
    public void setModel(FlowTile tileModel) {
        super.setModel(tileModel);
        model = (MoreTile) tileModel;
        // Registering here lets MoreTile.updateView find this view later and call setModel again
        // after the adapter's state changes.
        model.setView(this);
        // When disabled, the progress bar is hidden and the label says there are no more comments.
        if(model.getAdapter().isMoreItemsDisabled()) {
            progressBar.setVisibility(INVISIBLE);
            text.setVisibility(VISIBLE);
            text.setText(R.string.comments_list_no_more_comments);
        } else {
            // While loading only the progress bar shows, otherwise only the show-more label.
            // INVISIBLE keeps the tile's size steady between the two states.
            boolean mode = model.getAdapter().isMoreItemsInProgress();
            progressBar.setVisibility(mode ? VISIBLE : INVISIBLE);
            text.setVisibility(mode ? INVISIBLE : VISIBLE);
            text.setText(R.string.comments_list_show_more_comments);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // Pressed feedback is suppressed once more items are disabled. This needs setModel to have
        // run first.
        super.setPressed(model.getAdapter().isMoreItemsDisabled() ? false : pressed);
    }
}
