package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

/**
 * The network connection was lost during the transfer.
 */
public class NetworkLostException extends Exception {

	public NetworkLostException(Context context) {
		super(context.getString(R.string.error_connection_lost));
	}
}
