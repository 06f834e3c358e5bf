/*
 * Holds the settings for rendering a PDF page as a layout element: the source file, page index,
 * source rectangles, page size, a tiling option and a background image path. clone returns a copy
 * that keeps the unique id and gets its own copies of both rectangles, so changing a rectangle on
 * the copy leaves the original untouched.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * PDF proxy
 *
 */
public class LEPDFDescription extends LayoutElementDescription implements Cloneable {

    private static final long serialVersionUID = -2789130308363614097L;
    private Constants.Rect _srcRect;
    private Constants.Rect _srcRectRelative;
    private int _pageIndex = 0;
    private FileSource _fileSource;
    private boolean _isTileOnlyWhenScaledEnabled;
    private Constants.Size _pdfPageSize;

    private String _backgroundImagePath;

    public Constants.Rect getSrcRect() {
        return _srcRect;
    }

    public void setSrcRect(Constants.Rect srcRect) {
        this._srcRect = srcRect;
    }

    public void setSrcRectRelative(Constants.Rect srcRectRelative) {
        this._srcRectRelative = srcRectRelative;
    }

    public void setPageIndex(int pageIndex) {
        this._pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public void setFileSource(FileSource parserFileSource) {
        _fileSource = parserFileSource;
    }

    public FileSource getFileSource() {
        return _fileSource;
    }

    public void setTileOnlyWhenScaledEnabled(boolean isTileOnlyWhenScaledEnabled) {
        this._isTileOnlyWhenScaledEnabled = isTileOnlyWhenScaledEnabled;
    }

    public boolean isTileOnlyWhenScaledEnabled() {
        return _isTileOnlyWhenScaledEnabled;
    }

    @Override
    public Object clone() {
        // super.clone() supplies the field-by-field copy; only the two rectangles are replaced
        // below.
        LEPDFDescription elem = (LEPDFDescription) super.clone();


        // The copy keeps the same unique id as this element.
        elem._uniqueId = _uniqueId;
        // Clone Rect
        if (_srcRect != null) {
            elem._srcRect = (Constants.Rect) _srcRect.clone();
        }
        if (_srcRectRelative != null) {
            elem._srcRectRelative = (Constants.Rect) _srcRectRelative.clone();
        }


        return elem;
    }

    public Constants.Size getPdfPageSize() {
        return _pdfPageSize;
    }

    public void setPdfPageSize(Constants.Size pdfPageSize) {
        this._pdfPageSize = pdfPageSize;
    }

    public String getBackgroundImagePath() {
        return _backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this._backgroundImagePath = backgroundImagePath;
    }
}
