package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.utils.widgets.galleryview.GalleryAbsSpinner;

import java.util.List;

public abstract class ThumbsItemListenerAbs implements GalleryAbsSpinner.OnItemSelectedChangeListener
{
    protected LEImageComparator _parent;
    protected List<BitmapWrapper> _wrappers;
    protected GalleryAbsSpinner _gallery;

    protected boolean _initialised = false;
    protected int _lastPos = 0;

    public ThumbsItemListenerAbs(LEImageComparator parent, final List<BitmapWrapper> wrappers, final GalleryAbsSpinner gallery)
    {
        super();

        _parent = parent;
        _wrappers = wrappers;
        _gallery = gallery;
    }

    @Override
    public void onItemSelectedChangeInLayout(int newItemPosition)
    {
    }

    /**
     * The popup never shows for the first selections at position 0; once a position above 0 is
     * reached, every change of position shows it.
     */
    @Override
    public void onItemSelectedChange(int position)
    {
        // trigger popup only when changing focus (only the first time we focus)
        // so skip position 0
        if (position > 0 && !_initialised)
        {
            _initialised = true;
        }

        // If actual position is different than last pos, we must trigger the
        // popup
        if (_initialised && position != _lastPos)
        {
            // Fade-out is disabled while the popup is open; the item listeners re-arm it on
            // validation.
            _parent.showPopup(position, _wrappers, _gallery);
            _parent.disableSelectorsFadeOutCallback();

            _lastPos = position;
        }
    }
}
