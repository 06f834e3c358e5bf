package com.ralvavan.dp.reader.layoutelements.frame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

import com.ralvavan.dp.reader.layoutelements.LEDefault;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEFrameDescription;

/**
 * A plain or gradient colored frame; a tap fires its click actions.
 */
public class LEFrame extends LEDefault
{
    public LEFrame(Context context)
    {
        super(context);
    }

    @Override
    public void setLayoutElementDescription(LayoutElementDescription layoutElementDescription)
    {
        super.setLayoutElementDescription(layoutElementDescription);

        // A description that is not version managed is shown through a frame whatever its class.
        if (layoutElementDescription instanceof LEFrameDescription)
        {
            LEFrameDescription frame = (LEFrameDescription) layoutElementDescription;
            if (frame.getFrameType() == 0)
            {
                setBackground(new ColorDrawable(frame.getColor()));
            }
            else
            {
                setBackground(new GradientDrawable(getOrientation(frame.getGradientDirection()), new int[]{frame.getColor1(), frame.getColor2()}));
            }
        }
    }

    /**
     * The gradient runs from the first color toward the given side: "left", "right", "top",
     * "bottom" or "diagonal".
     */
    private static GradientDrawable.Orientation getOrientation(String direction)
    {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        if ("right".equals(direction))
        {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }
        else if ("top".equals(direction))
        {
            orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        }
        else if ("bottom".equals(direction))
        {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        }
        else if ("diagonal".equals(direction))
        {
            orientation = GradientDrawable.Orientation.TL_BR;
        }
        return orientation;
    }
}
