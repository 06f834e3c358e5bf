/*
 * Wires the three views of an ItemDetailsReadingStatsViewHolder from a source layout: progress
 * text, divider and time-remaining text. unbind() clears them.
 */
package com.mirivio.android.itemdetails.reading.stats;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class ItemDetailsReadingStatsViewHolder_ViewBinding implements Unbinder {
	private ItemDetailsReadingStatsViewHolder target;

	public ItemDetailsReadingStatsViewHolder_ViewBinding(ItemDetailsReadingStatsViewHolder target, View source) {
		this.target = target;

		// A missing id makes the lookup throw with the quoted field name.
		target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressView'", TextView.class);
		target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
		target.mTimeRemainingTextView = Utils.findRequiredViewAsType(source, R.id.time_remaining_text, "field 'mTimeRemainingTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		ItemDetailsReadingStatsViewHolder target = this.target;
		// Unbinding twice throws, because the target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mProgressView = null;
		target.mDivider = null;
		target.mTimeRemainingTextView = null;
	}
}
