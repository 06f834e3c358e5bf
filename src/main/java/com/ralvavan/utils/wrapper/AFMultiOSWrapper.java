/*
 * Chooses Android-version-specific behaviour at run time from Build.VERSION.SDK_INT. Orientation
 * constants come from AFMultiOSWrapperAPI9 on API level 9 and above, and from AFMultiOSWrapperAPI4
 * below it. Status-bar visibility maps the boolean to different View flags for level 14 and up
 * than for levels 11 to 13.
 */
package com.ralvavan.utils.wrapper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class AFMultiOSWrapper {

  public AFMultiOSWrapper() {
  }

  public static int getScreenOrientationPortraitSensor() {
    return apiLevel() >= 9 ? AFMultiOSWrapperAPI9.getScreenOrientationPortraitSensor()
        : AFMultiOSWrapperAPI4.getScreenOrientationPortraitSensor();
  }

  public static int getScreenOrientationLandscapeSensor() {
    return apiLevel() >= 9 ? AFMultiOSWrapperAPI9.getScreenOrientationLandscapeSensor()
        : AFMultiOSWrapperAPI4.getScreenOrientationLandscapeSensor();
  }

  @SuppressLint("NewApi")
  public static void setSystemUiStatusBarVisible(View contextView, boolean visible) {
    if (contextView == null) {
      return;
    }
    // Below API level 11 neither branch runs, so the call changes nothing, just as it does for a
    // null view.
    if (apiLevel() >= 14) {
      if (visible) {
        contextView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      } else {
        contextView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
      }
    } else if (apiLevel() >= 11) {
      if (visible) {
        contextView.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
      } else {
        contextView.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
      }
    }
  }

  private static int apiLevel() {
    return Build.VERSION.SDK_INT;
  }
}
