package com.mirivio.android.audio.ui;

import android.widget.ImageView;

import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.util.Action1;

/**
 * View containing the display of the books audio, including the buttons for play, pause, etc, and the progress bar
 */
public interface AudiobookPlayerView {
    void setCoverImage(BitmapWrapper coverImage);

    void setBackground(Action1<ImageView> loadAction);

    void showPlayButton();
    void showPauseButton();

    /**
     * ONLY_BACKWARDS_ENABLED lets the user seek back while forward controls stay disabled.
     */
    enum PlayerControlMode {
        ENABLED, DISABLED, ONLY_BACKWARDS_ENABLED
    }
    void setPlayerControls(PlayerControlMode mode);

    /**
     * Both values are passed as longs; how they are scaled or shown is left to the implementing
     * view.
     */
    void setBookProgress(long current, long total);

    void showReportDialog(AudiobookReportData reportData);

    void showSubscriptionErrorDialog();

    void setBookTimeRemaining(String bookTimeRemaining);

    /** Sets the breadcrumb to point to the given position in the book */
    void setBreadcrumb(long newBreadcrumbPosition);

    /** Clears the breadcrumb */
    void clearBreadcrumb();
}
