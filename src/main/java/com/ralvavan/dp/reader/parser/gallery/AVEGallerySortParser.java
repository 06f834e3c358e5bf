package com.ralvavan.dp.reader.parser.gallery;

import com.ralvavan.dp.reader.model.gallery.AVEGallerySort;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a "sort" of a gallery: the name shown for it, the image field it sorts by and the field
 * it groups by.
 *
 * &ltsort name="By year" sort="year" group="year"/&gt
 */
public class AVEGallerySortParser extends DefaultHandler
{
    private AVEGallerySort _sort = new AVEGallerySort();

    private int _depth = 0;

    private boolean _done = false;

    public AVEGallerySort getGallerySort()
    {
        return _sort;
    }

    public boolean isDone()
    {
        return _done;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        if (_depth == 0 && localName.contentEquals("sort"))
        {
            _sort.setName(attributes.getValue("name"));
            _sort.setSort(attributes.getValue("sort"));
            _sort.setGroup(attributes.getValue("group"));
        }
        _depth++;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        _depth--;
        if (_depth == 0)
        {
            _done = true;
        }
    }
}
