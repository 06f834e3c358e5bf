/*
 * Classifies token kind numbers: kinds 6 to 9 and 23 count as punctuation, all others do not.
 */
package com.mirivio.android.ir.search.analysis.input;

public class WordExtractorTypeHelper {
  public static boolean isPunc(int type) {
    switch (type) {
    // "|", "~", "(", ")" and other punctuation characters
    case 6:
    case 7:
    case 8:
    case 9:
    case 23: {
      return true;
    }
    default: {
      return false;
    }
    }
  }
}
