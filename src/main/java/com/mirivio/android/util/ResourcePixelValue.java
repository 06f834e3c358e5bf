package com.mirivio.android.util;

import android.content.Context;

/**
 * Wrapper around a Resource Dimension value which preserves semantic information.
 * This type acts largely like a regular int, but it can represent the value of a resource rather than a value itself.
 */
public class ResourcePixelValue extends PixelValue {
    private final Context ctx;

    /**
     * @param ctx application or activity context
     * @param dimenID dimension resource ID. If it is 0, this object represents the value 0.
     */
    public ResourcePixelValue(Context ctx, int dimenID) {
        super(dimenID);
        this.ctx = ctx;
    }
  
    @Override
    public int get() {
        // A resource ID of 0 means the value 0, so no resource lookup is made for it.
        return data == 0 ? 0 : ctx.getResources().getDimensionPixelSize(data);
    }

    @Override
    public boolean equals(Object other) {
        final boolean statement;
        if (other instanceof ResourcePixelValue) {
            final ResourcePixelValue that = (ResourcePixelValue) other;
            // Two values from different contexts are equal when they name the same resource, even
            // if the resolved sizes differ.
            statement = this.data == that.data; // doesn't check context
        }
        else {
            // Comparison with a plain PixelValue falls back to the parent's rule.
            statement = super.equals(other);
        }
        return statement;
    }
}
