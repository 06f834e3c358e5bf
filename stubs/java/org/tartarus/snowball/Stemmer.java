// Stand-in for the vendored Snowball stemmer interface of the search analysis (not published).
package org.tartarus.snowball;

public interface Stemmer {

	boolean canStem();

	void setCurrent(char[] text, int length);

	boolean stem();

	String getCurrent();
}
