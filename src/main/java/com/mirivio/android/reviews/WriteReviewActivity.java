/*
 * Runs a screen where the user rates a book and writes a review with a name, a title and a body,
 * then posts it to the server. onCreate injects dependencies, then gives each field a shrunken
 * hint, a length cap and a text watcher; the watchers clear old errors and report reaching a limit
 * once per field. Submitting validates the name, then the title, then the body, builds a Review
 * and posts it off the main thread. On a CREATED result it saves the review and its rating locally
 * and opens a thank-you screen. The inherited rating and review fields tie these steps together:
 * finish() asks before discarding typed text, otherwise saves a bare rating when no review was
 * built, and onDestroy sends stored ratings once the activity is really finishing.
 */
package com.mirivio.android.reviews;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.reviews.PostReviewResponse;
import com.mirivio.android.screens.PleaseRateDialog;
import com.mirivio.android.ui.BaseTextWatcher;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

public class WriteReviewActivity extends AbstractReviewActivity {

    /**
     * Tag under which the please-rate dialog fragment is shown when a post is attempted with no
     * rating.
     */
    private static final String TAG_MAIN_ACTIVITY = "WriteReviewActivity";

    @Inject
    OneStore mOneStore;

    @Inject
    BookDataContentChangedNotifier mBookDataContentChangedNotifier;

    @Inject
    Navigation mNavigation;

    @Inject
    LiveContentRepository mContentRepository;

    @Inject
    ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory;

    @BindView(R.id.ratingBar)
    RatingBarWithFeedback ratingBar;

    @BindView(R.id.rating_cta)
    TextView ratingCta;

    @BindView(R.id.rate_and_review_name_input_layout)
    TextInputLayout nameViewContainer;

    @BindView(R.id.rate_and_review_name_edit_text)
    EditText nameView;

    @BindView(R.id.rate_and_review_title_input_layout)
    TextInputLayout titleViewContainer;

    @BindView(R.id.rate_and_review_title_edit_text)
    EditText titleView;

    @BindView(R.id.rate_and_review_body_container)
    View bodyViewContainer;

    @BindView(R.id.rate_and_review_body)
    EditText bodyView;

    @BindView(R.id.rate_and_review_char_count_text_view)
    TextView charCountView;

    @BindView(R.id.rate_and_review_char_count_min_max_text_view)
    TextView charMinMaxCountView;

    @BindView(R.id.rate_and_review_scroll)
    ScrollView scrollBody;

    @BindView(R.id.submit_button)
    View submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before setupWriteReview, because that method reads
        // mContentRepository, and the watchers and page tracking use the inherited mAnalytics.
        Application.getAppComponent().inject(this);
        setupWriteReview();
        trackPageViewEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.review_create_page_content;
    }

    @Override
    protected boolean enableFacebookFunctionality() {
        return false;
    }

    private void setupWriteReview() {
        // The bar can only be edited while no rating is set. An inherited rating of 4, for
        // example, shows the bar locked at 4.
        ratingBar.setEnabled(rating == 0);
        updateRatingCta();
        setupNameField();
        setupTitleField();
        setupReviewBodyField();
        setupSubmitButton();

        // This only warns the user and the form stays usable. doPost checks the connection again
        // and stops before sending.
        if (!mContentRepository.isConnected()) {
            DialogFactory.getErrorDialog(this, getString(R.string.rate_review_no_internet_connection)).show(this);
        }
    }

    private void setupSubmitButton() {
        submitButton.setOnClickListener(v -> doPost());
    }

    private void setupReviewBodyField() {
        // Both counters start in the accent colour and stay on screen until the body reaches 50
        // characters.
        int emptyHintColor = getResources().getColor(R.color.dark_accent);
        charCountView.setTextColor(emptyHintColor);
        charMinMaxCountView.setTextColor(emptyHintColor);
        bodyView.setHint(getHintText(R.string.rate_review_body_hint));
        // The body is capped at 1500 characters, so the watcher's length >= 1500 branch fires
        // exactly when the user hits the cap.
        bodyView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});
        bodyView.addTextChangedListener(new BaseTextWatcher() {

            // Flag kept by this watcher so the too-many-characters event is tracked at most once
            // per screen, even if the user deletes text and types up to the cap again.
            private boolean sentTextLimitAnalytics = false;

            @Override
            public void afterTextChanged(Editable s) {
                bodyViewContainer.setBackgroundColor(Color.WHITE);
                // Puts back the normal hint, since validateReviewBodyField may have swapped in the
                // empty-body hint.
                bodyView.setHint(getHintText(R.string.rate_review_body_hint));
                int length = s.length();
                charCountView.setText(Integer.toString(length));
                // Below 50 characters the watcher does not touch visibility. So once the counters
                // hide at 50, dropping back below 50 leaves them hidden until
                // validateReviewBodyField shows them again.
                if (length >= 1500) {
                    charMinMaxCountView.setText(getString(R.string.review_max_count_text,
                            1500));
                    charMinMaxCountView.setVisibility(View.VISIBLE);
                    if (!sentTextLimitAnalytics) {
                        mAnalytics.trackReviewContentValidationTooManyChars(length);
                        sentTextLimitAnalytics = true;
                    }
                } else if (length >= 50) {
                    charCountView.setVisibility(View.GONE);
                    charMinMaxCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupTitleField() {
        titleView.setHint(getHintText(R.string.rate_review_title_hint));
        // The cap of 100 equals the analytics threshold below, so the event fires when the cap is
        // reached. setErrorEnabled prepares the layout for the errors that validateTitleField
        // sets.
        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        titleViewContainer.setErrorEnabled(true);
        titleView.addTextChangedListener(new BaseTextWatcher() {

            private boolean sentTextLimitAnalytics = false;

            @Override
            public void afterTextChanged(Editable s) {
                titleView.setHint(getHintText(R.string.rate_review_title_hint));
                // Any edit clears the error that validateTitleField left on the title.
                titleViewContainer.setError(null);
                if (!sentTextLimitAnalytics && s.length() >= 100) {
                    mAnalytics.trackReviewContentValidationTooManyChars(s.length());
                    sentTextLimitAnalytics = true;
                }
            }
        });
    }

    private void setupNameField() {
        nameView.setHint(getHintText(R.string.rate_review_name_hint));
        // Same scheme as the title, with a cap and threshold of 50 characters.
        nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        nameViewContainer.setErrorEnabled(true);
        nameView.addTextChangedListener(new BaseTextWatcher() {

            private boolean sentTextLimitAnalytics = false;

            @Override
            public void afterTextChanged(Editable s) {
                nameView.setHint(getHintText(R.string.rate_review_name_hint));
                nameViewContainer.setError(null);
                if (!sentTextLimitAnalytics && s.length() >= 50) {
                    mAnalytics.trackReviewContentValidationTooManyChars(s.length());
                    sentTextLimitAnalytics = true;
                }
            }
        });
    }

    /*
     * Once the activity is finishing, send the saved ratings for the user in the background.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, such as on rotation, so
        // ratings are sent only when the screen is truly closing. The work runs on a background
        // task.
        if (isFinishing()) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    RatingProvider.getInstance().sendRatingsForUser();
                }
            }.submit();
        }
    }

    private void updateRatingCta() {
        // ratingCta can be null here, so it is checked before use. The rating listener below calls
        // setText on it without this check.
        if (ratingCta != null) {
            if (rating > 0) {
                ratingCta.setText(R.string.thanks_for_your_rating);
            } else {
                ratingCta.setText(R.string.leave_rating_for_book);
            }
        }
    }

    @Override
    protected void onVolumeLoaded() {
        updateRatingBar();
    }

    private void updateRatingBar() {
        ratingBar.setEnabled(rating == 0);
        ratingBar.setUserRating(rating);
        updateRatingCta();
        ratingBar.setListener(new RatingBarWithFeedback.RatingChangeListener() {
            // Every change is allowed, including one away from an existing rating.
            @Override
            public boolean allowRatingChange(int rating) {
                return true;
            }

            @Override
            public void onRatingChanged(int newRating, boolean fromUser) {
                // Only changes made by the user update the rating field and get tracked. Changes
                // with fromUser false are ignored.
                if (fromUser) {
                    rating = newRating;
                    ratingCta.setText(R.string.thanks_for_your_rating);
                    trackRatingChanged();
                }
            }
        });
    }

    @Override
    public String getTrackingPageName() {
        return "/WriteReviewPage";
    }

    private void trackPageViewEvent() {
        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_WRITE);
    }

    private void trackRatingChanged() {
        mAnalytics.trackRateBook(mContentRatingAnalyticsEventFactory.createRateBookFromWriteReviewPageEvent(), mContent.getId(), mContent.getTitle(), rating, mContentType, getTrackingPageName());
    }

    private void trackReviewPosted() {
        mAnalytics.trackReviewSubmitSuccessful(mContent.getId(), mContent.getTitle());
        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_THANK_YOU);
    }

    /**
     * Shrinks the hint to 85% of the text size across its whole length. An empty string is
     * returned unchanged, with no span.
     */
    private CharSequence getHintText(int resid) {
        CharSequence hintText = getString(resid);
        if (!TextUtils.isEmpty(hintText)) {
            SpannableString span = new SpannableString(hintText);
            span.setSpan(new RelativeSizeSpan(0.85f), 0, hintText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText = span;
        }
        return hintText;
    }

    public void doPost() {
        hideKeyboard();
        // This repeats the connection check from setup because the connection may have dropped
        // since the screen opened.
        if (!mContentRepository.isConnected()) {
            DialogFactory.getErrorDialog(this, getString(R.string.rate_review_no_internet_connection)).show(this);
            return;
        }

        // Validation also fills the review field, which the task below posts and saves.
        if (validateFormInputAndSetReview()) {
            new AsyncResultTask<PostReviewResponse.Status>() {

                // Tells "no request made" (rating 0, so a null result) apart from a post that
                // failed. Only the second case shows an error dialog and re-enables the button.
                boolean requestSent = false;

                @Override
                protected void onPreExecute() {
                    WriteReviewActivity.this.showLoadingSpinner();
                    // Disabling the button before the post starts keeps a second tap from starting
                    // another post while this one runs.
                    WriteReviewActivity.this.setPostButtonEnabled(false);
                }

                @Override
                protected PostReviewResponse.Status createResult() {
                    PostReviewResponse.Status responseStatus = null;
                    // With no rating nothing is posted. The user is asked to rate, and the null
                    // result skips both the success path and the failure path in onPostExecute.
                    if (rating == 0) {
                        PleaseRateDialog pleaseRateDialog = new PleaseRateDialog();
                        pleaseRateDialog.show(WriteReviewActivity.this.getFragmentManager(), TAG_MAIN_ACTIVITY);
                    } else {
                        responseStatus = mOneStore.postReview(review);
                        requestSent = true;
                        if (responseStatus == PostReviewResponse.Status.CREATED) {
                            // The saved review takes the content id as its own id, which keys it
                            // to the book.
                            review.setId(review.getContentId());
                            ReviewsProvider.getInstance().saveUserReview(review);
                            // Also save the rating that belongs to the written review
                            RatingProvider.getInstance().saveRating(review.getContentId(),
                                    review.getRating(), true);
                        }
                    }
                    return responseStatus;
                }

                @Override
                protected void onPostExecute(PostReviewResponse.Status responseStatus) {
                    WriteReviewActivity.this.hideLoadingSpinner();
                    // On success the app goes to the thank-you screen, notifies listeners about
                    // the posted review and records the success events.
                    if (responseStatus == PostReviewResponse.Status.CREATED) {
                        mNavigation.goToThankYouActivity(WriteReviewActivity.this, isCloseBook, review, mContent.getType());

                        mBookDataContentChangedNotifier.notifyBookReviewPosted(review.getContentId(), review);
                        trackReviewPosted();
                    } else {
                        if (requestSent) {
                            // A pending-moderation failure gets its own titled message. Every
                            // other non-CREATED status, including null, gets the generic error.
                            if (responseStatus == PostReviewResponse.Status.FAILED_PENDING_MODERATION) {
                                DialogFactory.getMessageDialog(WriteReviewActivity.this, getString(R.string.couldnt_post_review_pending_moderation_title),
                                        getString(R.string.couldnt_post_review_pending_moderation_message)).show(WriteReviewActivity.this);
                            } else {
                                DialogFactory.getErrorDialog(WriteReviewActivity.this, getString(R.string.couldnt_post_review_message)).show(WriteReviewActivity.this);
                            }
                            WriteReviewActivity.this.setPostButtonEnabled(true);
                        }
                    }
                }
            }.submit();
        }
    }

    private void hideKeyboard() {
        View focusedView = getCurrentFocus();
        // The keyboard is only hidden when a text field has focus, so tapping submit from
        // elsewhere does nothing here.
        if (focusedView instanceof EditText) {
            UIHelper.INSTANCE.hideKeyboard(focusedView);
        }
    }

    private boolean validateFormInputAndSetReview() {
        // All three texts are trimmed before the checks. The && below short-circuits, so only the
        // first failing field, in the order name, title, body, gets its error, focus, scroll and
        // analytics event.
        String name = nameView.getText().toString().trim();
        String title = titleView.getText().toString().trim();
        String body = bodyView.getText().toString().trim();
        if (validateNameField(name) && validateTitleField(title) && validateReviewBodyField(body)) {
            // Passed all validations, save review data
            review = new Review(title, bodyView.getText().toString(), volumeID, name, rating);
            return true;
        }
        return false;
    }


    private boolean validateReviewBodyField(String body) {
        // For example, a body of "  hi  " trims to "hi", whose length 2 is under 50. The text
        // stays, the minimum message appears and 2 is tracked. A body of only spaces trims to
        // empty, so the field is cleared and shows the empty-body hint instead.
        if (body.length() < 50) {
            if (body.isEmpty()) {
                bodyView.setText("");
                bodyView.setHint(getHintText(R.string.rate_review_body_empty_hint));
            }
            charMinMaxCountView.setText(getString(R.string.review_min_count_text, 50));
            charCountView.setVisibility(View.VISIBLE);
            charMinMaxCountView.setVisibility(View.VISIBLE);
            // The body sits at the bottom of the form, so the view scrolls to the end to bring it
            // into sight.
            scrollBody.smoothScrollTo(0, scrollBody.getHeight());
            bodyView.requestFocus();
            mAnalytics.trackReviewContentValidationTooFewChars(body.length());
            return false;
        }
        return true;
    }

    private boolean validateTitleField(String title) {
        // A title such as "abc" (3 characters) gets the minimum-length error with 4. An empty or
        // all-space title is cleared and gets the empty-field error.
        if (title.length() < 4) {
            if (TextUtils.isEmpty(title)) {
                titleView.setText("");
                titleViewContainer.setError(getString(R.string.rate_review_title_empty_hint));
            } else {
                titleViewContainer.setError(getString(R.string.review_min_count_text, 4));
            }
            scrollBody.smoothScrollTo(titleViewContainer.getLeft(), titleViewContainer.getTop());
            titleView.requestFocus();
            mAnalytics.trackReviewContentValidationTooFewChars(title.length());
            return false;
        } else {
            titleViewContainer.setError(null);
        }
        return true;
    }

    private boolean validateNameField(String name) {
        // A one-letter name gets the minimum-length error with 2. An empty or all-space name is
        // cleared and gets the empty-field error.
        if (name.length() < 2) {
            if (TextUtils.isEmpty(name)) {
                nameView.setText("");
                nameViewContainer.setError(getString(R.string.rate_review_name_empty_hint));
            } else {
                nameViewContainer.setError(getString(R.string.review_min_count_text, 2));
            }
            scrollBody.smoothScrollTo(nameViewContainer.getLeft(), nameViewContainer.getTop());
            nameView.requestFocus();
            mAnalytics.trackReviewContentValidationTooFewChars(name.length());
            return false;
        } else {
            nameViewContainer.setError(null);
        }
        return true;
    }

    /**
     * Public entry point for setting the rating from outside the bar. It updates the bar, the
     * field and the prompt, and tracks the change the same way a user tap does.
     */
    public void setUserRating(int value) {
        ratingBar.setUserRating(value);
        rating = value;
        updateRatingCta();
        trackRatingChanged();
    }

    public void setPostButtonEnabled(boolean toSet) {
        submitButton.setEnabled(toSet);
    }

    private boolean hasUnsentReview() {
        // True when the title or the body holds any non-space text. A name alone does not count,
        // so the screen closes without asking.
        return !(titleView.getText().toString().trim().length() <= 0 && bodyView.getText().toString().trim().length() <= 0);
    }

    @Override
    public void finish() {
        // Every close goes through here, so leaving with text typed always brings up the confirm
        // dialog first.
        if (hasUnsentReview()) {
            showLeaveDialog();
        } else {
            sendRating();
            super.finish();
        }
    }

    private void sendRating() {
        // When a Review was built, its rating goes with it, so the rating is saved on its own only
        // when no review exists.
        if (review == null && rating > 0) {
            // No review was saved, so save the rating on its own
            ReviewHelper.INSTANCE.saveRating(null, rating, volumeID, true);
        }
    }

    private void showLeaveDialog() {
        DialogFactory.getTwoButtonDialog(getString(R.string.leave_review_title), getString(R.string.leave_review_message),
                getString(R.string.leave_review_positive_button_text),
                getString(R.string.leave_review_negative_button_text), () -> {
            if (rating > 0) {
                // Keep the rating even though the review is discarded
                ReviewHelper.INSTANCE.saveRating(null, rating, volumeID, true);
            }
            // Calls the base finish directly. This class's finish would see the unsent text and
            // show this dialog again.
            WriteReviewActivity.super.finish();
        }, null, false).show(this);
    }
}
