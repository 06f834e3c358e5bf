/*
 * Binds FastScrollerBubble's body and header text views and its handle-overlap dimension from the
 * inflated view, and clears the view references on unbind.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class FastScrollerBubble_ViewBinding implements Unbinder {
    private FastScrollerBubble target;

    public FastScrollerBubble_ViewBinding(FastScrollerBubble target, View source) {
        this.target = target;

        target.mBody = Utils.findRequiredViewAsType(source, R.id.fast_scroller_bubble_body, "field 'mBody'", TextView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fast_scroller_bubble_header, "field 'mHeader'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The dimension is read once, in pixels, at bind time; later resource changes do not
        // update the field.
        target.mHandleOverlap = res.getDimension(com.mirivio.android.walmart.R.dimen.fast_scroll_bubble_handle_overlap);
    }

    @Override
    public void unbind() {
        FastScrollerBubble target = this.target;
        // A second unbind throws. mHandleOverlap is left as it is because it is a plain number.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBody = null;
        target.mHeader = null;
    }
}
