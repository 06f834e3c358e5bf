/*
 * Stems words of four or more characters, all within U+30A0–U+30FF, by dropping one trailing ー.
 * setCurrent keeps the caller's array without copying it, so getCurrent must be read before that
 * array is reused.
 */
package com.mirivio.android.ir.search.analysis.lang.stemming;

import org.tartarus.snowball.Stemmer;

public class JapaneseStemmer implements Stemmer {

	@Override
	public boolean stem() {
		boolean stemmed = false;
		int length = inputLength;
		if (length >= 4) {
			char last = 0;
			for (int i = 0; i < length; i++) {
				char c = inputData[i];
				last = c;
				// only katakana
				if (c < 0x30A0 || c > 0x30FF) {
					return stemmed;
				}
			}
			// strip a trailing prolonged sound mark
			if (last == 'ー') {
				// Only the length shrinks; a four-character katakana word ending in ー comes back
				// as three characters.
				inputLength = length - 1;
				stemmed = true;
			}
		}
		return stemmed;
	}

	@Override public String getCurrent() { return new String(inputData, 0, inputLength); }

	@Override public void setCurrent(char[] text, int length) { inputData = text; inputLength = length; }

	private char[] inputData;

	private int inputLength;

	@Override public boolean canStem() { return true; }
}
