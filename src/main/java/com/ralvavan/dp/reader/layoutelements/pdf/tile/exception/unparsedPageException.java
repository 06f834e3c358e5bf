/*
 * Checked exception that forwards an optional message to Exception and defines no extra behavior.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class unparsedPageException extends Exception {
	private static final long serialVersionUID = -8888918295071067995L;
	
	public unparsedPageException(){
		
	}
	public unparsedPageException(String ex) {
		super(ex);
	}
}
