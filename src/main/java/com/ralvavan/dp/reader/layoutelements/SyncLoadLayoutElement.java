package com.ralvavan.dp.reader.layoutelements;

import android.content.Context;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * Layout element whose content loads on its own time; it tells its listener when its loading
 * ends.
 */
public abstract class SyncLoadLayoutElement<T extends LayoutElementDescription> extends LayoutElement<T>
{
    protected LayoutElementSyncLoadListener _syncLoadListener;

    public SyncLoadLayoutElement(Context context)
    {
        super(context);
    }

    public void setSyncLoadListener(LayoutElementSyncLoadListener listener)
    {
        _syncLoadListener = listener;
    }

    public interface LayoutElementSyncLoadListener
    {
        public void onLoadingEnd(SyncLoadLayoutElement<?> sender);
    }
}
