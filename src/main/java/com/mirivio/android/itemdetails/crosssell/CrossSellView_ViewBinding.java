/*
 * Wires the views of a CrossSellView from a source layout into six of its fields, and clears them
 * again on unbind. The constructor looks up each view by resource id; four are cast to TextView,
 * ImageView or LinearLayout and two dividers stay plain Views. unbind() may run only once per
 * instance.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class CrossSellView_ViewBinding implements Unbinder {
	private CrossSellView target;

	/**
	 * Any id missing from source makes the ButterKnife lookup throw, and the error names the field
	 * string passed here.
	 */
	public CrossSellView_ViewBinding(CrossSellView target, View source) {
		this.target = target;

		target.mCrossSellTitle = Utils.findRequiredViewAsType(source, R.id.cross_sell_title, "field 'mCrossSellTitle'", TextView.class);
		target.mCrossSellImageView = Utils.findRequiredViewAsType(source, R.id.content_cross_sell_cover, "field 'mCrossSellImageView'", ImageView.class);
		target.mCrossSellNumberText = Utils.findRequiredViewAsType(source, R.id.cross_sell_number, "field 'mCrossSellNumberText'", TextView.class);
		target.mCrossSellContainer = Utils.findRequiredViewAsType(source, R.id.item_details_cross_sell_container, "field 'mCrossSellContainer'", LinearLayout.class);
		target.mTopDivider = Utils.findRequiredView(source, R.id.cross_sell_container_divider_top, "field 'mTopDivider'");
		target.mBottomDivider = Utils.findRequiredView(source, R.id.cross_sell_container_divider_bottom, "field 'mBottomDivider'");
	}

	@Override
	public void unbind() {
		CrossSellView target = this.target;
		// A second unbind() throws instead of passing silently, so a doubled teardown call shows
		// up at once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is dropped before its fields are nulled, so this object stops
		// holding the view either way.
		this.target = null;

		target.mCrossSellTitle = null;
		target.mCrossSellImageView = null;
		target.mCrossSellNumberText = null;
		target.mCrossSellContainer = null;
		target.mTopDivider = null;
		target.mBottomDivider = null;
	}
}
