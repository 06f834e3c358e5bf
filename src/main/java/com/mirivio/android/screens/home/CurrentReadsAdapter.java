package com.mirivio.android.screens.home;

import android.app.Activity;
import android.view.ViewGroup;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.walmart.R;

/**
 * The cards of the home screen's current reads; a tap hands the library item to the click handler
 * given. With a single current read the controller shows one larger card, built here too.
 */
public class CurrentReadsAdapter extends HeaderAdapter<LibraryItem<Content>, CardViewHolder> {

    private final Activity mActivity;
    private final Action1<LibraryItem<?>> mOnClickListener;
    private final CardPopulator mCardPopulator;

    public CurrentReadsAdapter(Activity activity, Action1<LibraryItem<?>> onClickListener, CardPopulator cardPopulator) {
        mActivity = activity;
        mOnClickListener = onClickListener;
        mCardPopulator = cardPopulator;
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(mActivity.getLayoutInflater().inflate(R.layout.current_reads_card_view, parent, false));
    }

    @Override
    public void onBindItem(CardViewHolder holder, LibraryItem<Content> libraryItem) {
        mCardPopulator.populate(libraryItem, holder);
        holder.itemView.setOnClickListener(v -> mOnClickListener.call(libraryItem));
    }

    /** The card of the single-current-read state, showing the first item, for the container. */
    public CardViewHolder buildSingleItemViewHolder(ViewGroup container) {
        CardViewHolder holder = new CardViewHolder(mActivity.getLayoutInflater()
                .inflate(R.layout.current_reads_single_card_view, container, false));
        updateSingleItemView(holder, 0);
        return holder;
    }

    /** Shows the item at the position in the single card; nothing when there is none. */
    public void updateSingleItemView(CardViewHolder holder, int position) {
        if (holder != null && position >= 0 && position < getDataItemCount()) {
            onBindItem(holder, get(position));
        }
    }

    @Override
    public int getItemViewTypeImp(int position) {
        return 0;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public CardViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header or footer (see useHeader, useFooter).
        return null;
    }

    @Override
    public CardViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeader(CardViewHolder holder) {
    }

    @Override
    public void onBindFooter(CardViewHolder holder) {
    }
}
