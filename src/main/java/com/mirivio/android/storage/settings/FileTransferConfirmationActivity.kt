/*
 * Shows the confirmation screen for moving content between internal storage and the SD card, and
 * passes the user's decision to the injected presenter. The three storage callbacks all run
 * setupUi. It installs the button listeners, shows a preparing state and asks the presenter to
 * work out the numbers in the background. The presenter then calls back through the view interface
 * with the transfer direction, the byte strings and one of three final states: no SD card, not
 * enough space, or ready. Continue is enabled only in the ready state. It opens a confirmation
 * dialog, and accepting it starts the transfer and closes the screen.
 */
package com.mirivio.android.storage.settings

import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.mirivio.android.Application
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.walmart.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_file_transfer_confirmation.*

class FileTransferConfirmationActivity : AppCompatKoboActivity(), FileTransferConfirmationView, StorageSettingsScreen {

    companion object

    // Filled in by the subcomponent in onCreate, so it must be set before any of the callbacks
    // that run setupUi.
    @Inject lateinit var fileTransferConfirmationPresenter: FileTransferConfirmationPresenter

    // Stays null until Continue is first clicked; it keeps the latest dialog so that pausing or a
    // change in SD card state can dismiss it.
    private var confirmationDialog: BaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The builder gets this activity as the FileTransferConfirmationView, so the injected
        // presenter reports back to this same instance.
        Application.getAppComponent().fileTransferConfirmationBuilder()
                .fileTransferConfirmationActivity(this).build().injectMembers(this)

        setContentView(R.layout.activity_file_transfer_confirmation)
    }

    // The presenter passes the opposite of the current storage location, so this is the side
    // content will move to; labels and icons use the same branch.
    override fun setTransferDirection(destination: ContentStorageLocationType) {
        setIconLabels(destination)
        setIcons(destination)
    }

    override fun setBytesToTransfer(bytesToTransfer: String) {
        space_needed_bytes.text = bytesToTransfer
    }

    override fun setBytesInDestinationFree(bytesFree: String) {
        destination_free_space_bytes.text = bytesFree
    }

    // Colours both the free-space figure and the status red, then applies the shared not-ready
    // icons and disabled Continue button.
    override fun showNotEnoughSpace() {
        destination_free_space_bytes.setTextColor(ContextCompat.getColor(this, R.color.text_warning_red))
        storage_status.setTextColor(ContextCompat.getColor(this, R.color.text_warning_red))
        storage_status.text = getString(R.string.transfer_confirmation_unable_message)
        showNotReady()
    }

    // With no usable card there is nothing to measure, so the free-space figure goes back to black
    // and shows "--" instead of a number.
    override fun showNoSdCard() {
        destination_free_space_bytes.setTextColor(ContextCompat.getColor(this, R.color.black))
        destination_free_space_bytes.text = "--"
        storage_status.setTextColor(ContextCompat.getColor(this, R.color.text_warning_red))
        storage_status.text = getString(R.string.transfer_confirmation_no_sd_card)
        showNotReady()
    }

    // Dismissing first means a confirmation opened under the earlier card state cannot be accepted
    // after the card check runs.
    override fun checkSdCard() {
        confirmationDialog?.dismiss()
        super.checkSdCard()
    }

    override fun onSdCardInserted() {
        confirmationDialog?.dismiss()
        super.onSdCardInserted()
    }

    // Resets the free-space colour to black, which an earlier not-enough-space result on a reused
    // screen may have left red.
    override fun showReadyToTransfer() {
        destination_free_space_bytes.setTextColor(ContextCompat.getColor(this, R.color.black))
        storage_status.setTextColor(ContextCompat.getColor(this, R.color.kobo_blue_light))
        storage_status.text = getString(R.string.transfer_confirmation_ready_message)

        transfer_direction.setImageResource(R.drawable.ic_copy_direction)
        storage_status_icon.setImageResource(R.drawable.ic_bluecheck)
        busyIndicator.visibility = View.INVISIBLE
        transfer_confirmation_continue_button.isEnabled = true
    }

    // Pausing the presenter stops the pending stats work, so the view is not updated while paused,
    // and any open dialog is closed.
    override fun onPause() {
        super.onPause()
        fileTransferConfirmationPresenter.pause()
        confirmationDialog?.dismiss()
    }

    // Each of these three callbacks rebuilds the whole screen from the preparing state and
    // recomputes the stats.
    override fun onStorageNotificationFinished() {
        setupUi()
    }

    override fun onResetToInternalStorage() {
        setupUi()
    }

    override fun onConfirmReinsertSdCard() {
        setupUi()
    }

    // Shared tail of the two failure states: the cannot-transfer arrow, a warning icon, the
    // spinner hidden and Continue disabled.
    private fun showNotReady() {
        transfer_direction.setImageResource(R.drawable.ic_cant_transfer)
        storage_status_icon.setImageResource(R.drawable.ic_warning_info)
        busyIndicator.visibility = View.INVISIBLE
        transfer_confirmation_continue_button.isEnabled = false
    }

    // Example: a NONREMOVABLE destination gives "internal storage" as the destination and "SD
    // card" as the source; any other value is treated as an SD card destination.
    private fun setIconLabels(destination: ContentStorageLocationType) {

        val destinationString: String
        val sourceString: String
        if (destination == ContentStorageLocationType.NONREMOVABLE) {
            destinationString = getString(R.string.internal_storage)
            sourceString = getString(R.string.sd_card)
        } else {
            destinationString = getString(R.string.sd_card)
            sourceString = getString(R.string.internal_storage)
        }

        setTransferDestinationText(destinationString)
        setTransferSourceText(sourceString)
    }

    // Uses the same test as setIconLabels, so the icons and text always point the same way.
    private fun setIcons(destination: ContentStorageLocationType) {
        val originDrawable: Int
        val destinationDrawable: Int

        if (destination == ContentStorageLocationType.NONREMOVABLE) {
            originDrawable = R.drawable.ic_sd_card_icon
            destinationDrawable = R.drawable.ic_internal_storage_icon
        } else {
            originDrawable = R.drawable.ic_internal_storage_icon
            destinationDrawable = R.drawable.ic_sd_card_icon
        }

        origin_icon.setImageResource(originDrawable)
        destination_icon.setImageResource(destinationDrawable)
    }

    // The destination name is inserted into the title, description and free-space label format
    // strings.
    private fun setTransferDestinationText(destinationString: String) {
        transfer_confirmation_title.text = getString(R.string.transfer_confirmation_title, destinationString)
        transfer_confirmation_description.text = getString(R.string.transfer_confirmation_description, destinationString)
        transfer_destination_text.text = destinationString
        destination_free_space_text.text = getString(R.string.transfer_confirmation_destination_free_space, destinationString)

    }

    private fun setTransferSourceText(sourceString: String) {
        transfer_source_text.text = sourceString
    }

    // setOnClickListener replaces the earlier listener, so running setupUi again does not stack
    // handlers; the preparing state is shown before the presenter's background work finishes.
    private fun setupUi() {
        transfer_confirmation_continue_button.setOnClickListener {
            showConfirmationDialog()
        }
        transfer_confirmation_cancel.setOnClickListener {
            finish()
        }
        setUiPreparingState()
        setIndeterminateProgressColor()
        fileTransferConfirmationPresenter.setupUi()
    }

    private fun setIndeterminateProgressColor() {
        val progressDrawable = busyIndicator.indeterminateDrawable
        // SRC_IN keeps the spinner's shape and alpha but replaces its colour with the light blue.
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.kobo_blue_light), PorterDuff.Mode.SRC_IN);
    }

    // Continue stays disabled until showReadyToTransfer, the byte fields show "--" placeholders,
    // and resource 0 clears the status icon.
    private fun setUiPreparingState() {
        transfer_confirmation_continue_button.isEnabled = false
        storage_status.setTextColor(ContextCompat.getColor(this, R.color.kobo_blue_light))
        storage_status.text = getString(R.string.transfer_confirmation_preparing)
        destination_free_space_bytes.text = "--"
        space_needed_bytes.text = "--"
        storage_status_icon.setImageResource(0)
        busyIndicator.visibility = View.VISIBLE
    }

    // Each click builds a new dialog and replaces the stored reference. The positive action starts
    // the transfer and finishes the activity; the negative action does nothing, so the dialog just
    // closes.
    private fun showConfirmationDialog() {
        confirmationDialog = DialogFactory.getTwoButtonDialog(
                getString(R.string.transfer_confirmation_final_dialog_title),
                getString(R.string.transfer_confirmation_final_dialog_message),
                getString(R.string.transfer_confirmation_continue),
                getString(com.ralvavan.dp.reader.model.R.string.no),
                Runnable {
                    fileTransferConfirmationPresenter.proceed()
                    finish()
                },
                Runnable {},
                false
        ).build()

        confirmationDialog?.show(this)
    }
}
