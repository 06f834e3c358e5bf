/*
 * Models one query term and matches it against the token under examination. reduce must run first:
 * it derives a stem, a phonetic key or a separator-free joint form from the setup context
 * according to the term type, and it fixes the case policy. Outside fuzzy mode reduce hands back a
 * SimpleTermQuery instead of this object. search then compares the current token, by token type,
 * against the text, the stem and the phonetic key, and records the outcome as a search state. The
 * static helpers strip possessive suffixes and separators, and compare decorated tokens with plain
 * words.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.query.api.TypedText;

/** Single term query model. */
public class TermQuery extends AtomicSingleDepthQuery {
    /**
     * Decides which derived values reduce computes and which branch of search applies.
     */
    protected final TermType type;

    protected final String text;

    /**
     * Stays false until reduce sets it through allowIgnoreCase. It governs the exact, joint-form
     * and decorated comparisons, while stems are always compared ignoring case and phonetic keys
     * never are.
     */
    protected boolean ignoreCase;
    /** Can be empty if undefined. */
    protected String phonetic;

    /** Can be empty if undefined. */
    private String stem;

    /** Valid for compound and acronym queries. */
    private String jointVersion;

    /**
     * Leaves stem, phonetic and jointVersion unset. search calls length() on them, so reduce has
     * to run before search.
     */
    public TermQuery(final String text, final TermType type) {
        this.type = type;
        this.text = text;
        resetSearchState();
    }

    /**
     * An empty string marks a derived value as absent; search tests length() > 0 before using any
     * of them.
     */
    private void resetState() {
        this.stem = "";
        this.phonetic = "";
        this.jointVersion = "";
    }

    /**
     * Returns null for null or empty text so that the term can be dropped. Example: a POSSESSIVE
     * term "dog's" gets its stem and phonetic key from "dog", and a COMPOSITE term "e-mail" gets
     * jointVersion "email".
     */
    @Override
    public SingleDepthQuery reduce(final SearchSetupContext ctx) {
        if (text == null || text.length() == 0) {
            return null;
        }

        SingleDepthQuery cloned = this;

        // Clears values left by an earlier reduce, so a type that sets none of them ends with
        // empty strings.
        resetState();

        switch (type) {
            case ENG_WORD :
                stem = ctx.getStem(text);
                phonetic = ctx.getPhonetic(text);
                break;

            case POSSESSIVE :
                final String base = removeAposFragment(text);
                // A text with no apostrophe after its first character yields null, and stem and
                // phonetic then stay empty.
                if (base != null) {
                    stem = ctx.getStem(base);
                    phonetic = ctx.getPhonetic(base);
                }
                break;

            case GENERIC_WORD :
            case KATAKANA :
                stem = ctx.getStem(text);
                break;

            case COMPOSITE :
                jointVersion = removeFragmentSeperator(text, '-');
                break;

            case ACRONYM :
                jointVersion = removeFragmentSeperator(text, '.');
                break;

            default :
                break;
        }

        // Types outside allowIgnoreCase's list stay case-sensitive, whatever the context asks for.
        ignoreCase = allowIgnoreCase(type, ctx.ignoreCase());

        ctx.ignoreTokenInOptionals(new TypedText(text, type.getCode()));
        // In fuzzy mode this object itself is returned. Otherwise a new SimpleTermQuery carries
        // over only the case flag and the phonetic key.
        if (!ctx.isFuzzyMode()) {
            cloned = new SimpleTermQuery(text, type);
            ((SimpleTermQuery)cloned).ignoreCase = ignoreCase;
            ((SimpleTermQuery)cloned).phonetic = phonetic;
        }

        return cloned;
    }

    /**
     * Checks run from strictest to loosest, and the first hit returns; reaching the end records
     * FAILED. Example: if the context gave stem "run" for "running", a same-type token "runs"
     * whose stem is also "run" gives MATCHED_STEM.
     */
    @Override
    public void search(final SearchContext ctx) {
        final int kind = ctx.tokenType();

        // - same token type -
        if (type.getCode() == kind) {
            final String imageToken = ctx.tokenImage();
            if (ignoreCase ? text.equalsIgnoreCase(imageToken) : text.equals(imageToken)) {
                setSearchState(SearchState.MATCHED_EXACT);
                return;
            }

            String stem1;

            // Stems compare ignoring case even when ignoreCase is false, and an empty stem on
            // either side skips this check.
            if (stem.length() > 0 && (stem1 = ctx.tokenStem()).length() > 0
                && stem.equalsIgnoreCase(stem1)) {
                setSearchState(SearchState.MATCHED_STEM);
                return;
            }

            String stem2;

            // Phonetic keys must be exactly equal.
            if (phonetic.length() > 0 && (stem2 = ctx.tokenPhonetic()).length() > 0
                && phonetic.equals(stem2)) {
                setPhoneticMatch();
                return;
            }
        }
        // - english word against decorated tokens -
        else if (type == TermType.ENG_WORD) {
            // An ENG_WORD also matches a token of kind 11, 12 or 13 once the token's apostrophe
            // suffix, hyphens or dots are removed. For example, "dog" matches "dog's" and "email"
            // matches "e-mail".
            switch (kind) {
                case 11 : { // possessive
                    final String image = ctx.tokenImage();
                    // Returns null when the token has no apostrophe past its first character, and
                    // both equals calls then return false.
                    final String tokenImage = removeAposFragment(image);

                    if (ignoreCase ? text.equalsIgnoreCase(tokenImage) : text.equals(tokenImage)) {
                        setSearchState(SearchState.MATCHED_EXACT);
                        return;
                    }
                    break;
                }

                case 12 : // hyphenated
                    if (cmp(ctx.tokenImage(), text, '-', ignoreCase)) {
                        setSearchState(SearchState.MATCHED_EXACT);
                        return;
                    }
                    break;

                case 13 : // dotted
                    if (cmp(ctx.tokenImage(), text, '.', ignoreCase)) {
                        setSearchState(SearchState.MATCHED_EXACT);
                        return;
                    }
                    break;
                default :
                    break;
            }
        }
        // - composite -
        else if (type == TermType.COMPOSITE && kind == 17) {
            final String imageToken = ctx.tokenImage();
            // The condition groups as (length > 0 && ignoreCase), so the length test only decides
            // which comparison runs. An empty jointVersion falls to case-sensitive equals.
            if (jointVersion.length() > 0 && ignoreCase
                ? jointVersion.equalsIgnoreCase(imageToken)
                : jointVersion.equals(imageToken)) {
                setSearchState(SearchState.MATCHED_EXACT);
                return;
            }
        }
        // - acronym -
        else if (type == TermType.ACRONYM && kind == 17) {
            final String imageToken = ctx.tokenImage();
            // As above, the length test only picks the comparison; here jointVersion, the query
            // text without its dots, is compared.
            if (jointVersion.length() > 0 && ignoreCase
                ? jointVersion.equalsIgnoreCase(imageToken)
                : jointVersion.equals(imageToken)) {
                setSearchState(SearchState.MATCHED_EXACT);
                return;
            }
        }
        setSearchState(SearchState.FAILED);
    }

    /**
     * Phonetic hits go through this protected method, so an overriding class can change what they
     * record.
     */
    protected void setPhoneticMatch() {
        setSearchState(SearchState.MATCHED_PHONETIC);
    }

    @Override
    public String toString() {
        return this.text;
    }

    /**
     * Input dog's and output dog regardless which type of apostrophes was used.
     * @return Returns the basic word without a possessive suffix or null.
     */
    public static String removeAposFragment(final String s) {
        final int len = s.length();
        // Scans from the end and cuts at the last apostrophe of any of the four kinds, so
        // "rock'n'roll's" gives "rock'n'roll". Index 0 is never tested, so a lone leading
        // apostrophe, an empty string or a string with no apostrophe all give null.
        for (int i = len - 1; i > 0; i--) {
            final char ch = s.charAt(i);
            switch (ch) {
                case '\'' :
                case '\u2018' :
                case '\u2019' :
                case '`' :
                    return i == 0 ? null : s.substring(0, i);
                default :
                    continue;
            }
        }
        return null;
    }

    /**
     * Input: Out-of-Bound return "OutofBound".
     * @return Returns the word without separator characters.
     */
    public static String removeFragmentSeperator(final String s, final char separator) {
        // Drops every separator wherever it stands; a string made only of separators gives an
        // empty string.
        final StringBuilder sb = new StringBuilder();
        final int len = s.length();

        for (int i = 0; i < len; ++i) {
            final char ch = s.charAt(i);
            if (ch != separator) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Returns true when decorated, with every deco character skipped, equals plain. Decorated must
     * be strictly longer, so a token without any separator never matches here. Example: "e-mail"
     * against "email" with '-' reads e, skips '-', matches m-a-i-l and ends with both strings used
     * up. Case is folded with Character.toLowerCase only when ignoreCase is set.
     */
    private static boolean cmp(
        final String decorated,
        final String plain,
        final char deco,
        final boolean ignoreCase) {
        final int dlen = decorated.length();
        final int plen = plain.length();

        if (dlen > plen) {
            for (int d = 0, p = 0; ;) {
                final boolean hasDeco = d < dlen;
                final boolean hasPlain = p < plen;

                if (!hasDeco) {
                    // Decorated is used up, so this is a match only if plain is used up too.
                    return !hasPlain;
                }

                final char chd = decorated.charAt(d++);
                if (chd == deco) {
                    continue;
                }

                if (!hasPlain) {
                    return false;
                }

                final char chp = plain.charAt(p++);
                if (chd != chp) {
                    if (ignoreCase) {
                        final char ichd = Character.toLowerCase(chd);
                        final char ichp = Character.toLowerCase(chp);
                        if (ichd != ichp) {
                            return false;
                        }
                    }
                    else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Types in the list follow the context policy; any other type, such as NUMERIC or META, stays
     * case-sensitive.
     */
    public static boolean allowIgnoreCase(final TermType type,
            final boolean defaultCasePolicy) {
        switch (type) {
            case ENG_WORD :
            case POSSESSIVE :
            case GENERIC_WORD :
            case KATAKANA :
            case COMPOSITE :
            case ACRONYM :
            case HIRAGANA :
            case KANJI :
                return defaultCasePolicy;

            default :
                return false;
        }
    }
}
