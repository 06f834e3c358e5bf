/*
 * Source that yields tokens one at a time through getNextToken.
 */
package com.mirivio.android.ir.search.stream;

public interface TokenProvider {

  Token getNextToken();

}
