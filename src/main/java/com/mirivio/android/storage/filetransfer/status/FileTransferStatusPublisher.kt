/*
 * Broadcasts file transfer events through a BehaviorSubject, so each new subscriber first receives
 * the most recent event, if any, and then the later ones.
 */
package com.mirivio.android.storage.filetransfer.status

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class FileTransferStatusPublisher @Inject constructor() {

    private val fileTransferEventBehaviorSubject = BehaviorSubject.create<FileTransferEvent>()

    fun postFileTransferEvent(transferEvent: FileTransferEvent) {
        fileTransferEventBehaviorSubject.onNext(transferEvent)
    }

    fun fileTransferEvents(): Observable<FileTransferEvent> {
        return fileTransferEventBehaviorSubject
    }
}
