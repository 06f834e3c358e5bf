/*
 * Exception type, built from a message, for failures while parsing EPUB content.
 */
package com.mirivio.android.reading;

import com.mirivio.android.KoboException;

public class EPubParsingException extends KoboException {

  private static final long serialVersionUID = 1L;

  public EPubParsingException(String string) {
    super(string);
  }
}
