/*
 * Holds a text style's name, font, size, colour, alignment and spacing, and renders them as CSS
 * declarations for a web view. When setTextFont gets a non-empty font path, it also builds an
 * @font-face rule that points at that local file, and getFontFaceCSSDeclaration returns that rule.
 * toHtmlStyleAttibute and toCSSAttibute emit the same declarations; only the first wraps them in a
 * style attribute.
 */
package com.ralvavan.dp.reader.model;

import com.ralvavan.utils.StringUtils;

/**
 * Some style information about the text (font, size,...)
 * It also build the corresponding html tag in order to be passed to the webview.
 *
 */
public class TextStyle {
	private String _name;
	private String _textFont;
	/**
	 * Stays empty until setTextFont gets a non-empty path; a later call with an empty path keeps
	 * the earlier rule.
	 */
	private String _fontFaceCssDeclaration="";
	private float _textSize;
	private String _textColor="#000000";
	private String _textAlignment="left";
	private float _characterSpacing=0;
	private float _lineSpacing=0;
	
	
	
	public String getName() {
		return _name;
	}
	public void setName(String name) {
		this._name = name;
	}
	public void setTextFont(String textFont, String fontPath) {
		// Assigned before the @font-face rule is built, because that rule embeds this name.
		this._textFont = textFont;
		if(!StringUtils.isNullOrEmpty(fontPath)){
			buildFontFaceCssDeclaration(fontPath);
		}
	}
	public void setTextAlignment(String textAlignment) {
		this._textAlignment = textAlignment;
	}
	public void setTextSize(float textSize) {
		this._textSize = textSize;
	}
	public void setLineSpacing(float lineSpacing) {
		this._lineSpacing = lineSpacing;
	}
	
	@Override
	public String toString() {
		return "TextStyle [name=" + _name + ", textFont=" + _textFont
				+ ", textAlignment=" + _textAlignment + ", textSize="
				+ _textSize + ", lineSpacing=" + _lineSpacing + "]";
	}
	public void setTextColor(String textColor) {
		this._textColor = textColor;
	}
	public void setKern(float kern) {
		this._characterSpacing = kern;
	}
	
	public String toHtmlStyleAttibute(String additionalStyle) {
		String htmlStyle = "style=\"";
		
		// The caller's text goes in verbatim, followed by a single space and then the generated
		// declarations.
		htmlStyle+=additionalStyle+" ";
		htmlStyle+="font-family:'"+_textFont+"'; ";
		htmlStyle+="font-size:"+_textSize+"px; ";
		htmlStyle+="color:"+_textColor+"; ";
		htmlStyle+="letter-spacing:"+_characterSpacing+"px; ";
		// Line height is font size plus a fixed 5px plus the extra spacing; size 14 and spacing 2
		// give "line-height:21.0px", since floats print with a decimal.
		htmlStyle+="line-height:"+(_textSize+5+_lineSpacing)+"px; ";
		
		htmlStyle+="\"";
		return htmlStyle;
	}
	
	/**
	 * Same declarations as toHtmlStyleAttibute, without the style="..." wrapper, for use inside a
	 * CSS rule.
	 */
	public String toCSSAttibute(String additionalStyle) {
		String htmlStyle = "";
		
		htmlStyle+=additionalStyle+" ";
		htmlStyle+="font-family:'"+_textFont+"'; ";
		htmlStyle+="font-size:"+_textSize+"px; ";
		htmlStyle+="color:"+_textColor+"; ";
		htmlStyle+="letter-spacing:"+_characterSpacing+"px; ";
		htmlStyle+="line-height:"+(_textSize+5+_lineSpacing)+"px; ";
		
		return htmlStyle;
	}
	
	private void buildFontFaceCssDeclaration(String fontPath) {
		StringBuilder sbFont = new StringBuilder();
		sbFont.setLength(0);
		sbFont.append(" @font-face {");
		sbFont.append(" font-family: '");
		sbFont.append(_textFont);
		sbFont.append("';");
		sbFont.append(" src: url(file://");
		sbFont.append(fontPath);
		sbFont.append(") } ");
		this._fontFaceCssDeclaration = sbFont.toString();
	}
	
	public String getFontFaceCSSDeclaration() {
		return _fontFaceCssDeclaration;
	}
	
}
