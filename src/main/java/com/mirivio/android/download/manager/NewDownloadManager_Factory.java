/*
 * Supplies NewDownloadManager instances to Dagger from six providers, one per constructor
 * argument, stored when the factory is built. Every get() call pulls a fresh value from each
 * provider and constructs a new manager, so this class itself does not reuse one instance. create
 * is a static shortcut to the constructor.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.download.validator.AccessibilityValidation;
import com.mirivio.android.download.validator.ConnectionValidation;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory;
import com.mirivio.android.download.validator.FailedDownloadValidation;
import com.mirivio.android.download.validator.FileStorageValidation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDownloadManager_Factory implements Factory<NewDownloadManager> {
    private final Provider<ConnectionValidation> connectionValidationProvider;
    private final Provider<AccessibilityValidation> accessibilityValidationProvider;
    private final Provider<FileStorageValidation> fileStorageValidationProvider;
    private final Provider<FailedDownloadValidation> failedDownloadValidationProvider;
    private final Provider<SimpleDownloadManager> downloadManagerProvider;
    private final Provider<DialogQueueErrorHandlerFactory> dialogQueueErrorHandlerFactoryProvider;

    public NewDownloadManager_Factory(
            final Provider<ConnectionValidation> connectionValidationProvider,
            final Provider<AccessibilityValidation> accessibilityValidationProvider,
            final Provider<FileStorageValidation> fileStorageValidationProvider,
            final Provider<FailedDownloadValidation> failedDownloadValidationProvider,
            final Provider<SimpleDownloadManager> downloadManagerProvider,
            final Provider<DialogQueueErrorHandlerFactory> dialogQueueErrorHandlerFactoryProvider) {
        // assert statements only check when JVM assertions are enabled. Without them a null
        // provider is accepted and fails with a NullPointerException on the first get().
        assert connectionValidationProvider != null;
        this.connectionValidationProvider = connectionValidationProvider;
        assert accessibilityValidationProvider != null;
        this.accessibilityValidationProvider = accessibilityValidationProvider;
        assert fileStorageValidationProvider != null;
        this.fileStorageValidationProvider = fileStorageValidationProvider;
        assert failedDownloadValidationProvider != null;
        this.failedDownloadValidationProvider = failedDownloadValidationProvider;
        assert downloadManagerProvider != null;
        this.downloadManagerProvider = downloadManagerProvider;
        assert dialogQueueErrorHandlerFactoryProvider != null;
        this.dialogQueueErrorHandlerFactoryProvider = dialogQueueErrorHandlerFactoryProvider;
    }

    /**
     * No caching: two get() calls return two separate managers, each holding whatever the
     * providers hand out at that moment.
     */
    @Override
    public NewDownloadManager get() {
        // Values are passed in the constructor's parameter order. Every parameter type is
        // distinct, so a mismatch would fail to compile rather than swap dependencies.
        return new NewDownloadManager(
                connectionValidationProvider.get(),
                accessibilityValidationProvider.get(),
                fileStorageValidationProvider.get(),
                failedDownloadValidationProvider.get(),
                downloadManagerProvider.get(),
                dialogQueueErrorHandlerFactoryProvider.get()
        );
    }

    /**
     * Equivalent to calling the constructor, typed as the Factory interface.
     */
    public static Factory<NewDownloadManager> create(
            final Provider<ConnectionValidation> connectionValidationProvider,
            final Provider<AccessibilityValidation> accessibilityValidationProvider,
            final Provider<FileStorageValidation> fileStorageValidationProvider,
            final Provider<FailedDownloadValidation> failedDownloadValidationProvider,
            final Provider<SimpleDownloadManager> downloadManagerProvider,
            final Provider<DialogQueueErrorHandlerFactory> dialogQueueErrorHandlerFactoryProvider) {
        return new NewDownloadManager_Factory(
                connectionValidationProvider,
                accessibilityValidationProvider,
                fileStorageValidationProvider,
                failedDownloadValidationProvider,
                downloadManagerProvider,
                dialogQueueErrorHandlerFactoryProvider);
    }

}
