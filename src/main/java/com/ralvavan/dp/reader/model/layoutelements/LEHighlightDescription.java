/*
 * Holds a list of highlight groups, each a list of rectangles, plus one value of
 * LEKaraokeDescription's HighlightDetails type.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

import java.util.ArrayList;
import java.util.List;

public class LEHighlightDescription extends LayoutElementDescription
{
	private static final long serialVersionUID = 1L;
	
	// Active highlights
	private List<List<Constants.Rect>> _highlights = new ArrayList<List<Constants.Rect>>();
	private LEKaraokeDescription.HighlightDetails _highlightDetails;
	
	public List<List<Constants.Rect>> getHighlights()
	{ 
		return _highlights; 
	}
	
	public void addHighlights(List<Constants.Rect> HighlightRect)
	{
		// Each call appends one group, and the list passed in is stored by reference, so later
		// changes to it show up in getHighlights.
		_highlights.add(HighlightRect);
	}
	
	public LEKaraokeDescription.HighlightDetails getHighlightDetails()
	{
		return _highlightDetails;
	}
	
	public void setHighlightDetails(LEKaraokeDescription.HighlightDetails highlightDetails)
	{
		_highlightDetails = highlightDetails;
	}
}
