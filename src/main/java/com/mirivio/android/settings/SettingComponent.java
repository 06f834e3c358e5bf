package com.mirivio.android.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Set;

/**
 * Interface for an item that can be added to a setting host controller
 */
public interface SettingComponent {

    /**
     * Used by some items which are required to stay open during onClose() to determine the new component which is coming into view
     * (does NOT call onShow)
     * @param incoming - component that will be coming into view
     */
    public void onClose(SettingComponent incoming);

    /**
     * When the component is being shown (before animation of its shown)
     * (does NOT call onClose either)
     * @param previous - previously shown component that was opened
     */
    public void onShow(SettingComponent previous);

    /**
     * For setting callers to register for an intent within the component
     * @param intents
     */
    public void addIntentsToRegisterFor(Set<IntentFilter> intents);

    /**
     * Callback for any intents that were registered for
     * @param context
     * @param intent
     */
    public void onActionReceived(Context context, Intent intent);
}
