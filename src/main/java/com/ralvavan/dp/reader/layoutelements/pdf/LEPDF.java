package com.ralvavan.dp.reader.layoutelements.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.layoutelements.pdf.tile.PDFTileView;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Layout element affichant un PDF via le PdfView
 */
public class LEPDF extends AbsLEPDF<LEPDFDescription> {

    private Bitmap _previewLaoded;
    protected boolean _onlyWhenScaled = false;

    /**
     * Starts false and is never changed in the code shown.
     */
    private final AtomicBoolean _generatePreviewWasCanceled = new AtomicBoolean(false);

    /**
     * Constructor
     *
     * @param context
     */
    public LEPDF(Context context) {
        super(context);

    }

    /**
     * Initialisation sans descripteur : un descripteur par défaut est créé. Il faudra appeler setLayoutElementDescription ensuite afin
     * d'appliquer le descriptor.
     *
     * @param relativeBounds         le cadre relatif de cette vue
     * @param originalPageModelSize
     */
    @Override
    public void initWithoutDescription(Constants.Rect relativeBounds, Constants.Size originalPageModelSize) {
        // Creation d'un descriptor par défaut
        _layoutElementDescription = new LEPDFDescription();
        _layoutElementDescription.setRelativeFrame(relativeBounds, originalPageModelSize);
        _pdfView.setDataSource(_layoutElementDescription);

        // Positionnement de cette vue
        FrameLayout.LayoutParams layoutElementParam = new FrameLayout.LayoutParams(0, 0, 0);
        layoutElementParam.setMargins(0, 0, 0, 0);

        setLayoutParams(layoutElementParam);
    }

    @Override
    public void setLayoutElementDescription(LayoutElementDescription layoutElementDescription) {
        super.setLayoutElementDescription(layoutElementDescription);
        // The description passed in must be an LEPDFDescription, or this cast throws
        // ClassCastException.
        _pdfView.setDataSource((LEPDFDescription) layoutElementDescription);
        defaultVisibleRect();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public void onAllTilesLoaded(PDFTileView host) {
    }

    @Override
    protected long onComputeMemorySize() {
        // The memory reported for this element comes only from the PDF view.
        return _pdfView.computeMemorySize();
    }

    @Override
    public void setFactorScale(double scale) {
        super.setFactorScale(scale);
        // The first argument is the combined factor _scale × _layoutScale, for example 2.0 × 0.5 =
        // 1.0; the second is _scale on its own.
        _pdfView.setCurrentScale((float) (_scale * _layoutScale), (float) _scale);
    }

}
