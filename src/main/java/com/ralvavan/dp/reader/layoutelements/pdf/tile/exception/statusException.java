/*
 * Checked exception built with or without a message; it holds no other state.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class statusException extends Exception {
	private static final long serialVersionUID = 4604677950781984397L;
	
	public statusException(){
		
	}
	public statusException(String ex) {
		super(ex);
	}
}
