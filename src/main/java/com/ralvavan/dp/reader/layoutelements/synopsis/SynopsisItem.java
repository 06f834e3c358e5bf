/*
 * Builds one synopsis row: a black title over an indented description, stacked vertically.
 * updateModel fills both texts, hides the description when it is null or empty, and scales the
 * text sizes and padding by the model's scale. parentScaleChanged applies a new scale to a row
 * that is already visible and leaves its text and visibility as they are.
 */
package com.ralvavan.dp.reader.layoutelements.synopsis;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.adapter.AFItem;

public class SynopsisItem extends AFItem<LESynopsis.SynopsisCellViewModel> {
    protected TextView _titleView;
    protected TextView _descriptionView;
    public final static int TITLE_SIZE_DIPS = 16;
    public final static int DESC_SIZE_DIPS = 12;
    /**
     * setPadding takes these padding values as raw pixels; only the text sizes are in dip.
     */
    public final static int PADDING_TOP_PX = 5;
    public final static int PADDING_BOT_PX = 15;
    public final static int PADDING_DESC_PX = 5;

    public SynopsisItem(Context context) {
        super(context);
        buildUI();
    }

    @Override
    public void updateModel(LESynopsis.SynopsisCellViewModel model) {
        _titleView.setText(model.getTitle());
        // Sizes scale linearly: with scale 1.5 the title becomes 24 dip and the description 18
        // dip.
        _titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (TITLE_SIZE_DIPS * model.getScale()));
        if (StringUtils.isNullOrEmpty(model.getDescription())) {
            // The visibility is set in both branches, since a reused row may have shown or hidden
            // the description for another cell.
            _descriptionView.setVisibility(View.GONE);
        } else {
            _descriptionView.setText(model.getDescription());
            _descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (DESC_SIZE_DIPS * model.getScale()));
            _descriptionView.setVisibility(View.VISIBLE);
        }
        // The padding is cast to int, so scale 1.5 gives a top of 7 px (from 7.5) and a bottom of
        // 22 px (from 22.5).
        setPadding(0, (int) (PADDING_TOP_PX * model.getScale()), 0, (int) (PADDING_BOT_PX * model.getScale()));
    }

    private void buildUI() {
        // AbsListView layout params are required because the row is placed inside a ListView.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, PADDING_TOP_PX, 0, PADDING_BOT_PX);
        // Title
        _titleView = new TextView(getContext());
        _titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE_DIPS);
        _titleView.setTextColor(Color.BLACK);
        _titleView.setBackgroundColor(Color.TRANSPARENT);
        // Description
        _descriptionView = new TextView(getContext());
        _descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DESC_SIZE_DIPS);
        _descriptionView.setTextColor(Color.BLACK);
        _descriptionView.setPadding(5, 0, 0, 0);
        _descriptionView.setBackgroundColor(Color.TRANSPARENT);

        addView(_titleView);
        addView(_descriptionView);
    }

    /**
     * Uses the same size formulas as updateModel but leaves the text and description visibility
     * unchanged.
     */
    public void parentScaleChanged(double newScale) {
        _titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (TITLE_SIZE_DIPS * newScale));
        _descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (DESC_SIZE_DIPS * newScale));
        setPadding(0, (int) (PADDING_TOP_PX * newScale), 0, (int) (PADDING_BOT_PX * newScale));
    }
}
