/*
 * Row view for a settings list: an icon, title text and an optional accessory inflated from a
 * right-hand ViewStub. init inflates the layout named by getLayoutID and caches the child views
 * through initViews. It then reads styled attributes that can override text color, size, typeface,
 * gravity, minimum height and margins. Finally it applies the icon, title and accessory.
 * Subclasses can change the layout and the view lookup by overriding those two methods, which are
 * called during construction.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class ListItemSettingView extends LinearLayout
{
    /**
     * Cast to ImageView in setIcon, so the layout must provide an ImageView under this id.
     */
    private View iconView;
    /**
     * Null until a right accessory is inflated.
     */
    private View accessory;
    private TextView textView;
    private ViewStub rightStubView;
    private ViewStub leftStubView;

    public ListItemSettingView(Context context)
    {
        super(context);
        init(context, null);
    }

    public ListItemSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // The layout is attached to this view and must be in place before initViews looks up the
        // children.
        inflate(context, getLayoutID(), this);

        initViews();

        // Without attributes, these defaults give no icon (hidden), a null title and no accessory.
        int iconResource = 0;
        String title = null;
        int accessoryLayout = 0;

        if (attrs != null) {
            TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.SettingsParameters);

            iconResource = myAttrs.getResourceId(R.styleable.SettingsParameters_settingTrailingIcon, 0);
            title = myAttrs.getString(R.styleable.SettingsParameters_android_text);
            accessoryLayout = myAttrs.getResourceId(R.styleable.SettingsParameters_settingAccessoryLayout, 0);

            // -1 marks an attribute that is absent, so the view keeps the layout's own value.
            int titleTextColor = myAttrs.getResourceId(R.styleable.SettingsParameters_android_textColor, -1);
            if (titleTextColor != -1) {
                textView.setTextColor((getResources().getColor(titleTextColor)));
            }
            int titleTextSize = myAttrs.getDimensionPixelSize(R.styleable.SettingsParameters_android_textSize, -1);
            if (titleTextSize != -1) {
                // size is given in raw pixels
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            int typefaceValue = myAttrs.getInt(R.styleable.SettingsParameters_android_textStyle, -1);
            // Values 1, 2 and 3 select sans serif, serif and monospace, and any other value uses
            // the default. For example, 2 gives SERIF.
            if (typefaceValue != -1) {
                Typeface typeface = Typeface.DEFAULT;
                switch (typefaceValue) {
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
                textView.setTypeface(typeface);
            }
            int gravity = myAttrs.getInt(R.styleable.SettingsParameters_android_gravity, -1);
            if (gravity != -1) {
                textView.setGravity(gravity);
            }
            // Height and margins apply only if the layout has this container. Its layout params
            // are cast to LinearLayout params and edited in place.
            View container = findViewById(R.id.setting_list_item_container);
            if (container != null) {
                LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();

                int titleHeight = myAttrs.getDimensionPixelSize(R.styleable.SettingsParameters_settingTitleHeight, -1);
                if (titleHeight != -1) {
                    container.setMinimumHeight(titleHeight);
                }
                int titleLeftMargin = myAttrs.getDimensionPixelSize(R.styleable.SettingsParameters_settingTitleLeftMargin, -1);
                if (titleLeftMargin != -1) {
                    layoutParams.leftMargin = titleLeftMargin;
                }
                int titleRightMargin = myAttrs.getDimensionPixelSize(R.styleable.SettingsParameters_settingTitleRightMargin, -1);
                if (titleRightMargin != -1) {
                    layoutParams.rightMargin = titleRightMargin;
                }
            }

            // Recycled after the last attribute read and before the stored values are applied.
            myAttrs.recycle();
        }

        setIcon(iconResource);
        getTextView().setText(title);
        setRightAccessoryLayout(accessoryLayout);
    }

    protected void initViews()
    {
        iconView = findViewById(R.id.setting_list_item_icon);
        textView = (TextView) findViewById(R.id.setting_list_item_text);
        rightStubView = (ViewStub) findViewById(R.id.setting_list_item_accessory_right_stub);
        leftStubView = (ViewStub) findViewById(R.id.setting_list_item_accessory_left_stub);
    }

    protected int getLayoutID()
    {
        return com.mirivio.android.walmart.R.layout.setting_list_item;
    }

    public void setIcon(int iconResource) {
        ImageView img = (ImageView) iconView;
        img.setImageResource(iconResource);
        // Resource 0 means no icon, and the icon view is set to GONE so it takes no space.
        img.setVisibility(iconResource != 0 ? View.VISIBLE : View.GONE);
    }

    public TextView getTextView()
    {
        return textView;
    }

    public View getAccessory()
    {
        return accessory;
    }

    /**
     * The stub can be inflated only once. It is cleared afterwards, so later calls and calls with
     * id 0 return null and keep the first accessory.
     */
    public View setRightAccessoryLayout(int layoutId)
    {
        View view = null;
        if (rightStubView != null && layoutId != 0) {
            rightStubView.setLayoutResource(layoutId);
            accessory = rightStubView.inflate();
            rightStubView = null;
            view = getAccessory();
        }
        return view;
    }
}
