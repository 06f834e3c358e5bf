/*
 * Static helpers a SAX handler calls to collect Error elements into a ResponseErrorList: start
 * tags set a state, text is routed by that state into the current error, and closing a child tag
 * clears the state.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;

public class ResponseErrorHandler {

	public ResponseErrorHandler() {
	}

	public static void handleErrorStartElement(final String namespaceURI,
			final String localName, final String name,
			final Attributes atts, ResponseErrorList responseErrorList) {
		// Error must start before its children: the setters write to the error created here and
		// otherwise throw NullPointerException.
		if (localName.equals("Error")) {
			responseErrorList.setInError();
		} else if (localName.equals("ErrorMessage")) {
			responseErrorList.setInErrorMessage();
		} else if (localName.equals("ErrorCode")) {
			responseErrorList.setInErrorCode();
		} else if (localName.equals("ErrorData")) {
			responseErrorList.setInErrorData();
			String typeID = atts.getValue("TypeID");
			// A missing TypeID attribute reaches Integer.parseInt as null and throws
			// NumberFormatException.
			responseErrorList.setErrorDataTypeID(typeID);
		}
	}

	public static void handleErrorCharacter(final String str,
			ResponseErrorList responseErrorList) {
		if (responseErrorList.isInErrorMessage()) {
			responseErrorList.setErrorMessage(str);
		} else if (responseErrorList.isInErrorCode()) {
			responseErrorList.setErrorCode(str);
		} else if (responseErrorList.isInErrorData()) {
			responseErrorList.setErrorData(str);
		}
	}

	public static void handleErrorEndElement(final String namespaceURI,
			final String localName, final String name,
			ResponseErrorList responseErrorList) {
		if (localName.equals("ErrorMessage") || localName.equals("ErrorCode")
				|| localName.equals("ErrorData")) {
			// Clearing on close keeps whitespace between sibling tags from overwriting a value.
			responseErrorList.clearIns();
		}
	}

	public static boolean isErrorTag(String localName) {
		return  ("Error".equals(localName) 
				|| "ErrorData".equals(localName) 
				|| "ErrorMessage".equals(localName)) 
				|| "ErrorCode".equals(localName);
	}

}
