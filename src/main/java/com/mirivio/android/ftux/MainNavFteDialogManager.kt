/*
 * Singleton that shows first-run dialogs on the main screen one at a time, trying candidates in a
 * fixed order and skipping the rest once one reports it is showing. isAnyDialogVisible is the
 * shared gate: each helper returns early while it is true, and dialogDismissed or showNextDialog
 * must reset it before another dialog can appear. The reward prompt runs last and only if nothing
 * else showed. Its subscription is kept in a SerialDisposable, so setting a new one disposes the
 * previous one.
 */
package com.mirivio.android.ftux

import android.app.Activity
import android.support.annotation.MainThread
import com.mirivio.android.dictionary.util.DictionaryHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manage the showing of deferred and main nav fte dialogs
 */
@Singleton
class MainNavFteDialogManager
    @Inject constructor(private val storageFte: StorageFte,
                        private val userProvider: UserProvider) {

    private var isAnyDialogVisible: Boolean = false
    private val showRewardPromptSubscription = SerialDisposable()
    // Set by showFte and reused by showNextDialog, so showFte must have run at least once or the
    // lateinit access throws.
    private lateinit var activity: Activity

    @MainThread fun showFte(act: Activity) {
        activity = act
        showSsoMigrationFte()
        showStorageFte()
        showDictionaryDownloadFte()
        showRateMyAppDialog()
        showRewardSdkPrompt()
    }

    fun unsubscribeFromRewardSdk() = RxHelper.unsubscribe(showRewardPromptSubscription.get())

    fun dialogDismissed() { isAnyDialogVisible = false }

    // Clears the gate and reruns the whole chain. For example, if the storage dialog was showing
    // and tryShowFte now returns false, the chain moves on to the dictionary dialog.
    fun showNextDialog() {
        isAnyDialogVisible = false
        showFte(activity)
    }

    // =======================================
    // Private helpers
    // =======================================

    private fun showSsoMigrationFte() {
        if (!isAnyDialogVisible) {
            // The preference alone decides the gate here; the delegate call's result is not
            // checked, so a true preference blocks every later dialog in this pass.
            isAnyDialogVisible = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_TO_MIGRATE_TO_RAKUTEN_SSO_SMARTLOCK.get()
            if (isAnyDialogVisible) {
                com.mirivio.android.Application.getAppComponent().rakutenNavigationDelegate().showSsoMigrationFteIfNeeded(activity)
            }
        }
    }

    private fun showStorageFte() {
        if (!isAnyDialogVisible) {
            isAnyDialogVisible = storageFte.tryShowFte(activity)
        }
    }

    private fun showDictionaryDownloadFte() {
        if (!isAnyDialogVisible) {
            isAnyDialogVisible = DictionaryHelper.INSTANCE.showDictionaryDownloadDialog(activity)
        }
    }

    private fun showRateMyAppDialog() {
        if (!isAnyDialogVisible) {
            isAnyDialogVisible = UIHelper.INSTANCE.showRateMyAppDialog(activity, false)
        }
    }

    private fun showRewardSdkPrompt() {
        // Anonymous users never get the reward prompt, and the prompt does not update
        // isAnyDialogVisible.
        if (!isAnyDialogVisible && !userProvider.isAnonymousUser) {
            showRewardPromptSubscription.set(com.mirivio.android.Application.getAppComponent().rakutenRewardDelegate().showRewardPromptIfNeeded(activity))
        }
    }
}
