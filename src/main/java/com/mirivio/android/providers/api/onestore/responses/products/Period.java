/*
 * Holds a start and an end time as Long fields.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

public class Period {

    /**
     * transient makes Gson's reflective binding skip both fields, so they stay null unless they
     * are set by hand.
     */
    public transient Long mStartDate;
    public transient Long mEndDate;
}
