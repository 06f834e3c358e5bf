package com.ralvavan.dp.reader.engine.navigation;

/**
 * Told when the page shown inside a spread changes.
 */
public interface OnPageIndexChangeListener
{
    public void onPageIndexChange(LayoutContainer sender, int pageIndex);
}
