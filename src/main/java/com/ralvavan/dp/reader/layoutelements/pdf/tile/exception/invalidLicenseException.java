/*
 * Checked exception whose only content is an optional message passed to Exception; it defines no
 * other behavior.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class invalidLicenseException extends Exception {
	private static final long serialVersionUID = -3405776690109175868L;
	
	public invalidLicenseException(){
		
	}
	public invalidLicenseException(String ex) {
		super(ex);
	}

}
