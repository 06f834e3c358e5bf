package com.ralvavan.dp.reader.layoutelements;

import android.content.Context;

/**
 * Creator of one kind of layout element, registered in LayoutElementFactory.
 */
public interface LEFactoryRunnable
{
    public LayoutElement<?> create(Context c);
}
