/*
 * A reader location holding an element ID: setLocation stores the string unparsed, and getLocation
 * and getElementID return it, so the base class encode and decode carry the ID through unchanged.
 */
package com.ralvavan.dp.reader.model.locations;

public class ElementLocation extends ReaderLocation
{
    
    private static final long serialVersionUID = 1L;
    
    private String _elementID;
    
    public ElementLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        _elementID = location;
    }
    
    @Override
    public String getLocation()
    {
        return _elementID;
    }
    
    public String getElementID()
    {
        return _elementID;
    }
    
    @Override
    public String toString()
    {
        return "ElementLocation [_elementID=" + _elementID + "]";
    }
}
