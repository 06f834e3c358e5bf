/*
 * Drives a ViewGroup's height and alpha from animation callbacks. It creates an expand and a
 * collapse AnimationMultiple and registers itself as the listener on both. Each change callback
 * writes values[0] into the layout's height and values[1] into its alpha. It also stores a target
 * width and height supplied from outside, along with a 750 duration value and a SHOW state.
 */
package com.ralvavan.utils.widgets.animatedlayout;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.ralvavan.tasks.Debug;
import com.ralvavan.utils.AnimationMultiple;

/**
 * setAlpha is API 11 or later; the call is guarded by the SDK check in onAnimationMultipleChanged.
 */
@SuppressLint("NewApi")
public class AnimatedLayoutController implements AnimationMultiple.AnimationMultipleListener
{
    private AnimationMultiple _animationExpand;
    private AnimationMultiple _animationCollapse;
    
    private ViewGroup _layout;
    
    private AnimatedLayoutState _state;
    
    private int _animationTime;
    private int _widthTarget;
    private int _heightTarget;
    
    public AnimatedLayoutController(ViewGroup layout)
    {
        _layout = layout;
        
        _animationTime = 750;
        _state = AnimatedLayoutState.SHOW;
        
        buildAnimation();
    }
    
    protected void buildAnimation()
    {
        _animationExpand = new AnimationMultiple();
        // Both animations report to this controller, so they share a single change handler.
        _animationExpand.addAnimationMultipleListener(this);
        
        _animationCollapse = new AnimationMultiple();
        _animationCollapse.addAnimationMultipleListener(this);
    }
    
    public void initializeLayoutParams(int width, int height)
    {
        _widthTarget = width;
        _heightTarget = height;
        if (Debug.LOGENABLED)
            Log.e("AnimatedLayoutController", "size : " + _widthTarget + ", " + _heightTarget);
    }
    
    @Override
    public void onAnimationMultipleStarted(Object sender)
    {
        
    }

    @Override
    public void onAnimationMultipleChanged(Object sender, float[] values)
    {
        // Expects the layout to already have layout params. The float is truncated, for example
        // 120.7 becomes 120 pixels.
        _layout.getLayoutParams().height = (int) values[0];
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            _layout.setAlpha(values[1]);
                
        // The height is changed on the existing params object in place, so requestLayout is needed
        // for the new height to take effect.
        _layout.requestLayout();
    }

    @Override
    public void onAnimationMultipleEnded(Object sender)
    {
        
    }

    @Override
    public void onAnimationMultipleStopped(Object sender)
    {
        
    }
    
    public static enum AnimatedLayoutState
    {
        SHOW,
        HIDE
    }

}
