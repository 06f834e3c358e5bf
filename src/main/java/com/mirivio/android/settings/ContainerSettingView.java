/*
 * A vertical LinearLayout that inflates a container layout with a title and styles that title from
 * XML attributes: text, color, size, style, gravity and bottom margin. The title is made visible
 * only when the XML supplies non-empty text. ContentSettingComponentImpl later hides the title
 * when exactly one container is visible.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class ContainerSettingView extends LinearLayout {

    private TextView titleView;

    public ContainerSettingView(Context context) {
        // Passing null attrs skips all XML styling, so the title keeps its look from the layout.
        this(context, null);
    }

    public ContainerSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation is set before inflating so the title and content stack vertically.
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.container_setting_view, this);
        titleView = (TextView) findViewById(com.mirivio.android.R.id.container_setting_view_title);
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.ContainerSettingView);
            final CharSequence titleText = ta.getText(com.mirivio.android.R.styleable.ContainerSettingView_android_text);
            // The bottom margin falls back to the setting_item_small_gap dimension when the
            // attribute is absent.
            final int titleTextMarginBottom = ta.getDimensionPixelSize(com.mirivio.android.R.styleable.ContainerSettingView_containerTitleMarginBottom,
                    context.getResources().getDimensionPixelSize(R.dimen.setting_item_small_gap));
            // -1 marks an unset attribute. The color is read as a resource ID, so a literal color
            // value yields -1 and the layout's color stays.
            final int titleTextColor = ta.getResourceId(com.mirivio.android.R.styleable.ContainerSettingView_android_textColor, -1);
            if (titleTextColor != -1) {
                titleView.setTextColor(getResources().getColor(titleTextColor));
            }
            final int titleTextSize = ta.getDimensionPixelSize(com.mirivio.android.R.styleable.ContainerSettingView_android_textSize, -1);
            if (titleTextSize != -1) {
                // The size is already in pixels, so COMPLEX_UNIT_PX applies it without further
                // scaling.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            final int titleTextStyle = ta.getInt(com.mirivio.android.R.styleable.ContainerSettingView_android_textStyle, -1);
            if (titleTextStyle != -1) {
                Typeface typeface = Typeface.DEFAULT;
                // Values 0 to 3 choose DEFAULT, SANS_SERIF, SERIF or MONOSPACE; any other value
                // keeps DEFAULT.
                switch(titleTextStyle) {
                case 0:
                    typeface = Typeface.DEFAULT;
                    break;
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                }
                titleView.setTypeface(typeface);
            }
            final int titleTextGravity = ta.getInt(com.mirivio.android.R.styleable.ContainerSettingView_android_gravity, -1);
            if (titleTextGravity != -1) {
                titleView.setGravity(titleTextGravity);
            }
            // The margin and visibility are applied only together with non-empty text; the title's
            // layout params are modified in place.
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
                layoutParams.bottomMargin = titleTextMarginBottom;
                titleView.setVisibility(VISIBLE);
            }
            // Recycled after the last read, since the TypedArray cannot be used afterwards.
            ta.recycle();
        }
    }

    /**
     * Changes only the text; visibility is left as it is.
     */
    public void setTitle(String titleText) {
        titleView.setText(titleText);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }
}
