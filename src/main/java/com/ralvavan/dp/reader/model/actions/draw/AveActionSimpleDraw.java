/*
 * Data for a simple draw action: a model file source, an overlay file source and an ordered list
 * of integer colors, with a fixed code passed to the AveActionDescription parent.
 */
package com.ralvavan.dp.reader.model.actions.draw;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.List;

public class AveActionSimpleDraw extends AveActionDescription
{
    private FileSource      _model;
    private FileSource      _overlay;
    private List<Integer>   _colors;

    private static final long serialVersionUID = 2563559326236935326L;
    
    public AveActionSimpleDraw()
    {
        super(809);
        // The list is created here so addColor can append at once; getColors returns this same
        // list, so callers see and can change it.
        _colors = new ArrayList<Integer>();
    }

    public FileSource getModel()
    {
        return _model;
    }

    public void setModel(final FileSource model)
    {
        _model = model;
    }

    public FileSource getOverlay()
    {
        return _overlay;
    }

    public void setOverlay(final FileSource overlay)
    {
        _overlay = overlay;
    }

    public List<Integer> getColors()
    {
        return _colors;
    }

    public void addColor(final int color)
    {
        _colors.add(color);
    }
}
