// Stand-in for the vendored Snowball Dutch stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class DutchStemmer extends ServedStemmer {

	public DutchStemmer() {
		super(new dutchStemmer());
	}
}
