// Stand-in for the vendored Snowball Russian stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class RussianStemmer extends ServedStemmer {

	public RussianStemmer() {
		super(new russianStemmer());
	}
}
