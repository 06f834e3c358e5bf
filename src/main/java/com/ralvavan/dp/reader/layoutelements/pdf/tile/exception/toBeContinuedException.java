/*
 * Checked exception with an empty constructor and a message constructor, and nothing else.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile.exception;

public class toBeContinuedException extends Exception {
	private static final long serialVersionUID = -8239562433766138401L;
	
	public toBeContinuedException(){
		
	}
	public toBeContinuedException(String ex) {
		super(ex);
	}
}
