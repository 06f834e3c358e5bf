package com.mirivio.android.ir.search.query.api;

/**
 * Query that contains only atomic searchable elements like a single word. Pharse and
 * composite query do not support single depth because those queries consist multiply tokens.
 *
 */
public interface SingleDepthQuery extends Query {
	/**
	 * Narrows the return type so reducing a single-depth query keeps it usable inside OrQuery and
	 * NotQuery; it may return null.
	 */
	SingleDepthQuery reduce(SearchSetupContext ctx);
}
