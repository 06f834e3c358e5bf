/*
 * Factory for query nodes, plus optimize, which turns a built tree into its reduced form. OR and
 * NOT take SingleDepthQuery arguments, so only single-token nodes can sit inside them.
 */
package com.mirivio.android.ir.search.query.api;

import java.util.List;

/**
 * QueryBuilder factory.
 *
 */
public interface QueryBuilder {
	/**
	 * Optimize query tree.
	 */
	Query optimize(Query q);

	Query newAndQuery(List<Query> list);

	SingleDepthQuery newOrQuery(List<SingleDepthQuery> list);

	SingleDepthQuery newTermQuery(String text, TermType type);

	SingleDepthQuery newRegexQuery(String text, TermType type);

	SingleDepthQuery newSkipQuery();

	SingleDepthQuery newPhoneticQuery(String term, TermType type);

	SingleDepthQuery newNotQuery(SingleDepthQuery single);
}
