/*
 * Base class for anchored settings panels. The anchor ID, icons and controller are fixed at
 * construction, while the anchor view arrives later through setAnchoredView. setAnchoredView wires
 * a click on the anchor to showSelf, which hands both the anchor and this panel to the controller.
 * The settings manager is always fetched through the controller.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

public abstract class AnchoredSettingComponentImpl extends AbstractSettingComponent implements AnchoredSettingComponent {

    private final int anchorID;
    private View anchoredView;
    private final SettingController controller;
    private boolean anchorToggle;
    private int barIcon;
    private int menuIcon;

    /**
     * The context argument is not kept by this class.
     */
    public AnchoredSettingComponentImpl(Context context, SettingController controller, int anchorID, int barDrawable, int menuDrawable) {
        this.anchorID = anchorID;
        this.controller = controller;
        this.barIcon = barDrawable;
        this.menuIcon = menuDrawable;
    }

    @Override
    public final View getAnchoredView() {
        return anchoredView;
    }

    @Override
    public void setAnchoredView(View v) {
        anchoredView = v;
        // Clicks open the panel only while the controller reports that actions are enabled. v must
        // be non-null, because a listener is set on it right away.
        v.setOnClickListener(view -> {
            if (controller.isActionEnabled()) {
                showSelf();
            }
        });
    }

    @Override
    public void setAnchorSelected(boolean on) {
        // The null check lets callers set the selection before any anchor has been attached.
        if (anchoredView != null) {
                anchoredView.setSelected(on);
        }
    }

    @Override
    public boolean doesAnchorToggle() {
        return anchorToggle;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AnchoredSettingComponentImpl setAnchorToggle(boolean anchorToggle) {
        this.anchorToggle = anchorToggle;
        return this;
    }

    public final SettingController getController() {
        return controller;
    }

    public final SettingsManager getSettingsManager() {
        return controller.getSettingsManager();
    }

    @Override
    public final int getAnchorID() {
        return anchorID;
    }

    @Override
    public final void showSelf() {
        // The anchored view is null here if setAnchoredView has not been called yet.
        getController().showSettings(getAnchoredView(), this);
    }
    
    @Override
    public int getMenuIcon() {
        return menuIcon;
    }

    @Override
    public int getBarIcon() {
        return barIcon;
    }
}
