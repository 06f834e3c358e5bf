/*
 * Holds the id, size, optional browse bar and orientation code of one layout. The orientation
 * starts as LAYOUT_ORIENTATION_UNDEFINED (3) until setOrientation is called, and the browse bar
 * stays null until setBrowseBar is called.
 */
package com.ralvavan.dp.reader.model;

import com.ralvavan.dp.reader.model.Constants.Size;
import com.ralvavan.dp.reader.model.gui.BrowseBarDescription;

/**
 * LayoutDescription holds the id, size, browse bar and orientation of a layout.
 * 
 */
public class LayoutDescription {

    public static int LAYOUT_ORIENTATION_VERTICAL = 0;
    public static int LAYOUT_ORIENTATION_HORIZONTAL = 1;
    public static int LAYOUT_ORIENTATION_UNDEFINED = 3;
	
    private String _id;
    private Size _size;
    private BrowseBarDescription _browseBar;
    private int _orientation = LAYOUT_ORIENTATION_UNDEFINED;
    
	public LayoutDescription(String id)
	{
		super();
		_id = id;
		_size = new Size(0, 0);
		this._browseBar = null;
	}
	
	/**
	 * Keeps the given Size reference itself, so later changes to that object show through getSize.
	 */
	public LayoutDescription(String id, Size size)
    {
		super();
        _id = id;
        _size = size;
    }
    public String getId() {
        return _id;
    }
    public Size getSize() {
        return _size;
    }

	public BrowseBarDescription getBrowseBar() {
		return _browseBar;
	}

	public void setBrowseBar(BrowseBarDescription browseBar) {
		_browseBar = browseBar;
	}

	public void setOrientation(int orientation) {
		_orientation = orientation;
	}

	public int getOrientation() {
		return _orientation;
	}
}
