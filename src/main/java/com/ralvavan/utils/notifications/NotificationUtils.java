package com.ralvavan.utils.notifications;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Reads once the text color of the platform's notification titles, for notifications drawn from
 * a layout of the application.
 */
public class NotificationUtils {

	private static Integer sTitleColor;

	public static void extractInformations(Context context) {
		if (sTitleColor == null) {
			TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent_Title,
					new int[] { android.R.attr.textColor });
			sTitleColor = a.getColor(0, Color.BLACK);
			a.recycle();
		}
	}

	public static int getNotificationTitleColor(Context context) {
		extractInformations(context);
		return sTitleColor;
	}
}
