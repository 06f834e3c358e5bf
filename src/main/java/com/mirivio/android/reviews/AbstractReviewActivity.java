/*
 * Base screen for one book's review. It reads the content ID, content type and optional existing
 * review from the launching intent. It then inflates the subclass layout with a full-screen
 * spinner over it and loads the rating and content on a background task before calling the
 * subclass's onVolumeLoaded. Subclasses supply the layout, decide whether Facebook sharing is
 * wired up, and react once mContent is set. The order in onCreate matters: intent values feed the
 * load, and views must be bound before the spinner or toolbar is touched.
 */
package com.mirivio.android.reviews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.social.facebook.FacebookShareDelegate;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

public abstract class AbstractReviewActivity extends AppCompatKoboActivity {

    String volumeID;
    ContentType mContentType;
    boolean isCloseBook;
    /**
     * Review passed by the caller. When it is null, the rating comes from RatingProvider and
     * deleteReview reports failure.
     */
    Review review;
    /**
     * Rating shown and used for the share image; 0 when there is neither a review nor a stored
     * rating.
     */
    int rating;

    @BindView(R.id.review_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @OnClick(R.id.fb_share_button)
    @Optional
    void onFbShareClicked() {
        // The delegate is null when the subclass disables Facebook, and the button is optional in
        // the layout, so a click can arrive with no delegate.
        if (facebookShareDelegate != null) {
            facebookShareDelegate.loginAndShareToFacebook();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent values come first because loadVolume and the share image depend on volumeID,
        // mContentType and review.
        getIntentParams();
        // The layout must be inflated and bound before loadVolume shows the spinner and before
        // setupToolbar uses mToolbar.
        prepareLayout();
        loadVolume();
        setupToolbar();
        setupFbDelegate();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        review = (Review) intent.getSerializableExtra("MY_REVIEW_KEY");
        volumeID = intent.getStringExtra("ContentID");
        mContentType = (ContentType) intent.getSerializableExtra("ContentType");
        // An explicit ContentID extra wins; otherwise the review's own content ID serves as the
        // volume ID.
        if (review != null && volumeID == null) {
            volumeID = review.getContentId();
        }
        isCloseBook = intent.getBooleanExtra("IS_CLOSE_BOOK", false);
    }

    private void prepareLayout() {
        setContentView(getLayoutId());
        // The spinner goes into the activity's content root on top of the subclass layout, with
        // its background cleared so the screen shows through.
        ViewGroup rootView = ButterKnife.findById(this, android.R.id.content);
        loadingSpinner = getLayoutInflater().inflate(R.layout.full_screen_spinner, rootView, false);
        loadingSpinner.setBackground(null);
        rootView.addView(loadingSpinner);
        ButterKnife.bind(this);
    }

    private void setupFbDelegate() {
        if (enableFacebookFunctionality()) {
            facebookShareDelegate = new FacebookShareDelegate(this) {
                @Override
                protected Bitmap getImageToShare() {
                    // The image is built on first use from the current rating and mContent, then
                    // cached in imageToShare and reused for later shares in this activity.
                    if (imageToShare == null) {
                        imageToShare = FacebookHelper.generatePhotoForFacebook(AbstractReviewActivity.this, rating, mContent);
                    }
                    return imageToShare;
                }

                @Override
                protected int getErrorDialogMessage() {
                    return R.string.couldnt_share_review;
                }

                @Override
                protected void onApiSharingComplete(boolean success) {
                    // Only success is acted on here, with a long toast and an analytics event
                    // carrying the content's ID and title.
                    if (success) {
                        UIHelper.INSTANCE.showMessageToast(R.string.share_successful, Toast.LENGTH_LONG);
                        mAnalytics.trackReviewFBSubmitSuccessful(mContent.getId(), mContent.getTitle());
                    }
                }

                @Override
                public void onSharingCanceled() {
                }
            };
        } else {
            facebookShareDelegate = null;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.mirivio.android.walmart.R.string.rate_and_review);
        // Toolbars before Lollipop have no elevation shadow, so a separate shadow view is made
        // visible instead.
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        menuDelegate = new ReviewActivityOptionsMenuDelegate(this);
        return menuDelegate;
    }

    private void loadVolume() {
        showLoadingSpinner();
        new AsyncResultTask<Boolean>() {

            @Override
            protected Boolean createResult() {
                // Runs off the main thread. Loading the rating cannot fail the task; only the
                // content load decides the Boolean result.
                getRating();
                return getContent();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // On false, a book loading error dialog is shown instead of calling
                // onVolumeLoaded.
                if (!result) {
                    DialogFactory.getBookLoadingError(AbstractReviewActivity.this, volumeID, true).show(AbstractReviewActivity.this);
                } else {
                    hideLoadingSpinner();
                    // The options menu is rebuilt now that content is available.
                    invalidateOptionsMenu();
                    onVolumeLoaded();
                }
            }
        }.submit();
    }

    private void getRating() {
        if (review == null) {
            Rating ratingObj = RatingProvider.getInstance().getRating(volumeID);
            // A missing stored rating counts as 0.
            rating = ratingObj == null ? 0 : ratingObj.getRating();
        } else {
            rating = review.getRating();
        }
    }

    private boolean getContent() {
        boolean success;
        try {
            // Any exception is logged and turned into false, so onPostExecute shows the error
            // dialog instead of the screen.
            mContent = mContentProvider.getContent(volumeID, mContentType);
            success = true;
        } catch (Exception e) {
            Log.e("WriteReviewActivity", "Error loading book", e);
            success = false;
        }
        return success;
    }

    Review getReview() {
        return review;
    }

    void deleteReview() {
        showLoadingSpinner();
        new AsyncResultTask<Boolean>() {

            @Override
            protected Boolean createResult() {
                // With no review there is nothing to delete, and the task reports failure.
                boolean success = false;
                if (review != null) {
                    success = ReviewsProvider.getInstance().deleteReview(review);
                    if (success) {
                        // The rating is removed only after the review deletion succeeds, so a
                        // failed delete leaves both in place.
                        RatingProvider.getInstance().deleteRatingForContent(review.getContentId());
                    }
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                hideLoadingSpinner();
                // The delete button is re-enabled whatever the outcome.
                menuDelegate.setDeleteButtonEnabled(true);
                if (success) {
                    // Other screens are told the review is gone before this activity closes.
                    Application.getAppComponent().bookDataContentChangedNotifier().notifyBookReviewDeleted(mContent.getId());
                    finish();
                } else {
                    DialogFactory.getErrorDialog(AbstractReviewActivity.this, getString(R.string.couldnt_delete_review_message)).show(AbstractReviewActivity.this);
                }
            }
        }.submit();
    }

    /**
     * Called on the main thread after mContent and rating are set and the spinner is hidden.
     */
    abstract void onVolumeLoaded();

    abstract int getLayoutId();

    /**
     * When false, setupFbDelegate leaves facebookShareDelegate null and share clicks do nothing.
     */
    abstract boolean enableFacebookFunctionality();

    void showLoadingSpinner() {
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    void hideLoadingSpinner() {
        loadingSpinner.setVisibility(View.GONE);
    }

    /**
     * Cached share image, filled on first call to getImageToShare.
     */
    private Bitmap imageToShare;
    private FacebookShareDelegate facebookShareDelegate;
    private View loadingSpinner;
    private ReviewActivityOptionsMenuDelegate menuDelegate;

    Content mContent;
}
