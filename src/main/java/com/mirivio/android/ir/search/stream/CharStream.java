/*
 * Character source with a mark: read, readAndMark, backup toward the mark, and getImage for marked
 * text.
 */
package com.mirivio.android.ir.search.stream;

public interface CharStream {
  
  int getOffset();

  int read();

  void backup(int amount);

  int readAndMark();

  String getImage();

}
