// Stand-in for Firebase App Indexing's indexable (not served): the document's name and url.
package com.google.firebase.appindexing;

public final class Indexable {
	private final String name;
	private final String url;

	public Indexable(String name, String url) {
		this.name = name;
		this.url = url;
	}

	@Override
	public String toString() {
		return name + " " + url;
	}
}
