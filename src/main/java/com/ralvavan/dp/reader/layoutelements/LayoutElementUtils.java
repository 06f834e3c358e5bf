package com.ralvavan.dp.reader.layoutelements;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * Helpers to place a layout element outside of its page (popups, full screen).
 */
public class LayoutElementUtils
{
    /**
     * The size of the element on its page at the given scale, placed at the origin: a relative
     * width of 0.5 on a 1000 wide page at scale 2 gives a width of 1000.
     */
    public static Constants.Rect getOriginalBounds(LayoutElementDescription leDescription, double scale)
    {
        Constants.Rect bounds = new Constants.Rect();
        Constants.Rect relativeFrame = leDescription.getRelativeFrame();
        Constants.Size pageSize = leDescription.getOriginalPageSize();
        if (relativeFrame != null && pageSize != null)
        {
            bounds.size.width = relativeFrame.size.width * pageSize.width * scale;
            bounds.size.height = relativeFrame.size.height * pageSize.height * scale;
        }
        return bounds;
    }
}
