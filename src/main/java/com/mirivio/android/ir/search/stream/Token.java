/*
 * Token record holding an offset, a kind code and the matched text, plus a mutable next link for
 * chaining; the no-arg form is an empty token at offset 0.
 */
package com.mirivio.android.ir.search.stream;

public class Token {
  
  public final int offset;
  public final int kind;
  public final String image;
  public Token next;

  public Token(  ) {
    this( 0, 0, "" );
  }
  
  public Token( int offset, int kind, String image ) {
    this.offset = offset;
    this.kind = kind;
    this.image = image;
  }

  @Override
  public String toString() {
    return image;
  }
  
}
