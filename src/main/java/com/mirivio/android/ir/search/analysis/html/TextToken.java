package com.mirivio.android.ir.search.analysis.html;

/**
 * Identity, ordering and hashing use only index; two tokens with the same index are equal whatever
 * their text.
 */
public final class TextToken implements Comparable<TextToken> {

	public final int index;		// Unique sequential index of this text token stream
	public final String image;	// The text of this token
	public final int offset;	// The offset of this token from zero
	public final int kind;		// The kind of token
	
	public TextToken(int index, String image, int offset, int kind) {
		this.index = index;
		this.image = image;
		this.offset = offset;
		this.kind = kind;
	}
	
	@Override
	public int compareTo(TextToken another) {
		return (this.index < another.index) ? -1 : 
			((this.index > another.index) ? 1 : 0);
	}

	@Override
	public int hashCode() {
		return this.index;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof TextToken) {
			TextToken t = (TextToken) o;
			return (this.index == t.index);
		}
		return false;
	}

	@Override
	public String toString() {
		return image;
	}
}
