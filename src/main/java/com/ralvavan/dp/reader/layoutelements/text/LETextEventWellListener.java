package com.ralvavan.dp.reader.layoutelements.text;

import com.ralvavan.dp.reader.layoutelements.LEDefault;

/**
 * Event well of {@link LEText}: a tap runs its click actions; the text view takes its own scrolls.
 */
public class LETextEventWellListener extends LEDefault.LEDefaultEventWellListener<LEText>
{
    public LETextEventWellListener(LEText layoutElement)
    {
        super(layoutElement);
    }
}
