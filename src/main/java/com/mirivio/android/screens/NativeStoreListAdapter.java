/*
 * Inflates, fills and wires store content cards. onCreateItemViewHolder inflates the layout whose
 * id is the view type and sets the rating stars drawable once per holder; onBindItem fills the
 * card through the card populator and sets a click listener that logs the tap and opens the item's
 * store page. The screen and origin given to the constructor are returned by getScreen and
 * getOrigin and passed on with each navigation.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

/**
 * Cards of store items (native store tabs, related reads); a tap opens the item's store page,
 * tracked for the screen and origin given.
 */
public class NativeStoreListAdapter extends BaseContentListAdapter {

    private final CardPopulator mCardPopulator;
    private final Origin mOrigin;
    private final String mScreen;
    private final Analytics mAnalytics;
    private final RatingStarsLevelListProvider mRatingStarsLevelListProvider;

    public NativeStoreListAdapter(Activity activity, CardPopulator cardPopulator, Origin origin, String screen,
                                  Analytics analytics, RatingStarsLevelListProvider ratingStarsLevelListProvider) {
        super(activity);
        mCardPopulator = cardPopulator;
        mOrigin = origin;
        mScreen = screen;
        mAnalytics = analytics;
        mRatingStarsLevelListProvider = ratingStarsLevelListProvider;
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout id (see getListLayoutId).
        CardViewHolder cardViewHolder = new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
        // Layouts without a rating view leave mContentRating null; the drawable is set here rather
        // than at bind time, so each holder gets it once.
        if (cardViewHolder.mContentRating != null) {
            cardViewHolder.mContentRating.setImageDrawable(mRatingStarsLevelListProvider.getRatingLevelListDrawable());
        }
        return cardViewHolder;
    }

    @Override
    public void onBindItem(GenericViewHolder holder, final ContentHolderInterface<Content> contentHolder) {
        // The cast relies on every holder coming from onCreateItemViewHolder; the listener is
        // replaced on each bind so a recycled card opens the item it now shows.
        mCardPopulator.populate(contentHolder, (CardViewHolder) holder);
        ((CardViewHolder) holder).itemView.setOnClickListener(getOnClickListener(contentHolder));
    }

    private View.OnClickListener getOnClickListener(final ContentHolderInterface<Content> content) {
        // The click is tracked before navigating, and the holder is read when the tap happens, not
        // when the listener is made.
        return v -> {
            mAnalytics.trackItemClicked(createItemClickedEvent(content.getContent()));
            // The content holder is passed whole as well as by its id, type and cross-revision id,
            // with this adapter's screen and origin as the tracking context.
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(mActivity, content, content.getId(),
                    content.getContent().getType(), content.getContent().getCrossRevisionId(), -1, getScreen(), getOrigin());
        };
    }

    @Override
    protected String getScreen() {
        return mScreen;
    }

    @Override
    protected Origin getOrigin() {
        return mOrigin;
    }
}
