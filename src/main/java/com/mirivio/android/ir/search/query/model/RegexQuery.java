/*
 * Matches a single token against a wildcard pattern compiled into a reusable Matcher. The query's
 * TermType decides which token types are tested. A hit is always reported as MATCHED_EXACT and
 * anything else as FAILED, and reduce drops the query when the pattern failed to compile.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Single word query matching a wildcard pattern ('*' and '?').
 *
 */
public class RegexQuery extends AtomicSingleDepthQuery {
	private final String text;
	private final TermType type;
	/**
	 * Not final because reduce may recompile it case-sensitively.
	 */
	private Matcher pattern;

	public RegexQuery(String text, TermType type) {
		this.text = text;
		this.type = type;
		this.pattern = toRegex(text, TermQuery.allowIgnoreCase(type, true));
	}

	/**
	 * Literal runs are quoted, '*' becomes '.*' and '?' becomes '.', and consecutive stars
	 * collapse into one. Example: ab**c? builds the quoted ab, then .*, then the quoted c, then a
	 * single dot; the second star only moves idx past itself.
	 */
	private static Matcher toRegex(String str, boolean ignoreCase) {
		int flags = 0;
		int len = str.length();
		String tmp;
		StringBuilder result = new StringBuilder();
		int idx = 0;
		boolean prevStar = false;
		boolean isStar;
		for (int i = 0; i < len; i++) {
			char chr = str.charAt(i);
			isStar = chr == '*';
			if (isStar && prevStar) {
				idx = i + 1;
				continue;
			}
			if (isStar || chr == '?') {
				if (idx < i) {
					tmp = str.substring(idx, i);
					result.append(Pattern.quote(tmp));
				}
				result.append('.');
				if (isStar) {
					result.append('*');
				}
				idx = i + 1;
			}
			prevStar = isStar;
		}
		if (idx < len) {
			tmp = str.substring(idx);
			result.append(Pattern.quote(tmp));
		}
		Matcher ret = null;
		// A syntax error leaves the result null, which reduce uses to remove this query.
		try {
			Pattern pattern = Pattern.compile(result.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : flags);
			ret = pattern.matcher("");
		} catch (PatternSyntaxException exception) {
			// provide null as empty pattern would be evaluated as error
		}
		return ret;
	}

	@Override
	public SingleDepthQuery reduce(SearchSetupContext ctx) {
		RegexQuery result = this;
		if (pattern == null) {
			result = null;
		} else if ( !ctx.ignoreCase()) {
			pattern = toRegex(text, false);
		}
		return result;
	}

	@Override
	public void search(SearchContext ctx) {
		boolean found = false;

		switch (ctx.tokenType()) {
		// Token type codes equal TermType codes; an ENG_WORD query also accepts possessive (11),
		// composite (12) and acronym (13) tokens.
		case 17: // English word
			if (type == TermType.ENG_WORD) {
				found = find(ctx.tokenImage());
			}
			break;

		case 11: // Possessive
			if (type == TermType.ENG_WORD) {
				String token = ctx.tokenImage();
				found = find(token);
				if ( !found) {
					// A possessive that fails as written is retried with the form from
					// TermQuery.removeAposFragment, when that form is non-null.
					String alt = TermQuery.removeAposFragment(token);
					if (alt != null) {
						found = find(alt);
					}
				}
			}
			break;

		case 12: // Composite word
		case 13: // Acronym
			if (type == TermType.ENG_WORD) {
				found = find(ctx.tokenImage());
			}
			break;

		case 10: // Number
			if (type == TermType.NUMERIC) {
				found = find(ctx.tokenImage());
			}
			break;

		case 19: // Hiragana
			if (type == TermType.HIRAGANA) {
				found = find(ctx.tokenImage());
			}
			break;

		case 20: // Katakana
			if (type == TermType.KATAKANA) {
				found = find(ctx.tokenImage());
			}
			break;

		case 22: // Generic word
			if (type == TermType.GENERIC_WORD) {
				found = find(ctx.tokenImage());
			}
			break;

		default:
			// Other token types never match.
			break;
		}

		setSearchState(found ? SearchState.MATCHED_EXACT : SearchState.FAILED);
	}

	private boolean find(String image) {
		// matches() requires the whole token image to fit the pattern, not just a part of it.
		boolean ret = pattern.reset(image).matches();
		pattern.reset(); // Reset the matcher for the next try.
		return ret;
	}

	@Override
	public String toString() {
		return text;
	}

}
