package com.ralvavan.dp.reader.model;

import android.graphics.Path;

/**
 * An animation description
 */
public class AnimationDescription implements Cloneable
{
    
    /**
     * The animation type on the alpha channel
     */
    protected int _alphaAnimType;
    
    /**
     * Defines the easing
     */
    protected int _easin;
    
    /**
     * The X offset
     */
    protected float _offsetX;
    
    /**
     * The Y offset
     */
    protected float _offsetY;
    
    /**
     * The duration of the animation
     */
    protected int _duration;
        
    /**
     * X scale
     */
    protected float _scaleX;

    /**
     * Y scale
     */
    protected float _scaleY;
    
    /**
     * The fade
     */
    protected int _fade;

    /**
     * The path
     */
    protected Path _path;
    
    /**
     * If the animation should be played in backward direction. Default value : false.
     */
    protected boolean _reversed;

    /**
     * If the animation should be looped. Default value : false.
     */
    protected boolean _loop;

    /**
     * If the animation should be auto played. Default value : false.
     */
    protected boolean _autoPlay;
        
    /**
     * The delay
     */
    protected int _delay;

    /**
     * The repeat count
     */
    protected int _repeatCount;
    
    
    /**
     * The animation description constructor with default value.
     */
    public AnimationDescription()
    {
        // Each description owns its own Path, so paths are not shared between fresh instances.
        _path = new Path();
        // 0.5 on both axes is the default offset, not 0.
        _offsetX = 0.5f;
        _offsetY = 0.5f;
        // Duration, delay and repeat count all start at 0. Their unit is not fixed here.
        _duration = 0;
        _autoPlay = false;
        // A scale of 1 on both axes means no scaling by default.
        _scaleX = 1;
        _scaleY = 1;
        _fade = 0;
        _reversed = false;
        _loop = false;
        _delay = 0;
        _repeatCount = 0;
    }
    
    /**
     * Get the alpha animation type
     * @return The alpha animation type
     */
    public int getAlphaAnimType()
    {
        return _alphaAnimType;
    }
    
    /**
     * Sets the alpha animation type
     * @param alphaAnimType The alpha animation type
     */
    public void setAlphaAnimType(int alphaAnimType)
    {
        this._alphaAnimType = alphaAnimType;
    }
    
    /**
     * Get the easing
     * @return The easing
     */
    public int getEasing()
    {
        // Reads the field set by setEasin; the getter and setter names differ.
        return _easin;
    }
    
    /**
     * Sets the easing
     * @param easin The easing
     */
    public void setEasin(int easin)
    {
        this._easin = easin;
    }
    
    /**
     * Get the X offset
     * @return The X offset
     */
    public float getOffsetX()
    {
        return _offsetX;
    }
    
    /**
     * Sets the X offset
     * @param offsetX The X offset
     */
    public void setOffsetX(float offsetX)
    {
        this._offsetX = offsetX;
    }
    
    /**
     * Get the Y offset
     * @return The Y offset
     */
    public float getOffsetY()
    {
        return _offsetY;
    }
    
    /**
     * Sets the Y offset
     * @param offsetY The Y offset
     */
    public void setOffsetY(float offsetY)
    {
        this._offsetY = offsetY;
    }
    
    /**
     * Get the duration of the animation
     * @return The duration of the animation
     */
    public int getDuration()
    {
        return _duration;
    }
    
    /**
     * Sets the duration of the animation
     * @param duration The duration of the animation
     */
    public void setDuration(int duration)
    {
        this._duration = duration;
    }
    
    /**
     * Get if the animation is auto played. Default value : false.
     * @return True if auto play, false either.
     */
    public boolean isAutoPlay()
    {
        return _autoPlay;
    }
    
    /**
     * Sets if the animation is auto played
     * @param autoPlay Is auto play
     */
    public void setAutoPlay(boolean autoPlay)
    {
        this._autoPlay = autoPlay;
    }
    
    /**
     * Get the scaleX
     * @return The scaleX
     */
    public float getScaleX()
    {
        return _scaleX;
    }
    
    /**
     * Sets the scaleX
     * @param scaleX The scaleX
     */
    public void setScaleX(float scaleX)
    {
        this._scaleX = scaleX;
    }
    
    /**
     * Get the scaleY
     * @return The scaleY
     */
    public float getScaleY()
    {
        return _scaleY;
    }
    
    /**
     * Sets the scaleY
     * @param scaleY The scaleY
     */
    public void setScaleY(float scaleY)
    {
        this._scaleY = scaleY;
    }
    
    /**
     * Get if animation should be played in backward direction. Default value : false.
     * @return The reverse parameter
     */
    public boolean isReversed()
    {
        return _reversed;
    }
    
    /**
     * Sets if animation should be played in backward direction.
     * @param reversed The reverse parameter
     */
    public void setReversed(boolean reversed)
    {
        this._reversed = reversed;
    }
    
    /**
     * Get if the animation should be looped. Default value : false.
     * @return Is looped
     */
    public boolean isLooped()
    {
        return _loop;
    }
    
    /**
     * Sets if the animation should be looped.
     * @param loop Is looped
     */
    public void setLoop(boolean loop)
    {
        this._loop = loop;
    }
    
    /**
     * Get the path
     * @return The path
     */
    public Path getPath()
    {
        // Returns the live Path object, so changes made by the caller alter this description.
        // There is no setter.
        return _path;
    }
    
    /**
     * Get the delay
     * @return The delay
     */
    public int getDelay()
    {
        return _delay;
    }
    
    /**
     * Sets the delay
     * @param delay The delay
     */
    public void setDelay(int delay)
    {
        this._delay = delay;
    }
    
    /**
     * Sets the repeat count
     * @param repeatCount the repeat count
     */
    public void setRepeatCount(int repeatCount)
    {
        this._repeatCount = repeatCount;
    }
    
    @Override
    public Object clone()
    {
        Object o = null;
        try 
        {
            // Object.clone makes a shallow copy. The clone shares the same Path instance with this
            // description, so changing one path changes the other.
            o = super.clone();
        } 
        catch(CloneNotSupportedException e) 
        {
            // Cannot occur while this class implements Cloneable. If it did, clone would return
            // null.
            e.printStackTrace();
        }
        return o;
    }
}
