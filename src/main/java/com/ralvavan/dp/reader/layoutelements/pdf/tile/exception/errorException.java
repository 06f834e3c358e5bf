/*
 * Checked exception that only carries an optional message, with no other state or behavior.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class errorException extends Exception {
	private static final long serialVersionUID = 5254980548302558473L;
	
	public errorException() {
		
	}
	public errorException(String ex) {
		super(ex);
	}
}
