package com.zaltero.gsdk.pdf;

/**
 * Declares native calls to count the links in a link handle, read one link's text and type by
 * index, and get its text selection, and to release the handle.
 */
public class PDFTextLink
{
	protected native int Na_release(long link);
	protected native String Na_getLink(long link, int index, Integer type);
	protected native int Na_getSelection(long link, int index, Long selection);
	protected native int Na_countLinks(long link, Integer count);
}
