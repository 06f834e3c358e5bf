/*
 * Container that rebuilds its rows: populate keeps the first child and replaces all the others
 * with one new ListItemSettingView per text entry. It returns the new rows in order.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirivio.android.walmart.R;

public class ListSettingView extends ContainerSettingView
{
    public ListSettingView(Context context) {
        super(context);
    }

    public ListSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemSettingView[] populate(int[] icon, CharSequence[] text, int[] accessory, boolean fixedHeight) {

        // Only the first child is kept; when it is the only child, nothing is removed.
        removeViews(1, getChildCount() - 1);

        // The text array sets the row count. accessory must be non-null, and accessory and icon
        // (when given) must be at least as long as text.
        ListItemSettingView[] result = new ListItemSettingView[text.length];

        for (int i = 0; i < text.length; i++) {
            ListItemSettingView view = new ListItemSettingView(getContext());
            view.getTextView().setText(text[i]);

                if (icon != null) {
                    view.setIcon(icon[i]);
                }
            // 0 means the row has no accessory.
            if (accessory[i] != 0) {
                view.setRightAccessoryLayout(accessory[i]);
            }

            // fixedHeight gives every row the setting_list_item_min_height dimension; otherwise
            // each row wraps its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, fixedHeight ? getContext().getResources().getDimensionPixelSize(R.dimen.setting_list_item_min_height) : LayoutParams.WRAP_CONTENT);
            addView(view, params);

            result[i] = view;
        }

        return result;
    }

}
