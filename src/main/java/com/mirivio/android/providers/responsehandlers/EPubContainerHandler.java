/*
 * Records the full-path of each rootfile element ending in .opf while SAX parses the container,
 * and getResult then chooses one of them.
 */
package com.mirivio.android.providers.responsehandlers;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A simple SAX based reader for the EPUB container file.
 * 
 * It collects the paths of the "OPF" root files.
 *
 */
public class EPubContainerHandler extends DefaultHandler {

    private ArrayList<String> opfPaths = new ArrayList<String>();

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        if (localName.equals("rootfile")) {
            String path =  attributes.getValue("full-path");
            // Paths with other endings are dropped; the match is case-sensitive, so "content.OPF"
            // is not kept.
            if(path.endsWith(".opf")) {
                opfPaths.add(path);
            }
        }
    }

    /**
     * Prefers the first path ending in standard.opf, otherwise takes the first .opf path in
     * document order, and returns null if none was found; e.g. [a.opf, b/standard.opf] gives
     * b/standard.opf.
     */
    public String getResult( ) {
        String standardOpfPath = null;
        for(String  opfPath : opfPaths) {
            if(opfPath.endsWith("standard.opf")) {
                standardOpfPath = opfPath;
                break;
            }
        }
        if(standardOpfPath == null) {
            if(!opfPaths.isEmpty())
                standardOpfPath = opfPaths.get(0);
        }
        return standardOpfPath;
    }
}
