/*
 * Read-only tree node for an HTML tag: name, text span, parent, first child, next sibling.
 */
package com.mirivio.android.ir.search.analysis.html;

public interface HTMLNode {
	String tagName();
	int startOffset();
	int endOffset();
	HTMLNode parentNode();
	HTMLNode firstChild();
	HTMLNode nextSibling();
}
