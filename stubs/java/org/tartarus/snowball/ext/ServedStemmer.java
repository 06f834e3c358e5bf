// Part of the stand-ins for the vendored Snowball stemmers: hands the Stemmer calls on to a served Snowball stemmer.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SnowballStemmer;
import org.tartarus.snowball.Stemmer;

abstract class ServedStemmer implements Stemmer {
	private final SnowballStemmer stemmer;

	ServedStemmer(SnowballStemmer stemmer) {
		this.stemmer = stemmer;
	}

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
