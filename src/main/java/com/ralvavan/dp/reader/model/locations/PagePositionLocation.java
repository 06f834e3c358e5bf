/*
 * A reader location written as a "section/spread/page" string. The string is kept as given for
 * getLocation and is split into three integers for the numeric getters.
 */
package com.ralvavan.dp.reader.model.locations;

public class PagePositionLocation extends ReaderLocation
{
    private static final long serialVersionUID = 1L;

    private String location;
    
    private int _numSection, _numSpread, _numPage;

    public PagePositionLocation(int locationType)
    {
        super(locationType);
    }

    @Override
    public void setLocation(String location)
    {
        // A null location is ignored, so the previous string and numbers stay in place.
        if (location != null)
        {
            this.location = location;
            // For "2/5/1" this gives section 2, spread 5 and page 1. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException
            // after the string has already been stored.
            String[] locationParams = location.split("/");

            // Section's num
            _numSection = Integer.parseInt(locationParams[0]);

            // Spread's num
            _numSpread = Integer.parseInt(locationParams[1]);

            // Page's num
            _numPage = Integer.parseInt(locationParams[2]);
        }
    }

    @Override
    public String getLocation()
    {
        return location;
    }

    public int getNumSection()
    {
        return _numSection;
    }

    public int getNumSpread()
    {
        return _numSpread;
    }

    public int getNumPage()
    {
        return _numPage;
    }

    @Override
    public String toString()
    {
        return "PagePositionLocation [numSection=" + _numSection + ", numSpread=" + _numSpread + ", numPage=" + _numPage + "]";
    }
    
    
}
