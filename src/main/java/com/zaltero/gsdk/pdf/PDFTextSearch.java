/*
 * Declares native calls to start a keyword search on a text page, step to the next or previous
 * match, get the matched text as a selection handle, and release the search.
 */
package com.zaltero.gsdk.pdf;

public class PDFTextSearch
{
	protected native int Na_release(long search);
	protected native int Na_startSearch(long tp, String keyWord, int flags, int startIndex,Long search);
	protected native int Na_findText(long search, boolean searchNext, Integer charIndex);
	protected native int Na_getSelection(long search, Long selection);
}
