package com.ralvavan.dp.reader.layoutelements.actions;

import android.content.Context;

import com.ralvavan.dp.reader.layoutelements.LEDefault;
import com.ralvavan.dp.reader.model.layoutelements.LEPageActionsDescription;

/**
 * Element with no view of its own that fires the page-appears actions of its description each time
 * its page becomes the current one.
 */
public class LEPageActions extends LEDefault
{
    public LEPageActions(Context context)
    {
        super(context);
    }

    @Override
    public void onLoad()
    {
        super.onLoad();
        LEPageActionsDescription description = (LEPageActionsDescription) getLayoutElementDescription();
        if (!description.getPageAppearsActions().isEmpty())
        {
            performOnAveActions(description.getPageAppearsActions());
        }
    }
}
