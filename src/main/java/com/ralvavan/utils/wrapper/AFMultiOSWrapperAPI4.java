/*
 * Returns the fixed ActivityInfo portrait and landscape constants that AFMultiOSWrapper uses below
 * API level 9.
 */
package com.ralvavan.utils.wrapper;

import android.content.pm.ActivityInfo;

public class AFMultiOSWrapperAPI4
{

	public AFMultiOSWrapperAPI4() 
	{
		super();
	}

	public static int getScreenOrientationPortraitSensor()
	{
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
	public static int getScreenOrientationLandscapeSensor()
	{
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
}
