// Stand-in for Firebase App Indexing's indexable builders (not served).
package com.google.firebase.appindexing.builders;

public class Indexables {

	public static DigitalDocumentBuilder digitalDocumentBuilder() {
		return new DigitalDocumentBuilder();
	}
}
