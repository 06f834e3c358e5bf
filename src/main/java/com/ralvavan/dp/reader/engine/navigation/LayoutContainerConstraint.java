package com.ralvavan.dp.reader.engine.navigation;

import com.ralvavan.dp.reader.model.Constants;

/**
 * Keeps a layout container's content in place against its scroll limit while it is panned.
 */
public class LayoutContainerConstraint
{
    /**
     * The top-left the content rectangle must take to stay within the limit on each axis: content
     * larger than the limit must cover it (no gap at either edge), content smaller than the limit
     * must stay inside it.
     */
    public static Constants.Point getContrainedRectangleTopLeft(Constants.Rect content, Constants.Rect limit)
    {
        return new Constants.Point(constrain(content.origin.x, content.size.width, limit.origin.x, limit.size.width),
                constrain(content.origin.y, content.size.height, limit.origin.y, limit.size.height));
    }

    private static double constrain(double position, double length, double limitStart, double limitLength)
    {
        double otherEnd = limitStart + limitLength - length;
        double min = Math.min(limitStart, otherEnd);
        double max = Math.max(limitStart, otherEnd);
        return Math.max(min, Math.min(max, position));
    }
}
