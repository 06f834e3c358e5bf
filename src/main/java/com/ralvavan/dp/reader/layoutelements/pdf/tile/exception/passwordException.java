/*
 * Checked exception with two constructors, one empty and one passing a message to Exception.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class passwordException extends Exception {
	private static final long serialVersionUID = 7677693059429599922L;
	
	public passwordException(){
		
	}
	public passwordException(String ex) {
		super(ex);
	}


}
