package com.ralvavan.utils.wrapper;

import android.content.pm.ActivityInfo;

/**
 * From API level 9: orientations that follow the sensor between the two ends of a direction.
 */
public class AFMultiOSWrapperAPI9 extends AFMultiOSWrapperAPI5
{
	public static int getScreenOrientationPortraitSensor()
	{
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	}

	public static int getScreenOrientationLandscapeSensor()
	{
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	}
}
