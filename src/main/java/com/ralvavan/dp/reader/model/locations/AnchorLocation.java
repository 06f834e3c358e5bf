/*
 * An anchor reader location: setLocation stores the string unchanged, and getLocation and
 * getAnchorName both return it, so the base class encode and decode carry the anchor name through
 * unchanged.
 */
package com.ralvavan.dp.reader.model.locations;

public class AnchorLocation extends ReaderLocation
{
    private static final long serialVersionUID = 1L;
    
    private String _anchorName;
    
    public AnchorLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        _anchorName = location;
    }
    
    @Override
    public String getLocation()
    {
        return _anchorName;
    }
    

    public String getAnchorName() {
        return _anchorName;
    }
    
    
    
    @Override
    public String toString()
    {
        return "AnchorLocation [_anchorName=" + _anchorName + "]";
    }
}
