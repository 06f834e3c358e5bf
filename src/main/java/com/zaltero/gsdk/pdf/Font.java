package com.zaltero.gsdk.pdf;

import android.graphics.Rect;

/**
 * This class encapsulates font objects.
 */
public class Font {
	/**
	 * Get the name of the face.
	 * @param font Handle to the font instance.
	 * @param nameLen The length of the name(including terminating null character)
	 * @return The zero terminated string name of the font face.
	 */
	protected native String Na_getFaceName(long font, Integer nameLen);
	
	/**
	 * Whether the font is italic.
	 * @param font Handle to the font instance.
	 * @param isItalic Return italic or not.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_isItalic(long font, Boolean isItalic);
	
	/**
	 * Whether the font is bold.
	 * @param font Handle to the font instance.
	 * @param isBold Return bold or not.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_isBold(long font, Boolean isBold);
	
	/**
	 * Get the leading distance the font(If the font mode is horizontal), this describes the maximum distance above the baseline reached by the glyphs of this font.
	 * @param font Handle to the font instance.
	 * @param height The ascent of the font.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getAscent(long font, Integer height);
	
	/**
	 * Get the leading distance the font(If the font mode is horizontal), this describes the maximum distance below the baseline reached by the glyphs of this font.
	 * @param font Handle to the font instance.
	 * @param height The descent of the font.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getDescent(long font, Integer height);
	
    /**
    * Get the width of individual character (HorizontalMode).
    * @param font Handle to the font instance.
    * @param charCode Char code.
    * @param charWidth The Width of individual character.
    * @return One of the ERRORTYPE codes..
    */
	protected native int Na_getCharWidth(long font, char charCode, Float charWidth);
	
	/**
	 * Get the bounding rectangle of individual character.
	 * @param font Handle to the font instance.
	 * @param charCode Char code.
	 * @param rect The bounding rect of the glyph.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getCharBBox(long font, char charCode, Rect rect);
}
