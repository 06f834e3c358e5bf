package com.ralvavan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * Told of the answer to a question dialog, with the tag the dialog was shown with.
	 */
	public interface SimpleQuestionListener {

		public void dialogResponse(boolean positive, Object tag);

		public void dialogCancelled(Object tag);
	}

	/**
	 * Shows a message with an OK button; iconRes -1 shows no icon.
	 */
	public static AlertDialog showSimpleDialog(Context context, int iconRes, String title, String message,
			DialogInterface.OnClickListener onOk) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, onOk);
		if (iconRes != -1) {
			builder.setIcon(iconRes);
		}
		return builder.show();
	}

	public static AlertDialog showSimpleQuestionDial(Context context, int iconRes, String title, String message,
			String validLabel, String cancelLabel, SimpleQuestionListener listener) {
		return showSimpleQuestionDial(context, iconRes, title, message, validLabel, cancelLabel, listener, null);
	}

	/**
	 * Shows a question with a valid button and, when cancelLabel is not null, a cancel button;
	 * iconRes -1 shows no icon.
	 */
	public static AlertDialog showSimpleQuestionDial(Context context, int iconRes, String title, String message,
			String validLabel, String cancelLabel, final SimpleQuestionListener listener, final Object tag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(validLabel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.dialogResponse(true, tag);
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.dialogCancelled(tag);
						}
					}
				});
		if (cancelLabel != null) {
			builder.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.dialogResponse(false, tag);
					}
				}
			});
		}
		if (iconRes != -1) {
			builder.setIcon(iconRes);
		}
		return builder.show();
	}
}
