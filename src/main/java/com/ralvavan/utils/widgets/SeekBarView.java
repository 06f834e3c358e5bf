package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralvavan.utils.Pixels;

/**
 * This custom SeekBar permits you to pass a cursor path, a progress path, a
 * background seekBarPath and a secondaryProgress path ...
 * 
 */
public class SeekBarView extends LinearLayout
{
	private SeekBar _seekBar;

	private String _cursorPath;
	private String _progressPath;
	private String _secondaryProgressPath;
	private String _background;
	
	private LayerDrawable _seekBarLayer;
	private Drawable _seekBarStyle;

	private int _width;
	private int _height;

	public SeekBarView(Context context)
	{
		super(context);
		_seekBar = new SeekBar(context);
		buildUI();
	}
	
	public SeekBarView(Context context, String cursorPath, String progressPath, String secondaryProgressPath, String background) 
	{
		super(context);
		_seekBar = new SeekBar(context);
		_cursorPath = cursorPath;
		_progressPath = progressPath;
        _secondaryProgressPath = secondaryProgressPath;
        _background = background;
        _seekBarStyle = null;
        			
		buildUI();
	}
	
	private void buildUI()
	{
		// The cast assumes the platform default progress drawable is a LayerDrawable; the path
		// setters below rely on this layer and would fail with a null pointer if it were missing.
		_seekBarLayer = (LayerDrawable) _seekBar.getProgressDrawable();	
		
		// force customization if needed
		if (_seekBarStyle != null)
			setSeekBarStyle(_seekBarStyle);
		// The background is applied before the cursor and progress layers; each setter replaces
		// only its own layer, so this order matters only for a style drawable, which would replace
		// every layer set before it.
		if (_background != null)
            setSeekBarBackgroundPath(_background);
		if (_cursorPath != null)
			setSeekBarCursorPath(_cursorPath);		
		if (_progressPath != null)
			setSeekBarProgressPath(_progressPath);				
		if (_secondaryProgressPath != null)
			setSeekBarSecondaryProgressPath(_secondaryProgressPath);
        
		// Layout params
		_seekBar.setThumbOffset(4);		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setGravity(Gravity.CENTER);
        addView(_seekBar);     
	}
	
	/**
	 * Sets the default style of the seekbar image
	 * @param d image to set
	 */
	public void setSeekBarStyle(Drawable d)
	{
		_seekBarStyle = d;
		_seekBar.setProgressDrawable(_seekBarStyle);
		// The layer is read back from the SeekBar so that later path setters change layers of the
		// new style rather than the replaced one.
		_seekBarLayer = (LayerDrawable) _seekBar.getProgressDrawable();
		invalidate();
	}

	/**
	 * Sets the cursor path of the seekbar
	 * @param pathFile to set
	 */
	public void setSeekBarCursorPath(String pathFile)
	{
		_cursorPath = pathFile;						
		// If the file cannot be decoded the bitmap is null and the thumb gets an empty
		// BitmapDrawable.
		Bitmap cursorImage = BitmapFactory.decodeFile(_cursorPath);
		Drawable cursor = new BitmapDrawable(getResources(), cursorImage);
		_seekBar.setThumb(cursor);		
		invalidate();	
	}	

	/**
	 * Sets the background path of the seekbar
	 * @param pathFile to set
	 */
    public void setSeekBarBackgroundPath(String pathFile)
    {
        _background = pathFile;                     
        Bitmap imageRight = BitmapFactory.decodeFile(_background);
        _seekBarLayer.findDrawableByLayerId(android.R.id.background);
        Drawable progressRight = new BitmapDrawable(getResources(), imageRight);
        _seekBarLayer.setDrawableByLayerId(android.R.id.background, progressRight);
        invalidate();
    }
    
    /**
     * Sets the progress path of the seekbar
     * @param pathFile to set
     */
    public void setSeekBarProgressPath(String pathFile)
	{
	    _progressPath = pathFile;                   
        Bitmap imageLeft = BitmapFactory.decodeFile(_progressPath);
        Drawable drawableLeft = new BitmapDrawable(getResources(), imageLeft);
        _seekBarLayer.findDrawableByLayerId(android.R.id.progress);
        // Wrapped in a ClipDrawable so that only the part of the image matching the current
        // progress is drawn; gravity 2 is passed as a raw number, not as a named Gravity constant.
        Drawable progressLeft = new ClipDrawable(drawableLeft, 2, ClipDrawable.HORIZONTAL);
        _seekBarLayer.setDrawableByLayerId(android.R.id.progress, progressLeft);
        invalidate();
	}
    
    /**
     * Sets the secondaryProgress path of the seekbar
     * @param pathFile to set
     */
   public void setSeekBarSecondaryProgressPath(String pathFile)
	{
	    _secondaryProgressPath = pathFile;	                
        Bitmap secondaryImage = BitmapFactory.decodeFile(_secondaryProgressPath);
        Drawable drawableSecondpary = new BitmapDrawable(getResources(), secondaryImage);
        _seekBarLayer.findDrawableByLayerId(android.R.id.secondaryProgress);
        // Clipped horizontally in the same way as the progress layer, so the secondary image grows
        // with the secondary progress value.
        Drawable secondaryProgress = new ClipDrawable(drawableSecondpary, 2, ClipDrawable.HORIZONTAL);
        _seekBarLayer.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgress);
        invalidate();
	}
    
    /**
     * Customize the size of this seekbar
     * @param width The width of the bar
     * @param height The height of the bar
     */   
    public void setSeekBarSize(int width, int height)
    {
    	_height = Pixels.convertDipsToPixels(getContext(), height);
    	_width = Pixels.convertDipsToPixels(getContext(), width);
    	// A width or height that converts to zero or less falls back to -2 (WRAP_CONTENT) instead
    	// of collapsing the bar.
    	_seekBar.setLayoutParams(new LayoutParams(_width > 0 ? _width : LayoutParams.WRAP_CONTENT, _height > 0 ? _height : LayoutParams.WRAP_CONTENT));
        invalidate();
    }

    /**
     * Sets a listener to listen to the changes of this seekBar
     * @param listener
     */
    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener)
    {
    	_seekBar.setOnSeekBarChangeListener(listener);
    }
    
    /**
     * Sets the progress in the seekBar and customize the seekBar
     * @param progress The progression over 100
     */
    public void setSeekBarProgress(int progress)
    {
        _seekBar.setProgress(progress);
        invalidate();
    }
    
    /**
     * Sets the secondary progress in the seekBar and customize the seekBar
     * @param progress The progression over 100
     */
    public void setSeekBarSecondaryProgress(int progress)
    {   	
        _seekBar.setSecondaryProgress(progress);
        invalidate();
    }

}
