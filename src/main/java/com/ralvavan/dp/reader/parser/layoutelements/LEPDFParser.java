/*
 * Builds a PDF element description from SAX events after the base parser has seen each one. The
 * root element gives the page index, tiling flag, optional relative source rectangle, page size
 * and background image, and it copies the element's absolute bounds as the pixel source rectangle.
 * A fileSource outside action blocks is the PDF file.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "pdf": a page of a PDF file (fileSource, indexInPdf) shown in the element, the part of
 * the page shown (relative and pixel source rectangles) and an image shown while it renders.
 */
public class LEPDFParser extends LEParser<LEPDFDescription>
{
    public LEPDFParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEPDFDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEPDFDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return false;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        if (localName.contentEquals("pdf"))
        {
            // A missing indexInPdf selects page index 0.
            _layoutElementDescription.setPageIndex(Constants.parseInt(attributes.getValue("indexInPdf"), 0));
            _layoutElementDescription.setTileOnlyWhenScaledEnabled(Constants.parseBoolean(attributes.getValue("tileOnlyWhenScaled")));

            // The relative source rectangle is built only when relativeX is present; relativeY,
            // relativeWidth and relativeHeight are then read with the one-argument parseFloat.
            if (attributes.getValue("relativeX") != null)
            {
                _layoutElementDescription.setSrcRectRelative(new Constants.Rect(Constants.parseFloat(attributes.getValue("relativeX")),
                        Constants.parseFloat(attributes.getValue("relativeY")),
                        Constants.parseFloat(attributes.getValue("relativeWidth")),
                        Constants.parseFloat(attributes.getValue("relativeHeight"))));
            }
            // Likewise, the page size is set only when pdfWidth is present.
            if (attributes.getValue("pdfWidth") != null)
            {
                _layoutElementDescription.setPdfPageSize(new Constants.Size(Constants.parseFloat(attributes.getValue("pdfWidth")), Constants.parseFloat(attributes.getValue("pdfHeight"))));
            }
            if (attributes.getValue("backgroundImage") != null)
            {
                // The background image is given as a path relative to the document path.
                _layoutElementDescription.setBackgroundImagePath(_aveDocument.getDocumentPath() + File.separator + attributes.getValue("backgroundImage"));
            }
            // The pixel source rectangle is the element's absolute bounds from the base parser.
            _layoutElementDescription.setSrcRect(getAbsoluteBounds());
        }
        else if (localName.contentEquals("fileSource") && _actionParser == null)
        {
            // A fileSource inside an action block belongs to the action, not to the PDF.
            _layoutElementDescription.setFileSource(parserFileSource(attributes));
        }
    }
}
