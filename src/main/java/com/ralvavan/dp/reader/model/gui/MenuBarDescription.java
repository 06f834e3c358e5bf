/*
 * Describes a menu bar as style fields plus an ordered list of item descriptions, filled through
 * the setters and addItem. containsItem searches that list by item type. The two static factories
 * return preset bars, and only the second needs a Context, because it reads localized titles.
 * setHeight also writes a static field shared by every instance, so the last height set on any
 * menu bar is the one that field holds.
 */
package com.ralvavan.dp.reader.model.gui;

import android.content.Context;
import android.graphics.Color;

import com.ralvavan.dp.reader.model.R;

import java.util.ArrayList;
import java.util.List;

public class MenuBarDescription
{
	/**
	 * Shared by all instances and overwritten on every setHeight call; it starts at 44 to match
	 * the instance default.
	 */
	public static int sMenuBarHeight = 44;
	
	// Attributes
	private int _barType = 0;
	private int _position = 1;
	private boolean _alwaysVisible = false;
	private boolean _enable = true;
	private int _color = Color.rgb(50, 50, 50);
	private int _height = 44;
	private boolean _translucent = true;
	
	private String _backgroundImageFilePath = null;
	private List<MenuBarItemDescription> _items = new ArrayList<MenuBarItemDescription>();
	
	// Setters
	public void setColor(int color)
	{
		_color = color;
	}
	
	public void setHeight(int height)
	{
		_height = height;
		// Makes the latest height readable without an instance; with several bars, whichever
		// called setHeight last wins.
		sMenuBarHeight = height;
	}

	public void setTranslucent(boolean translucent)
	{
		_translucent = translucent;
	}
	
	public void setBarType(int barType)
	{
		_barType = barType;
	}
	
	public void setBackgroundImageFilePath(String backgroundImageFilePath)
	{
		_backgroundImageFilePath = backgroundImageFilePath;
	}
	
	public void addItem(MenuBarItemDescription item)
	{
		_items.add(item);
	}
	
	public boolean containsItem(int itemType)
	{
		boolean isFinded = false;
		// Stops at the first item whose type matches and returns false for an empty list; on the
		// default PDF bar, for example, containsItem(9) is true and containsItem(7) is false.
		for(int i=0; i<_items.size() && !isFinded; i++)
		{
			MenuBarItemDescription item = _items.get(i);
			if(itemType == item.getType())
				isFinded = true;
		}
		return isFinded;
	}
	
	public void setPosition(int position)
	{
		_position = position;
	}

	public void setAlwaysVisible(boolean alwaysVisible)
	{
		_alwaysVisible = alwaysVisible;
	}
	
	public void setEnable(boolean enable)
	{
		_enable = enable;
	}
	
	public static MenuBarDescription getDefaultPDFMenubar()
	{
		MenuBarDescription result = new MenuBarDescription();
		
		// Item description for a close button
		MenuBarItemDescription out_item = new MenuBarItemDescription();
		out_item.setType(1);
		
		// Item description for a current page label
		MenuBarItemDescription label_item = new MenuBarItemDescription();
		label_item.setType(9);
		
		// Item description for a flexible space
		MenuBarItemDescription flexibleSpace_item = new MenuBarItemDescription();
		flexibleSpace_item.setType(0);
		
		// Item description for a setting button
		MenuBarItemDescription setting_item = new MenuBarItemDescription();
		setting_item.setType(2);
		
		// Item description for a help button
		MenuBarItemDescription overview_item = new MenuBarItemDescription();
		overview_item.setType(3);
		
		// The final order is close, flexible space, label, flexible space, setting, help; the one
		// flexible-space object is added twice, so both slots hold the same instance.
		result.addItem(out_item);
		result.addItem(flexibleSpace_item);
		result.addItem(label_item);
		result.addItem(flexibleSpace_item);
		result.addItem(setting_item);
		result.addItem(overview_item);
		
		return result;
	}
	
	public static MenuBarDescription getDefaultMAGMenubar(Context c)
	{
		MenuBarDescription result = new MenuBarDescription();
		
		// Item description for a close button
		MenuBarItemDescription bCloseItem = new MenuBarItemDescription();
		bCloseItem.setType(1);
		// Each title comes from a string resource of the given Context, unlike the PDF bar, whose
		// items get no title.
		bCloseItem.setTitle(c.getString(R.string.afdpreadermodel_menubar_item_close));
		
		// Item description for a summary button
		MenuBarItemDescription bSummaryItem = new MenuBarItemDescription();
		bSummaryItem.setType(7);
		bSummaryItem.setTitle(c.getString(R.string.afdpreadermodel_menubar_item_summary));

		// Item description for a overview button
		MenuBarItemDescription bOverviewItem = new MenuBarItemDescription();
		bOverviewItem.setType(4);
		bOverviewItem.setTitle(c.getString(R.string.afdpreadermodel_menubar_item_browser));
		
		// Item description for a flexible space
		MenuBarItemDescription flexibleItem = new MenuBarItemDescription();
		flexibleItem.setType(0);
	

		// Items go in a different order from the one they were built in: the flexible space sits
		// between summary and overview.
		result.addItem(bCloseItem);
		result.addItem(bSummaryItem);
		result.addItem(flexibleItem);
		result.addItem(bOverviewItem);

		return result;
	}
}
