/*
 * Sink that takes chunks of characters, can be switched into store-only mode, and is closed when
 * input ends.
 */
package com.mirivio.android.ir.search.stream;

public interface CharStorage {
  
  void write( char[] ch, int off, int count );
  
  void setStoreOnlyMode(boolean set);

  void close();
  
}
