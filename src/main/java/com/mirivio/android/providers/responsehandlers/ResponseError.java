/*
 * Holds one error parsed from a server response: a message or a numeric code, plus optional typed
 * error data.
 */
package com.mirivio.android.providers.responsehandlers;

public class ResponseError {

	private String errorMessage;
	private int errorCode;
	private boolean hasErrorData = false;
	private int errorDataTypeID;
	private String errorData;

	public ResponseError() {

	}

	public void setErrorMessage(String errorMessage) {
		// For example "43" sets errorCode to 43 and leaves errorMessage unset, while "Bad email"
		// is stored as text.
		try{
			//a numeric error message is taken as the error code
			errorCode = Integer.parseInt(errorMessage);
		}catch (NumberFormatException e) {
			this.errorMessage = errorMessage;
		}
	}

	public void setErrorCode(String errorCode) {
		// Non-numeric input throws NumberFormatException.
		this.errorCode = Integer.parseInt(errorCode);
	}

	public int getErrorCode(){
		return this.errorCode;
	}

	public void setErrorData(String errorData) {
		this.hasErrorData = true;
		this.errorData = errorData;
	}

	public void setErrorDataTypeID(String errorDataTypeID) {
		this.hasErrorData = true;
		this.errorDataTypeID = Integer.parseInt(errorDataTypeID);
	}

}
