// Stand-in for the vendored Snowball Portuguese stemmer (not published): hands on to the served one.
package org.tartarus.snowball.ext;

public class PortugueseStemmer extends ServedStemmer {

	public PortugueseStemmer() {
		super(new portugueseStemmer());
	}
}
