/*
 * Declares start-element, text and end-element callbacks shaped like the base handler's
 * do-methods, so an implementing object can receive forwarded parse events.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;

public interface IResponseHandlerFiller {
    public void doStartElement(String uri, String localName, String attributesStr, Attributes atts);
    public void doCharacters(String ch);
    public void doEndElement(String uri, String localName, String name);
}
