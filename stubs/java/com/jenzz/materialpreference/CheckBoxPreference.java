// Stand-in for material-preference's CheckBoxPreference (not served): android.preference's, as the settings
// screen calls only its members.
package com.jenzz.materialpreference;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

	public CheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
