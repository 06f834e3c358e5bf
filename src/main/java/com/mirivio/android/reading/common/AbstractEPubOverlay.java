/*
 * Base for overlay panels drawn over an EPUB viewer; subclasses bind themselves to a viewer and a
 * volume, and an overlay counts as active exactly while it is visible.
 */
package com.mirivio.android.reading.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirivio.android.content.Volume;

public abstract class AbstractEPubOverlay extends RelativeLayout {
	
	public AbstractEPubOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public abstract void setViewer(AbstractContentViewer viewer, Volume volume);

    /**
     * INVISIBLE and GONE both count as inactive.
     */
    public boolean isOverlayActive() {
        return getVisibility() == View.VISIBLE;
    }
}
