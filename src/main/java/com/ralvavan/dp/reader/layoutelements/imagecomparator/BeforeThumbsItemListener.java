/*
 * Listener for the "before" thumbnail gallery: validating an item loads that image on the
 * comparator's before side, restarts the selectors' fade-out timer and closes the popup the base
 * class opened.
 */
package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.utils.widgets.galleryview.GalleryAbsSpinner;

import java.util.List;

class BeforeThumbsItemListener extends ThumbsItemListenerAbs
{
    public BeforeThumbsItemListener(LEImageComparator parent, final List<BitmapWrapper> wrappers, final GalleryAbsSpinner gallery)
    {
        super(parent, wrappers, gallery);
    }

    @Override
    public void onItemValidated(final int position)
    {
        // Load image
        _parent.loadBeforeImageAtPosition(position);

        _parent.refreshSelectorsFadeOutTimer();
        _parent.dismissPopup();
    }
}
