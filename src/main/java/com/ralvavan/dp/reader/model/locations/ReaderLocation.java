package com.ralvavan.dp.reader.model.locations;

import android.text.TextUtils;

import java.io.Serializable;

public class ReaderLocation implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private int _locationType;
    
    public ReaderLocation(int locationType)
    {
        _locationType = locationType;
    }
    
    /**
     * Types 0 to 3 give page-position, anchor, scene and element locations. Any other number, or a
     * name that is not an integer and so stays at -1, gives a plain ReaderLocation, so the result
     * is never null.
     */
    public static ReaderLocation createReaderLocation(String name)
    {
        ReaderLocation result = null;
        int neededType = -1;
        
        try {
            neededType = Integer.parseInt(name);
        }
        catch (NumberFormatException ex) {
            // no need to log
        }
        
        switch (neededType)
        {
            case 0:
                result = new PagePositionLocation(neededType);
                break;
            case 1:
                result = new AnchorLocation(neededType);
                break;
            case 2:
                result = new SceneLocation(neededType);
                break;
            case 3:
                result = new ElementLocation(neededType);
                break;
            default:
                result = new ReaderLocation(neededType);
        }
        
        return result;
    }
    
    public void setLocation(String location) { }
    
    public String getLocation()
    {
        return "";
    }
    
    public int getLocationType()
    {
        return _locationType;
    }
    
    public String encode()
    {
        return "readerLocation://" + _locationType + "/" + getLocation();
    }
    
    public static ReaderLocation decode(String encodedStr)
    {
        ReaderLocation rl = null;
        
        // <scheme>://LocationType/<location>

        // 1 - get scheme
        if (!TextUtils.isEmpty(encodedStr) && encodedStr.startsWith("readerLocation://"))
        {
            // 2 - get location type
            int off = "readerLocation://".length();
            int end  = encodedStr.indexOf("/",off);

            if (end > 0)
            {
                String typeStr = encodedStr.substring(off, end);

                rl = createReaderLocation(typeStr);
                
                if (rl != null)
                {
                    String loc = encodedStr.substring(end + 1);
                    
                    rl.setLocation(loc);
                }
            }
            
        }
        
        return rl;
        
    }
}
