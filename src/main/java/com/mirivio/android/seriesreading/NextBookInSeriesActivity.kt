/*
 * Shows the screen offered after a series book, where the reader can download, read or buy the
 * next book or move on to the library or the series, while an injected presenter decides what
 * happens. The activity is a passive view: click handlers forward to the presenter, and the
 * presenter calls back the show and update methods. Each of those first hides every state widget
 * and then shows only the ones for the new state. The download flag and percent are saved with the
 * instance state and restored on recreation, the percent through the injection graph and the flag
 * directly onto the presenter. The enter and exit slides follow the book's page direction.
 */
package com.mirivio.android.seriesreading

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.mirivio.android.Application
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.ui.DrawableCompatTextView
import com.mirivio.android.views.coverview.CoverViewInfo
import com.mirivio.android.views.coverview.ProgressOverlaidCoverItemView
import com.mirivio.android.walmart.R

import javax.inject.Inject

public class NextBookInSeriesActivity : KoboActivity(), NextBookInSeriesView {

    /**
     * Filled by the subcomponent built in onCreate, so it cannot be used before injectMembers
     * runs.
     */
    @Inject
    public lateinit var presenter: NextBookInSeriesPresenter

    /**
     * Read from the launching intent, defaulting to true, and chooses the slide direction for both
     * the enter and exit animations.
     */
    private var isPageProgressionLeftToRight: Boolean = true

    private val isRewardableActivity: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subcomponent gets the next book, the saved percent (or -1 on a fresh start) and the
        // current volume id. The intent must carry a SeriesBook under the next-book key, because
        // the cast does not accept null.
        Application.getAppComponent()
                .nextBookInSeriesSubcomponentBuilder()
                .nextBookInSeriesActivity(this)
                .nextBook(intent.getSerializableExtra(INTENT_KEY_NEXT_BOOK) as SeriesBook)
                .currentProgress(if (savedInstanceState != null) savedInstanceState.getInt(INTENT_KEY_CURRENT_DOWNLOAD_PROGRESS) else INITIAL_DOWNLOAD_PROGRESS)
                .currentVolumeId(intent.getStringExtra(INTENT_KEY_CURRENT_VOLUME_ID))
                .build()
                .injectMembers(this)

        // Must be set before applyEnterTransition, which branches on it.
        isPageProgressionLeftToRight = intent.getBooleanExtra(INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT, true)

        // With no saved bundle the flag is false. This has to run after injection because
        // presenter is uninitialized until then.
        presenter.isDownloadInProgress = savedInstanceState?.getBoolean(INTENT_KEY_IS_DOWNLOAD_IN_PROGRESS) ?: false

        // Runs right after the activity starts, so the chosen slide replaces the default opening
        // animation.
        applyEnterTransition()

        setContentView(R.layout.activity_next_book_in_series)

        // Each control only forwards to the presenter, which picks the resulting state and calls
        // back one of the show methods.
        findViewById<View>(R.id.closeButton).setOnClickListener { presenter.closeNextBookInSeriesPage() }

        findViewById<View>(R.id.leftButtonArea).setOnClickListener { presenter.onGoToLibraryClicked() }
        // The touch listener returns false, so the click listener on the same area still fires
        // after the label is recolored.
        findViewById<View>(R.id.leftButtonArea).setOnTouchListener { view, event -> onNavButtonTouched(view, event) }
        findViewById<View>(R.id.rightButtonArea).setOnClickListener { presenter.onGoToSeriesPileClicked() }
        findViewById<View>(R.id.rightButtonArea).setOnTouchListener { view, event -> onNavButtonTouched(view, event) }

        findViewById<View>(R.id.readNowButton).setOnClickListener { presenter.onReadNowClicked() }
        findViewById<View>(R.id.downloadButton).setOnClickListener { presenter.downloadNextBook(this) }
        findViewById<View>(R.id.downloadCancelButton).setOnClickListener { presenter.cancelDownloadingNextBook() }
        findViewById<View>(R.id.goToStoreButton).setOnClickListener { presenter.onGoToStoreClicked() }

        // Called last, once layout and listeners exist, because the presenter's callbacks look up
        // these views.
        presenter.onCreate()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    /**
     * Saves the two values that onCreate reads back: the flag is set on the presenter again, and
     * the percent goes to the subcomponent as currentProgress.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            outState.putBoolean(INTENT_KEY_IS_DOWNLOAD_IN_PROGRESS, presenter.isDownloadInProgress)
            outState.putInt(INTENT_KEY_CURRENT_DOWNLOAD_PROGRESS, presenter.progress)
        }
        super.onSaveInstanceState(outState)
    }

    override fun setBookTitle(title: String) {
        (findViewById(R.id.nextBookTitle) as TextView).setText(title)
    }

    /**
     * The new info is set before the reload, so the image shown belongs to the given book.
     */
    override fun setBookCover(coverViewInfo: CoverViewInfo) {
        (findViewById(R.id.nextBookCoverImage) as ProgressOverlaidCoverItemView).setCoverViewInfo(coverViewInfo)
        (findViewById(R.id.nextBookCoverImage) as ProgressOverlaidCoverItemView).reloadCoverViewImage()
    }

    /**
     * The same percent drives both the progress bar and the overlay on the cover.
     */
    override fun updateDownloadProgress(progressPercent: Int) {
        (findViewById(R.id.downloadProgressBar) as ProgressBar).progress = progressPercent
        (findViewById(R.id.nextBookCoverImage) as ProgressOverlaidCoverItemView).showProgressOverlayForPercent(progressPercent)
    }

    /**
     * The cover overlay is removed here because hideAllWidgets does not touch the cover view.
     */
    override fun showReadyToRead() {
        hideAllWidgets()
        showWidgets(findViewById(R.id.readNowButton))
        (findViewById(R.id.nextBookCoverImage) as ProgressOverlaidCoverItemView).hideProgressOverlay()
    }

    override fun showReadyToDownload() {
        hideAllWidgets()
        showWidgets(
                findViewById(R.id.downloadButton),
                findViewById(R.id.downloadMessage)
        )
        (findViewById(R.id.downloadMessage) as TextView).setText(getString(R.string.series_reading_ready_to_download_label))
        (findViewById(R.id.downloadButton) as Button).setText(getString(R.string.series_reading_download_button))
    }

    /**
     * The download button stays hidden, so cancel is the only action while a download runs.
     */
    override fun showDownloading() {
        hideAllWidgets()
        showWidgets(
                findViewById(R.id.downloadProgressBar),
                findViewById(R.id.downloadCancelButton),
                findViewById(R.id.downloadMessage)
        )
        (findViewById(R.id.downloadMessage) as TextView).setText(getString(R.string.series_reading_downloading_label))
    }

    /**
     * Uses setupErrorUI like the other errors, so only the label text differs between them.
     */
    override fun showGenericError() {
        setupErrorUI()
        (findViewById(R.id.errorLabel) as DrawableCompatTextView).setText(getString(R.string.series_reading_generic_error_msg))
    }

    override fun showNetworkError() {
        setupErrorUI()
        (findViewById(R.id.errorLabel) as DrawableCompatTextView).setText(getString(R.string.series_reading_error_network))
    }

    /**
     * The message names the SD card for REMOVABLE and internal storage for any other type, passed
     * as a format argument.
     */
    override fun showOutOfSpaceError(storageLocationType: ContentStorageLocationType) {
        val storageLocation : String = if (storageLocationType == ContentStorageLocationType.REMOVABLE)
            getString(R.string.sd_card)
        else
            getString(R.string.internal_storage)

        setupErrorUI()

        (findViewById(R.id.errorLabel) as DrawableCompatTextView).setText(getString(R.string.series_reading_error_out_of_space, storageLocation))
    }

    override fun showPurchasable() {
        hideAllWidgets()
        showWidgets(findViewById(R.id.goToStoreButton))
    }

    /**
     * overridePendingTransition has to follow super.finish() to replace the closing animation.
     */
    override fun finish() {
        super.finish()

        applyExitTransition()
    }

    /**
     * Tints the label and icons of the touched area: dark accent on ACTION_DOWN and the
     * sixty-five-percent-alpha color on ACTION_UP. Any other action, or a null event, leaves
     * textColor at 0, and then nothing is recolored.
     */
    private fun onNavButtonTouched(view: View?, motionEvent: MotionEvent?): Boolean {
        val textColor : Int

        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            textColor = ContextCompat.getColor(this, R.color.dark_accent)
        } else if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
            textColor = ContextCompat.getColor(this, R.color.sixty_five_percent_alpha)
        } else {
            textColor = 0
        }

        if (textColor != 0) {
            // The touched view is compared with the two area views to choose which label to tint.
            if (view == findViewById(R.id.leftButtonArea)) {
                (findViewById(R.id.goToLibraryButtonText) as DrawableCompatTextView).setTextColor(textColor)
                colorDrawables((findViewById(R.id.goToLibraryButtonText) as DrawableCompatTextView).compoundDrawables, textColor)
            } else if (view == findViewById(R.id.rightButtonArea)) {
                (findViewById(R.id.moreInThisSeriesButtonText) as DrawableCompatTextView).setTextColor(textColor)
                colorDrawables((findViewById(R.id.moreInThisSeriesButtonText) as DrawableCompatTextView).compoundDrawables, textColor)
            }
        }

        return false
    }

    /**
     * Null entries are skipped because compoundDrawables holds null for sides with no icon. SRC_IN
     * paints each icon's shape in the given color.
     */
    private fun colorDrawables(drawables: Array<Drawable?>, color: Int) {
        for (drawable in drawables) {
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Left-to-right books slide in from the right, and the previous screen fades out.
     */
    private fun applyEnterTransition() {
        if (isPageProgressionLeftToRight) {
            overridePendingTransition(R.anim.arl__screen_slide_right_to_left_in, android.R.anim.fade_out)
        } else {
            overridePendingTransition(R.anim.arl__screen_slide_left_to_right_in, android.R.anim.fade_out)
        }
    }

    /**
     * An enter animation of 0 means none. The exit slide mirrors the entry direction.
     */
    private fun applyExitTransition() {
        if (isPageProgressionLeftToRight) {
            overridePendingTransition(0, R.anim.arl__screen_slide_left_to_right_out)
        } else {
            overridePendingTransition(0, R.anim.arl__screen_slide_right_to_left_out)
        }
    }

    /**
     * Turns the download button into a retry by changing its label. Its click still calls
     * downloadNextBook.
     */
    private fun setupErrorUI() {
        hideAllWidgets()
        showWidgets(
                findViewById(R.id.downloadButton),
                findViewById(R.id.errorLabel)
        )
        (findViewById(R.id.downloadButton) as Button).setText(getString(R.string.series_reading_retry_download_button_label))
    }

    /**
     * Lists every state widget. A new state widget must be added here, or it can stay visible
     * across state changes.
     */
    private fun hideAllWidgets() {
        hideWidgets(
                findViewById(R.id.downloadButton),
                findViewById(R.id.readNowButton),
                findViewById(R.id.downloadProgressBar),
                findViewById(R.id.downloadCancelButton),
                findViewById(R.id.downloadMessage),
                findViewById(R.id.goToStoreButton),
                findViewById(R.id.errorLabel)
        )
    }

    private fun showWidgets(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    private fun hideWidgets(vararg views: View) {
        // INVISIBLE keeps each widget's space, so the layout does not shift between states.
        views.forEach { it.visibility = View.INVISIBLE }
    }

    companion object {
        private const val INTENT_KEY_NEXT_BOOK = "NextBookExtra"
        private const val INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT = "INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT"
        private const val INTENT_KEY_IS_DOWNLOAD_IN_PROGRESS = "IsDownloadInProgress"
        private const val INTENT_KEY_CURRENT_DOWNLOAD_PROGRESS = "DownloadProgressPercent"
        /**
         * Public, unlike the other keys, so launching code can supply the current volume id.
         */
        const val INTENT_KEY_CURRENT_VOLUME_ID = "CurrentVolumeId"

        /**
         * Passed as currentProgress when there is no saved bundle, which marks that no download
         * progress exists yet.
         */
        private const val INITIAL_DOWNLOAD_PROGRESS = -1
    }

}
