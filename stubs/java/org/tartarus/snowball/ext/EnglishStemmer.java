// Stand-in for the vendored Snowball English stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class EnglishStemmer extends ServedStemmer {

	public EnglishStemmer() {
		super(new englishStemmer());
	}
}
