/*
 * Checked exception with a no-argument form and a message form; it adds no fields beyond the
 * serial id.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class fileAccessException extends Exception {

	private static final long serialVersionUID = -5277884499218555829L;
	
	public fileAccessException() {
		
	}
	public fileAccessException(String ex) {
		super(ex);
	}
}
