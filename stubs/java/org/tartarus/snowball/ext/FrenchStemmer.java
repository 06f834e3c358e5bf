// Stand-in for the vendored Snowball French stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class FrenchStemmer extends ServedStemmer {

	public FrenchStemmer() {
		super(new frenchStemmer());
	}
}
