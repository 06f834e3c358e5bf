/*
 * Holds the settings for one web-view layout element: its source rectangles, HTML content or file
 * source, an online-content flag, scroll, scale and transparent-background flags, and an optional
 * alternate image. Each setter stores its value as given, and each getter returns the stored
 * field.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

public class LEWebViewDescription extends LayoutElementDescription 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as null, so getFileSource returns null until setFileSource is called.
	 */
	private FileSource _fileSource = null;
	
	private Constants.Rect _srcRect;
	private Constants.Rect _srcRectRelative;
	private String _htmlContent;
	
	/**
	 * Defaults to false until setContentOnline is called.
	 */
	private boolean _contentOnline;
	/**
	 * Null means no alternate image; isAlternativeImageEnabled derives its answer from this field
	 * alone.
	 */
	private LEImageDescription _alternateImageDescription = null;
	
    // scroll
    private boolean _canScroll = true;
    // scale
    private boolean _canScale = true;
    /**
     * All three view flags default to true, so a description built with the no-argument
     * constructor reports scrolling, scaling and a transparent background until a setter turns
     * them off.
     */
    private boolean _backgroundTransparent = true;
	
    public LEWebViewDescription()
	{
	}
    
    public void setSrcRect(Constants.Rect srcRect)
    {
    	_srcRect = srcRect;
    }
    
    public void setSrcRectRelative(Constants.Rect srcRect)
    {
    	_srcRectRelative = srcRect;
    }
        
    public FileSource getFileSource()
    {
        return _fileSource;
    }

    public void setFileSource(FileSource fileSource)
    {
    	_fileSource = fileSource;
    }

    public void setHtmlContent(String htmlContent)
    {
    	_htmlContent = htmlContent;
    }
    
    public boolean isContentOnline()
	{
		return _contentOnline;
	}

	public void setContentOnline(boolean contentOnline)
	{
		_contentOnline = contentOnline;
	}
	
	public boolean canScroll()
    {
        return _canScroll;
    }
    
    public void setCanScroll(boolean canScroll)
    {
        _canScroll = canScroll;
    }
    
    public boolean canScale()
    {
        return _canScale;
    }
    
    public void setCanScale(boolean canScale)
    {
        _canScale = canScale;
    }

	public boolean isBackgroundTransparent() {
	    return _backgroundTransparent;
    }

	public void setBackgroundTransparent(boolean backgroundTransparent) {
		_backgroundTransparent = backgroundTransparent;
    }

	public void setAlternateImageDescription(LEImageDescription alternateImageDescription)
	{
		_alternateImageDescription = alternateImageDescription;
	}

	public LEImageDescription getAlternateImageDescription()
	{
		return _alternateImageDescription;
	}
	
	/**
	 * No separate flag is kept: the result is true while an alternate image description is set, so
	 * calling setAlternateImageDescription(null) turns it off again.
	 */
	public boolean isAlternativeImageEnabled()
	{
		return _alternateImageDescription != null;
	}
}
