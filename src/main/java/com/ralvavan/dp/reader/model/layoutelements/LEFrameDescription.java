package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * LEFrameDescription represents a frame.
 */
public class LEFrameDescription extends LayoutElementDescription
{
	private static final long serialVersionUID = -138172207639164275L;
	
	
	// Attributes
	private int _color = 0;
	private int _color1 = 0;
	private int _color2 = 0;
	
	/**
	 * The direction of the gradient. Possible values : "left", "right", "top", "bottom" and "diagonal".
	 */
	private String _gradientDirection = "left";
	
	// Getters & Setters
	public int getColor()
	{
		return _color;
	}
	
	public void setColor(int color)
	{
		_color = color;
	}
	
	/**
	 * Besides super.clone, the unique id is copied across explicitly to the copy.
	 */
	@Override
	public Object clone()
	{
		LEFrameDescription elem = (LEFrameDescription) super.clone();
		elem._uniqueId = _uniqueId;
		return elem;
	}

	
	/**
	 * Sets the main color of the frame.
	 * 
	 * @param color
	 */
	public void setColor1(int color)
	{
		_color1 = color;
	}
	
	/**
	 * Returns the main color of the frame. 
	 * If it returns 0, it means that the first color of the gradient is transparent. {@link #getFrameType}
	 * @return int main color
	 */
	public int getColor1()
	{
		return _color1;
	}
	
	/**
	 * Sets the secondary color of the frame.
	 * 
	 * @param color
	 */
	public void setColor2(int color)
	{
		_color2 = color;
	}

	/**
	 * Returns the secondary color of the frame. 
	 * If it returns 0, it means that the secondary color of the gradient is transparent. {@link #getFrameType}
	 * @return int
	 */
	public int getColor2()
	{
		return _color2;
	}
	
	/**
	 * Sets the direction of the gradient. Possible values : "left", "right", "bottom", "top" and "diagonal".
	 * 
	 * @param value
	 */
	public void setGradientDirection(String value)
	{
		_gradientDirection = value;
	}

	/**
	 * Returns the direction of the gradient. Possible values : "left", "right", "bottom", "top" and "diagonal".
	 * @return String
	 */
	public String getGradientDirection()
	{
		return _gradientDirection;
	}
	
	/**
	 * Returns the type of the frame. 
	 * 0 - A full frame
	 * 1 - A gradient
	 * 2 - A gradient with more than 2 colors
	 * @return int
	 */
	public int getFrameType()
	{
		// Type 0 is also returned when every color is 0 and no colors string is set.
		int retVal = 0;
		
		//Simple
		if((_color != 0) || ((_color1 != 0) && (_color1 == _color2)))
		{
			if(_color == 0)
			{
				// Side effect: a solid frame given only by color1 makes getColor return color1
				// from then on.
				_color = _color1;
			}
		}
		//Gradient
		else if(((_color1 != 0) || (_color2 != 0)) && (_color1 != _color2))
		{
			retVal = 1;
		}
		//Gradient with more than 2 colors
		else if(colors != null)
		{
			retVal = 2;
		}
		
		return retVal;	
	}
	
	String colors = null;
	
	public void setColors(String colorsString)
	{
		colors = colorsString;
	}
	
}
