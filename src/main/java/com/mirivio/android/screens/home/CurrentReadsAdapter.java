package com.mirivio.android.screens.home;

import android.app.Activity;
import android.view.ViewGroup;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.walmart.R;

/**
 * The cards of the home screen's current reads; a tap hands the library item to the click
 * handler given.
 */
public class CurrentReadsAdapter extends BaseContentListAdapter {

    private final Action1<LibraryItem<?>> mOnClickListener;
    private final CardPopulator mCardPopulator;

    public CurrentReadsAdapter(Activity activity, Action1<LibraryItem<?>> onClickListener, CardPopulator cardPopulator) {
        super(activity);
        mOnClickListener = onClickListener;
        mCardPopulator = cardPopulator;
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout id (see getListLayoutId).
        return new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
    }

    @Override
    public void onBindItem(GenericViewHolder holder, final ContentHolderInterface<Content> contentHolder) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        mCardPopulator.populate(contentHolder, cardViewHolder);
        // Current reads are library items only (CurrentReadsProvider).
        cardViewHolder.itemView.setOnClickListener(v -> mOnClickListener.call((LibraryItem<?>) contentHolder));
    }

    @Override
    protected int getListLayoutId() {
        return R.layout.current_reads_card_view;
    }

    @Override
    protected String getScreen() {
        return AnalyticsPageView.NEW_HOME.getUrl();
    }

    @Override
    protected Origin getOrigin() {
        return Origin.HOME;
    }
}
