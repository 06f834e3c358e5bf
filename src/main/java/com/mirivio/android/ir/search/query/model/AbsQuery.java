/*
 * Base for query nodes that reports no need for phonetic data unless a subclass overrides
 * needsPhoneticData.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;

/**
 * Query base class.
 *
 */
public abstract class AbsQuery implements Query {
    @Override
    public boolean needsPhoneticData() {
        return false;
    }
}
