/*
 * Abstract base view for page elements: each instance is a FrameLayout that places itself inside
 * its parent container using layout margins. It computes its pixel rectangle from the
 * description's relative frame, the original page size, the parent's scale and the parent's
 * screen-fit scale. A lifecycle of preload, load, start, pause, unload and destroy wraps the
 * abstract subclass hooks and also saves or restores the hidden state and drives an optional
 * description animation. That animation rewrites the shared _bounds on every frame. The order
 * matters: set a description (through the constructor, setLayoutElementDescription or
 * initWithoutDescription) before setLayoutContainerParent, because updateBounds reads the
 * FrameLayout.LayoutParams those calls install and initBounds reads both the description and the
 * parent.
 */
package com.ralvavan.dp.reader.layoutelements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.ReaderEngineConstants;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainerEventWellListener;
import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementVisitor;
import com.ralvavan.dp.reader.model.AnimationDescription;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.easing.Easing;
import com.ralvavan.events.DispatchEvent1;
import com.ralvavan.events.DispatchEvent4;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.ColorUtils;
import com.ralvavan.utils.SafeHandler;

import java.util.List;

/**
 * T is the concrete description type the subclass works with. The class listens to its own two
 * visibility fades so that onAnimationEnd can hide the view after a fade-out and clear the running
 * flag.
 */
@SuppressLint("NewApi")
public abstract class LayoutElement<T extends LayoutElementDescription> extends FrameLayout implements Animation.AnimationListener
{
    /**
     * Holds the relative frame, page size, animation description, status and persistence flags. It
     * must be set before preload, load, unload, destroy or setLoadContentState, which read it
     * without a null check.
     */
    protected T _layoutElementDescription;
    protected LayoutContainerEventWellListener _eventWellListener;
    protected LayoutContainer _parentLayoutContainer;
    /**
     * Absolute rectangle in parent pixels, already multiplied by both scales. It is changed in
     * place by setBounds, setFactorScale and each animation frame, and getBounds hands out this
     * same object rather than a copy.
     */
    protected Constants.Rect _bounds;
    
    private Paint _paintDebug;

    /**
     * Stays null when the description has no animation description; the animation methods check
     * for null before using it.
     */
    protected AnimationMultiple _anim;
    /**
     * Used to post the delayed animation start and the preload fade steps. removeCallbacks on this
     * handler cancels those posts when they are still pending.
     */
    protected Handler _handler = SafeHandler.getInstance().createHandler();

    private boolean _blockGesture;
    /**
     * Set to true only by the constructor that takes a description. The toggle methods then finish
     * the hosting activity instead of dispatching a fullscreen request.
     */
    private boolean _inFullscreen = false;
    private boolean _isPreloadingFadeEnabled;
    /**
     * Becomes true in load() and false in preload, unload and destroy. Elements that are only
     * preloaded therefore report false.
     */
    private boolean _isInCurrentPage;
    
    /**
     * These two buffers are reused by getRectInScreenPhone so it allocates nothing. The rectangle
     * it returns is overwritten on the next call.
     */
    private int[] _sizeInScreenPhoneRecycle;
    private Constants.Rect _rectInScreenPhoneTemp;

    /**
     * Parallax offset in pixels. updateBounds adds it to the margins but it is never written into
     * _bounds, so scaling and animation never build on it.
     */
    private PointF _paralaxPosition;

    /**
     * Both rectangles are stored only by onParentVisibleRectChange; the base class itself never
     * reads them.
     */
    protected Constants.Rect _currentVisibleRect;
    protected Constants.Rect _currentParentRect;
    /**
     * Cumulative zoom: the parent's scale times every later setFactorScale factor. Multiplied by
     * _layoutScale (the screen-fit scale) it converts page units to pixels, for example 1.5 × 0.5
     * = 0.75 px per unit.
     */
    protected double _scale;
    protected double _layoutScale;
    /**
     * Set while a visibility fade runs; visibility changes and rotations are ignored while it is
     * true. It is cleared in onAnimationEnd and in stopVisibilityAnimation.
     */
    private boolean _isRunningAlphaAnimation;
    protected AveActionListener _aveActionListener;
    private Animation _animVisibilityOut;
    private Animation _animVisibilityIn;
    
    /**
     * The element built this way is not fullscreen. A description must be supplied afterwards,
     * before the bounds or the lifecycle are used.
     */
    public LayoutElement(Context context)
    {
        super(context);
        init();
    }
    
    public LayoutElement(Context context, T description)
    {
        super(context);
        setLayoutElementDescription(description);
        _inFullscreen = true;
        
        init();
    }
    
    /**
     * Allocates the reusable rectangles and the parallax point, then builds the fade animations.
     * Both constructors call it, so these objects exist before any bounds work.
     */
    private void init()
    {
        _sizeInScreenPhoneRecycle = new int[2];
        _rectInScreenPhoneTemp = new Constants.Rect();
        _bounds = new Constants.Rect();
        _paralaxPosition = new PointF();
        
        _paintDebug = new Paint(Paint.ANTI_ALIAS_FLAG);
        _paintDebug.setStyle(Paint.Style.STROKE);
        _paintDebug.setStrokeWidth(2);
        _paintDebug.setColor(ColorUtils.getRandomColor());
        
        _blockGesture = false;

        _isPreloadingFadeEnabled = true;
        _isRunningAlphaAnimation = false;
        buildAnimations();
    }

    /**
     * Both fades default to 500 ms. With fillAfter the final alpha is kept once a fade ends, and
     * the listener is this view so that onAnimationEnd sees both fades finish. Subclasses may
     * override this to change the fades.
     */
    protected void buildAnimations()
    {
        _animVisibilityOut = new AlphaAnimation(1.0f, 0.0f);
        _animVisibilityOut.setDuration(500);
        _animVisibilityOut.setFillAfter(true);
        _animVisibilityOut.setAnimationListener(this);
        _animVisibilityIn = new AlphaAnimation(0.0f, 1.0f);
        _animVisibilityIn.setDuration(500);
        _animVisibilityIn.setFillAfter(true);
        _animVisibilityIn.setAnimationListener(this);
    }
    
    public T getLayoutElementDescription()
    {
        return _layoutElementDescription;
    }
    
    /**
     * Bounds are computed from the description only while _bounds is still empty. Later changes to
     * the geometry go through setBounds, setFactorScale or the animation.
     */
    public void setLayoutContainerParent(LayoutContainer parent)
    {
        this._parentLayoutContainer = parent;

        if (_bounds.isEmpty())
            initBounds();
    }

    public LayoutContainer getLayoutContainerParent()
    {
        return this._parentLayoutContainer;
    }
    
    public Constants.Rect getBounds()
    {
        return _bounds;
    }
    
    /**
     * Copies the four values instead of keeping a reference, so the caller can reuse its
     * rectangle. The result is then pushed into the layout params.
     */
    public void setBounds(Constants.Rect absoluteFrame)
    {
        _bounds.origin.x = absoluteFrame.origin.x;
        _bounds.origin.y = absoluteFrame.origin.y;
        _bounds.size.width = absoluteFrame.size.width;
        _bounds.size.height = absoluteFrame.size.height;
        
        updateBounds();
    }
    
    /**
     * The order matters here. The status is reset to None, which also zeroes the memory size. Both
     * scales go back to 1 until initBounds reads the parent. A zero-size FrameLayout.LayoutParams
     * is installed that updateBounds later casts and mutates. Only after that is the animation
     * rebuilt.
     */
    public void setLayoutElementDescription(LayoutElementDescription layoutElementDescription)
    {
        _layoutElementDescription = (T) layoutElementDescription;
        
        setLoadContentState(Status.LoadState.None);
        
        _scale = 1;
        _layoutScale = 1;
        
        LayoutParams layoutElementParam = new LayoutParams(0, 0, 0);
        layoutElementParam.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutElementParam);
        
        {
            // create the AnimationMultiple
            final AnimationDescription animDesc = _layoutElementDescription.getAnimationDescription();
            if (animDesc != null)
            {
                // The preload fade is switched off because the description animation may set alpha
                // itself through its fade type.
                disablePreloadingFade();
                
                // The animation runs over the range 0 to 1, so the listener receives a progress
                // fraction in values[0].
                _anim = new AnimationMultiple(0, 1, animDesc.getDuration());
                _anim.setLoop(animDesc.isLooped());
                _anim.setReversed(animDesc.isReversed());
                
                AnimationMultiple.AnimationMultipleListener animListener = buildAnimationFromDescription(_layoutElementDescription);
                _anim.addAnimationMultipleListener(animListener);
                
                // Easing codes: 1 is quadratic in, 2 is quadratic out, 3 is quadratic in-out, and
                // any other value stays linear.
                Easing easing = Easing.LINEAR;
                if (animDesc.getEasing() == 1)
                {
                    easing = Easing.QUADRATIC_IN;
                }
                else if (animDesc.getEasing() == 2)
                {
                    easing = Easing.QUADRATIC_OUT;
                }
                else if (animDesc.getEasing() == 3)
                {
                    easing = Easing.QUADRATIC_IN_OUT;
                }

                if (easing != null)
                {
                    _anim.setAnimationEasing(easing);
                }
            }
            else
            {
                _anim = null;
            }
        }
    }
    
    /**
     * Any pending start is removed before reposting, so repeated calls restart the delay instead
     * of queueing duplicates. For example, with a 300 ms delay and two calls 100 ms apart, the
     * animation starts 300 ms after the second call.
     */
    public void startAnimationFromDescription()
    {
        if(_anim != null && _anim != null)
        {
            final AnimationDescription animDesc = _layoutElementDescription.getAnimationDescription();
            
            if(animDesc != null)
            {
                _handler.removeCallbacks(_startAnimRunnable);
                _handler.postDelayed(_startAnimRunnable, animDesc.getDelay());
            }
        }
    }
    
    public void stopAnimationFromDescription()
    {
        if(_anim != null)
        {
            // The pending delayed start is cancelled first so that a queued start cannot fire
            // after the element was stopped. The animation is then stopped and rewound to its
            // first frame.
            _handler.removeCallbacks(_startAnimRunnable);

            _anim.stopAnimation();
            _anim.seekToStart();
        }
    }

    /**
     * Pauses only when the animation is actually running, so an animation that has not started or
     * has finished is left as it is.
     */
    public void pauseAnimationFromDescription()
    {
        if(_anim != null && _anim.isAnimationRunning())
        {
            _anim.pauseAnimation();
        }
    }

    /**
     * Check if a Layout Element is animated from its description
     */
    public boolean isAnimatedFromDescription()
    {
        boolean isAnimated = false;
        if(_layoutElementDescription != null)
        {
            isAnimated = _layoutElementDescription.getAnimationDescription() != null;
        }

        return isAnimated;
    }
    
    /**
     * Returns a per-frame listener that captures the description. On each frame it moves the
     * element along the optional path, scales it about a pivot, converts the result to pixels,
     * writes it into _bounds and optionally fades it.
     */
    public AnimationMultiple.AnimationMultipleListener buildAnimationFromDescription(LayoutElementDescription leDescription)
    {
    	final LayoutElementDescription leDescriptionRef = leDescription;
    	
        AnimationMultiple.AnimationMultipleListener animListener = 
        new AnimationMultiple.AnimationMultipleListener() 
        {
        	// The matrix and rectangles are reused on every frame. originalRectF is the element's
        	// rectangle in page units at scale 1.
        	private Matrix transformMatrix = new Matrix();
        	private RectF originalRectF = new RectF();
            private RectF destRectF = new RectF();
            private float pos[] = new float[2];
            private PathMeasure measure;
            private AnimationDescription animDesc;
            private int fadeAnimType = 0;
            private boolean isInitialized = false;
        	
            {
            	init();
            }

            // Called both when the listener is created and when the animation starts.
            // isInitialized makes the later calls do nothing. It needs a non-null animation
            // description, which setLayoutElementDescription guarantees before building the
            // listener.
            private void init()
            {
            	if(!isInitialized)
            	{
		            this.animDesc = leDescriptionRef.getAnimationDescription();
	                this.fadeAnimType = animDesc.getAlphaAnimType();

                    double scale = 1.0d;

                    // Scale 1 keeps the rectangle in page units. The pixel scale is applied inside
                    // the matrix on each frame, so changes to _scale or _layoutScale after the
                    // listener was built still take effect.
                    Constants.Rect absoluteRect = computeBoundsFromRelativeFrame(leDescriptionRef, scale);
	                convertToRectF(originalRectF, absoluteRect);

	                if(animDesc.getPath() != null)
					{
						// false means the path is measured open, so the contour is not closed back
						// to its start.
						this.measure = new PathMeasure(animDesc.getPath(), false);
					}
	                
	                isInitialized = true;
            	}
            }
            
			@Override
            public void onAnimationMultipleStarted(Object sender)
            {
				init();
                onLEAnimationStart();
            }

            public void convertToRectF(RectF dest, Constants.Rect src)
            {
                dest.set((float)src.origin.x, (float)src.origin.y, (float)(src.origin.x + src.size.width), (float)(src.origin.y + src.size.height));
            }
            
            public void convertToRect(Constants.Rect dest, RectF src)
            {
                dest.origin.x = src.left;
                dest.origin.y = src.top;
                dest.size.width = src.width();
                dest.size.height = src.height();
            }
			
			@Override
            public void onAnimationMultipleStopped(Object sender)
            {
            }

			@Override
            public void onAnimationMultipleEnded(Object sender)
            {
                onLEAnimationEnd();
            }

			@Override
			public void onAnimationMultipleChanged(Object sender, float[] values) 
			{
				// Progress fraction from 0 to 1, possibly shaped by the easing chosen above.
				float i = values[0];
				
                AnimationDescription animDesc = this.animDesc;
                
                try
                {
				    if(animDesc != null )
	                {
	                	transformMatrix.reset();
					
	                	// values[0] is the animation progress from 0 to 1 (the AnimationMultiple
	                	// is built with range 0..1), so this picks the point at that fraction of
	                	// the path length. measure is only set when the description has a path;
	                	// without one, pos stays at zero and no path translation is applied.
	                	if(measure != null)
	                	{
	                		measure.getPosTan(measure.getLength() * i, pos, null);
	                	}
	                	transformMatrix.postTranslate(pos[0], pos[1]);
	                	
	        			// Each scale is interpolated linearly from 1 to its target. For example, a
	        			// target of 2 at i = 0.5 gives 1.5.
	        			float scaleX = 1.0f + (this.animDesc.getScaleX() - 1.0f) * i;
						float scaleY = 1.0f + (this.animDesc.getScaleY() - 1.0f) * i;
						// The pivot lies at an offset fraction of the original size, shifted along
						// with the path position. For example, width 100, offset 0.5, left 20 and
						// pos 10 give a pivot of 80.
						float pivotX = originalRectF.width() * this.animDesc.getOffsetX() + pos[0] + originalRectF.left;
						float pivotY = originalRectF.height() * this.animDesc.getOffsetY() + pos[1] + originalRectF.top;
						
				        transformMatrix.postScale(scaleX, scaleY, pivotX, pivotY);
				        // The last step scales about the origin by the combined pixel scale. The
				        // order is path translation, then local scale about the pivot, then
				        // page-to-pixel scale.
				        transformMatrix.postScale((float) (_layoutScale * _scale), (float) (_layoutScale * _scale));
	                	
	                	// The mapped rectangle replaces _bounds directly, overriding whatever
	                	// setBounds stored. updateBounds then applies it together with the
	                	// parallax offset.
	                	transformMatrix.mapRect(destRectF, originalRectF);
	                	convertToRect(_bounds, destRectF);
	                	
	                	updateBounds();

                        float alpha = 1.0f;
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
                        {
                        	// 1 = fade in, 2 = fade out
                        	if(fadeAnimType != 0)
                        	{
                        		// Fade-in uses alpha = i and fade-out uses alpha = 1 − i; for
                        		// example, i = 0.25 gives 0.25 or 0.75. Any other type leaves
                        		// alpha untouched.
                        		if(fadeAnimType == 1)
                        			alpha = i * 1;
                        		else if(fadeAnimType == 2)
                        			alpha = 1 + i * -1;
                        		
                        		setAlpha(alpha);
                        		// An element that starts hidden becomes visible as soon as its
                        		// fade-in produces a non-zero alpha.
                        		if(alpha > 0 && getVisibility() != View.VISIBLE)
                        		{
                        			setVisibility(View.VISIBLE);
                        		}
                        	}
                        }
                    }
              	}
                catch (Exception ex)
                {
                    // Exceptions are printed and not rethrown, so they do not reach the code that
                    // delivers animation frames.
                    ex.printStackTrace();
                }
			}
        };

        return animListener;
    }
    
    /**
     * Builds a plain description holding only a relative frame and a page size. Unlike
     * setLayoutElementDescription, it does not reset the status or the scales and does not build
     * an animation.
     */
    public void initWithoutDescription(Constants.Rect relativeBounds, Constants.Size originalPageModelSize)
    {
        _layoutElementDescription = (T) new LayoutElementDescription();
        _layoutElementDescription.setRelativeFrame(relativeBounds, originalPageModelSize);

        LayoutParams layoutElementParam = new LayoutParams(0, 0, 0);
        layoutElementParam.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutElementParam);
    }
    
    /**
     * Requires the parent to be set. For example, a relative x of 0.25 on a 1024-wide page with
     * scale 1 and fit scale 0.5 gives x = 128. An empty result, from a missing frame or page size,
     * leaves _bounds untouched.
     */
    public void initBounds()
    {        
        _scale = _parentLayoutContainer.getScale();
        _layoutScale = _parentLayoutContainer.getScreenFitScale();
        
        Constants.Rect absoluteBounds = computeBoundsFromRelativeFrame(_layoutElementDescription, _scale * _layoutScale);        
        if (!absoluteBounds.isEmpty())
        {
            setBounds(absoluteBounds);
        }

        // An autoplay animation is rewound to progress 0 so its first frame sets the starting
        // geometry before it plays.
        if (_anim != null)
        {
            // reset the animation to its start if it is set to auto play
            AnimationDescription animDesc = _layoutElementDescription.getAnimationDescription();
            if (animDesc != null)
            {
                if (animDesc.isAutoPlay())
                {
                    _anim.seekTo(0);
                }
            }
        }
    }
    
    /**
     * Returns a new rectangle each time. It stays all zero when the description, its relative
     * frame or its page size is null, and callers check for that with isEmpty.
     */
    private Constants.Rect computeBoundsFromRelativeFrame(LayoutElementDescription leDescription, double scale)
    {
        Constants.Rect absoluteRect = new Constants.Rect();

        if (leDescription != null)
        {
            Constants.Rect relativeFrame = leDescription.getRelativeFrame();
            Constants.Size pageSize = leDescription.getOriginalPageSize();
            if (relativeFrame != null && pageSize != null)
            {
                absoluteRect.origin.x = relativeFrame.origin.x * pageSize.width * scale;
                absoluteRect.origin.y = relativeFrame.origin.y * pageSize.height * scale;
                absoluteRect.size.width = relativeFrame.size.width * pageSize.width * scale;
                absoluteRect.size.height = relativeFrame.size.height * pageSize.height * scale;
            }
        }

        return absoluteRect;
    }
    
    /**
     * Will scale the entire layout element (size, position ...)
     * 
     * @param scale
     */
    public void setFactorScale(double scale)
    {       
        // The factors multiply: calls with 2 and then 1.5 give three times the scale. Origin and
        // size are both multiplied, so the element scales about the parent's origin, and later
        // animation frames use the new _scale as well.
        _scale = _scale * scale;
               
        _bounds.origin.x *= scale;
        _bounds.origin.y *= scale;
        _bounds.size.width *= scale;
        _bounds.size.height *= scale;
        
        updateBounds();        
    }
    
    public double getScale()
    {
        return _scale;
    }
    
    /**
     * Edges are rounded to the nearest pixel and the size is taken as rounded right minus rounded
     * left, so neighbouring elements share edges. For example, x 10.4 with width 20.3 gives x 10
     * and a right edge of 31, so the width is 21. The parallax is added afterwards and only shifts
     * the element.
     */
    public void updateBounds()
    {
        int x = (int) (_bounds.origin.x + 0.5);
        int y = (int) (_bounds.origin.y + 0.5);
        
        int width = (int) ( (_bounds.origin.x + _bounds.size.width) + 0.5) - x;
        int height = (int) ( (_bounds.origin.y + _bounds.size.height) + 0.5) - y;

        x += (int) (_paralaxPosition.x + 0.5f);
        y += (int) (_paralaxPosition.y + 0.5f);
        
        // The cast assumes the FrameLayout.LayoutParams installed by setLayoutElementDescription
        // or initWithoutDescription.
        LayoutParams layoutElementParam = (LayoutParams) getLayoutParams();
        layoutElementParam.width = width;
        layoutElementParam.height = height;
        layoutElementParam.setMargins(x, y, 0, 0);
        requestLayout();
    }
    
    public void onParentVisibleRectChange(Constants.Rect visibleRect, Constants.Rect parentRect)
    {
        _currentVisibleRect = visibleRect;
        _currentParentRect = parentRect;
    }
    
    public void onParentScrollPositionChanged(int x, int y, int centerX, int centerY, int parentSize, boolean isNext)
    {
        // A parent size of zero would divide by zero, so the parallax offset is simply reset.
        if(parentSize == 0)
        {
            _paralaxPosition.x = 0.f;
            _paralaxPosition.y = 0.f;
            updateBounds();
        }
        else
        {
            double currentCenterX = _bounds.origin.x + (_bounds.size.width / 2.0d);
            double currentCenterY = _bounds.origin.y + (_bounds.size.height / 2.0d);
            
            // The factor is the distance of the element's center from the given center, divided by
            // half the parent size. For example, a center of 600, centerX 500 and parentSize 400
            // give 0.5, and a scroll x of −80 then gives an offset of 40 px.
            double factorX = (currentCenterX - (double)centerX) * 1 / ((double)parentSize / 2.0f);
            double factorY = (currentCenterY - (double)centerY) * 1 / ((double)parentSize / 2.0f);
        
            _paralaxPosition.set((float)(Math.abs(x) * factorX), (float)(Math.abs(y) * factorY));
            updateBounds();
        }
    }
    
    public Constants.Rect getRectInScreenPhone()
    {
        // Screen position comes from the view and size from _bounds. The result is written into
        // the shared temporary rectangle, which is also passed to intersect on the parent's screen
        // bounds before being returned.
        getLocationOnScreen(_sizeInScreenPhoneRecycle);
        
               
        _rectInScreenPhoneTemp.origin.x = _sizeInScreenPhoneRecycle[0];
        _rectInScreenPhoneTemp.origin.y = _sizeInScreenPhoneRecycle[1];
        _rectInScreenPhoneTemp.size.width = _bounds.size.width;
        _rectInScreenPhoneTemp.size.height = _bounds.size.height;
        
        if(_parentLayoutContainer != null)
                _parentLayoutContainer.getParentBoundsInScreenUpdate().intersect(_rectInScreenPhoneTemp);
        
        return _rectInScreenPhoneTemp;
    }
    
    public boolean getDPVisibility()
    {
        // The element's "hidden" entry is read first, with the description's hidden flag passed as
        // the fallback. That result is then passed as the fallback for the group lookup, and the
        // method returns the negation of the group result.
        boolean isHidden = LEPersistance.getInstance(getContext()).getLEEntry(_layoutElementDescription.getID() ,
                "hidden",_layoutElementDescription.isHidden());

        return !LEPersistance.getInstance(getContext()).getGroupIDEntry(_layoutElementDescription.getGroupsIDs(),
                "hidden", isHidden);
    }

    public void setOnActionListener(AveActionListener listener)
    {
        _aveActionListener = listener;
    }
    
    public Object getAveActionListener()
    {
        return _aveActionListener;
    }
    
    /**
     * Does nothing when no listener is set; the same holds for the list variant below.
     */
    public void performOnAveAction(AveActionDescription aveAction)
    {
        if(_aveActionListener != null)
            _aveActionListener.onAveActionHappened(this, aveAction);
    }
    
    public void performOnAveActions(List<AveActionDescription> aveActions)
    {
        if(_aveActionListener != null)
            _aveActionListener.onAveActionsHappened(this, aveActions);
    }
    
    /**
     * Only persistent descriptions are saved. Both INVISIBLE and GONE are recorded as hidden. The
     * return value tells whether anything was written.
     */
    protected boolean onSaveLEState()
    {
        boolean isSavedLEState = _layoutElementDescription.isPersistent();

        if(isSavedLEState)
        {
            boolean isHidden = getVisibility() != View.VISIBLE;
            LEPersistance.getInstance(getContext()).addLEEntry(_layoutElementDescription.getID(), "hidden", isHidden);
        }

        return isSavedLEState;
    }
    
    /**
     * Hidden elements become INVISIBLE rather than GONE, so they keep their space in the layout.
     * An autoplay animation is rewound to progress 0.
     */
    protected void onRestoreLEState()
    {
        setVisibility(getDPVisibility() ? View.VISIBLE : View.INVISIBLE);
        
        final AnimationDescription animDesc = _layoutElementDescription.getAnimationDescription();
        if(_anim != null && animDesc != null)
        {
            if(animDesc.isAutoPlay())
            {
                _anim.seekTo(0);
            }
        }
    }
    /**
     * Define if the LE is long to load.
     */
    public boolean needTimeToLoad()
    {
        return false;
    }

	public abstract LayoutElementEventWellListener<?> getEventWellListener();
	
	public abstract void onPreload();
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onLoad();
    public abstract void onUnload();
    public abstract void onDestroy();

    /**
     * Runs the same steps as the page flow, in the same order, for an element that is used on its
     * own.
     */
    public void loadManually()
    {
        preload();
        load();
        start();
    }

    public void loadManually(Bundle state)
    {
        preload();
        load();
        // The restore is posted rather than called directly, so it runs after start() and after
        // this call returns.
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                restoreInstanceState(state);
            }
        });
        start();
    }
    public void onActivityPause()
    {
    }

    public void onActivityResume()
    {
    }

    public void disablePreloadingFade()
    {
        _isPreloadingFadeEnabled = false;
    }

    public void activePreloadingFade()
    {
        _isPreloadingFadeEnabled = true;
    }

    /**
     * The preload fade is used only above API level ICE_CREAM_SANDWICH and only while the flag is
     * set.
     */
    private boolean isPreloadingFadeEnabled()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && _isPreloadingFadeEnabled;
    }

    /**
     * Both fade steps are posted, so they run in posting order after preload returns: alpha goes
     * to 0, then animates back to 1 over 300 ms. The persisted visibility is restored before
     * onPreload so the subclass sees it.
     */
    public void preload()
    {
        if(isPreloadingFadeEnabled())
        {
            _handler.post(_preloadingFadeInit);
        }

        _isInCurrentPage = false;
        setLoadContentState(Status.LoadState.Loading);
        onRestoreLEState();
        onPreload();

        if(isPreloadingFadeEnabled())
        {
            _handler.post(_preloadingFadeOut);
        }
    }

    /**
     * The subclass hook runs first. Autoplay then starts the animation after its configured delay.
     */
    public void start()
    {
        onStart();

        if(_layoutElementDescription != null)
        {
            final AnimationDescription animDesc = _layoutElementDescription.getAnimationDescription();

            if(animDesc != null)
            {
                if(animDesc.isAutoPlay())
                {
                    startAnimationFromDescription();
                }
            }
        }
    }

    public void pause()
    {
        pauseAnimationFromDescription();
        onPause();
    }

    public void load()
    {
        _isInCurrentPage = true;
        onRestoreLEState();
        onLoad();
    }

    /**
     * The state is saved before anything else because saving reads the current visibility.
     * Stopping also cancels a pending delayed start, and clearAnimation removes any running view
     * animation, such as a fade or a rotation, before onUnload.
     */
    public void unload()
    {
        _isInCurrentPage = false;
        onSaveLEState();

        stopAnimationFromDescription();
        clearAnimation();
        onUnload();
    }

    /**
     * The pending fade back to alpha 1 is removed so it cannot run on a destroyed element. The
     * status returns to None with a memory size of zero.
     */
    public void destroy()
    {
        _isInCurrentPage = false;
        setLoadContentState(Status.LoadState.None);
        _handler.removeCallbacks(_preloadingFadeOut);
        onDestroy();
    }

    public void cancelLoading()
    {
    }

    /**
     * These content-index methods are defaults that only log a warning. The getter returns −1 to
     * mean that there is no index.
     */
    public int getContentIndex()
    {
        Log.w("LayoutElement", "getContentIndex is not implemented in this LayoutElement.");
        return -1;
    }

    public void changeContentIndex(final int contentIndex)
    {
        Log.w("LayoutElement", "runActionChangeContentIndex is not implemented in this LayoutElement.");
    }

    public void previousContentIndex()
    {
        Log.w("LayoutElement", "runActionPreviousContentIndex is not implemented in this LayoutElement.");
    }

    public void nextContentIndex()
    {
        Log.w("LayoutElement", "runActionNextContentIndex is not implemented in this LayoutElement.");
    }

    public void startFullscreen()
    {
        Log.w("LayoutElement", "Warning : request for fullscreen on a wrong LayoutElement !");
        Log.w("LayoutElement", "launchFullScrenActivity not implemented for : " + this.getClass().getName());
    }

    /**
     * Change visibility of LayoutElement with a fade animation of 500ms
     * @param visibility : View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public void setVisibilityWithAnimation(int visibility)
    {
        if (!_isRunningAlphaAnimation)
        {
            if (visibility == View.VISIBLE &&
                    (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE))
            {
                _animVisibilityIn.setDuration(500);

                _isRunningAlphaAnimation = true;
                this.setVisibility(View.VISIBLE);
                startAnimation(_animVisibilityIn);
            }
            else if ((visibility == View.GONE || visibility == View.INVISIBLE)
                    && getVisibility() == View.VISIBLE)
            {
                _animVisibilityOut.setDuration(500);

                _isRunningAlphaAnimation = true;
                startAnimation(_animVisibilityOut);
            }
        }
    }

    /**
     * Change visibility of LayoutElement with a fade animation of a given duration
     * @param visibility : View.VISIBLE, View.INVISIBLE or View.GONE
     * @param duration : duration of the alpha animation
     */
    public void setVisibilityWithAnimation(int visibility, long duration)
    {
        // The duration is set on the shared fade objects, so it stays until another call changes
        // it; the one-argument overload sets it back to 500 ms.
        if (!_isRunningAlphaAnimation)
        {
            if (visibility == View.VISIBLE &&
                    (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE))
            {
                _animVisibilityIn.setDuration(duration);

                _isRunningAlphaAnimation = true;
                this.setVisibility(View.VISIBLE);
                startAnimation(_animVisibilityIn);
            }

            else if ((visibility == View.GONE || visibility == View.INVISIBLE)
                    && getVisibility() == View.VISIBLE)
            {
                _animVisibilityOut.setDuration(duration);

                _isRunningAlphaAnimation = true;
                startAnimation(_animVisibilityOut);
            }
        }
    }

    /**
     * Applies an instant rotation about the view's center using negated angles, and replaces any
     * running view animation. It is skipped while a fade runs or when the view is not shown. When
     * both angles are equal, it reapplies the rotation only if the angle is not zero.
     */
    public void setRotationWithAnimation(float previousAngle, float nextAngle)
    {
        if (!_isRunningAlphaAnimation)
        {
            if(previousAngle != nextAngle && isShown())
            {
                Animation rotateAnimation = new RotateAnimation(-previousAngle, -nextAngle, getWidth() / 2, getHeight() / 2);
                rotateAnimation.setDuration(0);
                startAnimation(rotateAnimation);
                rotateAnimation.setFillAfter(true);
            }
            else if (previousAngle == nextAngle && isShown())
            {
                if(nextAngle != 0)
                {
                    Animation rotateAnimation = new RotateAnimation(-previousAngle, -nextAngle, getWidth() / 2, getHeight() / 2);
                    rotateAnimation.setDuration(0);
                    startAnimation(rotateAnimation);
                    rotateAnimation.setFillAfter(true);
                }
            }
        }
    }

    /**
     * Clears the running flag directly, so later visibility changes are accepted even if
     * onAnimationEnd is not called for the cleared animation.
     */
    public void stopVisibilityAnimation()
    {
        clearAnimation();
        _isRunningAlphaAnimation = false;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Both fades report here; they are told apart by identity, and only the fade-out hides the
        // view.
        if (animation == _animVisibilityOut)
        {
            setVisibility(View.INVISIBLE);
        }

        _isRunningAlphaAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    protected void onLEAnimationStart()
    {
    }

    protected void onLEAnimationEnd()
    {
    }

    /**
     * Synchronized so that the memory size and the state are updated together. Loaded recomputes
     * the memory size, None zeroes it, and any other state keeps it.
     */
    protected synchronized void setLoadContentState(Status.LoadState state)
    {
        if(state == Status.LoadState.Loaded)
        {
            computeMemorySize();
        }
        else if(state == Status.LoadState.None)
        {
            _layoutElementDescription.getStatus().setMemorySize(0);
        }

        _layoutElementDescription.getStatus().setState(state);
    }

    protected synchronized void computeMemorySize()
    {
        // The size is measured only in debug mode; otherwise the stored size is not touched.
        if(ReaderEngineConstants.DEBUG_MODE)
        {
            long size = onComputeMemorySize();
            _layoutElementDescription.getStatus().setMemorySize(size);
        }
    }

    /**
     * Default size of 0; subclasses override this to report their memory use.
     */
    protected long onComputeMemorySize()
    {
        return 0;
    }

    public boolean isInCurrentPage()
    {
        return _isInCurrentPage;
    }
    
    public void accept(LayoutElementVisitor v)
    {
    	
    }	

    public boolean isBlockGesture()
    {
        return _blockGesture;
    }

    public void setBlockGesture(boolean _blockGesture)
    {
        this._blockGesture = _blockGesture;
    }

    /**
     * Create a bundle containing the parameters required to restore a second
     * LayoutElement in the same state as the current one.
     * The base implementation returns null.
     * @return a Bundle with the parameters required, or null
     */
    public Bundle saveInstanceState()
    {
        return null;
    }

    /**
     * Apply the effects of all the variables stored in the given state
     * @param state
     */
    public void restoreInstanceState(Bundle state)
    {

    }

    /**
     * Create a bitmap representing this LayoutElement.
     * If inBitmap is specified, the picture will be erased and redrawn with the LayoutElement.
     * If inBitmap is null, the resulting picture will not be larger than
     * specified maxSize.
     * @param inBitmap
     * @param maxSize
     * @return a new or recycled bitmap
     */
    public Bitmap getSelfBitmap(Bitmap inBitmap, int maxSize)
    {
        // When a new bitmap is created, each side is capped separately and the canvas is scaled to
        // fit. For example, a 1024×256 view with maxSize 512 gives a 512×256 bitmap drawn at scale
        // 0.5 horizontally and 1 vertically. willNotDraw is cleared so the view draws itself, and
        // left true afterwards.
        if(inBitmap == null)
        {
            int width = Math.min(maxSize, getWidth());
            int height = Math.min(maxSize, getHeight());
            inBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        else
        {
            inBitmap.eraseColor(Color.TRANSPARENT);
        }

        Canvas canvas = new Canvas(inBitmap);
        canvas.scale((float)inBitmap.getWidth() / getWidth(), (float)inBitmap.getHeight() / getHeight());

        setWillNotDraw(false);
        draw(canvas);
        setWillNotDraw(true);
        return inBitmap;
    }

    /**
     *
     * Create a bitmap representing this LayoutElement.
     * If inBitmap is specified, the picture will be erased and redrawn with the LayoutElement.
     * Picture will not be larger than 512 pixels (same as specifying maxSize of 512 in method
     * {@link #getSelfBitmap(Bitmap, int)})
     * @param inBitmap
     * @return a new or recycled bitmap
     */
    public Bitmap getSelfBitmap(Bitmap inBitmap)
    {
        return getSelfBitmap(inBitmap, 512);
    }

    /**
     * Dispatch request to a listener so attach to a fullscreen activity
     * Uses the specified cache size
     * And perform an animation with specified transition duration
     *
     * @param data
     * @param cacheSize
     * @param duration
     */
    protected void dispatchFullscreenRequest(final Intent data, final int cacheSize, final int duration)
    {
        // The request goes through DispatchListenersManager as a typed event. Each
        // FullscreenLEActivityRequestListener it reaches gets this element, the intent, the cache
        // size and the duration.
        DispatchListenersManager
                .getInstance()
                .perform(
                        new DispatchEvent4<FullscreenLEActivity.FullscreenLEActivityRequestListener, LayoutElement<?>, Intent, Integer, Integer>(
                                FullscreenLEActivity.FullscreenLEActivityRequestListener.class)
                        {

                            @Override
                            public void dispatch(FullscreenLEActivity.FullscreenLEActivityRequestListener listener, LayoutElement<?> __layoutElement, Intent __intent, Integer __maxCacheSize, Integer __duration)
                            {
                                listener.onFullscreenActivityRequest(__layoutElement, __intent, __maxCacheSize, __duration);
                            }
                        }, LayoutElement.this, data, cacheSize, duration);
    }

    /**
     * Dispatch request to a listener so attach to a fullscreen activity
     * Uses the default cache size
     * No animation is performed
     */
    protected void dispatchFullscreenRequest()
    {
        DispatchListenersManager
                .getInstance()
                .perform(new DispatchEvent1<FullscreenLEActivity.FullscreenLEActivityRequestListener, LayoutElement<?>>(FullscreenLEActivity.FullscreenLEActivityRequestListener.class) {

                    @Override
                    public void dispatch(FullscreenLEActivity.FullscreenLEActivityRequestListener listener, LayoutElement<?> __layoutElement) {
                        listener.onFullscreenActivityRequest(__layoutElement);
                    }
                }, LayoutElement.this);
    }

    /**
     * Enter or leave a fullscreen activity depending on whether the LayoutElement is currently
     * in fullscreen
     *
     * If currently in fullscreen, simply ask the context activity to close {@link Activity#finish()}
     * otherwise, dispatch a fullscreen request.
     *
     * @param data
     * @param cacheSize
     * @param duration
     */
    protected void toggleFullscreenWithAnimation(Intent data, int cacheSize, int duration)
    {
        // Assumes the context is an Activity; in fullscreen mode the element closes the activity
        // that hosts it.
        if(_inFullscreen)
        {
            ((Activity) getContext()).finish();
        }
        else
        {
            dispatchFullscreenRequest(data, cacheSize, duration);
        }
    }

    /**
     * Enter or leave a fullscreen activity depending on whether the LayoutElement is currently
     * in fullscreen
     *
     * If currently in fullscreen, simply ask the context activity to close {@link Activity#finish()}
     * otherwise, dispatch a fullscreen request.
     *
     * Uses default cache size
     * Performs no animation
     */
    protected void toggleFullscreenWithAnimation()
    {
        if(_inFullscreen)
        {
            ((Activity) getContext()).finish();
        }
        else
        {
            dispatchFullscreenRequest();
        }
    }

    /**
     * Posted only when _anim is non-null, by startAnimationFromDescription, and removed again by
     * stopAnimationFromDescription.
     */
    Runnable _startAnimRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            _anim.startAnimation();
        }
    };

    @SuppressLint("NewApi")
    Runnable _preloadingFadeOut = new Runnable()
    {
        @Override
        public void run()
        {
            // Second step of the preload fade: animates alpha back to 1 over 300 ms.
            LayoutElement.this.animate().alpha(1.0f).setDuration(300);
        }
    };
    
    Runnable _preloadingFadeInit = new Runnable()
    {
        @Override
        public void run()
        {
            // First step of the preload fade: makes the element fully transparent at once.
            LayoutElement.this.setAlpha(0.0f);
        }
    };
}
