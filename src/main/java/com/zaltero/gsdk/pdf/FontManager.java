/*
 * Declares static native font calls: three creation variants, from a face name, a standard index
 * or a file handle, each with a Long font-handle argument, plus face enumeration and release.
 */
package com.zaltero.gsdk.pdf;

/**
 * FontManager provides some utility methods to manage fonts.
 */
public class FontManager {
		
	public static class FontFace
	{
	}
	
	protected static native int Na_create(String faceName, int charset, int weight, int italic, Long fontHandle);
	
	protected static native int Na_createStandard(int costomFontIndex, Long fontHandle);
	
	protected static native int Na_createFromFile(long fileHandle, int faceIndex, int fontIndex, Long fontHandle);
	
	protected native static FontFace[] Na_enumFaces(long charset, Integer count);
	
	protected native static int Na_release(long handle);
}
