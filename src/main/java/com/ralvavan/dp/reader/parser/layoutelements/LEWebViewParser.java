/*
 * Builds an LEWebViewDescription from SAX events for a web view layout element. The webView
 * element's attributes give pixel and relative rectangles and display flags. A fileSource child or
 * url text gives the content location, and richText is turned into an HTML string stored as the
 * description's content. The _currentAction string works as a small state machine: it decides
 * which character data goes into the shared StringBuilder and how end events are read. An image
 * element inside an alternateImage block is handed to a nested LEImageParser until it reports
 * done.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.layoutelements.LEWebViewDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LEWebViewParser extends LEParser<LEWebViewDescription> {

    /**
     * Mode names for _currentAction; the initial mode is the empty string, and defaultAction is
     * only set after a url has been read.
     */
    private final static String ACTION_DEFAULT = "defaultAction";
    private final static String ACTION_PARSE_URL = "urlAction";
    private final static String ACTION_PARSE_RICHTEXT = "richTextAction";
    private final static String ACTION_PARSE_RICHTEXT_SPAN = "richTextActionInSpan";

    private String _currentAction;
    private boolean _parsingAlternateImage;
    private LEImageParser _imageParser;
    /**
     * Shared buffer for url text and rich-text HTML; it is reset at each url and richText start.
     */
    private StringBuilder _stringBuilder;

    public LEWebViewParser(AVEDocument aveDocument) {
        super(aveDocument);
        _currentAction = "";
        _parsingAlternateImage = false;
        _imageParser = null;

        _stringBuilder = new StringBuilder();
    }


    @Override
    public LEWebViewDescription getLayoutElementDescription() {
        if (_layoutElementDescription == null) {
            _layoutElementDescription = new LEWebViewDescription();

            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement() {
        return false;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        super.startElement(uri, localName, qName, attrs);

        if (_imageParser != null) {
            _imageParser.startElement(uri, localName, qName, attrs);
        } else if (localName.contentEquals("webView")) {
            // Relative and pixel rectangles are parsed from separate attribute sets and stored
            // side by side.
            float relativeX = Constants.parseFloat(attrs.getValue("relativeX"));
            float relativeY = Constants.parseFloat(attrs.getValue("relativeY"));
            float relativeW = Constants.parseFloat(attrs.getValue("relativeWidth"));
            float relativeH = Constants.parseFloat(attrs.getValue("relativeHeight"));

            _layoutElementDescription.setSrcRectRelative(new Constants.Rect(relativeX, relativeY, relativeW, relativeH));

            float pixelX = Constants.parseFloat(attrs.getValue("x"));
            float pixelY = Constants.parseFloat(attrs.getValue("y"));
            float pixelW = Constants.parseFloat(attrs.getValue("width"));
            float pixelH = Constants.parseFloat(attrs.getValue("height"));

            _layoutElementDescription.setSrcRect(new Constants.Rect(pixelX, pixelY, pixelW, pixelH));

            _layoutElementDescription.setContentOnline(Constants.parseBoolean(attrs.getValue("online")));
            // canScroll and canScale pass true as a second argument to Constants.parseBoolean,
            // unlike the online and backgroundTransparent flags.
            _layoutElementDescription.setCanScroll(Constants.parseBoolean(attrs.getValue("canScroll"), true));
            _layoutElementDescription.setCanScale(Constants.parseBoolean(attrs.getValue("canScale"), true));
            _layoutElementDescription.setBackgroundTransparent(Constants.parseBoolean(attrs.getValue("backgroundTransparent")));

            // User interaction is set only when the attribute exists; otherwise the description
            // keeps its own value.
            if(attrs.getValue("interaction") != null){
                _layoutElementDescription.setUserInteractionEnable(Constants.parseBoolean(attrs.getValue("interaction")));
            }

        } else if (localName.contentEquals("fileSource")) {
            // Ignore child fileSource if a fileSource is already set
            if (_layoutElementDescription.getFileSource() == null)
                _layoutElementDescription.setFileSource(parserFileSource(attrs));

        } else if (localName.contentEquals("url")) {
            // Reuses a source already set by a fileSource child, so a url only fills in its type
            // and paths.
            FileSource fileSource = null;
            fileSource = _layoutElementDescription.getFileSource();
            if (fileSource == null) {
                fileSource = new FileSource();
            }

            // A Flux source is left untouched: the mode does not switch to url collection and the
            // buffer is not cleared.
            if (fileSource.getType() != Constants.FileSourceType.Flux) {
                _layoutElementDescription.setFileSource(fileSource);
                _currentAction = ACTION_PARSE_URL;
                _stringBuilder.setLength(0);
            }
        } else if (localName.contentEquals("richText")) {
            _currentAction = ACTION_PARSE_RICHTEXT;
            _stringBuilder.setLength(0);

        } else if (localName.contentEquals("span") && _currentAction.contentEquals(ACTION_PARSE_RICHTEXT)) {
            // Spans are rebuilt as HTML text: a span with color="red" appends <span color="red"  >
            // before its text. The mode then moves to span so that characters collects the text.
            _stringBuilder.append("<span");

            for (int i = 0; i < attrs.getLength(); i++) {
                _stringBuilder.append(" " + attrs.getLocalName(i) + "=\"" + attrs.getValue(i) + "\" ");
            }
            _stringBuilder.append(" >");

            _currentAction = ACTION_PARSE_RICHTEXT_SPAN;
        } else if (localName.contentEquals("br") && _currentAction.contentEquals(ACTION_PARSE_RICHTEXT)) {
            _stringBuilder.append("<br/>");

        }else if (localName.contentEquals("alternateImage")) {
            _parsingAlternateImage = true;
        } else if (localName.contentEquals("image") && _parsingAlternateImage && _imageParser == null) {
            _imageParser = new LEImageParser(_aveDocument);
            // The nested image parser is given this parser's parent rather than this parser, then
            // receives the current start event so it sees its own image element.
            _imageParser.setParentParser(_parentParser);
            _imageParser.startElement(uri, localName, qName, attrs);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Here the base class handles the end event first, before the url and rich-text branches
        // run.
        super.endElement(uri, localName, qName);

        // The url text is read after the element ends. If a Flux source suppressed collection, the
        // Flux source is left as it is here.
        if (localName.contentEquals("url") && _currentAction.contentEquals(ACTION_PARSE_URL)) {
            FileSource fileSource = _layoutElementDescription.getFileSource();
            // The buffered text serves as both paths. For offline content the absolute path is the
            // document folder joined with it: document path /d and text page.html give
            // /d/page.html.
            String relativePath = _stringBuilder.toString();
            String absolutePath = _stringBuilder.toString();

            // The type depends on the online flag set at the webView start, so that element must
            // be handled before the url ends.
            if (_layoutElementDescription.isContentOnline()) {
                fileSource.setType(Constants.FileSourceType.URL);
            } else {
                fileSource.setType(Constants.FileSourceType.File);

                absolutePath = _aveDocument.getDocumentPath() + File.separator + relativePath;
            }

            fileSource.setRelativePath(relativePath);
            fileSource.setAbsoluteFilePath(absolutePath);

            // Leaving url mode stops characters from appending further text to the buffer.
            _currentAction = ACTION_DEFAULT;

        } else if (localName.contentEquals("span") && _currentAction.contentEquals(ACTION_PARSE_RICHTEXT_SPAN)) {
            _stringBuilder.append("</span>");

            // Returning to rich-text mode lets following spans and br elements be recorded.
            _currentAction = ACTION_PARSE_RICHTEXT;
        }else if (localName.contentEquals("richText")){
            // Only span text plus the span and br markup reaches the HTML, because characters
            // drops text that sits directly under richText.
            _layoutElementDescription.setHtmlContent(_stringBuilder.toString());
        } else if (_imageParser != null) {
            _imageParser.endElement(uri, localName, qName);

            if (_imageParser.isDone()) {
                _layoutElementDescription.setAlternateImageDescription(_imageParser.getLayoutElementDescription());
                _imageParser = null;
            }
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text is buffered only in url or span mode; everything else, including plain text
        // directly inside richText, is dropped.
        if (_currentAction.contentEquals(ACTION_PARSE_URL) || _currentAction.contentEquals(ACTION_PARSE_RICHTEXT_SPAN)) {
            _stringBuilder.append(ch, start, length);
        }
    }
}
