/*
 * A SAX ContentHandler that also exposes a typed result, a success flag and any response errors
 * after parsing.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.ContentHandler;

public interface IResponseHandler<T> extends ContentHandler {
	public T getResult();
	public boolean getSuccess();
	public ResponseErrorList getErrors();
}
