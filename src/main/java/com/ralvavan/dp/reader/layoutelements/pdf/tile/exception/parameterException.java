/*
 * Checked exception that simply wraps an optional message, so it must be declared or caught.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class parameterException extends Exception {
	private static final long serialVersionUID = -5078779351560862303L;
	
	public parameterException() {
		
	}
	public parameterException(String ex) {
		super(ex);
	}
}
