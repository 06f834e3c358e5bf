package com.mirivio.android.settings;

import android.view.View;
import android.view.Window;

/**
 * A controller for managing a setting view
 */
public interface SettingController {
    
    /**
     * Creates the components and the UI for a display
     */
    public void createUI();

    /**
     * This unlinks the view from all listeners
     */
    public void unbindListeners();

    /**
     * Called if the config of the device has changed.
     */
    public void handleConfigChange();

    /**
     * Called when when the user requests to close the bubble
     */
    public void onUserCloseRequest();

    /**
     * @return - true if the view is a tablet one
     */
    public boolean isTablet();

    /**
     * Shows the panel for the given component beside its anchor; passing the already active
     * component closes the bubble instead.
     */
    public void showSettings(View anchor, SettingComponent panel);
    
    public void closeBubble();
    
    /**
     * Close the bubble
     * @param onCloseDone 
     * @return true if close could happen immediately
     */
    public boolean closeBubble(Runnable onCloseDone);

    /**
     * @return true if this view still can do actions for the user
     */
    public boolean isActionEnabled();

    /**
     * @return true if animation it currently active
     */
    public boolean isBubbleViewAnimating();


    /**
     * @return the current active panel, or null
     */
    public AnchoredSettingComponent getActive();
    
    /**
     * Components in display order; indexes into this array identify the active one.
     */
    public AnchoredSettingComponent[] getSettingComponents();

    /**
     * Unselect the current panel
     */
    public void unselectActive();
    
    public SettingsManager getSettingsManager();

    /**
     * Returns the first component whose anchor ID matches, or null.
     */
    public AnchoredSettingComponent findComponent(int anchorViewID);

    public Window getWindow();
}
