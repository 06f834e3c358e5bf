/*
 * Describes one entry of a menu bar: a type code, which MenuBarDescription.containsItem compares,
 * plus an optional image, title, text color, background, nested spread-screen view description and
 * action. Only the type can be read back.
 */
package com.ralvavan.dp.reader.model.gui;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.actions.AveActionDescription;

public class MenuBarItemDescription
{
// Attributes
	private int _type = 0;
	private String _imageFilePath;
	private String _title;
	/**
	 * Text is white unless setTextColor is called; every reference field starts as null.
	 */
	private int _textColor = Color.WHITE;
	private String _backgroundFilePath;
	private SpreadScreenViewDescription _spreadScreenViewDescription = null;
	private AveActionDescription _aveAction;
	
// Setters
	public void setType(int type)
	{
		_type = type;
	}
	
	public int getType()
	{
		return _type;
	}
	
	public void setImageFilePath(String imageFilePath)
	{
		_imageFilePath = imageFilePath;
	}
	
	public void setTitle(String title)
	{
		_title = title;
	}
	
	public void setTextColor(int color)
	{
		_textColor = color;
	}
	
	public void setBackgroundFilePath(String backgroundFilePath)
	{
		_backgroundFilePath = backgroundFilePath;
	}
	
	public void setSpreadScreenViewDescription(SpreadScreenViewDescription spreadScreenViewDescription)
	{
		_spreadScreenViewDescription = spreadScreenViewDescription;
	}
	
	public void setAveAction(AveActionDescription aveAction)
	{
		_aveAction = aveAction;
	}
}
