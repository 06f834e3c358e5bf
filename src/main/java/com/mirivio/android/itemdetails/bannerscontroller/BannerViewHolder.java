/*
 * Holds a banner's container view and its top and bottom text views, which ButterKnife fills by id
 * when the holder is constructed.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

class BannerViewHolder {
    View mContainer;

    @BindView(com.mirivio.android.walmart.R.id.banner_top_text)
    TextView mTopTextView;

    @BindView(com.mirivio.android.walmart.R.id.banner_bottom_text)
    TextView mBottomTextView;

    BannerViewHolder(View viewGroup) {
        mContainer = viewGroup;
        ButterKnife.bind(this, viewGroup);
    }
}
