package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LEBackgroundPDFStatus;

/**
 * The PDF page drawn as a spread's background, with the preview image rendered for it beforehand
 * (path and size in pixels).
 */
public class LEBackgroundPDFDescription extends LEPDFDescription {

    private String _pdfPreviewPath;
    private int _previewWidth;
    private int _previewHeight;

    @Override
    protected void initStatus() {
        _status = new LEBackgroundPDFStatus(this);
    }

    public String getPDFPreviewPath() {
        return _pdfPreviewPath;
    }

    public void setPDFPreviewPath(String pdfPreviewPath) {
        _pdfPreviewPath = pdfPreviewPath;
    }

    public int getPreviewWidth() {
        return _previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        _previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return _previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        _previewHeight = previewHeight;
    }
}
