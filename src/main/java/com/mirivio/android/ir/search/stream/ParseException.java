package com.mirivio.android.ir.search.stream;

/**
 * Thrown by the query parser when the tokens do not form a valid query.
 */
public class ParseException extends Exception {

  private static final long serialVersionUID = 1L;

  public ParseException() {
    super();
  }

  public ParseException(String message) {
    super(message);
  }

}
