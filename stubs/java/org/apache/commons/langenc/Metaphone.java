// Stand-in for the vendored Metaphone encoder of the search analysis (not published): hands on to commons-codec's.
package org.apache.commons.langenc;

public class Metaphone implements PhoneticEncoder {
	private final org.apache.commons.codec.language.Metaphone metaphone = new org.apache.commons.codec.language.Metaphone();

	public Metaphone(int maxCodeLen) {
		metaphone.setMaxCodeLen(maxCodeLen);
	}

	@Override
	public CharSequence encode(char[] text, int length) {
		return metaphone.metaphone(new String(text, 0, length));
	}
}
