/*
 * Checked exception that can be built with or without a message and keeps no further data.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class memoryException extends Exception {
	private static final long serialVersionUID = 9089324558358476427L;
	
	
	public memoryException(){
		
	}
	public memoryException(String ex) {
		super(ex);
	}
}
