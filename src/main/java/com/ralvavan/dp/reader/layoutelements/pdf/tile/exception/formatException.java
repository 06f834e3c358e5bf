/*
 * Checked exception holding nothing but an optional message, so callers must declare or catch it.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class formatException  extends Exception {
	private static final long serialVersionUID = -8233216374385182599L;
	
	public formatException(){
		
	}
	public formatException(String ex) {
		super(ex);
	}
}
