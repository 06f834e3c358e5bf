/*
 * Shows the reviews for one content item in a pull-to-refresh list, with a rating header, a sort
 * menu and a button for writing a review. onCreate reads the item ID, content type, the user's own
 * review and a review total from the launching intent, wires the views, and calls
 * loadReviewsForVolume, which fetches reviews on a background task and refills the adapter when it
 * completes. Pull-to-refresh forces a remote sync, and a broadcast for a posted or deleted review
 * reloads from local storage. Picking a sort stores it in settings and re-reads the saved reviews
 * through sortReviewsForVolume. volumeID, contentType, userReview, reviewSort and reviewCount are
 * shared by these tasks and callbacks.
 */
package com.mirivio.android.reviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.HashBiMap;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

public class ReviewsListActivity extends AbstractContentFadeInActivity {
    private ContentType contentType;
    private String volumeID;
    private Review userReview;
    /**
     * Starts as the total passed in the intent and is replaced by the number of reviews actually
     * loaded; the scroll helper reads it as the list size.
     */
    private int reviewCount;

    private SwipeRefreshLayout pullToRefreshLayout;
    private ReviewSort reviewSort;
    private ReviewsListAdapter adapter;
    private ListDropShadowTopNavHelper scrollListener;
    private EmptyStateRecyclerView recyclerView;
    private TextView emptyStateView;
    private FloatingActionButton writeReviewButton;
    private View spinner;

    /**
     * Two-way map between sort menu item IDs and sort orders. The forward lookup turns a tapped
     * item into a sort, and the inverse lookup finds which item to highlight for the saved sort.
     * Each ID and each sort can appear only once.
     */
    private static final HashBiMap<Integer, ReviewSort> menuIdToSortType = HashBiMap.create(4);
    static {
        menuIdToSortType.put(R.id.list_reviews_most_helpful_row, ReviewSort.MOST_LIKES);
        menuIdToSortType.put(R.id.list_reviews_most_recent_row, ReviewSort.MOST_RECENT);
        menuIdToSortType.put(R.id.list_reviews_highest_rated_row, ReviewSort.BEST_RATINGS);
        menuIdToSortType.put(R.id.list_reviews_lowest_rated_row, ReviewSort.WORST_RATING);
    }

    /**
     * Keeps userReview in step with a posted or deleted review: the posted review comes in the
     * intent extra, and a deletion clears it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            final boolean userPostedReview = "com.mirivio.android.walmart.ReviewPostedAction".equals(action);
            final boolean userDeletedReview = "com.mirivio.android.walmart.ReviewDeletedAction".equals(action);

            if(userPostedReview || userDeletedReview) {
                if(userPostedReview) {
                    userReview = (Review) intent.getSerializableExtra("MY_REVIEW_KEY");
                }else{
                    userReview = null;
                }

                // Reloads from local storage only. The user's review is not fetched again because
                // it was just set above.
                loadReviewsForVolume(/*fetchLocal*/true, /*fetchUserReview*/false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        volumeID = getIntent().getStringExtra("ContentID");
        contentType = (ContentType)getIntent().getSerializableExtra("ContentType");
        userReview = (Review)getIntent().getSerializableExtra("MY_REVIEW_KEY");
        reviewCount = getIntent().getIntExtra("EXTRA_TOTAL_REVIEWS", 0);

        // When true, the first load syncs from the server instead of reading only the locally
        // saved reviews.
        final boolean navigatedFromRatingsPage = getIntent().getBooleanExtra("EXTRA_FETCH_REMOTE", false);

        super.onCreate(savedInstanceState);

        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_ALL_REVIEW);

        Toolbar toolbar = ButterKnife.findById(this, R.id.all_reviews_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.mirivio.android.walmart.R.string.reviews_title_none);
        writeReviewButton = ButterKnife.findById(this, R.id.write_review_fab);
        // The lambda reads userReview at click time, so it sees updates made by the receiver or by
        // loadUserReviewForVolume.
        writeReviewButton.setOnClickListener(v -> ReviewHelper.INSTANCE.startWriteReview(ReviewsListActivity.this, volumeID, contentType, userReview, /*showAsFullScreen*/false));

        recyclerView = ButterKnife.findById(this, R.id.reviews_recylcer_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final int bottomItemPadding = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.ratings_list_bottom_item_padding);

        // Only the last item gets the extra bottom padding
        PaddingItemDecoration padding = new PaddingItemDecoration(0, 0, getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.raintgs_list_item_padding), 0) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int itemPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

                // Compares the position with the RecyclerView state's item count. For example,
                // with 4 items, position 3 gets bottomItemPadding and positions 0 to 2 get 0.
                if(itemPosition == state.getItemCount() - 1){
                    outRect.bottom = bottomItemPadding;
                } else {
                    // Setting the value explicitly overrides any bottom offset that
                    // super.getItemOffsets set.
                    outRect.bottom = 0;
                }
            }
        };

        recyclerView.addItemDecoration(padding);
        emptyStateView = (TextView) findViewById(R.id.emptystate);
        // The empty-state message differs depending on whether the user may write reviews.
        emptyStateView.setText(ReviewHelper.INSTANCE.allowReviewAction() ? com.mirivio.android.walmart.R.string.reviews_list_empty_state_text : com.mirivio.android.walmart.R.string.reviews_list_empty_state_anonymous_text);

        pullToRefreshLayout = ButterKnife.findById(this, R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        pullToRefreshLayout.setOnRefreshListener(() -> {

            // A refresh always tries a remote sync, and it also re-fetches the user's own review
            // when review actions are allowed.
            loadReviewsForVolume(/*fetchLocal*/false, ReviewHelper.INSTANCE.allowReviewAction());

            // When offline, the refresh indicator stops at once and an error dialog is shown, but
            // the load above has still been submitted.
            if (!Application.getAppComponent().liveContentRepository().isConnected()){
                pullToRefreshLayout.setRefreshing(false);

                DialogFactory.getErrorDialog(
                        ReviewsListActivity.this,
                        getString(com.mirivio.android.walmart.R.string.rate_review_no_internet_connection)
                ).show(ReviewsListActivity.this);
            }
        });

        // On pre-Lollipop devices, which lack view elevation, a separate shadow view is shown
        // under the toolbar.
        if(!Application.getAppComponent().deviceFactory().isLollipopOrLater()){
            findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
        }

        spinner = findViewById(R.id.review_list_page_spinner);
        // The spinner stays visible until the first load's onPostExecute hides it.
        spinner.setVisibility(View.VISIBLE);

        // Every query in this screen uses this saved sort order until the menu changes it.
        reviewSort = mSettingsHelper.getSortOrderReviewsList();

        // With no review passed in, the user's review is fetched after the list loads, and that
        // fetch controls the button's visibility. With a review passed in, the button is shown
        // right away.
        if (userReview == null) {
            loadReviewsForVolume(/*fetchLocal*/!navigatedFromRatingsPage, ReviewHelper.INSTANCE.allowReviewAction());
        } else {
            loadReviewsForVolume(/*fetchLocal*/!navigatedFromRatingsPage, /*fetchUserReview*/false);
            setReviewButtonVisible(true);
        }

        // Loading still goes ahead offline; this dialog only informs the user.
        if(!Application.getAppComponent().liveContentRepository().isConnected()){
            DialogFactory.getErrorDialog(
                    ReviewsListActivity.this,
                    getString(com.mirivio.android.walmart.R.string.rate_review_no_internet_connection)
            ).show(ReviewsListActivity.this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.walmart.ReviewPostedAction");
        filter.addAction("com.mirivio.android.walmart.ReviewDeletedAction");
        // Registered last and unregistered in onDestroy.
        registerBroadcastReceiver(receiver, filter);
    }

    /**
     * Builds the row entry animation. Each row fades in and slides up from one row height below
     * its place over 200 ms. The 0.5 delay is a fraction of the animation length, so rows start
     * 100 ms apart.
     */
    private LayoutAnimationController createReviewEntryAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);

        return controller;
    }

    @Override
    protected int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.review_list_page_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterBroadcastReceivers(receiver);
    }

    /**
     * Hides the write button while the user's review is being fetched, then shows it once the
     * result is stored. The result may be null.
     */
    private void loadUserReviewForVolume(){
        setReviewButtonVisible(false);

        new AsyncResultTask<com.mirivio.android.content.Review>() {

            @Override
            protected com.mirivio.android.content.Review createResult() {
                return ReviewsProvider.getInstance().getUserReviewForVolume(volumeID);
            }

            @Override
            protected void onPostExecute(com.mirivio.android.content.Review result) {
                userReview = result;
                setReviewButtonVisible(true);
            }
        }.submit();
    }

    /**
     * With fetchLocal false, it first tries syncReviewsForVolume with a limit of 100 and falls
     * back to the saved reviews if the sync returns null. With fetchLocal true, it reads only the
     * saved reviews. onPostExecute then replaces the whole list, the header, the count, the empty
     * state and the title.
     */
    private void loadReviewsForVolume(final boolean fetchLocal, final boolean fetchUserReview) {
        new AsyncResultTask<ReviewsList>() {

            @Override
            protected ReviewsList createResult() {

                final Content content = mContentProvider.getContent(volumeID, contentType);
                ReviewsList savedReviews = null;

                if (!fetchLocal) {
                    savedReviews = ReviewsProvider.getInstance().syncReviewsForVolume(content, 100, reviewSort);
                }

                if (savedReviews == null) {
                    savedReviews = ReviewsProvider.getInstance().getSavedReviewsForVolume(volumeID, reviewSort, 100);
                    // For the saved list, the header's average and count are taken from the
                    // content item.
                    savedReviews.setAvgRating(content.getRating());
                    savedReviews.setNumRatings(content.getNumRatings());
                }

                return savedReviews;
            }

            @Override
            protected void onPostExecute(ReviewsList result) {
                // The user-review fetch is chained here, so it starts only after the list has
                // arrived.
                if (fetchUserReview) {
                    loadUserReviewForVolume();
                }

                // The first completion creates the adapter, the entry animation and the scroll
                // helper. Later completions only reset the adapter's current date to now.
                if (adapter == null) {
                    adapter = new ReviewsListAdapter(ReviewsListActivity.this, new DefaultSentimentListener());

                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutAnimation(createReviewEntryAnimation());

                    // getListSize returns reviewCount, so the helper sees the value updated
                    // further down in this method.
                    scrollListener = new ListDropShadowTopNavHelper(ReviewsListActivity.this, /*empty list view*/null, recyclerView, R.id.review_list_go_top_btn, R.id.review_list_drop_shadow) {
                        @Override
                        protected int getListSize() {
                            return reviewCount;
                        }
                    };
                } else {
                    adapter.setCurrentDate(DateUtil.getStandardDate());
                }

                adapter.clear();

                if (result != null){
                    adapter.addAll(result.getReviews());
                    adapter.setHeaderData(result.getAvgRating(), result.getNumRatings());

                    // The title then shows the loaded count rather than the intent total. For
                    // example, a total of 250 passed in is replaced by however many reviews this
                    // query returned.
                    reviewCount = result.getReviews().size();
                }else{
                    reviewCount = 0;
                    // Zero header data makes the adapter's useHeader return false, which removes
                    // the header row.
                    adapter.setHeaderData(0, 0);
                }

                if (reviewCount == 0 && scrollListener != null) {
                    scrollListener.hide();
                }

                Helper.setViewVisibility(emptyStateView, reviewCount == 0 ? View.VISIBLE : View.GONE);

                updateActionBarTitle(reviewCount);

                spinner.setVisibility(View.GONE);
                // Ends both the initial spinner and any pull-to-refresh indicator.
                pullToRefreshLayout.setRefreshing(false);
            }
        }.submit();
    }

    /**
     * Re-reads only the locally saved reviews in the new order. The header data and the title are
     * left as they are, and the result is dropped if no adapter exists yet.
     */
    private void sortReviewsForVolume(){
        new AsyncResultTask<ReviewsList>() {

            @Override
            protected ReviewsList createResult() {
                return ReviewsProvider.getInstance().getSavedReviewsForVolume(volumeID, reviewSort, 100);
            }

            @Override
            protected void onPostExecute(ReviewsList result) {
                if (result != null && adapter != null) {
                    adapter.clear();
                    adapter.addAll(result.getReviews());

                    reviewCount = result.getReviews().size();
                }
            }
        }.submit();
    }

    private void updateActionBarTitle(int reviewNumber) {
        getSupportActionBar().setTitle(getString(com.mirivio.android.walmart.R.string.reviews_title, reviewNumber));
    }

    private void setReviewButtonVisible(boolean visible){
        writeReviewButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getTrackingPageName() {
        return "/ListReviewsPage";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.mirivio.android.walmart.R.menu.sort_option, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The saved sort must be one of the four mapped values. Otherwise id is null, and unboxing
        // it for findItem throws.
        final Integer id = menuIdToSortType.inverse().get(mSettingsHelper.getSortOrderReviewsList());
        SubMenu subMenu = menu.findItem(R.id.all_reviews_sort).getSubMenu();
        MenuItem defaultItem = subMenu.findItem(id);
        String defaultTitle = defaultItem.getTitle().toString();
        StringUtil.HighlightTextParams highlightTextParmeters = new StringUtil.HighlightTextParams()
                .color(getResources().getColor(com.mirivio.android.walmart.R.color.primary_color));
        // Highlights the current sort in the primary colour. invalidateOptionsMenu re-creates the
        // menu, which drops the old highlight.
        defaultItem.setTitle(StringUtil.INSTANCE.highlightWholeString(defaultTitle, highlightTextParmeters));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final ReviewSort orig = reviewSort;
        final int id = item.getItemId();
        // Items with no mapping, such as home, leave the sort unchanged and go straight to super.
        if(menuIdToSortType.containsKey(id)) {
            reviewSort = menuIdToSortType.get(id);
        }

        // Only a real change is saved, re-sorted and used to rebuild the menu.
        if (reviewSort != orig) {
            mSettingsHelper.setSortOrderReviewsList(reviewSort);
            sortReviewsForVolume();
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }
}
