// Stand-in for the vendored phonetic encoder interface of the search analysis (not published).
package org.apache.commons.langenc;

public interface PhoneticEncoder {

	CharSequence encode(char[] text, int length);
}
