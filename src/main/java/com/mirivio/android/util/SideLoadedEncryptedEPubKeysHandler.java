/*
 * A SAX callback that copies per-entry decryption keys from an XML listing onto EPubItems held in
 * a map. Each entry is matched by the ePub path joined with its name attribute. Entries ending in
 * .smil, .mp3 or .m4a are ignored, as are names with no match in the map.
 */
package com.mirivio.android.util;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SideLoadedEncryptedEPubKeysHandler extends DefaultHandler {

    private String ePubPath;
    private EPubDecryptKeysStringStorableHashmap ePubItems;

    public SideLoadedEncryptedEPubKeysHandler(EPubDecryptKeysStringStorableHashmap pePubItems, String ePubPath ) {
        super();
        this.ePubItems = pePubItems;
        this.ePubPath = ePubPath;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (localName.equals("entry")) {
            // No separator is added between the parts, so ePubPath "book/" plus name
            // "text/ch1.xhtml" gives the key "book/text/ch1.xhtml". A missing name attribute
            // yields a key ending in "null".
            String entryPath = ePubPath + attributes.getValue("name");
            if (entryPath.endsWith(".smil") || entryPath.endsWith(".mp3") || entryPath.endsWith(".m4a"))
            {
                // Skip SMIL and audio entries
                return;
            }
            String decryptKey = attributes.getValue("key");
            EPubItem epubItem = ePubItems.get(entryPath);
            // A missing key attribute still reaches setDecryptKey, as null.
            if (epubItem != null){
                epubItem.setDecryptKey(decryptKey);
            }
        }
    }
}
