/*
 * An activity shows two storage rows, internal storage and SD card, and passes taps to an injected
 * StorageSelectorPresenter. The presenter calls back through the StorageSelectorView methods to
 * check a row, show free space, mark a row full or not ready, and show or hide a busy dialog. Each
 * row is a container view with radioButton, icon, label and detail children, and these are looked
 * up by id on every access. The rows are reset and their click listeners attached only in
 * setupRadioButtons, which runs from the notification-finished, reset and reinsert callbacks. The
 * presenter then fills the rows in.
 */
package com.mirivio.android.storage.settings

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.mirivio.android.Application
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.walmart.R

import javax.inject.Inject

class StorageSelectorActivity : AppCompatKoboActivity(), StorageSelectorView, StorageSettingsScreen {

    /**
     * Kept so that onPause, checkSdCard and onSdCardInserted can dismiss an open confirmation.
     * Each call to showConfirmationDialog replaces it.
     */
    private var confirmationDialog: BaseDialog? = null
    /**
     * Dismissed before a new one is created in setToBusyState, so repeated busy calls leave only
     * the newest dialog referenced and showing.
     */
    private var pleaseWaitDialog: ProgressDialog? = null

    /**
     * Set by the subcomponent injection in onCreate. Every later callback and listener relies on
     * it being there.
     */
    @Inject lateinit var storageSelectorPresenter: StorageSelectorPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any other step that reaches the presenter. The activity itself is
        // handed to the builder as its view.
        Application.getAppComponent().storageSelectorSubComponentBuilder()
                .storageSelectorActivity(this)
                .build()
                .injectMembers(this)
        // The layout and strings come from the flavour's R, while view ids come from
        // com.mirivio.android.R.
        setContentView(R.layout.activity_storage_selector)
        // Must follow setContentView, because the toolbar is found by id in the inflated layout.
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        storageSelectorPresenter.pause()
        // Closes any pending confirmation so it does not outlive the paused screen. A move that
        // was never confirmed is then neither sent on nor reverted.
        confirmationDialog?.dismiss()
    }

    override fun showConfirmationDialog() {
        // The positive action continues the pending move through proceed. The cancel action calls
        // invertSelection to flip the checked row back.
        confirmationDialog = DialogFactory.getTwoButtonDialog(
                null,
                getString(R.string.storage_selector_confirmation_message),
                getString(R.string.storage_selector_change_location_button),
                getString(R.string.cancel),
                Runnable {
                    storageSelectorPresenter.proceed()
                },
                Runnable {
                    // A tap on a row's radioButton may already have checked it, so cancelling
                    // swaps the check back to the other row.
                    invertSelection()
                },
                false
        ).build()
        confirmationDialog?.show(this)
    }

    /**
     * Checks one row and unchecks the other in code, so after this call exactly one of the two
     * radioButtons is checked.
     */
    override fun selectInternalStorage() {
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isChecked = true
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isChecked = false
    }

    override fun selectSdCard() {
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isChecked = true
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isChecked = false
    }

    /**
     * disableSdCardSelection also checks internal storage. The detail text is then overwritten
     * with the no-free-space message.
     */
    override fun labelSdCardAsFull() {
        disableSdCardSelection()
        labelAsFull(findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail))
    }

    override fun labelInternalStorageAsFull() {
        disableInternalStorageSelection()
        labelAsFull(findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail))
    }

    /**
     * Re-enables the row that setRadioButtonsToDefaultState disabled. freeSpace is inserted as
     * given into the formatted free-space string.
     */
    override fun setInternalStorageFreeSpace(freeSpace: String) {
        enableInternalStorageSelection()
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail).text =
                getString(R.string.storage_selector_free_space, freeSpace)
    }

    override fun setSdCardFreeSpace(freeSpace: String) {
        enableSdCardSelection()
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail).text =
                getString(R.string.storage_selector_free_space, freeSpace)
    }

    /**
     * The row is disabled, which also checks internal storage. Its detail and icon are replaced,
     * and the normal icon comes back only on the next setupRadioButtons.
     */
    override fun setSdCardNotReady() {
        disableSdCardSelection()
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail).text =
                getString(R.string.storage_selector_no_sd_card)
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<ImageView>(com.mirivio.android.R.id.icon).setImageResource(R.drawable.ic_no_sd_card)
    }

    /**
     * Dismissed before the base class handles the SD card check, so an old confirmation is not
     * left over the new state.
     */
    override fun checkSdCard() {
        confirmationDialog?.dismiss()
        super.checkSdCard()
    }

    override fun onSdCardInserted() {
        confirmationDialog?.dismiss()
        super.onSdCardInserted()
    }

    /**
     * This and the next two callbacks each rebuild both rows from their default state.
     */
    override fun onStorageNotificationFinished() {
        setupRadioButtons()
    }

    override fun onResetToInternalStorage() {
        setupRadioButtons()
    }

    override fun onConfirmReinsertSdCard() {
        setupRadioButtons()
    }

    override fun setToBusyState() {
        pleaseWaitDialog?.dismiss()
        // Any earlier dialog was dismissed first. For example, two busy calls followed by one
        // ready call leave no dialog showing.
        pleaseWaitDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(this)
        pleaseWaitDialog?.show()
    }

    override fun setToReadyState() {
        pleaseWaitDialog?.dismiss()
    }

    private fun labelAsFull(textView: TextView) {
        textView.text = getString(R.string.storage_selector_no_free_space_available)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(com.mirivio.android.R.id.activity_storage_selector_toolbar))
        supportActionBar?.setTitle(R.string.storage_selector_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The order matters. The defaults disable both rows, listeners are (re)attached, then the
     * presenter enables and labels rows through the view callbacks. Each setOnClickListener call
     * replaces the row's previous listener.
     */
    private fun setupRadioButtons() {
        setRadioButtonsToDefaultState()
        setupClickListeners()
        storageSelectorPresenter.setupRadioButtons()
    }

    private fun setRadioButtonsToDefaultState() {
        // Disabling internal storage checks the SD card, then disabling the SD card checks
        // internal. The result is internal checked, both rows dimmed and disabled, and detail
        // showing the calculating text.
        disableInternalStorageSelection()
        disableSdCardSelection()
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<ImageView>(com.mirivio.android.R.id.icon).setImageResource(R.drawable.ic_internal_storage_icon)
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<ImageView>(com.mirivio.android.R.id.icon).setImageResource(R.drawable.ic_sd_card_icon)
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.label).text = getString(R.string.internal_storage)
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.label).text = getString(R.string.sd_card)
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail).text = getString(R.string.calculating_free_space)
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<TextView>(com.mirivio.android.R.id.detail).text = getString(R.string.calculating_free_space)
    }

    /**
     * Both the container and its inner radioButton get a listener, since the radioButton handles
     * its own clicks and the container's listener would not fire for them.
     */
    private fun setupClickListeners() {
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button).setOnClickListener {
            storageSelectorPresenter.transferToSdCard()
        }
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).setOnClickListener {
            storageSelectorPresenter.transferToSdCard()
        }
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button).setOnClickListener {
            storageSelectorPresenter.transferToInternalStorage()
        }
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).setOnClickListener {
            storageSelectorPresenter.transferToInternalStorage()
        }
    }

    private fun invertSelection() {
        // Reads only the SD radioButton: if it is checked, internal is selected, otherwise the SD
        // card is.
        if (findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                        .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isChecked) {
            selectInternalStorage()
        } else {
            selectSdCard()
        }
    }

    private fun disableSdCardSelection() {
        // Moving the check to internal first means a disabled SD row is never left checked. An
        // alpha of 0.5 dims the row.
        selectInternalStorage()
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button).isEnabled = false
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isEnabled = false
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button).alpha = 0.5f
    }

    private fun disableInternalStorageSelection() {
        // The mirror of disableSdCardSelection. If both rows are disabled one after the other, the
        // check ends on the row that was disabled first.
        selectSdCard()
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button).isEnabled = false
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isEnabled = false
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button).alpha = 0.5f
    }

    private fun enableSdCardSelection() {
        // Enabling does not change which row is checked; that comes only from the select methods.
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button).isEnabled = true
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isEnabled = true
        findViewById<View>(com.mirivio.android.R.id.sd_card_radio_button).alpha = 1.0f
    }

    private fun enableInternalStorageSelection() {
        // Restores full opacity and makes both the container and its radioButton clickable again.
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button).isEnabled = true
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button)
                .findViewById<RadioButton>(com.mirivio.android.R.id.radioButton).isEnabled = true
        findViewById<View>(com.mirivio.android.R.id.internal_storage_radio_button).alpha = 1.0f
    }

}
