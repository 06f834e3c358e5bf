/*
 * Exception for content-provider failures, carrying only a detail message passed to its
 * superclass.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class ContentProviderException extends KoboException {
	private static final long serialVersionUID = 5872482557173690818L;

	public ContentProviderException(String detailMessage){
		super(detailMessage);
	}
}
