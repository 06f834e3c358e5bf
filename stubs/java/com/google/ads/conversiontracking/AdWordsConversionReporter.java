// Stand-in for the AdWords conversion tracking jar (ads, not on Maven): the conversion goes to the log only.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value,
			boolean isRepeatable) {
		Log.d("AdWordsConversion", conversionId + " " + label + " " + value + " repeatable=" + isRepeatable);
	}
}
