/*
 * Shows the rating prompt as a four-item list whose position picks one handler; each handler logs
 * its analytics action and updates the rating settings. Building the dialog reads
 * SETTINGS_RATING_STATUS once to log a first-time or re-rate page view. Rating and declining both
 * store RATED through the settings helper, while feedback and remind-later leave the status as it
 * is and reset the launch count since rating to zero.
 */
package com.mirivio.android.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.os.Bundle;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

/**
 * Asks the reader to rate the app in the store: rate now, send feedback instead, be reminded
 * later, or never be asked again (for this version).
 */
public class RateAppDialog extends DialogFragment {

    /** Whether the reader rated the app, stored in SETTINGS_RATING_STATUS. */
    public enum RatingDialogStatus {
        /** Never rated (the stored default). */
        NOT_RATED(0),
        /** Rated, or declined to; the dialog is not shown again for this version. */
        RATED(1),
        /** Rated an earlier version; the dialog may ask again. */
        RATE_AGAIN(2);

        /**
         * The int that is persisted; stored values 0, 1 and 2 mean these constants, so changing
         * them changes the meaning of settings already saved.
         */
        private final int mValue;

        RatingDialogStatus(int value) {
            mValue = value;
        }

        public int toInt() {
            return mValue;
        }

        /** Unknown values count as NOT_RATED. */
        public static RatingDialogStatus fromInt(int value) {
            // Linear scan over the three constants: 2 gives RATE_AGAIN, while 7 or -1 find no
            // match and fall through to NOT_RATED.
            for (RatingDialogStatus status : values()) {
                if (status.mValue == value) {
                    return status;
                }
            }
            return NOT_RATED;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Analytics analytics = Application.getAppComponent().analytics();
        // Only RATE_AGAIN counts as a re-rate; NOT_RATED and RATED both log the first-time page
        // view.
        final boolean isRerate = RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get()) == RatingDialogStatus.RATE_AGAIN;
        analytics.trackRateAppDialog();
        analytics.trackPageView(isRerate ? AnalyticsPageView.APP_RATING_FIRST_RERATE : AnalyticsPageView.APP_RATING_FIRST_TIME);

        // The array order must match the switch below: position 0 rates, 1 sends feedback, 2
        // reminds later and 3 declines.
        final String[] choices = {
                getString(R.string.rate_app_dialog_rate),
                getString(R.string.help_dialog_feedback_title),
                getString(R.string.rate_app_dialog_remind_me_later),
                getString(R.string.rate_app_dialog_no_thanks)
        };
        return new AlertDialog.Builder(getActivity())
                .setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.rate_app_dialog_title))
                .setItems(choices, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            onRate(analytics);
                            break;
                        case 1:
                            onFeedback(analytics);
                            break;
                        case 2:
                            onRemindLater(analytics);
                            break;
                        // Covers position 3 and any other position, so any unexpected index also
                        // declines for good.
                        default:
                            onNever(analytics);
                            break;
                    }
                })
                .create();
    }

    private void onRate(Analytics analytics) {
        analytics.trackAppRatingActionRate();
        // The status is saved before the store is opened, so a launch that fails with
        // ActivityNotFoundException still counts as rated and only shows the error toast.
        setStatus(RatingDialogStatus.RATED);
        try {
            getActivity().startActivity(UIHelper.INSTANCE.getMarketDetailIntent());
        } catch (ActivityNotFoundException e) {
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
        }
    }

    private void onFeedback(Analytics analytics) {
        analytics.trackActionRatingFeedback();
        // Feedback instead of a rating: asked again after the next launches.
        SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.put(0);
        Application.getAppComponent().navigationHelper().launchAppFeedback(getActivity(), getString(R.string.feedback_email), null);
    }

    private void onRemindLater(Analytics analytics) {
        analytics.trackAppRatingActionRemind();
        SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.put(0);
    }

    private void onNever(Analytics analytics) {
        analytics.trackActionNeverEvent();
        setStatus(RatingDialogStatus.RATED);
    }

    /**
     * Static because it writes through the app component's settings helper and uses no fragment
     * state.
     */
    private static void setStatus(RatingDialogStatus status) {
        Application.getAppComponent().settingsHelper().setRatingDialogStatus(status);
    }
}
