/*
 * A LinearLayout that owns an AnimatedLayoutController for itself, created in every constructor.
 * Each setLayoutParams call passes the new width and height on to the controller as its target
 * size.
 */
package com.ralvavan.utils.widgets.animatedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AnimatedLinearLayout extends LinearLayout
{
    private AnimatedLayoutController _animatedLayout;
    
    public AnimatedLinearLayout(Context context)
    {
        super(context);
        init();
    }
    
    public AnimatedLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AnimatedLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    protected void init()
    {
        _animatedLayout = new AnimatedLayoutController(this);
    }
    
    @Override 
    public void setLayoutParams(ViewGroup.LayoutParams params) 
    {
        super.setLayoutParams(params);
        // The raw values are forwarded, so MATCH_PARENT arrives as -1 and WRAP_CONTENT as -2
        // rather than as pixel sizes.
        _animatedLayout.initializeLayoutParams(params.width, params.height);
    }
}
