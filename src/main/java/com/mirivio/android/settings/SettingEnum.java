/*
 * Contract for selectable setting options that each supply an icon resource and a label, plus a
 * typed callback for when one is selected.
 */
package com.mirivio.android.settings;

public interface SettingEnum {
    
    int getSettingIcon();
    CharSequence getSettingText();
    
    public interface OnSettingEnumSelectedListener<T extends SettingEnum> {
        void onSettingEnumSelected(int position, T type);
    }
}
