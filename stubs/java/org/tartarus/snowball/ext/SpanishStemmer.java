// Stand-in for the vendored Snowball Spanish stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class SpanishStemmer extends ServedStemmer {

	public SpanishStemmer() {
		super(new spanishStemmer());
	}
}
