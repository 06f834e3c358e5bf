/*
 * Holds the look of a spread screen view (a background image path, an item stroke color, an item
 * shadow flag and an optional nested menu bar description), each set through its own setter.
 */
package com.ralvavan.dp.reader.model.gui;

public class SpreadScreenViewDescription
{
	// Attributes
	private String _backgroundImage;
	private int _itemStrokeColor;
	private boolean _itemShadow;
	private MenuBarDescription _menuBar;
	
	// Setters
	public void setBackgroundImage(String backgroundImage)
	{
		_backgroundImage = backgroundImage;
	}
	
	public void setItemStrokeColor(int itemStrokeColor)
	{
		_itemStrokeColor = itemStrokeColor;
	}

	public void setItemShadow(boolean itemShadow)
	{
		_itemShadow = itemShadow;
	}
	
	public void setMenuBar(MenuBarDescription menuBar)
	{
		_menuBar = menuBar;
	}
}
