/*
 * A reader location holding a scene ID: setLocation stores it unchanged, and getLocation and
 * getSceneId return it, so the base class encode and decode carry it through unchanged.
 */
package com.ralvavan.dp.reader.model.locations;

public class SceneLocation extends ReaderLocation
{
    
    private static final long serialVersionUID = 1L;
    
    private String _sceneId;
    
    public SceneLocation(int locationType)
    {
        super(locationType);
    }
    
    @Override
    public void setLocation(String location)
    {
        _sceneId = location;
    }
    
    @Override
    public String getLocation()
    {
        return _sceneId;
    }
    
    public String getSceneId()
    {
        return _sceneId;
    }
    
    @Override
    public String toString()
    {
        return "SceneLocation [_sceneId=" + _sceneId + "]";
    }
}
