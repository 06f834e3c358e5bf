/*
 * Describes a drawing element: a tool, a brush, a default color, a color channel and a list of
 * overlay images, plus flags for scrolling and for erasing when the device is shaken. Integer
 * codes become Tool values through decodeTool, both in the four-argument constructor and in
 * setTool. The default color can be given either as an int or as an RGBA string. Brush and Overlay
 * are inner classes that hold per-brush and per-overlay settings and need an enclosing instance to
 * be created.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LEDrawDescription extends LayoutElementDescription{

	public enum Tool
	{
		BRUSH(0),
		FILL(1),
		ERASER(2);
		
		private int _value;
		
		/**
		 * Each constant keeps its code, so getRawValue gives back a number that decodeTool
		 * accepts; for example, ERASER gives 2 and decodeTool(2) gives ERASER.
		 */
		private Tool(int rawValue){ _value = rawValue; }
		
		public int getRawValue() { return _value; }
		
		public static Tool decodeTool(int xmlCode)
		{
			Tool result;
			// Codes 1 and 2 select FILL and ERASER; every other code, including 0 and negatives,
			// gives BRUSH, so an unknown code never fails.
			switch (xmlCode)
			{
				case 1 : result = FILL; break;
				case 2 : result = ERASER; break;
				default : result = BRUSH;
			}
			return result;
		}
	}
	
	/**
	 * The id and alpha tolerance are fixed at construction, while the image is set afterwards and
	 * stays null until then.
	 */
	public class Overlay implements Serializable
	{
		private String _id;
		private FileSource _image;
		private int _alphaTolerance;
		
		public Overlay(String id, int alphaTolerance)
		{
			_id = id;
			_alphaTolerance = alphaTolerance;
		}
		
		public int getAlphaTolerance()
		{
			return _alphaTolerance;
		}
		
		public FileSource getImage()
		{
			return _image;
		}
		
		public void setImage(FileSource fs)
		{
			_image = fs;
		}
	}
	
	public class Brush implements Serializable
	{
		private int _size;
		private float _sizeScatter;
		
		private int _angle;
		private float _angleScatter;
		
		private float _opacity;
		private float _opacityScatter;
		
		private int _step;
		
		private boolean _angleTracking;
		private int _scatteringRadius;
		private boolean _assistance;
		
		private FileSource _image;
		
		public int getSize() { return _size; }
		public void setSize(int s) { _size = s; }
		
		public float getSizeScatter() { return _sizeScatter; }
		public void setSizeScatter(float scatter) { _sizeScatter = scatter; }
		
		/**
		 * The angle is stored as an int and returned as a float, so setAngle(45) reads back as
		 * 45.0f.
		 */
		public float getAngle() { return _angle; }
		public void setAngle(int angle) { _angle = angle; }
		
		public float getAngleScatter() { return _angleScatter; }
		public void setAngleScatter(float scatter) { _angleScatter = scatter; }
		
		public int getStep() { return _step; }
		public void setStep(int s) { _step = s; }
		
		public void setScatteringRadius(int value) { _scatteringRadius = value; }
		
		public float getOpacity() { return _opacity; }
		public void setOpacity(float s) { _opacity = s; }
		
		public float getOpacityScatter() { return _opacityScatter; }
		public void setOpacityScatter(float scat) { _opacityScatter = scat; }
		
		public boolean isAngleTracked() { return _angleTracking; }
		public void setAngleTracked(boolean val) { _angleTracking = val; }
		
		public boolean isAssisted() { return _assistance; }
		public void setAssisted(boolean val) { _assistance = val; }
		
		public FileSource getImage() { return _image; }
		public void setImage(FileSource fs) { _image = fs; }
		
		
	}
	
	private static final long serialVersionUID = 1880198346957005728L;
	
	private int _defaultColor;
	private int _colorChannel;
	
	private List<Overlay> _overlays = new ArrayList<Overlay>();
	
	private boolean _eraseWhenShaked;
	private Tool _tool;
	private boolean _canScroll;
	
	private Brush _brush;
	
	/**
	 * With this constructor the tool stays null until setTool is called, whereas the four-argument
	 * constructor always decodes one.
	 */
	public LEDrawDescription() {}
	
	public LEDrawDescription(int colorChannel, 
								boolean canScroll,
								boolean eraseWhenShaked,
								int defaultTool) 
	{
		_colorChannel = colorChannel;
		_canScroll = canScroll;
		_eraseWhenShaked = eraseWhenShaked;
		_tool = Tool.decodeTool(defaultTool);
	}

	/**
	 * Gets the selected color channel.
	 * ColorChannelConstants :
	 * 		color1 : 0
	 * 		color2 : 1
	 * @return the selected color channel.
	 */
	public int getColorChannel(){return _colorChannel;}

	/**
	 * Sets the selected color channel.
	 * ColorChannelConstants :
	 * 		color1 : 0
	 * 		color2 : 1
	 * @param chan the color channel.
	 */
	public void setColorChannel(int chan){_colorChannel = chan;}

	public int getDefaultColor() { return _defaultColor; }
	
	public void setDefaultColor(int color) { _defaultColor = color; }
	
	public void setDefaultColor(String rgba)
	{ 
		// Any exception from the conversion or from Color.parseColor, such as an unrecognized
		// color string, is caught here, so a bad value never leaves this method.
		try
		{
			 // Convert the RGBA string to ARGB before parsing
			 _defaultColor = Color.parseColor(Constants.RGBAtoARGB(rgba));
		}
		catch(Exception e)
		{
			// Falls back to black using a color name that Color.parseColor accepts, and prints the
			// stack trace of the original failure.
			_defaultColor = Color.parseColor("black");
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the value of scrollable parameter.
	 * @param val the value of scrollable.
	 */
	public void setScrollable(boolean val) { _canScroll = val; }
	
	public boolean eraseWhenShaked() { return _eraseWhenShaked; }
	
	public void setEraseWhenShaked(boolean val) { _eraseWhenShaked = val; }
	
	public void setTool(int rawValue) { _tool = Tool.decodeTool(rawValue); }
	
	public Tool getTool() { return _tool; }
	
	/**
	 * Returns null until setBrush is called, because no brush is created by default.
	 */
	public Brush getBrush() { return _brush; }
	public void setBrush(Brush brush) { _brush = brush; }
	
	public List<Overlay> getOverlays() { return _overlays; }
	
	public void addOverlay(Overlay overlay) { _overlays.add(overlay); }
	
	/**
	 * Overlays keep the order they were added in; an index outside 0 to size minus 1 throws
	 * IndexOutOfBoundsException.
	 */
	public Overlay getOverlay(int index) { return _overlays.get(index); }
	
}
