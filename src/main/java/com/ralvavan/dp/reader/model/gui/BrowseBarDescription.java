/*
 * Holds plain settings for a bar (color, height, translucency, position, visibility and enable
 * flags), each changed through its own setter. Only the position can be read back, and
 * SpreadBarDescription uses it to decide whether a popup is allowed.
 */
package com.ralvavan.dp.reader.model.gui;

import android.graphics.Color;

public class BrowseBarDescription
{
	// Attributes
	private int _color = Color.rgb(50, 50, 50);
	private int _height = 44;
	private boolean _translucent = true;
	private int _position = 0;
	private boolean _alwaysVisible = false;
	private boolean _enable = true;

	// Setters
	public void setColor(int color)
	{
		_color = color;
	}
	
	public void setHeight(int height)
	{
		_height = height;
	}

	public void setTranslucent(boolean translucent)
	{
		_translucent = translucent;
	}
	
	public void setPosition(int position)
	{
		_position = position;
	}
	
	public int getPosition()
	{
		return _position;
	}

	public void setAlwaysVisible(boolean alwaysVisible)
	{
		_alwaysVisible = alwaysVisible;
	}

	public void setEnable(boolean enable)
	{
		_enable = enable;
	}
}
