/*
 * Setting component that supplies a title resource and a refreshed content view.
 */
package com.mirivio.android.settings;

import android.view.View;

public interface ContentSettingComponent extends SettingComponent {
    public int getTitleID();

    public View refreshView();
}
