/*
 * A list row holding a collection title and a checkbox. Its setters look up each child view by id
 * on first use and cache it, so the row must be inflated with those children before any setter
 * runs.
 */
package com.mirivio.android.views.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class CollectionListItemView extends LinearLayout {
    private CheckBox checkBox;
    private TextView textView;

    public CollectionListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollectionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectionListItemView(Context context) {
        super(context);
    }

    /**
     * A selectable row gets a selector drawable that reacts to press state; otherwise the
     * background is a fixed light colour with no press feedback.
     */
    public void setSelectable(boolean selectable) {
        if (selectable) {
            setBackgroundResource(R.drawable.grey_background_selector);
        } else {
            setBackgroundColor(getResources().getColor(R.color.abs__background_holo_light));
        }
    }

    public void setText(String text) {
        if (textView == null) {
            textView = (TextView) findViewById(com.mirivio.android.R.id.collection_title);
        }
        textView.setText(text);
    }
    public void setChecked(boolean checked) {
        getCheckBox().setChecked(checked);
    }
    public void setCheckBoxVisibility(int visibility) {
        getCheckBox().setVisibility(visibility);
    }

    /**
     * Lazy lookup shared by the two checkbox setters; the first call caches the child, so later
     * calls skip findViewById.
     */
    private CheckBox getCheckBox() {
        if(checkBox == null){
            checkBox = (CheckBox) findViewById(com.mirivio.android.R.id.add_to_collection_checkbox);
        }
        return checkBox;
    }
}
