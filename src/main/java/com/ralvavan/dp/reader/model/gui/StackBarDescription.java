/*
 * Adds article width and height, article and page gaps, a bar position and a scroll deceleration
 * to the browse bar settings; each int stays 0 until its setter is called.
 */
package com.ralvavan.dp.reader.model.gui;

public class StackBarDescription extends BrowseBarDescription
{
	private int _articleWidth;
	private int _articleHeight;
	private int _articleGap;
	private int _pageGap;
	/**
	 * Stored apart from the inherited position that setPosition changes; setting one leaves the
	 * other as it was.
	 */
	private int _barPosition;
	private int _scrollDeceleration;
	
	// Setters
	public void setArticleWidth(int articleWidth)
	{
		_articleWidth = articleWidth;
	}
	
	public void setArticleHeight(int articleHeight)
	{
		_articleHeight = articleHeight;
	}
	
	public void setArticleGap(int articleGap)
	{
		_articleGap = articleGap;
	}
	
	public void setPageGap(int pageGap)
	{
		_pageGap = pageGap;
	}

	public void setBarPosition(int barPosition)
	{
		_barPosition = barPosition;
	}
	
	public void setScrollDeceleration(int scrollDeceleration)
	{
		_scrollDeceleration = scrollDeceleration;
	}
}
