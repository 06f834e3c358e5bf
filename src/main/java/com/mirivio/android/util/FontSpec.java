/*
 * Describes one selectable font. It is either a built-in Typeface paired with its CSS value, or a
 * custom font given by four file names for the regular, bold, italic and bold-italic faces.
 * customFont tells callers which form they have. The file-name getters return null for a built-in
 * font.
 */
package com.mirivio.android.util;

import android.graphics.Typeface;
import android.text.TextUtils;

public class FontSpec {

    private String cssValue;
    private Typeface typeface;
    private boolean customFont;

    private String fileName;
    private String fileNameBold;
    private String fileNameItalic;
    private String fileNameBoldItalic;

    public FontSpec(String cssValue, Typeface typeface) {
        this.cssValue = cssValue;
        this.typeface = typeface;
    }

    /**
     * The custom-font form reuses the regular file name as the CSS value and uses Typeface.SERIF
     * as the fallback typeface. This is the only constructor that sets customFont to true.
     */
    public FontSpec(String fileName, String fileNameBold, String fileNameItalic, String fileNameBoldItalic) {
        this(fileName, Typeface.SERIF);
        this.customFont = true;
        this.fileName = fileName;
        this.fileNameBold = fileNameBold;
        this.fileNameItalic = fileNameItalic;
        this.fileNameBoldItalic = fileNameBoldItalic;
    }

    public String getCSSValue() {
        return cssValue;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isCustomFont() {
        return this.customFont;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileNameBold() {
        return this.fileNameBold;
    }

    public String getFileNameItalic() {
        return this.fileNameItalic;
    }

    public String getFileNameBoldItalic() {
        return this.fileNameBoldItalic;
    }

    /**
     * True only when the CSS value is exactly "publisher-default". TextUtils.equals accepts null
     * values, so a null cssValue simply returns false.
     */
    public boolean isPublisherDefault(){
        return TextUtils.equals(this.cssValue, "publisher-default");
    }
}
