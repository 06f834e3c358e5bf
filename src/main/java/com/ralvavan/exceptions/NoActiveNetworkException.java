/*
 * An exception whose message is the localized no-active-connection string read from the given
 * Context.
 */
package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

/**
 * No network connection is active.
 */
public class NoActiveNetworkException extends Exception {

	public NoActiveNetworkException(Context context) {
		super(context.getString(R.string.error_no_active_connection));
	}
}
