/*
 * Describes a before/after image comparison element: a full-screen flag, a caption flag, one
 * caption for each side, and separate lists of before and after images. Each entry in these lists
 * is an inner Image holding a main file source and a thumbnail file source. Images are appended in
 * call order, and the getters return the live lists.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LEImageComparatorDescription extends LayoutElementDescription
{
    private static final long serialVersionUID = -6092942476888014845L;

    private boolean _isFullScreenable = false;
    
    private boolean _isCaptionShown = false;

    /**
     * Captions start as empty strings rather than null, but the setters store whatever they are
     * given, null included.
     */
    private String _beforeCaption = "";

    private String _afterCaption = "";

    /**
     * Initialised here and never reassigned in this class, so the null checks in the add methods
     * always pass.
     */
    private List<Image> _beforeImages = new ArrayList<Image>();

    private List<Image> _afterImages = new ArrayList<Image>();

    /**
     * @return _isFullScreenable
     */
    public boolean isFullScreenable()
    {
        return _isFullScreenable;
    }

    /**
     * Sets _isFullScreenable field
     */
    public void setFullScreenable(boolean isFullScreen)
    {
        _isFullScreenable = isFullScreen;
    }

    /**
     * Sets _isCaptionShown field
     */
    public void setCaptionShown(boolean isLabelShown)
    {
        _isCaptionShown = isLabelShown;
    }

    /**
     * @return _beforeCaption
     */
    public String getBeforeCaption()
    {
        return _beforeCaption;
    }

    /**
     * Sets _beforeCaption field
     */
    public void setBeforeCaption(String beforeText)
    {
        _beforeCaption = beforeText;
    }

    /**
     * @return _afterCaption
     */
    public String getAfterCaption()
    {
        return _afterCaption;
    }

    /**
     * Sets _afterCaption field
     */
    public void setAfterCaption(String afterText)
    {
        _afterCaption = afterText;
    }

    /**
     * @return _beforeImages
     */
    public List<Image> getBeforeImages()
    {
        // Returns the list itself, so a caller's changes alter this description.
        return _beforeImages;
    }

    /**
     * Adds beforeImage to _beforeImages
     */
    public void addBeforeImage(Image beforeImage)
    {
        // Null images and duplicates are accepted, and entries keep the order of the calls.
        if (_beforeImages != null)
        {
            _beforeImages.add(beforeImage);
        }
    }

    /**
     * @return _afterImages
     */
    public List<Image> getAfterImages()
    {
        return _afterImages;
    }

    /**
     * Adds afterImage to _afterImages
     */
    public void addAfterImage(Image afterImage)
    {
        if (_afterImages != null)
        {
            _afterImages.add(afterImage);
        }
    }
    
    /**
     * A non-static inner class, so each Image holds a reference to the
     * LEImageComparatorDescription it was created from, and it must be created through an
     * instance, as desc.new Image().
     */
    public class Image implements Serializable
    {
        private static final long serialVersionUID = -8283846302104170693L;

        FileSource _image;
        
        FileSource _thumbnail;

        /**
         * @return _image
         */
        public FileSource getImage()
        {
            return _image;
        }

        /**
         * Sets _image field
         */
        public void setImage(FileSource fileSource)
        {
            _image = fileSource;
        }

        /**
         * Sets _thumbnail field
         */
        public void setThumbnail(FileSource fileSource)
        {
            _thumbnail = fileSource;
        }

    }

}
