/*
 * Creates the concrete query nodes, one class per factory method, and runs reduce over a tree with
 * a fixed setup context. The lists given to newAndQuery and newOrQuery are held by the nodes and
 * changed by their reduce.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.QueryBuilder;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.query.api.TypedText;

import java.util.List;

public class QueryBuilderImpl implements QueryBuilder {

	@Override
	public Query optimize(Query query) {
        // The context ignores case, is in fuzzy mode, returns an empty string for every stem and
        // phonetic request, and discards optional-token reports. The result may be null when the
        // whole tree reduces away, as an empty AndQuery does.
        return query.reduce(new SearchSetupContext() {
            @Override
            public String getStem(String text) {
                return "";
            }

            @Override
            public String getPhonetic(String word) {
                return "";
            }

            @Override
            public boolean ignoreCase() {return true;}

            @Override
            public boolean isFuzzyMode() {
                return true;
            }

            @Override
            public void ignoreTokenInOptionals(TypedText tokenType) {

            }
        });
	}

	@Override
	public Query newAndQuery(List<Query> list) {
		return new AndQuery(list);
	}

	@Override
	public SingleDepthQuery newOrQuery(List<SingleDepthQuery> list) {
		return new OrQuery(list);
	}

	@Override
	public SingleDepthQuery newRegexQuery(String str, TermType type) {
		return new RegexQuery(str, type);
	}

	@Override
	public SingleDepthQuery newTermQuery(String str, TermType type) {
		return new TermQuery(str, type);
	}

	@Override
	public SingleDepthQuery newPhoneticQuery(String str, TermType type) {
		return new PhoneticTermQuery(str, type);
	}

	@Override
	public SingleDepthQuery newSkipQuery() {
		return new SkipQuery();
	}

	@Override
	public SingleDepthQuery newNotQuery(SingleDepthQuery q) {
        return new NotQuery(q);
	}

}
