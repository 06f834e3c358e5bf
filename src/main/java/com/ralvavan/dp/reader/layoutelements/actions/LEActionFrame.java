package com.ralvavan.dp.reader.layoutelements.actions;

import android.content.Context;

import com.ralvavan.dp.reader.layoutelements.LEDefault;

/**
 * Invisible zone of a page that fires its click actions when tapped.
 */
public class LEActionFrame extends LEDefault
{
    public LEActionFrame(Context context)
    {
        super(context);
    }
}
