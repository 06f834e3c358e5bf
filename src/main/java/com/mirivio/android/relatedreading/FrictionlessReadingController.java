/*
 * Shows a banner of related-reading cards in the reader once reading progress reaches a threshold
 * from the device factory. The constructor fetches related reads on a background task. showView
 * later reuses the banner if it already holds one card per related read. Otherwise it builds the
 * banner on demand, adding a card for each related read whose EPUB file exists on disk. Closing
 * the banner disables this controller and saves that choice for the content. Shown cards are
 * reported to analytics with a 1-based position.
 */
package com.mirivio.android.relatedreading;

import android.support.v4.view.ViewPager;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.BannerController;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class FrictionlessReadingController extends BannerController {


    /**
     * boolean set to false when the user manually dismissed the content for the current book
     */
    private boolean isEnabled = true;

    /**
     * Stays null until the background fetch assigns it, and showView returns false until then.
     */
    private List<RelatedReading> relatedReads;

    @Inject NextReadsProvider mNextReadsProvider;

    public FrictionlessReadingController(AbstractContentViewer viewer) {
        super(viewer);
        Application.getAppComponent().inject(this);

        // The fetch and download run off the main thread, and the number of related reads found is
        // then tracked.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                relatedReads = mNextReadsProvider.fetchAndDownloadRelatedReads(FrictionlessReadingController.this.viewer.getDataManager().getLibraryItem(), RelatedReadingProvider.ExpiryType.ONE_DAY);
                Application.getAppComponent().analytics().trackOpenFrictionlessContent(relatedReads.size());
            }
        }.submit();
    }


    @Override
    protected boolean isViewAllowed() {
        // Allowed only when enabled, the threshold is non-negative, progress is at least the
        // threshold, and the base class also allows it. A negative threshold blocks the view. With
        // threshold 50, progress 60 passes and progress 40 fails.
        if (isEnabled) {
            double frictionlessReadingStartPercentage = Application.getAppComponent().deviceFactory().getFrictionlessReadingStartPercentage();
            if (frictionlessReadingStartPercentage >= 0 && viewer.getDataManager().getLibraryItem().getProgress() >= frictionlessReadingStartPercentage
                    &&  super.isViewAllowed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showView() {
        // Returns true whenever data and permission allow it, even if the background search below
        // later finds no files and shows nothing.
        if (relatedReads != null && !relatedReads.isEmpty() && isViewAllowed()) {

            // When the card count matches the list size, the existing banner is shown again
            // without rebuilding it.
            if (view != null && view.getNumRelatedReads() == relatedReads.size()) {
                view.show(true);
                trackFrictionlessCardShown(view.getCurrentPage());
            } else {
                new BaseAsyncTask<Void, RelatedReading, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        boolean shown = false;
                        // Titles already in the banner count as shown without being re-added. For
                        // the rest, the file check runs on the background thread, and each title
                        // found is published to the UI thread to get a card.
                        for (RelatedReading relatedRead : relatedReads) {
                            if (view != null && view.contains(relatedRead.getId())) {
                                shown = true;
                            } else {
                                File epubFile = new File(Application.getAppComponent().epubUtil().getEPubSavePath(relatedRead.getId(), 2));
                                if (epubFile.exists()) {
                                    publishProgress(relatedRead);
                                    shown = true;
                                }
                            }
                        }
                        return shown;
                    }

                    @Override
                    protected void onProgressUpdate(RelatedReading... contents) {
                        // The banner is inflated on the first published card, and its close and
                        // page listeners are attached only then.
                        if (view == null) {
                            inflateBanner();
                            view.setOnCloseAction(() -> {
                                // Clearing isEnabled makes isViewAllowed return false from now on.
                                // The setting is also saved through the content provider on a
                                // background task.
                                isEnabled = false; // disable the controller for this book
                                new StatelessAsyncTask() {
                                    @Override
                                    protected void doTask() {
                                        SaxLiveContentProvider provider = Application.getAppComponent().contentProvider();
                                        provider.setIsFrictionlessReadingEnabled(viewer.getContent().getId(), false);
                                    }
                                }.submit();
                            });

                            view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    trackFrictionlessCardShown(position);
                                }
                            });
                        }
                        // Only the first element is used, because each publishProgress call passes
                        // a single title.
                        view.addView(createCardView(contents[0].getContent()));
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // A card is shown only if the search found one and the banner exists. The
                        // null check guards the boxed result.
                        if (result != null && result && view != null) {
                            view.show(true);
                            trackFrictionlessCardShown(view.getCurrentPage());
                        }
                    }
                }.submit();
            }

            return true;
        }
        return false;
    }

    private void trackFrictionlessCardShown(int position) {
        // Analytics gets the position plus one, so page 0 is reported as 1. The id comes from
        // relatedReads at the same index as the page.
        Application.getAppComponent().analytics().trackFrictionlessCardShown(position + 1, relatedReads.get(position).getId());
    }

    @Override
    protected boolean shouldShowCloseButton() {
        // The close button is always requested, which is how the user reaches the close action
        // that disables this controller.
        return true;
    }

    protected NextReadCardView createCardView(Content relatedRead) {
        // The viewer serves as both the view's context and the content viewer for the card's
        // actions.
        NextReadCardView nextReadCardView = new NextReadCardView(viewer);
        nextReadCardView.setContentViewer(viewer);
        nextReadCardView.setData(relatedRead);
        return nextReadCardView;
    }

}
