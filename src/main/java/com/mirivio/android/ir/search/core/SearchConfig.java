/*
 * Options a search reads: case handling, fuzzy mode, phonetic hit placement and highlight color.
 */
package com.mirivio.android.ir.search.core;

public interface SearchConfig {
	boolean ignoreCase();
	boolean isFuzzyMode();
	boolean mergePhonetic();
	String selectionColor();
}
