/*
 * Shows a full-screen progress screen for moving content between storage locations, driven by
 * FileTransferProgressPresenter through the FileTransferProgressView callbacks. onCreate injects
 * both presenters, binds the views, wires the buttons, starts the presenter and the notification
 * subscription, then shows the preparing state. The presenter then moves the screen through the
 * update* methods: preparing, transferring, finishing, and then completed, or cancelling and
 * canceled. Completed and canceled animate the layout into the finish constraint set. A single
 * confirmationDialog field is shared by every dialog, so each new dialog dismisses the one before
 * it. onPause and onResume hand error-dialog timing to the presenter.
 */
package com.mirivio.android.storage.filetransfer.progress

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.transition.ChangeBounds
import android.support.transition.TransitionManager
import android.support.v7.content.res.AppCompatResources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.mirivio.android.Application
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter
import com.mirivio.android.storage.settings.StorageSettingsScreen
import com.mirivio.android.walmart.R

import javax.inject.Inject

/**
 * Besides the progress view callbacks, it implements StorageSettingsScreen, so SD card events
 * reach the presenter through checkSdCard, onResetToInternalStorage and onConfirmReinsertSdCard.
 */
class FileTransferProgressActivity : AppCompatKoboActivity(), FileTransferProgressView, StorageSettingsScreen {

    /**
     * These bound views are filled by ButterKnife.bind in onCreate; reading any of them before
     * that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.transfer_progress_heading)
    lateinit var transferProgressHeading: TextView
    @BindView(R.id.transfer_progress_description)
    lateinit var transferProgressDescription: TextView
    @BindView(R.id.transfer_remaining_time)
    lateinit var transferProgressRemainingTime: TextView
    @BindView(R.id.transfer_progress_view)
    lateinit var transferProgressView: ImageView
    @BindView(R.id.transfer_progress_text)
    lateinit var transferProgressText: TextView
    @BindView(R.id.transfer_close_button)
    lateinit var transferProgressCloseButton: Button
    @BindView(R.id.transfer_cancel_button)
    lateinit var transferProgressCancelButton: Button
    @BindView(R.id.transfer_progress_description_divider)
    lateinit var transferProgressDescriptionDivider: View

    /**
     * Both presenters are set by the component's injectMembers call in onCreate, which runs before
     * any listener or lifecycle method uses them.
     */
    @Inject
    lateinit var fileTransferNotificationPresenter: FileTransferNotificationPresenter
    @Inject
    lateinit var fileTransferProgressPresenter: FileTransferProgressPresenter

    /**
     * Holds at most one shown dialog; every show path dismisses the current one before assigning a
     * new one.
     */
    private var confirmationDialog: BaseDialog? = null
    /**
     * Stays NOT_SET until the presenter calls updateDestinationStorageLocationType; while unset,
     * getStringForStorageLocation inserts an empty string into the description texts.
     */
    private var destinationLocation = ContentStorageLocationType.NOT_SET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the presenter is used below by the button listeners
        // and by onCreate.
        Application.getAppComponent()
                .fileTransferProgressViewcomponentBuilder()
                .fileTransferProgressView(this)
                .build()
                .injectMembers(this)

        setContentView(R.layout.file_transfer_progress_layout)
        ButterKnife.bind(this)

        // The close button only becomes visible in the completed and canceled states, through
        // hideInProgressViewsAndShowCloseButton.
        transferProgressCloseButton.setOnClickListener {
            fileTransferProgressPresenter.finishFileTransferOperation()
        }
        transferProgressCancelButton.setOnClickListener {
            // The empty lambda means that answering no just closes the prompt and leaves the
            // transfer running, unlike the error dialogs, where no triggers a retry.
            showTransferCancellationPrompt { }
        }

        // The presenter starts before the first state is drawn; the preparing texts read
        // destinationLocation as it stands once these calls return.
        fileTransferProgressPresenter.onCreate()
        fileTransferNotificationPresenter.subscribeToFileTransferEvents()

        updateProgressToPreparing()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter's event stream so it no longer calls into this destroyed activity.
        fileTransferProgressPresenter.stopFileTransferEvents()
    }

    override fun onResume() {
        super.onResume()
        fileTransferProgressPresenter.processPendingErrorDialog()
    }

    override fun onPause() {
        super.onPause()
        fileTransferProgressPresenter.postponeErrorDialog()
    }

    /**
     * Leaving the screen is only possible through the close button or a presenter call to
     * closeView.
     */
    override fun onBackPressed() {
        // do nothing, disable back button
    }

    override fun checkSdCard() {
        fileTransferProgressPresenter.checkTransferStatusForMissingSdCard()
    }

    override fun onSdCardInserted() {
        // do nothing
    }

    override fun onStorageNotificationFinished() {
        // do nothing
    }

    override fun onResetToInternalStorage() {
        // Falling back to internal storage ends the operation the same way as the close button
        // does.
        fileTransferProgressPresenter.finishFileTransferOperation()
    }

    override fun onConfirmReinsertSdCard() {
        fileTransferProgressPresenter.retryTransferAfterSdCardInsert()
    }

    override fun showMissingSdCardDialog() {
        confirmationDialog?.dismiss()
        // Any open dialog is dismissed first, so the mounting check's own prompt does not stack on
        // top of an old confirmation.
        mRemovableStorageMountingNotifier.checkRemovableStorageMounting(this)
    }

    override fun closeView() {
        fileTransferNotificationPresenter.closeFileTransferNotification()
        finish()
    }

    override fun updateProgress(progressPercent: Int) {
        // Sets a styled string, for example "42 %", built by getProgressPercentString.
        transferProgressText.text = getProgressPercentString(progressPercent)
    }

    override fun updateDestinationStorageLocationType(locationType: ContentStorageLocationType) {
        destinationLocation = locationType
    }

    override fun updateProgressToPreparing() {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_preparing)
        // The location name is resolved now, so a destination set later does not update this text
        // until another state rewrites it.
        transferProgressDescription.text = getString(R.string.file_transfer_progress_description_in_progress, getStringForStorageLocation(destinationLocation))
        transferProgressRemainingTime.setText(R.string.file_transfer_progress_remaining_text_estimating)
        transferProgressCloseButton.visibility = View.GONE
        // INVISIBLE keeps the cancel button's space in the layout, while GONE removes the close
        // button entirely.
        transferProgressCancelButton.visibility = View.INVISIBLE

        changeProgressViewDrawable(R.drawable.file_transfer_progress_view_animation)
        startAnimation()
    }

    override fun updateProgressToTransferring(time: String) {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_transferring)
        // The presenter supplies the time as an already formatted string, which is inserted into
        // the localized template.
        transferProgressRemainingTime.text = String.format(
                getString(R.string.file_transfer_progress_remaining_text_approximate_time), time
        )
        transferProgressCancelButton.visibility = View.VISIBLE
    }

    override fun updateProgressToFinishing() {
        // Cancellation is no longer offered at this stage, so an open cancel prompt is closed.
        confirmationDialog?.dismiss()
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_finishing)
        transferProgressRemainingTime.visibility = View.INVISIBLE
        transferProgressCancelButton.visibility = View.INVISIBLE
    }

    override fun updateProgressToCompleted() {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_complete)
        transferProgressDescription.text = getString(R.string.file_transfer_progress_description_complete, getStringForStorageLocation(destinationLocation))

        // Stopping must happen before the drawable is swapped, because stopAnimation acts on
        // whatever drawable is current.
        stopAnimation()
        hideInProgressViewsAndShowCloseButton()
        changeProgressViewDrawable(R.drawable.file_transfer_progress_view_success_circles)
    }

    override fun updateProgressToCancelling() {
        transferProgressHeading.setText(R.string.file_transfer_progress_cancel_progress_dialog_text)
        transferProgressCancelButton.visibility = View.INVISIBLE
        transferProgressRemainingTime.visibility = View.INVISIBLE

        val drawable = transferProgressView.drawable
        // Dims the current progress drawable to 89 out of 255, roughly 35% opacity, while the
        // cancel is processed.
        drawable.alpha = 89
    }

    override fun updateProgressToCanceled() {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_canceled)
        // Unlike the other states, this names destinationLocation.opposite() rather than the
        // destination itself.
        transferProgressDescription.text = getString(R.string.file_transfer_progress_description_canceled, getStringForStorageLocation(destinationLocation.opposite()))

        stopAnimation()
        hideInProgressViewsAndShowCloseButton()
        changeProgressViewDrawable(R.drawable.file_transfer_progress_view_close_circles)
    }

    override fun showTransferFailedDialog() {
        confirmationDialog?.dismiss()

        // Retry calls retryFileTransfer directly. The negative button opens the cancel prompt, and
        // answering no there also retries, so the transfer is never left stalled.
        confirmationDialog = DialogFactory.getTwoButtonDialog(
                getString(R.string.file_transfer_progress_unknown_error_title),
                getString(R.string.file_transfer_progress_unknown_error_body),
                getString(R.string.retry),
                getString(R.string.file_transfer_progress_sd_card_full_negative_button),
                {
                    fileTransferProgressPresenter.retryFileTransfer()
                },
                {
                    showTransferCancellationPrompt { fileTransferProgressPresenter.retryFileTransfer() }
                },
                false).build()

        confirmationDialog?.show(this)
    }

    override fun showStorageFullErrorDialog() {
        // The destination name is computed once and used in both the title and the body.
        val destination = getStringForStorageLocation(destinationLocation)
        confirmationDialog?.dismiss()

        confirmationDialog = DialogFactory.getTwoButtonDialog(
                getString(R.string.file_transfer_progress_storage_full_title, destination),
                getString(R.string.file_transfer_progress_storage_full_body, destination),
                getString(R.string.retry),
                getString(R.string.file_transfer_progress_sd_card_full_negative_button),
                {
                    fileTransferProgressPresenter.retryFileTransfer()
                },
                {
                    showTransferCancellationPrompt { fileTransferProgressPresenter.retryFileTransfer() }
                },
                false).build()

        confirmationDialog?.show(this)
    }

    private fun hideInProgressViewsAndShowCloseButton(){
        confirmationDialog?.dismiss()
        // Resets the heading colour to black for the finished layout.
        transferProgressHeading.setTextColor(Color.BLACK)
        transferProgressText.visibility = View.GONE
        transferProgressRemainingTime.visibility = View.GONE
        transferProgressDescriptionDivider.visibility = View.GONE
        transferProgressCancelButton.visibility = View.GONE
        // These visibility changes are made before the transition, so the new constraint set lays
        // out only the remaining views.
        transitToCloseView()
    }

    private fun transitToCloseView() {
        val finishedConstraints = ConstraintSet()
        // Copies the constraints from the finish layout and applies them to this screen's root
        // ConstraintLayout.
        finishedConstraints.clone(this, R.layout.file_transfer_finish_layout)
        finishedConstraints.applyTo(findViewById<ConstraintLayout>(com.mirivio.android.R.id.file_transfer_progress_layout))

        val finishViewTransition = ChangeBounds()
        // The heading, description and close button change at once; only the other views animate
        // their bounds.
        finishViewTransition.excludeTarget(transferProgressHeading, true)
        finishViewTransition.excludeTarget(transferProgressDescription, true)
        finishViewTransition.excludeTarget(transferProgressCloseButton, true)
        // Tension 2.0 and extra tension 2.0 make the moving views pull back slightly, then
        // overshoot before settling.
        finishViewTransition.interpolator = AnticipateOvershootInterpolator(2.0f, 2.0f)

        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(com.mirivio.android.R.id.file_transfer_progress_layout), finishViewTransition)
    }

    private fun startAnimation() {
        val progressViewDrawable =  transferProgressView.drawable
        // Only Animatable drawables are started; for a static drawable the call does nothing.
        if (progressViewDrawable is Animatable) {
            progressViewDrawable.start()
        }
    }

    private fun stopAnimation() {
        val progressViewDrawable =  transferProgressView.drawable
        if (progressViewDrawable is Animatable) {
            progressViewDrawable.stop()
        }
    }

    private fun changeProgressViewDrawable(resourceId: Int) {
        // AppCompatResources loads the drawable so that vector and animated resources work on
        // older platform versions.
        transferProgressView.setImageDrawable(AppCompatResources.getDrawable(this, resourceId))
    }

    private fun getProgressPercentString(progressPercent: Int) : SpannableString {
        // Example: 42 gives "42 %", which has length 4. The span then covers positions 2 to 4, the
        // " %", scaling it to 35% size and tinting it white at about 80% opacity, while the number
        // keeps full size.
        val spannableString = SpannableString("$progressPercent %")
        val spanStartPos = spannableString.length - " %".length
        val spanEndPos = spannableString.length
        spannableString.setSpan(
                RelativeSizeSpan(0.35f),
                spanStartPos,
                spanEndPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#CCFFFFFF")),
                spanStartPos,
                spanEndPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The positive button always cancels the transfer; negativeAction lets each caller decide what
     * answering no does.
     */
    private fun showTransferCancellationPrompt(negativeAction: () -> Unit) {
        confirmationDialog?.dismiss()

        confirmationDialog = DialogFactory.getTwoButtonDialog(
                getString(R.string.cancel_transfer_title),
                getString(R.string.cancel_transfer_body),
                getString(R.string.cancel_transfer_positive_button),
                getString(com.ralvavan.dp.reader.model.R.string.no),
                {
                    // Confirming hands the cancel to the presenter, which is expected to drive
                    // updateProgressToCancelling and updateProgressToCanceled.
                    fileTransferProgressPresenter.cancelFileTransfer()
                },
                {negativeAction()},
                false).build()

        confirmationDialog?.show(this)
    }

    /**
     * NOT_SET and any other value fall to the else branch and produce an empty string, so format
     * arguments still resolve without a location name.
     */
    private fun getStringForStorageLocation(locationType: ContentStorageLocationType): String {
        return when(locationType) {
            ContentStorageLocationType.REMOVABLE -> {
                getString(R.string.sd_card)
            }
            ContentStorageLocationType.NONREMOVABLE -> {
                getString(R.string.internal_storage)
            }
            else -> {
                ""
            }
        }
    }

    companion object
}
