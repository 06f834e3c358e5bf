/*
 * Creates AutoRepairCorruptDbDialog instances for a caller-supplied Activity. Five other
 * dependencies come from javax.inject Providers that Dagger passes to the @Inject constructor.
 * Each create call asks every provider for a value and passes that value straight to the dialog's
 * constructor. Every provider and every value goes through _dagger_checkNotNull first, so a null
 * fails at once with a NullPointerException that gives the argument's position rather than failing
 * later inside the dialog.
 */
package com.mirivio.android.providers.dbmigration;

import android.app.Activity;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.providers.LiveContentRepository;

import javax.inject.Inject;
import javax.inject.Provider;

final public class AutoRepairCorruptDbDialogFactory {

    /**
     * Providers are kept instead of instances so that each dependency is only resolved when create
     * runs.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<LiveContentRepository> contentRepositoryProvider;
    private final Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider;
    private final Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider;
    private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

    @Inject
    public AutoRepairCorruptDbDialogFactory(
            final Provider<Analytics> analyticsProvider,
            final Provider<LiveContentRepository> contentRepositoryProvider,
            final Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider,
            final Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider,
            final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider
    ) {
        // The indices 1 to 5 are the constructor parameter positions; they appear only in the
        // exception message.
        this.analyticsProvider = _dagger_checkNotNull(
                analyticsProvider,
                1
        );
        this.contentRepositoryProvider = _dagger_checkNotNull(
                contentRepositoryProvider,
                2
        );
        this.repairDialogStatusPublisherProvider = _dagger_checkNotNull(
                repairDialogStatusPublisherProvider,
                3
        );
        this.onDbCorruptionPublisherProvider = _dagger_checkNotNull(
                onDbCorruptionPublisherProvider,
                4
        );
        this.libraryAnalyticsEventFactoryProvider = _dagger_checkNotNull(
                libraryAnalyticsEventFactoryProvider,
                5
        );
    }

    public AutoRepairCorruptDbDialog create(
            final Activity activity
    ) {
        // Here the indices count the Activity as 1, so each provider value's index is one higher
        // than in the constructor; for example, analytics is 2 here but 1 above.
        return new AutoRepairCorruptDbDialog(
                _dagger_checkNotNull(
                        activity,
                        1
                ),
                _dagger_checkNotNull(
                        analyticsProvider.get(),
                        2
                ),
                _dagger_checkNotNull(
                        contentRepositoryProvider.get(),
                        3
                ),
                _dagger_checkNotNull(
                        repairDialogStatusPublisherProvider.get(),
                        4
                ),
                _dagger_checkNotNull(
                        onDbCorruptionPublisherProvider.get(),
                        5
                ),
                _dagger_checkNotNull(
                        libraryAnalyticsEventFactoryProvider.get(),
                        6
                )
        );
    }

    /**
     * Returns the reference unchanged when it is non-null, so the check can wrap an argument
     * inline.
     */
    private static <T> T _dagger_checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                            + argumentIndex
            );
        }
        return reference;
    }
}
