/*
 * Parse state for error elements: which child tag is open, and the list of errors read so far, the
 * newest one being the target of every setter.
 */
package com.mirivio.android.providers.responsehandlers;

import java.util.ArrayList;
import java.util.List;

public class ResponseErrorList {
	private boolean inErrorMessage;
	private boolean inErrorData;
	private boolean inErrorCode;
	private ArrayList<ResponseError> errors = new ArrayList<ResponseError>();
	private ResponseError currentResponseError;

	public ResponseErrorList() {
	}
	
	public void setInError() {
		// Each Error start appends a fresh error, so a response with two Error elements yields two
		// entries in order.
		clearIns();
		currentResponseError = new ResponseError();
		errors.add(currentResponseError);
	}
	
	public void clearIns() {
		inErrorData = false;
		inErrorMessage = false;
		inErrorCode = false;
	}

	public void setInErrorMessage() {
		// Clearing first keeps the three flags exclusive, so at most one is true.
		clearIns();
		inErrorMessage = true;
	}

	public void setInErrorCode() {
		clearIns();
		inErrorCode = true;
	}

	public void setInErrorData() {
		clearIns();
		inErrorData = true;
	}

	public boolean isInErrorMessage() {
		return inErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		// Throws NullPointerException if no Error element has started yet.
		currentResponseError.setErrorMessage(errorMessage);
	}

	public boolean isInErrorCode() {
		return inErrorCode;
	}

	public void setErrorCode(String errorCode) {
		currentResponseError.setErrorCode(errorCode);
	}

	public boolean isInErrorData() {
		return inErrorData;
	}

	public void setErrorData(String errorData) {
		currentResponseError.setErrorData(errorData);
	}

	public void setErrorDataTypeID(String typeID) {
		currentResponseError.setErrorDataTypeID(typeID);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ResponseError> getResponseErrors() {
		return errors;
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}
}
