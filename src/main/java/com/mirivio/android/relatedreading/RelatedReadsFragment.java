/*
 * Shows a store-style grid filled with either related reads or cross-sell items for the item named
 * in the host activity's intent. The boolean extra shouldShowCrossSell chooses the mode, which in
 * turn picks the request made, the adapter origin and the analytics screen name. After injection
 * and superclass setup, the request starts through RelatedReadsCrossSellProvider. Its callback,
 * setAdapter, hides the loading view and appends the items, and onDestroy cancels any request
 * still pending.
 */
package com.mirivio.android.relatedreading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.screens.NativeStoreListAdapter;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import java.util.List;

import javax.inject.Inject;

public class RelatedReadsFragment extends StoreTabFragment {

    @Inject
    NativeStorePopulatorFactory mNativeStorePopulatorFactory;

    @Inject
    RelatedReadsCrossSellProvider mRelatedReadsCrossSellProvider;

    @Inject
    Analytics mAnalytics;

    @Inject
    RatingStarsLevelListProvider mRatingStarsLevelListProvider;

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return getAnalyticsScreenName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection runs before super so the injected fields are already set when superclass setup
        // runs; the request starts only after that setup.
        Application.getAppComponent().inject(this);
        super.onActivityCreated(savedInstanceState);
        setupRelatedReadsCrossSell();
    }

    /**
     * Items are appended one by one to the existing adapter, so repeated calls add to what is
     * already shown.
     */
    void setAdapter(List<Content> relatedReads) {
        // This hides the loading placeholder once results arrive, even when the list is empty.
        ButterKnife.findById(getActivity(), R.id.library_shelf_loading_state).setVisibility(View.GONE);
        for (Content relatedRead : relatedReads) {
            getAdapter().add(relatedRead);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.recycler_grid_view;
    }

    @Override
    protected BaseContentListAdapter initAdapter() {
        // The origin recorded with each card follows the mode: CROSS_SELL when cross-sell is
        // shown, RELATED_READS otherwise.
        return new NativeStoreListAdapter(getActivity(), mNativeStorePopulatorFactory.create(getActivity()), shouldShowCrossSell() ? Origin.CROSS_SELL : Origin.RELATED_READS, getAnalyticsScreenName().getUrl(), mAnalytics, mRatingStarsLevelListProvider);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request once the fragment is destroyed, so its callback does not reach
        // setAdapter, which calls getActivity.
        mRelatedReadsCrossSellProvider.unsubscribe();
    }

    private void setupRelatedReadsCrossSell() {
        final Intent intent = getActivity().getIntent();
        // Both modes read the revision id from the same extra; a missing extra comes back as null
        // and is passed on as null.
        final String revisionId = intent.getStringExtra("CrossRevisionId");

        if (shouldShowCrossSell()) {
            final String relatedGroupId = intent.getStringExtra("RelatedGroupId");
            final ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");
            mRelatedReadsCrossSellProvider.setupCrossSell(this::setAdapter, relatedGroupId, revisionId, contentType);
        } else { //Related reads
            final String contentId = intent.getStringExtra("ContentID");
            mRelatedReadsCrossSellProvider.setupRelatedReads(this::setAdapter, revisionId, contentId);
        }
    }

    private AnalyticsPageView getAnalyticsScreenName() {
        final Intent intent = getActivity().getIntent();

        AnalyticsPageView screenName;
        if (shouldShowCrossSell()) {
            final ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");
            // Only ContentType.Volume maps to the book screen; any other type, including a missing
            // extra read as null, maps to the audiobook screen.
            screenName = contentType == ContentType.Volume ? AnalyticsPageView.CROSS_SELL_BOOK : AnalyticsPageView.CROSS_SELL_AUDIOBOOK;
        } else { //Related reads
            screenName = AnalyticsPageView.RELATED_READS;
        }

        return screenName;
    }

    private boolean shouldShowCrossSell() {
        // Defaults to false, so an intent without the extra shows related reads.
        return getActivity().getIntent().getBooleanExtra("shouldShowCrossSell", false);
    }

}
