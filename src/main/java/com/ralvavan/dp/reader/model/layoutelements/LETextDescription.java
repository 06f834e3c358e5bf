/*
 * Holds a text element's content in three string forms, raw, HTML with style, and plain text, each
 * stored and returned unchanged.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

public class LETextDescription extends LayoutElementDescription {

    private static final long serialVersionUID = 1L;
    private String _brutContent;
    private String _htmlContentWithStyle;
    private String _contentText;

    public LETextDescription() {
        // Sets the inherited background color to 0 on construction of every text element.
        _backgroundColor = 0;
    }

    public void setBrutContent(String brutContent) {
        this._brutContent = brutContent;
    }

    public String getBrutContent() {
        return _brutContent;
    }

    public void setHTMLContentWithStyle(String content) {
        _htmlContentWithStyle = content;
    }

    public String getHTMLContentWithStyle() {
        return _htmlContentWithStyle;
    }




    public String getContentText() {
        return _contentText;
    }

    public void setContentText(String contentText) {
        this._contentText = contentText;
    }

}
