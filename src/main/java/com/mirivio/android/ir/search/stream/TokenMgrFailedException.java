package com.mirivio.android.ir.search.stream;

/**
 * Thrown by a token manager when no token kind matches at the current offset.
 */
public class TokenMgrFailedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public TokenMgrFailedException(boolean EOFSeen, int lexState, int errorOffset, String errorAfter, char curChar, int reason) {
    super("Lexical error at offset " + errorOffset + ".  Encountered: "
        + (EOFSeen ? "<EOF> " : ("\"" + curChar + "\"") + " (" + (int) curChar + "), ")
        + "after : \"" + errorAfter + "\"");
  }

}
