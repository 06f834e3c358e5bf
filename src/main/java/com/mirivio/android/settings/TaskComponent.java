/*
 * Abstract anchored component with no behaviour of its own; it only passes the anchor, bar item
 * and icon ids to its superclass.
 */
package com.mirivio.android.settings;

import android.content.Context;

public abstract class TaskComponent extends AnchoredSettingComponentImpl {

    public TaskComponent(Context context, SettingController controller, int anchorID,
                         int barItemID, int barItemIconID) {
        super(context, controller, anchorID, barItemID, barItemIconID);
    }
}
