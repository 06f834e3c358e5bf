/*
 * Records where a named anchor points in a document: an article index, a page index within that
 * article, a layout element ID with an index inside that element, an anchor type and frames. An
 * anchor is built from its name alone, and the location is then filled in through setters.
 * setFrameInElement passes a frame to one of two private setters according to the frame's
 * isRelative flag.
 */
package com.ralvavan.dp.reader.model;

public class Anchor
{
    public static enum AnchorType
    {
        SimplePagePosition, SublayoutMarker, ImgCollectionContentIndex,
    }

    private String _name = null;
    /**
     * The article and page indexes stay -1 until their setters run, so -1 means that part of the
     * location was never set.
     */
    private int _articleIndex = -1;
    private int _pageIndex = -1;
    private String _layoutElementID = null;
    
    /**
     * Unlike the two indexes above, this one starts at 0 when it is not set.
     */
    private int _indexInLayoutElement;
    
    /**
     * Anchors count as simple page positions unless setAnchorType is called.
     */
    private AnchorType _anchorType = AnchorType.SimplePagePosition;
    
    private Constants.Rect _relativeFrame;
    private Constants.Rect _absoluteFrame;
    
    
    public Anchor(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setArticleIndex(int articleIndex)
    {
        this._articleIndex = articleIndex;
    }

    public int getArticleIndex()
    {
        return _articleIndex;
    }

    public void setPageIndexInArticle(int pageIndex)
    {
        this._pageIndex = pageIndex;
    }

    public int getPageIndexInArticle()
    {
        return _pageIndex;
    }

    public void setLayoutElementID(String layoutElementID)
    {
        this._layoutElementID = layoutElementID;
    }

    public String getLayoutElementID()
    {
        return _layoutElementID;
    }

    @Override
    public String toString()
    {
        return "Anchor: " + _name + " Art:" + _articleIndex + ", P:" + _pageIndex + ", LE:" + _layoutElementID;
    }

    public void setIndexInLayoutElement(int _indexInLayoutElement) 
    {
        this._indexInLayoutElement = _indexInLayoutElement;
    }

    public int getIndexInLayoutElement() 
    {
        return _indexInLayoutElement;
    }
    
    /**
     * A null frame is ignored and leaves both stored frames as they were; otherwise isRelative
     * picks which private setter receives it.
     */
    public void setFrameInElement(Constants.Rect frame)
    {
        if (frame == null)
        {
            return;
        }            
        
        if (frame.isRelative())
        {
            setRelativeFrame(frame);            
        }    
        else
        {
            setAbsoluteFrame(frame);
        }                
    }
    
    private void setAbsoluteFrame(Constants.Rect frame)
    {
        _relativeFrame = frame; 
    }
    
    private void setRelativeFrame(Constants.Rect frame)
    {
        _absoluteFrame = frame;
    }
    
    public void setAnchorType(AnchorType _anchorType)
    {
        this._anchorType = _anchorType;
    }

    public AnchorType getAnchorType()
    {
        return _anchorType;
    }



    
}
