/*
 * Mutable holder for one drawing command: its Type picks the operation, while the brush, overlay
 * index, title and message carry the settings that operation may need. Nothing here checks which
 * fields belong with which type.
 */
package com.ralvavan.dp.reader.model.actions.draw;

import com.ralvavan.dp.reader.model.layoutelements.LEDrawDescription;

public class DrawAction
{
    /**
     * Operations a draw command can request; this class attaches no behavior to them.
     */
    public enum Type
    {
        CHANGE_BRUSH, ERASER, FILL, NEXT, PREVIOUS, SNAPSHOT, RESET, RESET_ALL, CHOOSE_OVERLAY;
    }

    private Type                            _type;
    private LEDrawDescription.Brush         _brush;
    /**
     * Starts at 0, the int default, until setOverlayIndex is called.
     */
    private int                             _overlayIndex;
    /**
     * Title and message stay null unless set, so readers must handle a missing value.
     */
    private String                  _title                  = null;
    private String                  _message      = null;

    public Type getType()
    {
        return _type;
    }

    public void setType(final Type value)
    {
        _type = value;
    }

    public LEDrawDescription.Brush getBrush()
    {
        return _brush;
    }

    public void setBrush(final LEDrawDescription.Brush brush)
    {
        _brush = brush;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(final String title)
    {
        _title = title;
    }

    public String getMessage()
    {
        return _message;
    }

    public void setMessage(final String message) {
        _message = message;
    }

	/**
     * Pour ne faire apparaitre qu'une partie des resources
     */
    public int getOverlayIndex()
    {
        return _overlayIndex;
    }

    /**
     * @param overlayIndex
     *            the overlayIndex to set
     */
    public void setOverlayIndex(final int overlayIndex)
    {
        this._overlayIndex = overlayIndex;
    }

}
