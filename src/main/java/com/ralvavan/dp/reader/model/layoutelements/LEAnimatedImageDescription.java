/*
 * Describes an animated image element as a sound element plus a list of frame sources, a
 * direction, a scroll step, an indicator style and frame timing. Frames are added one FileSource
 * at a time, and getFilePaths turns them into absolute paths on its first call and then caches
 * that list.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.FileSource;

import java.util.ArrayList;
import java.util.List;

public class LEAnimatedImageDescription extends LESoundDescription {
	
	private static final long serialVersionUID = -6746802622771589806L;
	
	private int _direction = -7;
	
	private float _scrollStepSize = -1f;
	
	private int _indicatorStyle = 0;

	/**
	 * Default frame rate will be 24 frames per second
	 */
	private float _animationFrameRate = 1.0f / 24;
	
	private List<FileSource> _fileSources = new ArrayList<FileSource>();
	
	private List<String> _filePaths;

    /**
     * Gets the direction.
     *
     * @return the direction
     */
    public int getDirection() {
        return _direction;
    }

    /**
     * Sets the direction.
     *
     * @param value the new direction
     */
    public void setDirection(int value) {
        _direction = value;
    }
    
    public float getScrollStepSize()
    {
    	return _scrollStepSize;
    }
    
    public void setScrollStepSize(float scrollStepSize)
    {
    	_scrollStepSize = scrollStepSize;
    }
    
    public int getIndicatorStyle()
    {
    	return _indicatorStyle;
    }
    
    public void setIndicatorStyle(int indicatorStyle)
    {
    	_indicatorStyle = indicatorStyle;
    }
    
    /**
     * The stored value is the time per frame, not a count: the default 1.0f / 24 is about 0.0417,
     * which gives 24 frames per second.
     */
    public void setAnimationFrameRate(float frameRate)
    {
    	_animationFrameRate = frameRate;
    }
    
    public float getAnimationFrameRate()
    {
    	return _animationFrameRate;
    }
    
    public void addFileSource(FileSource fs)
    {
    	_fileSources.add(fs);
    }
    
    public List<FileSource> getFileSources()
    {
    	return _fileSources;
    }
    
    /*
     * 
     * Full file path getter
     */
    public List<String> getFilePaths()
    {
		// Paths are built only on the first call; sources added afterwards are left out because
		// the cached list is never rebuilt. For example, with two sources, a call to this method,
		// then a third source, it still returns two paths.
		if (_filePaths == null)
		{
			_filePaths = new ArrayList<String>();
			
			for (FileSource fs : _fileSources)
				_filePaths.add(fs.getAbsoluteFilePath());
		}
		
		return _filePaths;
    }
}
