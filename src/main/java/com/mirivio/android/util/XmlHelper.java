package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.reading.EPubParsingException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHelper {

  private static final SAXParserFactory SAX_PARSER_FACTORY = SAXParserFactory.newInstance();
  /**
   * Tried in order after the parser's own detection; index -1 in parse means no set encoding.
   */
  private static final String[] charSets = new String[] { "UTF-16", "UTF-8", "ISO-8859-1", "US-ASCII" };
  public static final XmlHelper INSTANCE = new XmlHelper();

  private XmlHelper() {
  }

  /**
   * Parse file with namespace aware. Parsing errors are logged.
   * 
   * @see #parseInputStream(InputStream, DefaultHandler)
   * @param file
   * @param handler
   */
  public void parseFile(File file, DefaultHandler handler) {
    parseFile(file, handler, true, false);
  }

  public void parseInputStream(InputStream inputStream, DefaultHandler handler) {
    parseInputStream(inputStream, handler, true, false);
  }

  public void parseInputStream(InputStream inputStream, DefaultHandler handler, boolean isNameSpaceAware, boolean isPrefixAware) {
    parse(handler, inputStream, isNameSpaceAware, isPrefixAware);
  }

  public void parseFile(File file, DefaultHandler handler, boolean nameSpaceAware, boolean nameSpacePrefixAware) {
    try {
      byte[] data = Application.getAppComponent().fileUtil().readFileToByteArray(file);
      parse(handler, data, nameSpaceAware, nameSpacePrefixAware);
    } catch (EPubParsingException e) {
      Log.e(getClass().getName(), e.getMessage(), e);
    }
  }

  public void parseZipEntry(String zipArchiveFile, String entryPath, DefaultHandler handler) {
    parseZipEntry(new File(zipArchiveFile), entryPath, handler);
  }

  public void parseZipEntry(File zipArchiveFile, String entryPath, DefaultHandler handler) {
    parseZipEntry(zipArchiveFile, entryPath, handler, true, false);
  }

  /**
   * Find the correct charset and parse the specified zip entry
   * 
   * @param zipArchive
   *          A zip file
   * @param entryPath
   *          The entry path
   */
  public void parseZipEntry(File zipArchive, String entryPath, DefaultHandler handler, boolean nameSpaceAware, boolean nameSpacePrefixAware) {
    byte[] data = Application.getAppComponent().fileUtil().readZipEntryToByteArray(zipArchive, entryPath);
    parse(handler, data, nameSpaceAware, nameSpacePrefixAware);
  }

  /**
   * Find the correct charset and parse the stream
   * 
   * @param handler
   *          A document handler that will get the data at the correct handlers.
   * @param in
   *          the stream to parse
   * 
   */
  public void parse(DefaultHandler handler, InputStream in, boolean nameSpaceAware, boolean nameSpacePrefixAware) {
    boolean parseWasSuccessful = false;
    try {
      SAXParser parser = SAX_PARSER_FACTORY.newSAXParser();

      // Get the charset the file is saved in. Down and dirty, but should be OK.
      if (in.markSupported())
        in.mark(Integer.MAX_VALUE);
      // The first pass uses the parser's own encoding detection, then each charset in turn until
      // one parse finishes without a SAXException.
      for (int index = -1; index < charSets.length; index++) {
        try {
          // A handler that held state from a failed attempt gets the next attempt with that state
          // still in it.
          InputSource source = getInputSource(in, index);
          XMLReader reader = parser.getXMLReader();
          reader.setFeature("http://xml.org/sax/features/namespaces", nameSpaceAware);
          reader.setFeature("http://xml.org/sax/features/namespace-prefixes", nameSpacePrefixAware);
          // Set for each attempt, since each attempt can get a fresh reader.
          disableExternalEntities(reader);
          reader.setContentHandler(handler);
          reader.parse(source);
          parseWasSuccessful = true;
          // We have parsed the file without an exception, hence we found the correct charset
          break;
        }
        catch (TerminationSAXException e) {
          // The handler stopped the parse on purpose
          parseWasSuccessful = true;
          break;
        }
        catch (UnsupportedEncodingException e) {
          Log.e(getClass().getName(), "Charset index" + index + " not supported.", e);
        } catch (SAXException e) {
          Log.e(getClass().getName(), "Sax exception, trying next charset ("+ (index+1)+").", e);
        }
        // Rewinds to the mark so the next charset reads from the start.
        in.reset();
      }
    } catch (Exception e) {
      Log.e(getClass().getName(), "", e);
    }

    if (!parseWasSuccessful) {
      throw new EPubParsingException("Could not find the correct charset to parse file.");
    }
  }

  /**
   * Turns off resolving of external entities where the reader supports it.
   */
  private void disableExternalEntities(XMLReader reader) {
    try {
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
      Log.e(getClass().getName(), "External entity features not supported.", e);
    }
  }

  /**
   * @see XmlHelper#parse(DefaultHandler, InputStream, boolean, boolean)
   */
  public void parse(DefaultHandler handler, byte[] data, boolean nameSpaceAware, boolean nameSpacePrefixAware) {
    InputStream in = new ByteArrayInputStream(data);
    parse(handler, in, nameSpaceAware, nameSpacePrefixAware);
  }

  /**
   * Parses with namespace support and without namespace prefixes.
   */
  public void parse(DefaultHandler handler, byte[] data) {
    parse(handler, data, true, false);
  }

  /**
   * Return an input source using the charset at the given index of the charSets array,
   * or the parser's own detection if the index is negative.
   * 
   * @param in
   * @param index
   * @return
   * @throws UnsupportedEncodingException
   */
  private InputSource getInputSource(InputStream in, int index) throws UnsupportedEncodingException {
    InputSource source = new InputSource(in);
    if (index >= 0) {
      source.setEncoding(charSets[index]);
    }
    return source;
  }

  /**
   * Return string without nonalphanumeric chars.
   */
  public static String removeNonAlphanumeric(String carrierName) {
    String carrierUrl = null;
    if (carrierName != null) {
      // Only ASCII letters and digits are kept, e.g. "AT&T Mobile" becomes "ATTMobile"; null input
      // returns null.
      StringBuffer bname = new StringBuffer(16);
      for (int i = 0; i < carrierName.length(); i++) {
        char c = carrierName.charAt(i);
        if (inRange(c, 'a', 'z') || inRange(c, 'A', 'Z') || inRange(c, '0', '9'))
          bname.append(c);
      }
      carrierUrl = bname.toString();
    }
    return carrierUrl;
  }

  /**
   * Check if char in range
   */
  public static boolean inRange(char charToCompare, char lower, char upper) {
    // Both bounds are inclusive.
    return lower <= charToCompare && upper >= charToCompare;
  }
}
