/*
 * Callbacks for the start and end of an appearing animation.
 */
package com.mirivio.android.ui;

public interface AppearingAnimationHandler {
    void handleAppearingAnimationStart(boolean firstStart);
    void handleAppearingAnimationEnd(boolean hidden);
}
