package com.ralvavan.dp.reader.model;

import com.ralvavan.dp.reader.model.Constants.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * The Layout concept is used to manage the reading of the content in the AVE.
 * 
 */
public class Layout {

    /**
     * The pages of this layout.
     */
    private List<Page> _pages;

    /**
     * The description of this layout.
     */
    private LayoutDescription _layoutDescription;
    
    private Page _currentPage;
    
    /**
     * Initializes an instance of {@link Layout} with default values.
     */
    public Layout() {
        _pages = new ArrayList<Page>();
    }
    
    public Layout(LayoutDescription layoutDesc) {
        _pages = new ArrayList<Page>();
    	this._layoutDescription = layoutDesc;
    }

    public String getId() {
        // Throws NullPointerException if no LayoutDescription was set, which happens with the
        // no-argument constructor. toString() depends on this too.
        return _layoutDescription.getId();
    }

    public Size getSize() {
        return _layoutDescription.getSize();
    }

    public List<Page> getPages() {
        return _pages;
    }

    public void setLayoutDescription(LayoutDescription layoutDescription) {
        _layoutDescription = layoutDescription;
    }

    public LayoutDescription getLayoutDescription() {
        return _layoutDescription;
    }
    
    @Override
    public String toString() {
        return "\nLayout [id=" + getId() + ", size=" + getSize() + ", pages=" + _pages + "]\n";
    }

    public void setCurrentPage(Page p) {
        _currentPage = p;
    }
    
    public Page getCurrentPage() {
        // When no page has been chosen yet, the first page becomes current and stays set. An empty
        // layout returns null.
        if ( _currentPage == null && _pages.size()>0)
            _currentPage = _pages.get(0);

        return _currentPage;
    }
}
