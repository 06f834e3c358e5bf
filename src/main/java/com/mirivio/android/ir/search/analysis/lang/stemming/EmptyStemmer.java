/*
 * Stateless singleton stemmer for languages without one: canStem is false, stem never succeeds and
 * getCurrent is always empty.
 */
package com.mirivio.android.ir.search.analysis.lang.stemming;

import org.tartarus.snowball.Stemmer;

public final class EmptyStemmer implements Stemmer {

	private EmptyStemmer() {
	}

	@Override public boolean stem() { return false; }

	@Override public String getCurrent() { return ""; }

	@Override public void setCurrent(char[] text, int length) {}

	public static final EmptyStemmer INSTANCE = new EmptyStemmer();

	@Override
	public boolean canStem() {
		return false;
	}
}
