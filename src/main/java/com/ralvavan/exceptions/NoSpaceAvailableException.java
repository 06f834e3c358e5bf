package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

/**
 * Not enough space left on the external storage.
 */
public class NoSpaceAvailableException extends Exception {

	public NoSpaceAvailableException(Context context) {
		super(context.getString(R.string.error_not_enough_space_sdard));
	}
}
