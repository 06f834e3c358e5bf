/*
 * Marker SAXException; XmlHelper.parse treats catching it as a deliberate, successful stop.
 */
package com.mirivio.android.util;

import org.xml.sax.SAXException;

public class TerminationSAXException extends SAXException {
  private static final long serialVersionUID = 1L;
}
