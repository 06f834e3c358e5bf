/*
 * Dagger members injector for the confirmation activity; its builder takes the view that the
 * presenter is bound to.
 */
package com.mirivio.android.storage.settings

import com.mirivio.android.di.SubcomponentBuilder

import dagger.MembersInjector

interface FileTransferConfirmationSubcomponent : MembersInjector<FileTransferConfirmationActivity> {

    interface Builder : SubcomponentBuilder<FileTransferConfirmationSubcomponent> {
        fun fileTransferConfirmationActivity(view: FileTransferConfirmationView) : Builder
    }
}
