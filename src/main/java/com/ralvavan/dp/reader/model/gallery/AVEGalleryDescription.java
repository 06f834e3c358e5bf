package com.ralvavan.dp.reader.model.gallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Visual settings for a gallery: background, slider, button images, groups, colours and fullscreen
 * caption styling. All fields are plain values set by the caller, with no checks on range or null.
 */
public class AVEGalleryDescription implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String _backgroundImage;

    /**
     * Stored as given; it is not bounded against the gallery width.
     */
    private int _sliderWidth;

    private String _sliderImageLeft;

    private String _sliderImageRight;

    private String _sliderImageCursor;

    private String _imageSortButton;

    private String _fullScreenButtonImage;

    private String _imageDetailButton;

    private String _imageGalleryButton;

    private String _imageQuitButton;

    /**
     * Created empty in the constructor, so getGroups never returns null.
     */
    private List<AVEGalleryGroup> _groups;

    private int _groupsHeight;

    private String _folder;

    /**
     * Colours are stored as single ints. No conversion or validation is done here.
     */
    private int _backgroundColor;

    private int _textColorSortButton;

    private int _fullScreenBackgroundColor;

    private int _fullScreenCaptionColor;

    private String _fullscreenCaptionCSS;

    /**
     * Only the group list is initialised. Strings stay null and ints stay 0 until set.
     */
    public AVEGalleryDescription()
    {
        _groups = new ArrayList<AVEGalleryGroup>();
    }

    /**
     * @return _backgroundImage
     */
    public String getBackgroundImage()
    {
        return _backgroundImage;
    }

    /**
     * @param _backgroundImage
     *            the backgroundImage to set
     */
    public void setBackgroundImage(String _backgroundImage)
    {
        this._backgroundImage = _backgroundImage;
    }

    /**
     * @return _sliderWidth
     */
    public int getSliderWidth()
    {
        return _sliderWidth;
    }

    /**
     * @param _sliderWidth
     *            the _sliderWidth to set
     */
    public void setSliderWidth(int _sliderWidth)
    {
        this._sliderWidth = _sliderWidth;
    }

    /**
     * @return _sliderImageLeft
     */
    public String getSliderImageLeft()
    {
        return _sliderImageLeft;
    }

    /**
     * @param _sliderImageLeft
     *            the _sliderImageLeft to set
     */
    public void setSliderImageLeft(String _sliderImageLeft)
    {
        this._sliderImageLeft = _sliderImageLeft;
    }

    /**
     * @return _sliderImageRight
     */
    public String getSliderImageRight()
    {
        return _sliderImageRight;
    }

    /**
     * @param _sliderImageRight
     *            the _sliderImageRight to set
     */
    public void setSliderImageRight(String _sliderImageRight)
    {
        this._sliderImageRight = _sliderImageRight;
    }

    /**
     * @return _sliderImageCursor
     */
    public String getSliderImageCursor()
    {
        return _sliderImageCursor;
    }

    /**
     * @param _sliderImageCursor
     *            the _sliderImageCursor to set
     */
    public void setSliderImageCursor(String _sliderImageCursor)
    {
        this._sliderImageCursor = _sliderImageCursor;
    }

    /**
     * @param _imageSortButton
     *            the _imageSortButton to set
     */
    public void setImageSortButton(String _imageSortButton)
    {
        this._imageSortButton = _imageSortButton;
    }

    /**
     * @return _fullScreenButtonImage
     */
    public String getFullScreenButtonImage()
    {
        return _fullScreenButtonImage;
    }

    /**
     * @param _fullScreenButtonImage
     *            the _fullScreenButtonImage to set
     */
    public void setFullScreenButtonImage(String _fullScreenButtonImage)
    {
        this._fullScreenButtonImage = _fullScreenButtonImage;
    }

    /**
     * @return _imageDetailButton
     */
    public String getImageDetailButton()
    {
        return _imageDetailButton;
    }

    /**
     * @param _imageDetailButton
     *            the _imageDetailButton to set
     */
    public void setImageDetailButton(String _imageDetailButton)
    {
        this._imageDetailButton = _imageDetailButton;
    }

    /**
     * @return _imageGalleryButton
     */
    public String getImageGalleryButton()
    {
        return _imageGalleryButton;
    }

    /**
     * @param _imageGalleryButton
     *            the _imageGalleryButton to set
     */
    public void setImageGalleryButton(String _imageGalleryButton)
    {
        this._imageGalleryButton = _imageGalleryButton;
    }

    /**
     * @return _imageQuitButton
     */
    public String getImageQuitButton()
    {
        return _imageQuitButton;
    }

    /**
     * @param _imageQuitButton
     *            the _imageQuitButton to set
     */
    public void setImageQuitButton(String _imageQuitButton)
    {
        this._imageQuitButton = _imageQuitButton;
    }

    /**
     * @return the _groups
     */
    public List<AVEGalleryGroup> getGroups()
    {
        // Returns the live list; groups added through it or through addAveGroup share the same
        // storage.
        return _groups;
    }

    /**
     * @return _groupsHeight
     */
    public int getGroupsHeight()
    {
        return _groupsHeight;
    }

    /**
     * @param _groupsHeight
     *            the _groupsHeight to set
     */
    public void setGroupsHeight(int _groupsHeight)
    {
        this._groupsHeight = _groupsHeight;
    }

    /**
     * @param aveGalleryGroup
     *            the group to add
     */
    public void addAveGroup(AVEGalleryGroup aveGalleryGroup)
    {
        // Groups keep insertion order, and duplicates and nulls are accepted.
        _groups.add(aveGalleryGroup);
    }

    /**
     * @return _folder
     */
    public String getFolder()
    {
        return _folder;
    }

    /**
     * @param _folder
     *            the _folder to set
     */
    public void setFolder(String _folder)
    {
        this._folder = _folder;
    }

    /**
     * @return _backgroundColor
     */
    public int getBackgroundColor()
    {
        return _backgroundColor;
    }

    /**
     * @param _backgroundColor
     *            the _backgroundColor to set
     */
    public void setBackgroundColor(int _backgroundColor)
    {
        this._backgroundColor = _backgroundColor;
    }

    /**
     * @param _textColorSortButton
     *            the _textColorSortButton to set
     */
    public void setTextColorSortButton(int _textColorSortButton)
    {
        this._textColorSortButton = _textColorSortButton;
    }

    /**
     * @return _fullScreenBackgroundColor
     */
    public int getFullScreenBackgroundColor()
    {
        return _fullScreenBackgroundColor;
    }

    /**
     * @param _fullScreenBackgroundColor
     *            the _fullScreenBackgroundColor to set
     */
    public void setFullScreenBackgroundColor(int _fullScreenBackgroundColor)
    {
        this._fullScreenBackgroundColor = _fullScreenBackgroundColor;
    }

    /**
     * @return _fullScreenCaptionColor
     */
    public int getFullScreenCaptionColor()
    {
        return _fullScreenCaptionColor;
    }

    /**
     * @param _fullScreenCaptionColor
     *            the _fullScreenCaptionColor to set
     */
    public void setFullScreenCaptionColor(int _fullScreenCaptionColor)
    {
        this._fullScreenCaptionColor = _fullScreenCaptionColor;
    }

    /**
     * @return _fullscreenCaptionCSS
     */
    public String getFullscreenCaptionCSS()
    {
        return _fullscreenCaptionCSS;
    }

    /**
     * @param _fullscreenCaptionCSS
     *            the _fullscreenCaptionCSS to set
     */
    public void setFullscreenCaptionCSS(String _fullscreenCaptionCSS)
    {
        this._fullscreenCaptionCSS = _fullscreenCaptionCSS;
    }

}
