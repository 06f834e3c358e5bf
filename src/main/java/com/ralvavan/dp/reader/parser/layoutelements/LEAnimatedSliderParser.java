/*
 * Builds an LEAnimatedSliderDescription from an animatedSlider element fed in as SAX events. The
 * animatedSlider start sets cell size, gap and orientation; each cell element starts a Cell that
 * is filled from styled span text, htmlText, an image path and an actions subtree, and is added to
 * the description when the cell closes. An actions subtree is handed to an AVEActionsParser until
 * it closes. Text goes into the StringBuilder the current element opened, and each builder is
 * reset to null once its value is stored.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.text.Html;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedSliderDescription;
import com.ralvavan.dp.reader.parser.AVEActionsParser;
import com.ralvavan.utils.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LEAnimatedSliderParser extends LEParser<LEAnimatedSliderDescription> {

    AVEActionsParser<LEAnimatedSliderDescription> _actionsParser = null;

    /**
     * Cell under construction; title, description, HTML, image and actions results are written to
     * it, so those elements must appear inside a cell.
     */
    LEAnimatedSliderDescription.Cell _curCell = null;

    /**
     * A builder is non-null only between its opening and closing element, which is how characters
     * and endElement know where text belongs.
     */
    StringBuilder _sbTitle = null;
    StringBuilder _sbDescription = null;
    StringBuilder _sbImagePath = null;
    StringBuilder _sbHTML = null;

    public LEAnimatedSliderParser(AVEDocument aveDocument) {
        super(aveDocument);
    }

    @Override
    public LEAnimatedSliderDescription getLayoutElementDescription() {
        // Created lazily with a unique id from the document; later calls return the same object
        // without taking a new id.
        if (_layoutElementDescription == null) {
            _layoutElementDescription = new LEAnimatedSliderDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement() {
        return false;
    }


    // ------------------
    // SAX handler
    // ------------------
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);

        if (_actionsParser != null) {
            _actionsParser.startElement(uri, localName, qName, attributes);
        } else if (localName.contentEquals("animatedSlider")) {
            // 240 and 0 are the defaults handed to Constants.parseInt for cellSize and gapSize.
            _layoutElementDescription.setCellSize(Constants.parseInt(attributes.getValue("cellSize"), 240));
            _layoutElementDescription.setGapSize(Constants.parseInt(attributes.getValue("gapSize"), 0));
            _layoutElementDescription.setOrientation(attributes.getValue("orientation"));
        } else if (localName.contentEquals("cell")) {
            // Cell is an inner class, so it is created through the description instance.
            _curCell = _layoutElementDescription.new Cell();
        } else if (localName.contentEquals("actions") && _actionsParser == null) {
            _actionsParser = new AVEActionsParser<LEAnimatedSliderDescription>(_aveDocument);
            _actionsParser.setParentParser(this);
            _actionsParser.startElement(uri, localName, qName, attributes);
        } else if (localName.contentEquals("span") && attributes.getValue("textStyle") != null && attributes.getValue("textStyle").equals("styleTitreSlider")) {
            _sbTitle = new StringBuilder();
        } else if (localName.contentEquals("span") && attributes.getValue("textStyle") != null && attributes.getValue("textStyle").equals("styleDescriptionSlider")) {
            _sbDescription = new StringBuilder();
        } else if (localName.contentEquals("htmlText")) {
            _sbHTML = new StringBuilder();
        } else if (localName.contentEquals("image")) {
            _sbImagePath = new StringBuilder();
        }
    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        // The closing actions tag is not forwarded; the actions gathered so far go to the current
        // cell and delegation ends.
        if (localName.contentEquals("actions") && _actionsParser != null) {
            _curCell.setActions(_actionsParser.getAveActions());
            _actionsParser = null;
        } else if (_actionsParser != null) {
            _actionsParser.endElement(uri, localName, qName);
        } else if (localName.contentEquals("span") && _sbTitle != null) {
            _curCell.setTitle(_sbTitle.toString());
            _sbTitle = null;
        } else if (localName.contentEquals("span") && _sbDescription != null) {
            _curCell.setDescription(_sbDescription.toString());
            _sbDescription = null;
        } else if (localName.contentEquals("htmlText") && _sbHTML != null) {
            // HTML becomes the title only when no span gave a title or description, turned into
            // plain text with Html.fromHtml; for example <b>Hi</b> gives Hi.
            if (StringUtils.isNullOrEmpty(_curCell.getTitle()) && StringUtils.isNullOrEmpty(_curCell.getDescription())) {
                _curCell.setTitle(Html.fromHtml(_sbHTML.toString()).toString());
            }
            _sbHTML = null;
        } else if (localName.contentEquals("cell")) {
            _layoutElementDescription.addCell(_curCell);
        } else if (localName.contentEquals("image")) {
            // The image text is a path under the document folder; for example img/a.png becomes
            // documentPath/img/a.png.
            _curCell.setImagePath(_aveDocument.getDocumentPath() + "/" + _sbImagePath.toString());
            _sbImagePath = null;
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

        // Order matters: an open actions subtree wins, then title, description, image and HTML, so
        // if a title span is open inside htmlText its text goes only to the title.
        if (_actionsParser != null) {
            _actionsParser.characters(ch, start, length);
        } else if (_sbTitle != null) {
            _sbTitle.append(ch, start, length);
        } else if (_sbDescription != null) {
            _sbDescription.append(ch, start, length);
        } else if (_sbImagePath != null) {
            _sbImagePath.append(ch, start, length);
        } else if (_sbHTML != null) {
            _sbHTML.append(ch, start, length);
        }
    }
}
