package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

/**
 * The device has no network connection.
 */
public class NoNetworkException extends Exception {

	public NoNetworkException(Context context) {
		super(context.getString(R.string.error_no_connection));
	}
}
