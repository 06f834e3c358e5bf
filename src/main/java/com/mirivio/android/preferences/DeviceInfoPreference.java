/*
 * A settings entry that stores nothing and whose dialog shows screen and memory details for the
 * current device. onBindDialogView fills the device_info_dialog views in turn. Layout-size and
 * density names come from the app component's device util, and pixel size and densityDpi come from
 * the display metrics. The long-screen flag comes from the configuration, and the normal and large
 * heap limits come from ActivityManager.
 */
package com.mirivio.android.preferences;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public class DeviceInfoPreference extends DialogPreference {
    public DeviceInfoPreference(Context c, AttributeSet attrs) {
        super(c, attrs);
        setPersistent(false);
        setTitle(R.string.page_settings_device_info);
        setDialogTitle(R.string.page_settings_device_info);
        setDialogLayoutResource(R.layout.device_info_dialog);
    }



    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);

        final Context c = getContext();

        String screenLayoutSize = Application.getAppComponent().deviceUtil().getScreenLayoutSizeAsString();
        TextView screenLayoutSizeView = (TextView) v.findViewById(com.mirivio.android.R.id.screen_layout_size);
        screenLayoutSizeView.setText(String.format(c.getString(R.string.screen_layout_size), screenLayoutSize));

        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        TextView screenResolutionView = (TextView) v.findViewById(com.mirivio.android.R.id.screen_resolution);
        screenResolutionView.setText(String.format(c.getString(R.string.screen_resolution), displayMetrics.widthPixels, displayMetrics.heightPixels));

        TextView screenDensityView = (TextView) v.findViewById(com.mirivio.android.R.id.screen_density);
        String screenDensitySize = Application.getAppComponent().deviceUtil().getDPIString();
        // The density name is formatted first and the raw densityDpi is appended in parentheses.
        // For example, a density name followed by " (480)".
        screenDensityView.setText(String.format(c.getString(R.string.screen_density), screenDensitySize) + " (" + displayMetrics.densityDpi + ")");

        TextView screenLongView = (TextView) v.findViewById(com.mirivio.android.R.id.screen_long);

        // Masks screenLayout with SCREENLAYOUT_LONG_YES, so the test is true only when that bit is
        // set. LONG_NO (0x10) or undefined (0) both give false, while LONG_YES (0x20) gives true.
        boolean isLongScreen = (c.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_LONG_YES) ==
                Configuration.SCREENLAYOUT_LONG_YES;

        screenLongView.setText(String.format(c.getString(R.string.screen_long), isLongScreen));

        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        TextView heapSizeView = (TextView) v.findViewById(com.mirivio.android.R.id.app_heap_size_normal);
        // getMemoryClass is the per-app heap limit in megabytes, printed as a plain integer.
        String memory = Integer.toString(am.getMemoryClass());
        heapSizeView.setText(String.format(c.getString(R.string.app_heap_size_normal), memory));

        String largeMemory = getLargeMemoryClass(am);
        TextView largeHeapSizeView = (TextView) v.findViewById(com.mirivio.android.R.id.app_heap_size_large);
        largeHeapSizeView.setText(String.format(c.getString(R.string.app_heap_size_large), largeMemory));
    }

    /**
     * Returns, as text, the heap limit in megabytes that applies when the app requests a large
     * heap.
     */
    private String getLargeMemoryClass(ActivityManager am) {
        int largeMemory = am.getLargeMemoryClass();
        return Integer.toString(largeMemory);
    }
}
