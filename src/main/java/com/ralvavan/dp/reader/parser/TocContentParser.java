/*
 * Builds a tree of TocContent entries from a table-of-contents XML file using SAX. The top parser
 * opens and reads the file in parseDocument. Each nested content element is handed to a new
 * TocContentParser, which receives every later event until its own content element closes; its
 * entry is then attached as a child of the enclosing entry, so nesting recurses with one parser
 * per open content level. Title, subtitle, author and preview text is gathered in each parser's
 * builder, which is cleared at those start tags and read at the matching end tag.
 */
package com.ralvavan.dp.reader.parser;

import com.ralvavan.dp.reader.model.TocContent;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TocContentParser extends DefaultHandler {

    /**
     * Entry built from this parser's root element; in a child whose first element is not content
     * it stays null, and the parent then skips it.
     */
    TocContent _mainTocContent;
    /**
     * Local name of the first element this parser saw; each later element with the same name
     * raises _rootElementInc on start and lowers it on end.
     */
    private String _rootElement;
    /**
     * True only while the top parser runs parseDocument; it lets the first element, whatever its
     * name, create the main entry, and it is cleared when contents closes.
     */
    private boolean _firstContent;
    /**
     * Count of open elements named like _rootElement; isDone reports true once it falls back to
     * zero.
     */
    private int _rootElementInc = 0;
    /**
     * While true, start and end events are forwarded to _currentTocContentParser instead of being
     * handled here.
     */
    private boolean isParsingAnOtherToc = false;
    TocContentParser _currentTocContentParser;

    // Dossier du document décompressé
    private String _documentPath;
    // Fichier de la toc
    private String _tocFilePath;

    // builder pour stocker la valeur des éléments
    private StringBuilder _parameterStringBuilder;

    /**
     * Constructeur
     * 
     * @param documentPath
     *            document path
     * @param tocFileLocation
     *            toc file location
     */
    public TocContentParser(String documentPath, String tocFileLocation) {
        super();
        _firstContent = false;
        _documentPath = documentPath;
        _tocFilePath = tocFileLocation;
        _parameterStringBuilder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if (_rootElement != null && _rootElement.contentEquals(localName)) {
            _rootElementInc++;
        }

        // Only the top parser takes this branch, on its first element; _rootElement is set here,
        // so the root branch below is skipped and the element falls through to the name checks.
        if (_firstContent && _rootElement == null) {
            _mainTocContent = new TocContent(_documentPath);
            _mainTocContent.setReaderLocation(attributes.getValue("location"), attributes.getValue("locationType"));
            _rootElement = localName;
            _rootElementInc++;
        }

        if (isParsingAnOtherToc) {
            // The whole subtree goes to the child, including title and other tags, which the child
            // stores on its own entry.
            _currentTocContentParser.startElement(uri, localName, qName, attributes);
        } else {
            // Reached by a child on the first event forwarded to it; only a content element yields
            // an entry, taking its location and locationType attributes.
            if (_rootElement == null) {
                // Balise racine
                if (localName.equals("content")) {
                    _mainTocContent = new TocContent(_documentPath);
                    _mainTocContent.setReaderLocation(attributes.getValue("location"), attributes.getValue("locationType"));
                }
                _rootElement = localName;
                _rootElementInc++;

            } else if (localName.equals("content") && !isParsingAnOtherToc) {
                // Nouveau toc child
                _currentTocContentParser = new TocContentParser(_documentPath, _tocFilePath);
                isParsingAnOtherToc = true;
                // The child sees this same start tag, so its root becomes content with a count of
                // 1.
                _currentTocContentParser.startElement(uri, localName, qName, attributes);
            } else if (localName.equals("title") && !isParsingAnOtherToc) {
                // Nouveau titre
                _parameterStringBuilder.setLength(0);
            } else if (localName.equals("subTitle") && !isParsingAnOtherToc) {
                // Nouveau sous titre
                _parameterStringBuilder.setLength(0);
            } else if (localName.equals("author") && !isParsingAnOtherToc) {
                // Nouvel auteur
                _parameterStringBuilder.setLength(0);
            } else if (localName.equals("preview") && !isParsingAnOtherToc) {
                // Nouvel previews
                _parameterStringBuilder.setLength(0);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Counting happens before delegation, so this parser also tracks same-named ends inside a
        // child's subtree; _rootElement is already set by the first startElement.
        if (_rootElement.contentEquals(localName)) {
            _rootElementInc--;
        }

        if (isParsingAnOtherToc) {
            _currentTocContentParser.endElement(uri, localName, qName);
        }
        if (localName.equals("content") && isParsingAnOtherToc) {
            // A content end may close an element nested inside the child's subtree; only when the
            // child's count is back to zero is its entry collected and delegation stopped.
            if (_currentTocContentParser.isDone()) {

                TocContent newChild = _currentTocContentParser.getTocCreated();
                // Null entries and entries reporting isNull are not added as children.
                if (newChild != null && !newChild.isNull()) {
                    _mainTocContent.addChildToc(newChild);
                }
                isParsingAnOtherToc = false;
                _currentTocContentParser = null;
            }
        } else if (localName.equals("title") && !isParsingAnOtherToc) {
            // Nouveau titre
            _mainTocContent.setTitle(_parameterStringBuilder.toString());
        } else if (localName.equals("subTitle") && !isParsingAnOtherToc) {
            // Nouveau sous titre
            _mainTocContent.setSubTitle(_parameterStringBuilder.toString());
        } else if (localName.equals("author") && !isParsingAnOtherToc) {
            // Nouvel auteur
            _mainTocContent.setAuthor(_parameterStringBuilder.toString());
        } else if (localName.equals("preview") && !isParsingAnOtherToc) {
            // Nouvel previews
            _mainTocContent.setPreview(_parameterStringBuilder.toString());
        } else if (localName.equals("contents") && !isParsingAnOtherToc && _firstContent) {
            _firstContent = false;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    /**
     * Methode permettant de parser le fichier et construire l'objet TocContent
     * 
     * @return TocContent
     */
    public TocContent parseDocument() {
        _firstContent = true;
        InputStream inputStream = null;

        try {
            // open file
            inputStream = InputStreamFactory.getInstance().createFileInputStream(_tocFilePath);
            parseDocument(inputStream);
        } finally {

            // Commons IO closeQuietly accepts null, so this also runs when opening the file
            // throws, whose exception then leaves the method.
            IOUtils.closeQuietly(inputStream);
        }

        // Parse errors are only printed by the helper, so the result can be partly filled or null.
        return _mainTocContent;
    }

    /**
     * Methode permettant de parser le fichier.
     * 
     * @param inputStream
     *            {@link InputStream}
     */
    private void parseDocument(InputStream inputStream) {

        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            // The feature settings have their own try so a parser lacking them still parses; later
            // parse errors are printed and swallowed.
            try {
                // Disable external entity resolution
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // feature not supported by this parser
            }
            SAXParser parser = spf.newSAXParser();
            parser.parse(inputStream, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

        // Text inside a child's subtree goes to the child; otherwise it is appended to this
        // builder, which holds the text since the last title, subTitle, author or preview start.
        if (_currentTocContentParser != null) {
            _currentTocContentParser.characters(ch, start, length);
        } else {
            _parameterStringBuilder.append(ch, start, length);
        }
    }

    /**
     * Example: a child opened on content with one nested content counts 1, 2, 1, 0 and reports
     * done only at its own closing tag.
     */
    public boolean isDone() {
        return _rootElementInc == 0 && _rootElement != null;
    }

    public TocContent getTocCreated() {
        return _mainTocContent;
    }
}
