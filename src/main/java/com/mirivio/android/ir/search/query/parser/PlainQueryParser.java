/*
 * Splits plain text into word tokens with WordExtractorTokenManager and turns each token into a
 * term query, passing the token kind and ENG_WORD to TermType.fromCode for its type. The terms are
 * joined in one AND query, which the builder then optimizes.
 */
package com.mirivio.android.ir.search.query.parser;

import com.mirivio.android.ir.search.analysis.input.WordExtractorTokenManager;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.QueryBuilder;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.stream.CachedStream;
import com.mirivio.android.ir.search.stream.Token;

import java.util.LinkedList;
import java.util.List;

/**
 * Turns plain text into a conjunction of term queries.
 */
public class PlainQueryParser {

    public static Query parse(final QueryBuilder queryBuilder, final String image) {
        final List<Query> all = new LinkedList<Query>();
        // parseToList adds all but the last term to the list and returns the last one, which is
        // added here.
        final Query q = parseToList(queryBuilder, all, image, TermType.ENG_WORD);
        all.add(q);

        final Query andQ = queryBuilder.newAndQuery(all);
        return queryBuilder.optimize(andQ);
    }

    protected static SingleDepthQuery parseToList(
        final QueryBuilder queryBuilder,
        final List<Query> all,
        final String image,
        final TermType type) {
        final WordExtractorTokenManager w = new WordExtractorTokenManager(new CachedStream(image));

        SingleDepthQuery x = null;

        for (;;) {
            final Token t = w.getNextToken();
            if (t == null || t.kind == 0) {
                break;
            }

            // Each term is added only when the next token arrives, so the final term stays in x
            // for the caller.
            if (x != null) {
                all.add(x);
            }

            x = queryBuilder.newTermQuery(t.image, TermType.fromCode(t.kind, type));
        }
        return x;
    }
}
