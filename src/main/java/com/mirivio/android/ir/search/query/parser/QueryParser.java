/*
 * Recursive-descent parser that turns a pattern query into Query objects made by a QueryBuilder.
 * strict parses a sequence of items up to the end token into an AND query. The items are NOT
 * terms, bracketed sequences, skip markers, OR groups and single word or regex terms, chosen by
 * the next token kind. Fetched tokens are kept as a linked list hanging off the current token, so
 * a lookahead scan and a later consume read the same tokens. jj_ntk caches the next token's kind
 * and is reset by every consume, and the jj_2_ and jj_3 methods scan without consuming to tell an
 * OR group from a lone term.
 */
package com.mirivio.android.ir.search.query.parser;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.QueryBuilder;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.ParseException;
import com.mirivio.android.ir.search.stream.Token;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** JavaCC parser for pattern-based search query.  */
public class QueryParser {
    /** Token manager. */
    private final QueryParserTokenManager token_source;
    /** Current token. */
    private Token token;
    /** Next token. */
    private Token jj_nt;
    /**
     * Kind of the token after token, or -1 when it must be read again through jj_ntk().
     */
    private int jj_ntk;
    /**
     * Scan position during lookahead; it moves while token stays put.
     */
    private Token jj_scanpos;
    /**
     * Furthest token reached by the current scan; each step past it costs one unit of jj_la.
     */
    private Token jj_lastpos;
    /**
     * Lookahead budget left; when it hits 0 on a matching new token, the scan is ended as a
     * success by throwing jj_ls.
     */
    private int jj_la;
    /**
     * Created once and rethrown, so ending a scan allocates nothing.
     */
    private final LookaheadSuccess jj_ls = new LookaheadSuccess();

    private final QueryBuilder qb;

    private <T extends Query> List<T> newListEx() {
        return new LinkedList<T>();
    }

    /** Main entry point. */
    public Query strict() throws ParseException {
        // Input that starts with the end token (kind 0) leaves x null. Otherwise the AND sequence
        // stops in front of the end token, which is consumed here.
        Query x = null;

        if ((jj_ntk == -1 ? jj_ntk() : jj_ntk) != 0) {
            x = relaxedAndQuery(false);
        }

        jj_consume_token(0);
        return qb.optimize(x);
    }

    /** arranges same pattern with conjunction. */
    private Query relaxedAndQuery(final boolean endOnRParen) throws ParseException {
        // Loops until a helper returns null, which the recovery path does at the end token, or
        // until a closing bracket when endOnRParen is set; that bracket is left for bracketQuery
        // to consume. Example: tokens word, 8, word, word, 9, end give AND(term, AND(term, term))
        // before optimize.
        final List<Query> all = newListEx();

        Query x;

        for (;;) {
            final int nxt = jj_ntk == -1 ? jj_ntk() : jj_ntk;
            switch (nxt) {
                case 7 : // not
                    x = notQuery();
                    break;

                case 8 : // opening bracket
                    x = bracketQuery();
                    break;

                case 10 : // skip
                    x = skipQuery();
                    break;

                // At top level a closing bracket has no opener, so it falls into the default
                // branch and raises a parse error.
                case 9 : // closing bracket
                    if (endOnRParen) {
                        return qb.newAndQuery(all);
                    }
                    // fall thru
                default :
                    // For the end token this yields null and ends the loop; any other kind throws.
                    x = recoverOrThrowForCompound(nxt);
                    break;

                case 11 :
                case 12 :
                case 13 :
                case 15 :
                case 16 :
                case 17 :
                case 18 :
                case 22 :
                case 24 :
                case 25 :
                case 26 :
                case 27 :
                case 28 :
                case 29 :
                    // Every term kind goes through andFullQuery, which chooses between an OR group
                    // and a single term.
                    x = andFullQuery();
                    break;
            }
            if (x == null) {
                return qb.newAndQuery(all);
            }
            all.add(x);
        }
    }

    private Query andFullQuery() throws ParseException {
        Query x;

        // jj_2_1 succeeds when a term is followed by the or token (kind 6); failing that, jj_2_2
        // checks for any single term. With a MAX_VALUE budget, the outcome comes from the scanned
        // tokens.
        if (jj_2_1(Integer.MAX_VALUE)) {
            x = orQuery();
        }
        else {
            if (jj_2_2(Integer.MAX_VALUE)) {
                x = termQuery();
            }
            else {
                x = recoverOrThrowForCompound(jj_ntk);
            }
        }
        return x;
    }

    /**
     * Makes the same choice as andFullQuery with a single-depth result. It serves the bracket
     * after a NOT, so only one term or one OR group may stand between those brackets.
     */
    private SingleDepthQuery andTermQuery() throws ParseException {
        SingleDepthQuery x;

        if (jj_2_3(Integer.MAX_VALUE)) {
            x = orQuery();
        }
        else {
            if (jj_2_4(Integer.MAX_VALUE)) {
                x = termQuery();
            }
            else {
                x = recoverOrThrowForSingle(jj_ntk);
            }
        }
        return x;
    }

    private Query bracketQuery() throws ParseException {
        // Parses up to the matching closing bracket and consumes it. Reaching the end first makes
        // the consume of kind 9 throw.
        jj_consume_token(8);
        final Query x = relaxedAndQuery(true);
        jj_consume_token(9);
        return x;
    }

    private SingleDepthQuery orQuery() throws ParseException {
        final List<SingleDepthQuery> all = newListEx();
        SingleDepthQuery x;
        // The lookahead guarantees an or token after the first term, so the loop can consume kind
        // 6 before checking. Example: term 6 term 6 term gives one OR of three terms.
        x = termQuery();
        
        all.add(x);
        while (true) {
            jj_consume_token(6);
            x = termQuery();
            all.add(x);
            switch (jj_ntk == -1 ? jj_ntk() : jj_ntk) {
                case 6 : // or
                    continue;

                default :
                    return qb.newOrQuery(all);
            }
        }
    }

    private SingleDepthQuery notQuery() throws ParseException {
        SingleDepthQuery x;
        // A NOT followed by the end, an or token or a closing bracket becomes a term of type NOT
        // that holds the operator's own image.
        final Token t = jj_consume_token(7);
        switch (jj_ntk == -1 ? jj_ntk() : jj_ntk) {
            case 0 :
            case 6 :
            case 9 :
                return qb.newTermQuery(t.image, TermType.NOT);
            case 7 :
                // With two NOT tokens in a row, the first is dropped and the second applies, so
                // the result holds one negation.
                return notQuery();

            case 11 :
            case 12 :
            case 13 :
            case 15 :
            case 16 :
            case 17 :
            case 18 :
            case 22 :
            case 24 :
            case 25 :
            case 26 :
            case 27 :
            case 28 :
            case 29 :
                x = termQuery();
                break;

            case 8 :
                // Brackets after NOT take only one term or OR group, through andTermQuery.
                jj_consume_token(8);
                x = andTermQuery();
                jj_consume_token(9);
                break;

            default :
                return recoverOrThrowForSingle(jj_ntk);
        }

        return qb.newNotQuery(x);
    }

    /** anyQuery. */
    final public SingleDepthQuery skipQuery() throws ParseException {
        jj_consume_token(10);
        return qb.newSkipQuery();
    }

    private SingleDepthQuery termQuery() throws ParseException {
        
        // Kinds 11 to 13 are regex terms and the rest are word terms. The end token gives null,
        // and any other kind throws.
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 11 :
            case 12 :
            case 13 :
                return regexTerm();

            case 15 :
            case 16 :
            case 17 :
            case 18 :
            case 22 :
            case 24 :
            case 25 :
            case 26 :
            case 27 :
            case 28 :
            case 29 :
                return wordTerm();
            default :
                return recoverOrThrowForSingle(this.jj_ntk);
        }
    }

    private SingleDepthQuery wordTerm() throws ParseException {
        Token t;
        TermType type;

        switch (jj_ntk == -1 ? jj_ntk() : jj_ntk) {
            case 22 :
                t = jj_consume_token(22);
                type = TermType.ENG_WORD;

                // a word directly followed by a plus becomes a phonetic query
                final String plusFollower = nextImage(29,
                    t.offset + 1);
                // nextImage peeks without consuming and returns the image only for a kind 29 token
                // at offset t.offset + 1. When that image is "+", the plus is consumed and
                // newPhoneticQuery replaces the plain term.
                if ("+".equals(plusFollower)) {
                    jj_consume_token(29);
                    return qb.newPhoneticQuery(t.image, type);
                }
                break;

            case 24 :
                t = jj_consume_token(24);
                type = TermType.HIRAGANA;
                break;

            case 25 :
                t = jj_consume_token(25);
                type = TermType.KATAKANA;
                break;

            case 26 :
                t = jj_consume_token(26);
                type = TermType.KANJI;
                break;

            case 27 :
                t = jj_consume_token(27);
                type = TermType.GENERIC_WORD;
                break;

            case 28 :
                t = jj_consume_token(28);
                type = TermType.META;
                break;

            case 29 :
                t = jj_consume_token(29);
                type = TermType.MISC;
                break;

            case 15 :
                t = jj_consume_token(15);
                type = TermType.NUMERIC;
                break;

            case 17 :
                t = jj_consume_token(17);
                type = TermType.COMPOSITE;
                break;

            case 18 :
                t = jj_consume_token(18);
                type = TermType.ACRONYM;
                break;

            case 16 :
                t = jj_consume_token(16);
                type = TermType.POSSESSIVE;
                break;
            default :
                return recoverOrThrowForSingle(this.jj_ntk);
        }

        return qb.newTermQuery(t.image, type);
    }

    private SingleDepthQuery regexTerm() throws ParseException {
        Token t;
        TermType type;
        switch (jj_ntk == -1 ? jj_ntk() : jj_ntk) {
            case 11 :
                t = jj_consume_token(11);
                type = TermType.ENG_WORD;
                break;

            case 13 :
                t = jj_consume_token(13);
                type = TermType.NUMERIC;
                break;

            case 12 :
                t = jj_consume_token(12);
                type = TermType.GENERIC_WORD;
                break;

            default :
                return recoverOrThrowForSingle(this.jj_ntk);
        }

        return qb.newRegexQuery(t.image, type);
    }

    /**
     * Starts a scan at the current token with budget xla. jj_3_1 returns true on a mismatch, so
     * its result is negated. LookaheadSuccess means the budget ran out with every token matched,
     * which counts as success.
     */
    private boolean jj_2_1(final int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        try {
            return !jj_3_1();
        }
        catch (final LookaheadSuccess ls) {
            return true;
        }
    }

    /**
     * Same as jj_2_1, but with jj_3_2, which checks for one term of any kind.
     */
    private boolean jj_2_2(final int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        try {
            return !jj_3_2();
        }
        catch (final LookaheadSuccess ls) {
            return true;
        }
    }

    /**
     * Same as jj_2_1, for the OR check in andTermQuery.
     */
    private boolean jj_2_3(final int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        try {
            return !jj_3_3();
        }
        catch (final LookaheadSuccess ls) {
            return true;
        }
    }

    /**
     * Same as jj_2_2, for the single-term check in andTermQuery.
     */
    private boolean jj_2_4(final int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        try {
            return !jj_3_4();
        }
        catch (final LookaheadSuccess ls) {
            return true;
        }
    }

    private boolean jj_3_2() {
        return jj_3R_3();
    }

    /**
     * Matches any term followed by an or token (kind 6).
     */
    private boolean jj_3_1() {
        if (jj_3R_3()) {
            return true;
        }
        return jj_scan_token(6);
    }

    /**
     * Tries each word-term kind in turn, rewinding jj_scanpos before every alternative. It returns
     * true only when none of the eleven kinds, the same ones wordTerm accepts, match.
     */
    private boolean jj_3R_6() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_scan_token(22)) {
            jj_scanpos = xsp;
            if (jj_scan_token(16)) {
                jj_scanpos = xsp;
                if (jj_scan_token(17)) {
                    jj_scanpos = xsp;
                    if (jj_scan_token(18)) {
                        jj_scanpos = xsp;
                        if (jj_scan_token(27)) {
                            jj_scanpos = xsp;
                            if (jj_scan_token(24)) {
                                jj_scanpos = xsp;
                                if (jj_scan_token(25)) {
                                    jj_scanpos = xsp;
                                    if (jj_scan_token(26)) {
                                        jj_scanpos = xsp;
                                        if (jj_scan_token(15)) {
                                            jj_scanpos = xsp;
                                            if (jj_scan_token(28)) {
                                                jj_scanpos = xsp;
                                                if (jj_scan_token(29)) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean jj_3R_5() {
        return jj_3R_7();
    }

    private boolean jj_3R_4() {
        return jj_3R_6();
    }

    /**
     * Same pattern for the three regex-term kinds 11, 12 and 13.
     */
    private boolean jj_3R_7() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_scan_token(11)) {
            jj_scanpos = xsp;
            if (jj_scan_token(12)) {
                jj_scanpos = xsp;
                if (jj_scan_token(13)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches one term of either family, rewinding between the word and regex tries.
     */
    private boolean jj_3R_3() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_4()) {
            jj_scanpos = xsp;
            if (jj_3R_5()) {
                return true;
            }
        }
        return false;
    }

    private boolean jj_3_4() {
        return jj_3R_3();
    }

    /**
     * Identical to jj_3_1; it serves the lookahead in andTermQuery.
     */
    private boolean jj_3_3() {
        if (jj_3R_3()) {
            return true;
        }
        return jj_scan_token(6);
    }

    /**
     * token starts as an empty placeholder whose next link receives the first real token on
     * demand.
     */
    public QueryParser(final CharStream stream, final QueryBuilder qb) {
        this.qb = qb;

        token_source = new QueryParserTokenManager(stream);
        token = new Token();
        jj_ntk = -1;
    }

    /**
     * For any kind but 0, consuming kind -1 throws the located exception from jj_consume_token
     * unless the next token has kind -1. For the end token it returns null, which callers read as
     * the end of a sequence.
     */
    private SingleDepthQuery recoverOrThrowForSingle(final int token) throws ParseException {
        if (token != 0)  {
            jj_consume_token(-1);
            throw new ParseException();
        }
        return null;
    }

    private Query recoverOrThrowForCompound(final int token) throws ParseException {
        return recoverOrThrowForSingle(token);
    }

    /**
     * Consumes the next token, which must be of the given kind.
     **/
    private Token jj_consume_token(final int kind) throws ParseException {
        final Token oldToken = token;
        // Reuses a token already fetched by lookahead before asking the token manager for a new
        // one.
        if (oldToken.next != null) {
            token = token.next;
        }
        else {
            token.next = token_source.getNextToken();
            token = token.next;
        }

        jj_ntk = -1;
        if (token.kind == kind) {
            return token;
        }

        // On a mismatch token goes back to its old value but the fetched token stays linked, so
        // generateParseException reports it and later reads reuse it.
        token = oldToken;
        throw generateParseException();
    }

    /**
     * Scan ahead without consuming a token.
     * @return Returns true if the scanned token does not match the kind
     */
    private boolean jj_scan_token(final int kind) {
        // At the frontier of the scan, each step costs one unit of jj_la and extends the chain,
        // fetching from the token manager when nothing is cached. Behind the frontier it only
        // follows next links.
        if (jj_scanpos == jj_lastpos) {
            jj_la--;

            if (jj_scanpos.next == null) {
                final Token scan1 = jj_scanpos;
                final Token t1 = token_source.getNextToken();
                scan1.next = t1;
                jj_scanpos = t1;
                jj_lastpos = t1;
            }
            else {
                final Token scan1 = jj_scanpos; 
                jj_scanpos = scan1.next;
                jj_lastpos = scan1.next;
            }
        }
        else {
            final Token scan1 = jj_scanpos; 
            jj_scanpos = scan1.next;
        }

        // Returns true on mismatch, the opposite sense of a match.
        if (jj_scanpos.kind != kind) {
            return true;
        }

        // When the budget is used up on a matching frontier token, the scan is complete, so it
        // unwinds at once through jj_ls.
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            throw jj_ls;
        }
        return false;
    }

    /**
     * Links the fetched token into the chain so that the later consume takes the same token.
     */
    private int jj_ntk() {
        Token nt = jj_nt = token.next;
        if (nt == null) {
            nt = this.token.next = token_source.getNextToken();
            return (jj_ntk = nt.kind);
        }
        return (jj_ntk = nt.kind);
    }

    private String nextImage(final int kind, final int offset) {
        String image = null;
        Token xtoken = token.next;

        if (xtoken == null) {
            token.next = token_source.getNextToken();
            xtoken = token.next;
            // Returns null when the token manager gives no token.
            if (token.next == null) {
                return image;
            }
        }

        if (kind == xtoken.kind && offset == xtoken.offset) {
            image = xtoken.image;
        }
        return image;
    }

    /**
     * Reports the token after the current one, showing kind 0 as <EOF>, e.g. "Parse error at
     * offset 12.  Encountered: <EOF>".
     */
    private ParseException generateParseException() {
        final Token errortok = token.next;
        final int offset = errortok.offset;
        final String image = errortok.kind == 0 ? "<EOF>" : errortok.image;
        return new ParseException("Parse error at offset " + offset + ".  Encountered: " + image);
    }

    /**
     * An Error, so it passes through code that catches only exceptions on its way back to the
     * jj_2_ methods.
     */
    private static final class LookaheadSuccess extends java.lang.Error {
		private static final long serialVersionUID = 1L;
	}

    /**
     * detected meta-characters in plain query string
     */
    private static java.util.regex.Pattern queryKeys;

    /** Returns whether the query string contains query operators. */
    public static boolean hasKeywords(final String query) {
        // Compiled on first use. The pattern finds any '*', '|' or '~', or an ASCII letter
        // directly followed by '+', so "cat+" and "a|b" return true while "+cat" returns false.
        if (queryKeys == null) {
            queryKeys = Pattern.compile("([\\*\\|~]|([a-zA-Z][\\+]))");
        }

        final Matcher m = queryKeys.matcher(query);
        return m.find();
    }
}
