package com.ralvavan.dp.reader.layoutelements.webview;

import com.ralvavan.dp.reader.layoutelements.LEDefault;

/**
 * Event well of {@link LEWebView}: a tap runs its click actions; the web view takes its own
 * scrolls and scales.
 */
public class LEWebViewEventWellListener extends LEDefault.LEDefaultEventWellListener<LEWebView>
{
    public LEWebViewEventWellListener(LEWebView layoutElement)
    {
        super(layoutElement);
    }
}
