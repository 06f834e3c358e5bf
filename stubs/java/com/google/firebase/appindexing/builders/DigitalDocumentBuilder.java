// Stand-in for Firebase App Indexing's digital document builder (not served).
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public class DigitalDocumentBuilder {
	private String name;
	private String url;

	public DigitalDocumentBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public DigitalDocumentBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public Indexable build() {
		return new Indexable(name, url);
	}
}
