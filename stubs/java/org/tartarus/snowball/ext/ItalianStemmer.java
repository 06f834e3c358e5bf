// Stand-in for the vendored Snowball Italian stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class ItalianStemmer extends ServedStemmer {

	public ItalianStemmer() {
		super(new italianStemmer());
	}
}
