/*
 * Shows three social counts for one volume in a flow tile: note count, times finished and number
 * of current readers. The first setModel call submits LoadBookStats, which gathers all three from
 * SocialContentProvider and sets isLoaded when its result is posted. Later calls only refresh the
 * note count through updateNumComments. Every count passes through setValue, which shortens large
 * numbers with a letter suffix, and saveState and restoreState copy the displayed text out and
 * back in.
 */
package com.mirivio.android.btb.overview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.walmart.R;

import java.util.List;

/**
 * Flow tile showing a book's social stats: notes, times finished and readers.
 */
public class BookStatsView extends AbstractTileView {

    public class StatsViewState {
        CharSequence notes;
        CharSequence timesFinished;
        CharSequence currentlyReading;

        public StatsViewState(CharSequence notes, CharSequence timesFinished,
                              CharSequence currentlyReading) {
            this.notes = notes;
            this.timesFinished = timesFinished;
            this.currentlyReading = currentlyReading;
        }
    }

    public BookStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On phone layouts the orientation from AbstractTileView is left as is; other layouts
        // stack the three stats vertically.
        if (!BeyondBookActivity.isPhoneLayout(context)) {
            this.setOrientation(LinearLayout.VERTICAL);
        }
        // The layout must be inflated into this view before the lookups below, or findViewById
        // would find nothing.
        View.inflate(getContext(), R.layout.book_stats_tile, this);
        notes = (TextView) findViewById(com.mirivio.android.R.id.btbStatsNotes);
        times_finished = (TextView) findViewById(com.mirivio.android.R.id.btbStatsTimesFinished);
        currentlyReading = (TextView) findViewById(com.mirivio.android.R.id.btbStatsCurrentlyReading);


    }

    /**
     * False until LoadBookStats posts its result; after that setModel refreshes only the note
     * count instead of reloading everything.
     */
    private boolean isLoaded;
    protected TextView notes;
    protected TextView times_finished;
    protected TextView currentlyReading;


    /**
     * Picks the largest of thousand, million, billion or trillion that fits and divides with
     * integer division, so 1234567 shows as "1M" and 1999 as "1K"; values below 1000, negatives
     * included, show unchanged with no suffix.
     */
    private void setValue(TextView tv, long value) {
        String whichChar = "";
        long val = value;

        if (val >= 1000000000000L) {
            whichChar = "T";
            val /= 1000000000000L;
        } else if (val >= 1000000000) {
            whichChar = "B";
            val /= 1000000000;
        } else if (val >= 1000000) {
            whichChar = "M";
            val /= 1000000;
        } else if (val >= 1000) {
            whichChar = "K";
            val /= 1000;
        }

        tv.setText(String.valueOf(val));
        tv.append(whichChar);
    }

    @Override
    public void setModel(FlowTile model) {
        super.setModel(model);

        // The model must be a StatsFlowTile, otherwise the cast throws.
        String volumeId = ((StatsFlowTile) model).getVolumeId();
        this.setModel(volumeId);
    }

    public void setModel(final String volumeId) {
        if (!isLoaded) {
            new LoadBookStats(volumeId).submit();
        } else {
            updateNumComments(volumeId);
        }
    }


    /**
     * restoreState does not set isLoaded, so a restored view still runs a full load on its next
     * setModel.
     */
    public StatsViewState saveState() {
        return new StatsViewState(notes.getText(), times_finished.getText(), currentlyReading.getText());
    }


    public void restoreState(StatsViewState statsViewState) {
        notes.setText(statsViewState.notes);
        currentlyReading.setText(statsViewState.currentlyReading);
        times_finished.setText(statsViewState.timesFinished);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Passes false whatever is asked, so the tile never shows a pressed state.
        super.setPressed(false);
    }

    private void updateNumComments(final String volumeId) {
        new AsyncResultTask<Integer>() {
            @Override
            protected Integer createResult() {
                SocialContentProvider socialContentProvider = SocialContentProvider.getInstance();
                return socialContentProvider.getNumBookComments(volumeId, false);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // A null count leaves the previous notes text in place.
                if (result != null) {
                    setValue(notes, result);
                }
            }
        }.submit();
    }

    /**
     * whosReading and numComments hold values gathered in createResult so onPostExecute can show
     * them with the returned VolumeSocialData.
     */
    private class LoadBookStats extends AsyncResultTask<VolumeSocialData> {

        private List<UserProfile> whosReading;
        private int numComments;
        private String volumeId;

        public LoadBookStats(String volumeId) {
            this.volumeId = volumeId;
        }

        @Override
        protected VolumeSocialData createResult() {
            VolumeSocialData statData = null;
            // Any exception is logged and null returned; fields filled before the failure are
            // still shown, and unset ones show as 0.
            try {
                SocialContentProvider socialContentProvider = SocialContentProvider.getInstance();
                whosReading = socialContentProvider.getWhosReading(volumeId);
                numComments = socialContentProvider.getNumBookComments(volumeId, false);
                statData = socialContentProvider.getVolumeSocialData(volumeId);
            } catch (Exception e) {
                Log.e("TAG", "LoadBookStats", e);
            }
            return statData;
        }

        @Override
        protected void onPostExecute(VolumeSocialData statData) {
            // Set even when loading failed, so later setModel calls only refresh notes.
            isLoaded = true;
            long timesRead = 0;
            if (statData != null) {
                if (!TextUtils.isEmpty(statData.getTimesRead())) {
                    // A null or empty times-read string leaves timesRead at 0.
                    timesRead = Long.parseLong(statData.getTimesRead());
                }
                setValue(times_finished, timesRead);
            } else {
                setValue(times_finished, timesRead);
            }
            setValue(currentlyReading, whosReading == null ? 0 : whosReading.size());
            setValue(notes, numComments);
        }
    }
}
