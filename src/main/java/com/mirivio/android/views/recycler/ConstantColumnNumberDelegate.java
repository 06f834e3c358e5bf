/*
 * Sets the column count from the library view mode, which it reads again on every measure. In
 * cover mode a debug preference can override the count; otherwise an integer resource chosen by
 * mode supplies it.
 */
package com.mirivio.android.views.recycler;

import com.mirivio.android.Application;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.walmart.R;

final class ConstantColumnNumberDelegate implements SpanSizeDelegate {

    private final AutoSpanGridView mGridView;

    ConstantColumnNumberDelegate(AutoSpanGridView gridView) {
        mGridView = gridView;
    }

    @Override
    public void onMeasure() {

        final LibraryViewType currentLibraryViewType = Application.getAppComponent().libraryViewTypeChangedObserver().currentLibraryViewType();
        // Any mode other than cover view, including null, takes the list resource.
        final boolean shouldUseCoverView =  currentLibraryViewType == com.mirivio.android.views.coverview.LibraryViewType.COVER_VIEW;
        final boolean shouldOverrideCoverCountPerRow = Application.getAppComponent().debugPrefs().shouldOverrideCoverCountPerRow();

        int cardCountPerRow;
        // The debug override only applies in cover view; list view always uses its resource even
        // when the override flag is on.
        if (shouldUseCoverView && shouldOverrideCoverCountPerRow) {
            cardCountPerRow = Application.getAppComponent().debugPrefs().getCoverCountPerRow();
        } else {
            final int cardCountRId = shouldUseCoverView ? R.integer.cover_card_count_per_row : R.integer.list_card_count_per_row;
            // Resource integers can vary by configuration, so screen size or orientation can
            // change the count.
            cardCountPerRow = Application.getAppComponent().getContext().getResources().getInteger(cardCountRId);
        }
        mGridView.setSpanCount(cardCountPerRow);
    }
}
