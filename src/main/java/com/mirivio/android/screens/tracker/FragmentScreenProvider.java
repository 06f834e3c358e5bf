/*
 * A screen provider that can also switch its own page-view tracking on or off.
 */
package com.mirivio.android.screens.tracker;

public interface FragmentScreenProvider extends ScreenProvider {
    boolean isScreenTrackingEnabled();
}
