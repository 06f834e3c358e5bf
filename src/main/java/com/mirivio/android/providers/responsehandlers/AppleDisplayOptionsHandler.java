/*
 * Reads a boolean from the text of an option element whose name attribute is fixed-layout, and
 * reports it through isFixedLayout once parsing is done.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AppleDisplayOptionsHandler extends BaseResponseHandler {
    private boolean isFixedLayout;
    private boolean inOptionFixedLayout;

    @Override
    protected void doStartElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Calling super first keeps the base handler's error tracking and element path up to date.
        super.doStartElement(uri, localName, qName, atts);
        if (localName.equals("option")) {
            String fixedLayout = atts.getValue("name");
            if (fixedLayout != null && fixedLayout.equals("fixed-layout")) {
                inOptionFixedLayout = true;
            }
        }
    }

    @Override
    protected void doCharacters() {
        super.doCharacters();
        if (inOptionFixedLayout) {
            // Only the text "true", in any case, sets this; other text sets false, and without
            // such an option it stays false.
            isFixedLayout = Boolean.parseBoolean(characters.toString());
            inOptionFixedLayout = false;
        }
    }

    public boolean isFixedLayout() {
        return this.isFixedLayout;
    }
}
