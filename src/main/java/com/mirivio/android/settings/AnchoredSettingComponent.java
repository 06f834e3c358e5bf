/*
 * Contract for a settings panel tied to an anchor view, covering its selection state, self-display
 * and icons.
 */
package com.mirivio.android.settings;

import android.view.View;

public interface AnchoredSettingComponent extends SettingComponent {

    public View getAnchoredView();

    public void setAnchoredView(View v);

    public void setAnchorSelected(boolean on);

    public boolean doesAnchorToggle();

    public void showSelf();

    public int getAnchorID();
    
    public int getMenuIcon();
    
    public int getBarIcon();

}
