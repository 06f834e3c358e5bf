/*
 * Growable char buffer used as a reusable CharSequence: text is appended, optionally lowercased,
 * and clear resets the length while keeping the allocated array.
 */
package com.mirivio.android.ir.search.stream;

public class CharString implements CharSequence {

  private int count;
  private char[] value;

  public CharString(final int capacity) {
    value = new char[capacity];
  }

  public void clear() {
    count = 0;
  }

  /**
   * Returns the backing array itself, which is usually longer than length(); only the first
   * length() chars are valid.
   */
  public char[] getChars() {
    return value;
  }

  @Override
  public char charAt(int index) {
    // Out-of-range indexes yield a space instead of throwing.
    return index >= 0 && index < count ? value[index] : ' ';
  }

  @Override
  public int length() {
    return count;
  }

  @Override
  public CharSequence subSequence(final int start, final int end) {
    return toString().substring(start, end);
  }

  private void enlargeBuffer(final int min) {
    // Grows to 1.5 times plus 2, or to min if that is larger, e.g. capacity 10 needing 12 becomes
    // 17, needing 30 becomes 30.
    int newCount = ((value.length >> 1) + value.length) + 2;
    char[] newData = new char[min <= newCount ? newCount : min];
    System.arraycopy(value, 0, newData, 0, count);
    value = newData;
  }

  public void append(final String string) {
    int length = string.length();
    int newCount = count + length;
    if (newCount > value.length) {
      enlargeBuffer(newCount);
    }
    string.getChars( 0, length, value, count );
    count = newCount;
  }

  public void appendLowercase(final String string) {
    int length = string.length();
    int newCount = count + length;
    if (newCount > value.length) {
      enlargeBuffer(newCount);
    }
    for (int i = 0; i < length; i++) {
      value[count + i] = Character.toLowerCase(string.charAt(i));
    }   
    count = newCount;
  }

  @Override
  public String toString() {
    return new String( value, 0, count ); 
  }
  
}
