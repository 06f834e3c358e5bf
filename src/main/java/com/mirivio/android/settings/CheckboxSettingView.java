/*
 * A row holding a title text and a checkbox image, inflated from setting_checkbox into itself and
 * centred vertically. The title comes from an android:text XML attribute or, later, from setTitle
 * with a string resource.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class CheckboxSettingView extends LinearLayout {
    private TextView titleView;
    private ImageView checkBox;

    public CheckboxSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public CheckboxSettingView(Context context) {
        super(context);
        setup(null);
    }

    /**
     * Both constructors end up here. The code-only constructor passes null attrs, so the text from
     * inflation is kept.
     */
    private void setup(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(getContext(), R.layout.setting_checkbox, this);
        titleView = (TextView) findViewById(com.mirivio.android.R.id.setting_checkbox_title);
        checkBox = (ImageView) findViewById(com.mirivio.android.R.id.setting_checkbox_button);

        // The attribute is read only when the view comes from XML.
        if (attrs != null) {
            TypedArray settingsAttrs = getContext().obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.SettingsParameters);
            // Without a title the text is set empty instead of keeping the inflated text. The
            // TypedArray is not recycled here.
            String title = settingsAttrs.getString(com.mirivio.android.R.styleable.SettingsParameters_android_text);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
        }
    }

    /**
     * id is a string resource, so callers can swap the title at runtime, as the brightness panel
     * does.
     */
    public void setTitle(int id) {
        titleView.setText(id);
    }
}
