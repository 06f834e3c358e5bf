/*
 * Shows recommendations as clickable cards. It keeps a second list of Recommendation objects next
 * to the superclass's list of content holders, filled in the same order by addAllRecs, so one
 * index refers to the same entry in both. remove and clear change both lists together. A click
 * sends an analytics event and then opens the store information page, using this adapter's screen
 * and origin values.
 */
package com.mirivio.android.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

import java.util.ArrayList;
import java.util.List;

public class RecommendedViewAdapter extends BaseContentListAdapter {
    private CardPopulator mCardPopulator;
    private final Analytics mAnalytics;
    private final RatingStarsLevelListProvider mRatingStarsLevelListProvider;
    private List<Recommendation> mRecommendations;

    public RecommendedViewAdapter(Activity activity, CardPopulator cardPopulator, Analytics analytics, RatingStarsLevelListProvider ratingStarsLevelListProvider) {
        super(activity);
        mCardPopulator = cardPopulator;
        mRecommendations = new ArrayList<>();
        mAnalytics = analytics;
        mRatingStarsLevelListProvider = ratingStarsLevelListProvider;
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id here, because the inherited getItemViewTypeImp returns
        // getListLayoutId(), so it is passed straight to the inflater.
        CardViewHolder cardViewHolder = new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
        setRatingStarsDrawable(cardViewHolder);
        return cardViewHolder;
    }

    public View.OnClickListener getOnClickListener(final ContentHolderInterface<Content> content) {
        return v -> {
            // The click is tracked before navigation starts, so the event is sent even if the page
            // opening fails.
            mAnalytics.trackItemClicked(createItemClickedEvent(content.getContent()));
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(mActivity, content, content.getId(), content.getContent().getType(), content.getContent().getCrossRevisionId(), -1, getScreen(), getOrigin());
        };
    }

    @Override
    public void onBindItem(GenericViewHolder holder, final ContentHolderInterface<Content> contentHolderInterface) {
        // Every item holder comes from onCreateItemViewHolder, which builds a CardViewHolder. No
        // header or footer holders exist because useHeader and useFooter return false.
        mCardPopulator.populate(contentHolderInterface, (CardViewHolder)holder);
        ((CardViewHolder) holder).itemView.setOnClickListener(getOnClickListener(contentHolderInterface));
    }

    @Override
    protected ContentHolderInterface<Content> remove(int position) {
        // The same index is removed from both lists to keep them aligned. ArrayList.remove throws
        // if the position is out of range in mRecommendations.
        mRecommendations.remove(position);
        return super.remove(position);
    }

    @Override
    public void clear() {
        super.clear();
        mRecommendations.clear();
    }

    public void addAllRecs(List<Recommendation> recs) {
        // Copies the caller's recommendations into the kept list. Items and recommendations are
        // both appended after any existing data.
        mRecommendations.addAll(recs);
        for (Recommendation rec : recs) {
            add(rec.getContent());
        }
        // Each add above already sends an insert notice, and this then rebinds the whole list.
        notifyDataSetChanged();
    }

    public List<Recommendation> getRecs() {
        // Returns the adapter's own list rather than a copy, unlike getData, so caller changes
        // affect it.
        return mRecommendations;
    }

    @Override
    protected String getScreen() {
        // The click event and the navigation call both read this value.
        return AnalyticsPageView.LIBRARY_RECOMMENDED.getUrl();
    }

    @Override
    protected Origin getOrigin() {
        return Origin.RECOMMENDATIONS;
    }

    private void setRatingStarsDrawable(CardViewHolder cardViewHolder) {
        // Only the rating view, when the inflated layout has one, gets the star level-list
        // drawable.
        if (cardViewHolder.mContentRating != null) {
            cardViewHolder.mContentRating.setImageDrawable(mRatingStarsLevelListProvider.getRatingLevelListDrawable());
        }
    }
}
