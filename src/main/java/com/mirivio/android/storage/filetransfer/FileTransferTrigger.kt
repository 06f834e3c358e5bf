/*
 * Gives callers one place to move stored content between storage locations, with every method
 * handing off to ContentMover. Most methods return ContentMover's Completable so the caller
 * decides when to subscribe. startWithGui instead subscribes to the toggle itself and then opens
 * the transfer screen. The cancel and cleanup Completables are composed with
 * RxHelper.asyncToUiCompletable; the start, retry and post-cancel ones are returned exactly as
 * ContentMover gives them.
 */
package com.mirivio.android.storage.filetransfer

import android.content.Context
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.internal.functions.Functions
import javax.inject.Inject

class FileTransferTrigger @Inject constructor(
    private val appContext: Context,
    private val navigator: Navigator,
    private val contentMover: ContentMover) {

    fun startWithGui() {
        // Subscribes here with a no-op completion action and RxHelper's error action tagged with
        // this class name. The toggle is started before the screen opens, and no Disposable is
        // kept.
        startBackgroundTransfer().subscribe(Functions.EMPTY_ACTION,
                RxHelper.errorAction(javaClass.simpleName, "Error starting background transfer"))
        navigator.startFileTransfer(appContext)
    }

    fun startBackgroundTransfer(): Completable {
        return contentMover.toggleContentStorageLocation()
    }

    fun retryBackgroundTransfer(): Completable {
        return contentMover.forceToggleContentStorageLocation()
    }

    fun cancelContentMovingOperation(): Completable {
        return contentMover.cancelMovingContent().compose(RxHelper.asyncToUiCompletable())
    }

    fun doPostCancelCleanup(): Completable {
        return contentMover.deleteCopiedContentAfterCancel()
    }

    fun cleanup(): Completable {
        return contentMover.deleteInactiveContentsFolder().compose(RxHelper.asyncToUiCompletable())
    }

    fun finishObservingSourceFiles() {
        contentMover.closeSourceFileObservable()
    }
}
