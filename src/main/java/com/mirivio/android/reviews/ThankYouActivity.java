/*
 * Builds the thank-you screen: it inflates the layout, sets up a horizontal list backed by a
 * BookCoverOnlyAdapter, and when the intent carries a Review it starts one lookup of related
 * titles; otherwise it hides the related section at once. The lookup runs inside a Single whose
 * subscription is kept in mRelatedReadsDisposable, and its result both fills the adapter and
 * decides whether the section shows. The Done button goes through onDone, and onDestroy disposes
 * any pending lookup before the base teardown.
 */
package com.mirivio.android.reviews;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shown once a review is posted (the MY_REVIEW_KEY extra): thanks the reader and offers books
 * related to the reviewed one. Done closes it, and the reading screens too when the review was
 * written on closing the book (IS_CLOSE_BOOK).
 */
public class ThankYouActivity extends AppCompatKoboActivity {

    /**
     * Item limit handed to the provider; the list shown can be shorter because non-Volume items
     * are dropped afterwards.
     */
    private static final int MAX_RELATED_READS = 20;

    @Inject
    RelatedReadingProvider mRelatedReadingProvider;

    /**
     * Holds the one related-reads subscription; set() disposes any earlier one, and onDestroy
     * disposes it so a late result never reaches destroyed views.
     */
    private final SerialDisposable mRelatedReadsDisposable = new SerialDisposable();
    private BookCoverOnlyAdapter mRelatedReadsAdapter;
    private View mRelatedReadsSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadRelatedReads, which reads mRelatedReadingProvider.
        Application.getAppComponent().inject(this);
        setContentView(R.layout.thank_you_activity);

        mRelatedReadsSection = findViewById(com.mirivio.android.R.id.thank_you_related_reads_section);
        RecyclerView relatedReads = (RecyclerView) findViewById(com.mirivio.android.R.id.thank_you_related_reads);
        relatedReads.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRelatedReadsAdapter = new BookCoverOnlyAdapter();
        relatedReads.setAdapter(mRelatedReadsAdapter);
        findViewById(com.mirivio.android.R.id.thank_you_done_button).setOnClickListener(v -> onDone());

        // Without this extra no lookup starts and the section is hidden.
        final Review review = (Review) getIntent().getSerializableExtra("MY_REVIEW_KEY");
        if (review != null) {
            loadRelatedReads(review.getContentId(), (ContentType) getIntent().getSerializableExtra("ContentType"));
        } else {
            mRelatedReadsSection.setVisibility(View.GONE);
        }
    }

    private void loadRelatedReads(final String contentId, final ContentType contentType) {
        mRelatedReadsDisposable.set(Single.fromCallable(() -> getRelatedVolumes(contentId, contentType))
                .compose(RxHelper.<List<Volume>>asyncToUiSingle())
                .subscribe(volumes -> {
                            mRelatedReadsAdapter.setItems(volumes, true);
                            // An empty result hides the section, for example when the provider
                            // returns three items and none is a Volume; errors go to
                            // RxHelper.errorAction and leave both the list and the section
                            // untouched.
                            mRelatedReadsSection.setVisibility(volumes.isEmpty() ? View.GONE : View.VISIBLE);
                        },
                        RxHelper.errorAction(ThankYouActivity.class.getSimpleName(), "Error loading related reads")));
    }

    private List<Volume> getRelatedVolumes(String contentId, ContentType contentType) {
        final List<Volume> volumes = new ArrayList<>();
        for (RelatedReading relatedReading : mRelatedReadingProvider.getRelatedReadingItems(null, contentId, contentType,
                MAX_RELATED_READS, RelatedReadingProvider.ExpiryType.ONE_WEEK, true)) {
            final Content content = relatedReading.getContent();
            // Only Volume content is kept: of 20 items with 5 of another type, 15 reach the
            // adapter.
            if (content instanceof Volume) {
                volumes.add((Volume) content);
            }
        }
        return volumes;
    }

    private void onDone() {
        // A missing extra reads as false, so only finish() runs.
        if (getIntent().getBooleanExtra("IS_CLOSE_BOOK", false)) {
            Application.getAppComponent().activitiesManager().finishReadingExperience();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_THANK_YOU);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so the subscriber cannot update views of a finished
        // activity.
        mRelatedReadsDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public String getTrackingPageName() {
        return AnalyticsPageView.RATE_REVIEW_THANK_YOU.getUrl();
    }
}
