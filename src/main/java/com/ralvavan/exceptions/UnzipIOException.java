package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

/**
 * Reading or writing failed while extracting an archive.
 */
public class UnzipIOException extends Exception {

	public UnzipIOException(Context context) {
		super(context.getString(R.string.unzip_ioerror));
	}
}
