package com.mirivio.android.ir.search.analysis.lang;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.TokenProvider;

/**
 * Language-specific analysis that feeds tokens, stems, stop words and phonetic codes to the
 * search.
 */
public interface NaturalLanguageAnalysis {

	/**
	 * Checks if word is stopword and can be ignored in search.
	 * @param word Word to consider.
	 * @return True iff word is stopword.
	 */
	boolean isStopWord(String word, int kind);

	/** Retrieves stem for given word. Returns empty string if word cannot be stemmed. */
	String getStem(String word);

	/**
	 * Get phonetic code for given word. Returns empty string if word should not be phoneticized
	 * (eg. it is too short or language is not supported).
	 */
	String getPhonetic(String word);

	/** Retrieves char stream based token provider. */
	TokenProvider createTokenProvider(CharStream stream);
	}
