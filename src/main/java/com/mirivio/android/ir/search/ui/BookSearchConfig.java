/*
 * Immutable in-book search options. The chapter filter combines chapterRange with refChapter, and
 * the selection colour is kept as six lowercase hex digits. The three boolean flags are exposed
 * through the SearchConfig methods.
 */
package com.mirivio.android.ir.search.ui;

import com.mirivio.android.ir.search.core.SearchConfig;

public class BookSearchConfig implements SearchConfig {

  public enum ChapterRange {
    ALL, UPTO, CURRENT, FROM
  }

  public final boolean fuzzyMode;
  public final boolean ignoreCase;
  public final boolean mergePhonetics;
  public final ChapterRange chapterRange;
  public final int refChapter;
  /**
   * Six lowercase hex digits built from the constructor's int colour, without a prefix.
   */
  public final String selectionColor;

  public BookSearchConfig( boolean fuzzyMode,
                           boolean ignoreCase,
                           boolean mergePhonetics,
                           ChapterRange chapterRange,
                           int refChapter,
                           int selectionColor ) {
    this.fuzzyMode = fuzzyMode;
    this.ignoreCase = ignoreCase;
    this.mergePhonetics = mergePhonetics;
    this.chapterRange = chapterRange;
    this.refChapter = refChapter;
    this.selectionColor = toColorString( selectionColor );
  }

  @Override
  public boolean isFuzzyMode() {
    return fuzzyMode;
  }

  @Override
  public boolean ignoreCase() {
    return ignoreCase;
  }

  @Override
  public boolean mergePhonetic() {
    return mergePhonetics;
  }

  /**
   * True when a chapter falls outside the range; e.g. with refChapter 3, UPTO keeps 0 to 3, FROM
   * keeps 3 onward, CURRENT keeps only 3, and ALL keeps every chapter. A null chapterRange makes
   * the switch throw NullPointerException.
   */
  public boolean ignoreChapter(int num) {
    boolean ignore;
    switch( chapterRange ) {
      case UPTO:
        ignore = num > refChapter;
        break;
      case CURRENT:
        ignore = num != refChapter;
        break;
      case FROM:
        ignore = num < refChapter;
        break;
      default:
        ignore = false;
        break;
    }
    return ignore;
  }

  @Override
  public String selectionColor() {
    return selectionColor;
  }

  /**
   * Keeps the low 24 bits as six hex digits, e.g. 0xFF336699 gives "ff336699", trimmed to
   * "336699", and 0xFF gives "ff", padded to "0000ff".
   */
  private static String toColorString(int color) {
    String s = Integer.toHexString( color );
    int size = s.length();
    if( size > 6 ) {
      s = s.substring( size - 6 );
    } else if( size < 6 ) {
      while( s.length() < 6 ) { s = "0" + s; }
    }
    return s;
  }
}
