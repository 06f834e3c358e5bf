package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

/**
 * Base class for single depth models. Provides static depth calculation.
 *
 */
public abstract class AbsSingleDepthQuery extends AbsQuery implements SingleDepthQuery {
	/**
	 * Each single-depth query counts as one token toward a sequence's depth.
	 */
	@Override
	public final int depth() {
		return 1;
	}
}
