package com.mirivio.android.screens;

import android.app.Fragment;

/**
 * Interface for application fragments that may be displayed inside of the
 * SlideOutFragment template.
 */
public interface SlideOutFragmentInterface {
    /**
     * @return Title name to display in the actionbar when this fragment is
     *         displayed in the slideout fragment template.
     */
    String getTitle();

    /**
     * Implementers may return null from whichever of these two fragment types they do not use.
     */
    Fragment getFragment();
    android.support.v4.app.Fragment getSupportFragment();
}
