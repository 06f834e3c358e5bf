/*
 * Immutable pairing of the side-loading page and its list adapter, passed as one object to code
 * that needs both.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.sideloading.screens.SideLoadingListAdapter;
import com.mirivio.android.sideloading.screens.SideLoadingPage;

public class ImportSearchContext {
    public final SideLoadingPage sideLoadingActivity;
    public final SideLoadingListAdapter listAdapter;

    public ImportSearchContext(SideLoadingPage sideLoadingActivity, SideLoadingListAdapter listAdapter) {
        this.sideLoadingActivity = sideLoadingActivity;
        this.listAdapter = listAdapter;
    }
}
