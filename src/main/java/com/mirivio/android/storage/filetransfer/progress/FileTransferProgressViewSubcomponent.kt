/*
 * Dagger subcomponent that injects FileTransferProgressActivity. Its builder binds the view
 * instance so that @Inject constructors, such as the presenter's, can receive it.
 */
package com.mirivio.android.storage.filetransfer.progress

import com.mirivio.android.di.SubcomponentBuilder

import dagger.BindsInstance
import dagger.MembersInjector
import dagger.Subcomponent

@Subcomponent
interface FileTransferProgressViewSubcomponent : MembersInjector<FileTransferProgressActivity> {
    @Subcomponent.Builder
    interface Builder : SubcomponentBuilder<FileTransferProgressViewSubcomponent> {
        @BindsInstance
        fun fileTransferProgressView(progressView: FileTransferProgressView): Builder
    }
}
