/*
 * Checked exception carrying only an optional message; throwing it forces callers to declare or
 * handle it explicitly.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class searchNotFoundException extends Exception {
	private static final long serialVersionUID = 4946885427679704403L;
	
	public searchNotFoundException() {
		
	}
	public searchNotFoundException(String ex) {
		super(ex);
	}

}
