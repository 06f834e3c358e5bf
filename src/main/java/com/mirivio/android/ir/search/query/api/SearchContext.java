package com.mirivio.android.ir.search.query.api;

/**
 * Search context.
 *
 */
public interface SearchContext {
	/**
	 * Token type
	 */
	int tokenType();

	/**
	 * Original string used to construct the token.
	 */
	String tokenImage();

	/**
	 * Phonetic representation of text used to construct the token.
	 */
	String tokenPhonetic();

	/**
	 * Stemmed text used to construct the token.
	 */
	String tokenStem();

	/**
	 * @return true if the token is in optional element.
	 */
	boolean isTokenOptional();
}
