package com.ralvavan.dp.reader.model.gallery;

/**
 * Look of a group header in the gallery: background and separator images (absolute paths), the
 * colour behind them and the text colour. Headers take the groups in turn.
 */
public class AVEGalleryGroup
{
    private String _image;
    private String _separator;
    private int _color;
    private int _textColor;

    public String getImage()
    {
        return _image;
    }

    public void setImage(String image)
    {
        _image = image;
    }

    public String getSeparator()
    {
        return _separator;
    }

    public void setSeparator(String separator)
    {
        _separator = separator;
    }

    public int getColor()
    {
        return _color;
    }

    public void setColor(int color)
    {
        _color = color;
    }

    public int getTextColor()
    {
        return _textColor;
    }

    public void setTextColor(int textColor)
    {
        _textColor = textColor;
    }
}
