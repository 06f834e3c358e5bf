/*
 * Acts as a list header that shows the current sort order as a "sort by" line and exposes an
 * anchor view. ButterKnife binds the fields in the constructor before the first changeSortType,
 * which needs the text view.
 */
package com.mirivio.android.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.walmart.R;

public class SortHeaderViewHolder extends GenericViewHolder {
    @BindView(com.mirivio.android.R.id.anchor_view)
    View mAnchor;
    @BindView(com.mirivio.android.R.id.sort_header_textview)
    TextView mSortTextView;

    public SortHeaderViewHolder(View view, SortType sortType) {
        super(view);
        ButterKnife.bind(this, view);

        changeSortType(sortType);
    }

    public void changeSortType(SortType sortType) {
        final Resources r = mSortTextView.getContext().getResources();
        // The sort type's display title is a string resource id; the resolved title is the single
        // format argument of the "sort by" text.
        String selectedSortType = r.getString(sortType.getDisplayTitle());

        mSortTextView.setText(r.getString(R.string.sort_by_x_dialog_text, selectedSortType));
    }

    public View getAnchorView() {
        return mAnchor;
    }

}
