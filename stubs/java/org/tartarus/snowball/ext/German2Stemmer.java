// Stand-in for the vendored Snowball German (variant 2) stemmer (not published): hands on to the served one,
// which is in the older Snowball package.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.Stemmer;

public class German2Stemmer implements Stemmer {
	private final net.sf.snowball.ext.German2Stemmer stemmer = new net.sf.snowball.ext.German2Stemmer();

	@Override
	public boolean canStem() {
		return true;
	}

	@Override
	public void setCurrent(char[] text, int length) {
		stemmer.setCurrent(new String(text, 0, length));
	}

	@Override
	public boolean stem() {
		return stemmer.stem();
	}

	@Override
	public String getCurrent() {
		return stemmer.getCurrent();
	}
}
