package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import java.util.List;

/*
 * Helper host for the controller for use in a setting activity view, generic to the actual implementation
 */
public interface SettingControllerHost {
    /**
     * @return the actual main window
     */
    public Window getWindow_2();


    /**
     * @return the root view for the host
     */
    public View getContentView();

    /**
     * @return true if the host is a tablet device
     */
    public boolean isTablet();

    /**
     * Called once per component, in list order, while the UI is built.
     */
    public void addComponentView(AnchoredSettingComponent component);

    /**
     * Initializes the panel components
     * @param controller
     * @return a list of components for the host
     */
    public List<AnchoredSettingComponent> initializeComponents(Context context, SettingController controller);

    /**
     * Places the bubble relative to the anchor that opened it.
     */
    public void linkBubbleAndAnchor(View mainView, View anchorView);
    
    /**
     * Called once the anchor mode has changed (set to be overridden)
     * @param enabled - true if enabled, false otherwise 
     */
    public void onAnchorModeChange(boolean enabled);


    /**
     * @param isShowing - true if is showing, false for closing
     * @return the animation to play
     */
    public Animation getButtonViewAnimation(boolean isShowing);

    /**
     * Returning null lets the controller use its default fade.
     */
    public Animation getCustomBubbleViewAnimation(boolean appearing);
    /**
     * isNewBubble is true when no component was open before.
     */
    public boolean hasBubbleViewAnimation(boolean appearing, boolean isNewBubble);

    /**
     * Runs after the buttons' closing animation ends, or at once if there is none.
     */
    public void handleClose();

    /**
     * @return true if this view still can do actions for the user
     */
    public boolean isActionEnabled();


    public void setAnchorSelected(AnchoredSettingComponent panel, boolean isSelected);


    /**
     * When false, no panel is reopened after the UI is rebuilt.
     */
    public boolean canReopenLastPopup();
}
