/*
 * Serves an in-memory string as a CharStream, handing out one char per read and -1 once past the
 * end. readAndMark records where a token starts, getImage returns the text from that mark to the
 * current position, and backup rewinds only as far as the mark.
 */
package com.mirivio.android.ir.search.stream;

public class CachedStream implements CharStream {

  private final String content;
  private int pos;
  private int mark;
  
  public CachedStream(String content) {
    this.content = content;
  }
  
  @Override
  public int getOffset() {
    return pos;
  }
  
  @Override
  public int read() {
    int ch;
    if (pos < content.length()) {
      ch = content.charAt(pos);
      pos++;
    } else {  
      ch = -1;
    }
    return ch;
  }

  @Override
  public void backup(int amount) {
    // Clamped at mark, so rewinding more than was read since readAndMark stops at the token start.
    pos = Math.max(mark, pos - amount);
  }

  @Override
  public int readAndMark() {
    mark = pos;
    return read();
  }

  @Override
  public String getImage() {
    return mark < pos ? content.substring(mark, pos) : "";
  }
  
}
