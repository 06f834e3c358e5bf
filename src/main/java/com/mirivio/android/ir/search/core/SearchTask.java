/*
 * Runs one query over an HTML reader. run binds the query through the shared context. An
 * HTMLTokenizer then feeds each text token to handleToken until it ends or the consumer's
 * needsMore returns false. For each token, the context caches a stem, a phonetic code and an
 * optional flag, each derived on demand. The query's search state then decides whether a hit is
 * reported, the token is absorbed, or the tokenizer rewinds to retry from the token after the
 * candidate's first. startIndex tracks that first token, and reset drops the query and tokenizer
 * after the run.
 */
package com.mirivio.android.ir.search.core;

import com.mirivio.android.ir.search.analysis.html.HTMLNodeProviderImpl;
import com.mirivio.android.ir.search.analysis.html.HTMLTokenConsumer;
import com.mirivio.android.ir.search.analysis.html.HTMLTokenizer;
import com.mirivio.android.ir.search.analysis.html.TextToken;
import com.mirivio.android.ir.search.analysis.lang.NaturalLanguageAnalysis;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.TypedText;
import com.mirivio.android.ir.search.query.model.AndQuery;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Searches text document for all occurrences of query.
 */
public class SearchTask implements Runnable {

	// Construction parameters:

	private final Reader data;
	private final Query queryObj;
	private final ResultHitConsumer monitor;
	private final SearchContextImpl context;

	// Internal variables:

	private final SearchConfig config;
	private final boolean needPhoneticData;
	private final HTMLNodeProviderImpl nodes;
	private final NaturalLanguageAnalysis languageAnalysis;

	/**
	 * Token index where the current candidate match began, or -1 when none; it anchors the rewind
	 * after a failure and the first token of a hit's preview.
	 */
	private int startIndex = -1;
	private Query query;
	private HTMLTokenizer tokenizer;

	/**
	 * Constructs search task for given input and query.
	 * @param data Data stream.
	 * @param queryObj Query objects.
	 * @param monitor Handler for reporting hits.
	 */
	public SearchTask(Reader data, NaturalLanguageAnalysis languageAnalysis, SearchConfig config, Query queryObj, ResultHitConsumer monitor) {
		this.data = data;
		this.queryObj = queryObj;
		this.monitor = monitor;
		this.config = config;

		nodes = new HTMLNodeProviderImpl();
		this.languageAnalysis = languageAnalysis;
		context = new SearchContextImpl();
		// Computed once; when true, tokenPhonetic encodes tokens even if the consumer does not ask
		// for phonetic data.
		needPhoneticData = queryObj.needsPhoneticData();
	}

	private void reset() {
		clearStack();
		context.clear();
		tokenizer = null;
		query = null;
		tokenizer = null;
	}

	@Override
	public void run() {
		// Bind query variables:
		query = queryObj.reduce(context);

		// Limit hit count if query is AndQuery:
		if (query instanceof AndQuery) {
			((AndQuery)query).limitItems(300);
		}

		// The tokenizer argument is at least 300, growing to depth*2+1 for deep queries: depth 200
		// gives 401, depth 10 gives 300.
		int queryDepth = query.depth();
		tokenizer = new HTMLTokenizer(10, data, new HTMLTokenConsumer() {
			@Override
			public boolean onToken(TextToken token) {
				SearchTask.this.handleToken(token);
				// handleToken's own result is dropped here; only needsMore decides whether
				// tokenizing continues.
				return SearchTask.this.monitor.needsMore();
			}

			@Override
			public TokenProvider createTokenProvider(CharStream stream) {
				return SearchTask.this.languageAnalysis.createTokenProvider(stream);
			}
		}, nodes, Math.max(300, queryDepth*2 + 1), config.selectionColor());

		tokenizer.run();
		// Release strong references:
		reset();
	}

	private boolean handleToken(TextToken token) {
		boolean handled = true;
		context.setActiveToken(token.image, token.kind);
		if (startIndex == -1) {
			startIndex = token.index;
		}
		query.search(context);
		switch (query.getSearchState()) {
		case MATCHED_EXACT:
		case MATCHED_PHONETIC:
		case MATCHED_STEM:
			// The matched state is read before resetSearchState clears it, then passed to addHit.
			SearchState state = query.getSearchState();
			query.resetSearchState();
			addHit(state, token);
			break;
		case FAILED:
			// Search failed - check if optional token and wildcard should be tried.
			if (context.isTokenOptional() && query.getElement(false) != null) {
				Query q = query.getElement(true);
				if (q != null) {
					q.resetSearchState();
				}

				// Wildcard query started, this token is eaten
				if (query.getSearchState() == SearchState.PENDING) break;
			}

			query.resetSearchState();
			// Otherwise the attempt restarts one token after where it began, so a candidate
			// starting at index 5 resumes at 6 and overlapping matches are not missed.
			tokenizer.rewind(startIndex+1);
			clearStack();
			handled = false;
			break;
		default:
			// A candidate that would begin on an optional token is dropped, so matches never start
			// on a skippable token.
			if (startIndex == token.index && context.isTokenOptional()) {
				startIndex = -1;
			}
			break;
		}
		return handled;
	}

	private void clearStack() {
		startIndex = -1;
	}

	private void addHit(SearchState state, TextToken last) {
		StringBuilder sb = new StringBuilder();

		TextToken first = startIndex == last.index? last : tokenizer.find(startIndex);
		
		final String startPath;
		final int startOffset;
		final int endOffset;
		final String endPath;
		
		int contextSizeStart = 0;
		int contextSizeEnd = 0;
		
		// Phonetic hits get no node positions and no context unless mergePhonetic is set.
		if (state == SearchState.MATCHED_PHONETIC && !config.mergePhonetic()) {
			endPath = "";
			startPath = "";
			startOffset = endOffset = 0;
		} else {
			// The start is taken as offset minus image length, clamped at 0: "word" at offset 120
			// gives 116.
			int start = Math.max(0, first.offset -first.image.length());
			
			startOffset = nodes.getNearestNodeDistance(start, sb, true);
			startPath = sb.toString();
			sb.setLength(0);
			endOffset = nodes.getNearestNodeDistance(last.offset, sb, false);
			endPath = sb.toString();
			sb.setLength(0);
			contextSizeStart = 7;
			contextSizeEnd = 14;
		}

		// Clearing before record makes the next token open a fresh candidate.
		clearStack();
		final String preview = tokenizer.record(first.index, last.index, contextSizeStart, contextSizeEnd, 50, sb).toString();
		monitor.onHit(state, preview, startPath, startOffset, endPath, endOffset);
	}

	/**
	 * Per-token view handed to the query; derived values are computed on demand and cached until
	 * setActiveToken changes the token.
	 */
	private class SearchContextImpl implements SearchContext, SearchSetupContext {

		private void clear() {
			activeToken = null;
			kind = 0;
			clearDer();
		}

		private void clearDer() {
			stem = null;
			isOptValue = isOptFound = false;
			phonetic = null;
		}

		private boolean isOptValue;
		private boolean isOptFound;
		private String stem;
		private String activeToken;
		private int kind;
		private String phonetic;
		/**
		 * Tokens registered through ignoreTokenInOptionals are never treated as optional; clear()
		 * leaves this list in place.
		 */
		private List<TypedText> ignoredTokens;


		@Override
		public String tokenImage() {
			return activeToken;
		}

		public void setActiveToken(String activeToken, int kind) {
			this.activeToken = activeToken;
			this.kind = kind;
			clearDer();
		}

		@Override
		public boolean isTokenOptional() {
			if (!isOptFound) {
				isOptFound = true;
				isOptValue = isOptional(activeToken, kind);

				if (isOptValue && ignoredTokens != null) {
					for (TypedText tt : ignoredTokens) {
						if (tt.kind == kind && tt.text.equals(activeToken)) {
							isOptValue = false;
							break;
						}
					}
				}
			}

			// The cached flag is still combined with tokenizer.peek() on each call, so the result
			// is false whenever peek returns 0.
			return isOptValue && tokenizer.peek() != 0;
		}

		@Override
		public String tokenStem() {
			if (stem == null) {
				stem = getStem(activeToken);
			}
			return stem;
		}

		@Override
		public String tokenPhonetic() {
			// When neither the query nor the consumer wants phonetic data, the result is "" and
			// nothing is cached.
			if (needPhoneticData || monitor.needsPhonetic()) {
				if (phonetic == null) {
					phonetic = getPhonetic(activeToken);
				}
				return phonetic;
			} else {
				return "";
			}
		}

		@Override
		public int tokenType() {
			return kind;
		}

		@Override
		public String getPhonetic(String word) {
			return languageAnalysis.getPhonetic(word);
		}

		private boolean isOptional(String word, int kind) {
			boolean optional;

			// Outside fuzzy mode no token is optional; inside it, kinds 6 to 10 and 23 always are,
			// and other kinds depend on the stop-word check, which only looks at kinds 17, 19, 20
			// and 22.
			if (!config.isFuzzyMode()) {
				optional =  false;
			} else {
				switch (kind) {
					// token kinds that are always optional in fuzzy mode
					case 6:
					case 7:
				    case 8:
					case 9:
					case 10:
					case 23:
						optional = true;
						break;
					default:
						optional = languageAnalysis.isStopWord(word, kind);
						break;
				}
			}

			return optional;
		}

		@Override
		public void ignoreTokenInOptionals(TypedText text) {
			// Only tokens that would be optional are recorded, and duplicates are kept.
			if (isOptional(text.text, text.kind)) {
				if (ignoredTokens == null) {
					ignoredTokens = new ArrayList<TypedText>(1);
				}
				ignoredTokens.add(text);
			}
		}

		@Override
		public String getStem(String word) {
			// Stems exist only in fuzzy mode; tokenStem caches the returned "" as well.
			if (!config.isFuzzyMode()) {
				return "";
			} else {
				return languageAnalysis.getStem(word);
			}
		}

		@Override
		public boolean ignoreCase() {
			return config.ignoreCase();
		}

		@Override
		public boolean isFuzzyMode() {
			return config.isFuzzyMode();
		}
	}

}
