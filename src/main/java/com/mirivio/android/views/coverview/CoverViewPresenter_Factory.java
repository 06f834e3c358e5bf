/*
 * A Dagger factory for CoverViewPresenter, which takes no dependencies; get() builds a new
 * presenter on each call.
 */
package com.mirivio.android.views.coverview;

import dagger.internal.Factory;

public final class CoverViewPresenter_Factory implements Factory<CoverViewPresenter> {
    /**
     * One shared factory with no state, returned by create().
     */
    private static final CoverViewPresenter_Factory INSTANCE = new CoverViewPresenter_Factory();

    @Override
    public CoverViewPresenter get() {
        return new CoverViewPresenter();
    }

    public static Factory<CoverViewPresenter> create() {
        return INSTANCE;
    }
}
