/*
 * Declares native bindings for the text layer of a page. A text page is created from a page
 * handle, optionally with flags, and then queried by character index for characters, character
 * info and hit-testing. It also produces further handles through Long holders: selections by
 * rectangle or range, a search, and extracted links. These handles belong to PDFTextSelection,
 * PDFTextSearch and PDFTextLink and are released there.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.RectF;

public class PDFTextPage
{
	public static class CharInfo
	{
	}
	
	/**
	 * This private overload adds creation flags; the protected overload below takes none.
	 */
	private static native int Na_create(long page, int flags, Long tp);
	
	protected static native int Na_create(long page, Long tp);
	
	protected native int Na_release(long tp);
	
	protected native int Na_getCharInfo(long tp, int index, CharInfo info);
	
	protected native String Na_getChars(long tp, int startIndex, int count, Integer outCount);
	
	protected native int Na_countChars(long tp, Integer count);
	
	protected native int Na_getCharIndexAtPos(long tp, float x, float y, float xTolerance, Integer charIndex);
	
	protected native int Na_selectByRectangle(long tp, RectF rc, Long selection);
	
	protected native int Na_selectByRange(long tp, int startIndex,int count,Long selection);
	
	protected native int Na_getNextCharIndexByDirection(long tp, int index, int dir, Integer outIndex);
	
	protected native int Na_startSearch(long tp, String keyWord, int flags, int startIndex,Long search);
	
	protected native int Na_extractLinks(long tp, Long link);
	
	protected native int Na_exportToFile(long fileHandle,long tp);
	
}
