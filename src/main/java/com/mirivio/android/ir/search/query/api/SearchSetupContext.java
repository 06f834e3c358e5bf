package com.mirivio.android.ir.search.query.api;

/**
 * Search setup context.
 *
 */
public interface SearchSetupContext {
	/**
	 * When false, RegexQuery recompiles its pattern case-sensitively during reduce.
	 */
	boolean ignoreCase();

	boolean isFuzzyMode();

	/**
	 * The text and kind passed here travel together as one TypedText.
	 */
	void ignoreTokenInOptionals(TypedText text);

	/**
	 * Get the phonetic representation of token.
	 */
	String getPhonetic(String text);

	/**
	 * Create stemming string for given token
	 */
	String getStem(String text);
}
