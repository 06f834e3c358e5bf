/*
 * Checked exception with an optional message string; it has no fields beyond its serial version
 * id.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class noTextOnPageException extends Exception {
	private static final long serialVersionUID = 8907582728504500920L;
	
	public noTextOnPageException(){
		
	}
	public noTextOnPageException(String ex) {
		super(ex);
	}

}
