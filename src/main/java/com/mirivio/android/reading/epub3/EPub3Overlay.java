/*
 * Overlay panel inflated from its layout; it starts hidden, but its space stays in the layout.
 * showOverlay makes it visible and takes focus. hideOverlay hides it and has the viewer update its
 * bookmark, so setViewer must run before hideOverlay.
 */
package com.mirivio.android.reading.epub3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractEPubOverlay;
import com.mirivio.android.walmart.R;

public class EPub3Overlay extends AbstractEPubOverlay {

    private EPub3Viewer viewer;

    public EPub3Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.epub3_overlay, this);
        // INVISIBLE keeps the layout space.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void setViewer(AbstractContentViewer ePubViewer, Volume volume) {
        // The cast needs an EPub3Viewer; the volume is not used.
        viewer = (EPub3Viewer) ePubViewer;
    }

    public void showOverlay() {
        setVisibility(View.VISIBLE);
        setFocusable(true);
        // Focus in touch mode lets requestFocus succeed while the user is touching the screen.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void hideOverlay() {
        setVisibility(View.INVISIBLE);
        // Uses the viewer that setViewer stored.
        viewer.updateBookmark();
    }

    public void onConfigurationChanged() {
    }

}
