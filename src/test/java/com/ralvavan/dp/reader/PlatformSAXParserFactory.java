package com.ralvavan.dp.reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The SAX parsers of the Android platform process namespaces unless told not to, so handlers get
 * element names as localName, and load no external DTD; the host JVM's do neither. Named as the
 * SAXParserFactory of the tests, this factory gives the host's parsers the platform's defaults.
 */
public class PlatformSAXParserFactory extends SAXParserFactory {

    /** The host JVM's own factory. */
    private final SAXParserFactory _factory = SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

    public PlatformSAXParserFactory() {
        _factory.setNamespaceAware(true);
        try {
            // the platform's parser fetches no external DTD (an NCX's DOCTYPE names one on the web)
            _factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return _factory.newSAXParser();
    }

    @Override
    public void setNamespaceAware(boolean awareness) {
        _factory.setNamespaceAware(awareness);
    }

    @Override
    public boolean isNamespaceAware() {
        return _factory.isNamespaceAware();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        _factory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return _factory.getFeature(name);
    }
}
