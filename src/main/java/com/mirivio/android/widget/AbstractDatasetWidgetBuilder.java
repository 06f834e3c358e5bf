/*
 * Base for widget builders backed by a collection view; it adds a second pending flag for data-set
 * updates. Subclasses opt in by returning a nonzero getNotifyDataSetChangedViewId. When they do,
 * postUpdate schedules WidgetUpdateService only if no data-set update is pending, and
 * markDataSetChanged or resetUpdates clears the flag. Otherwise postUpdate falls back to the base
 * single-flag behaviour.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.Lazy;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractDatasetWidgetBuilder<D> extends BaseWidgetBuilder implements DatasetWidgetBuilder<D> {
    private final AtomicBoolean hasPendingDataSetUpdate = new AtomicBoolean();

    AbstractDatasetWidgetBuilder(
            DebugPrefs debugPrefs,
            UserProvider userProvider,
            ImageProvider imageProvider,
            Lazy<Navigation> navigationHelper,
            ImageDirectory imageDirectory
    ) {
       super(
               debugPrefs,
               userProvider,
               imageProvider,
               navigationHelper,
               imageDirectory
       );
    }

    @Override
    public void postUpdate(Context context, int[] ids) {
        if (allowsDataSetUpdates()) {
            // compareAndSet lets only the first request between clears schedule the service, so
            // repeated calls before a refresh produce a single update.
            if (hasPendingDataSetUpdate.compareAndSet(false, true)) {
                WidgetUpdateService.scheduleUpdate(
                        context,
                        isUpdateNotInstanceSpecific() ? null : ids,
                        getType()
                );
            }
        } else {
            super.postUpdate(context, ids);
        }
    }

    @Override
    public void resetUpdates(Context context) {
        super.resetUpdates(context);
        // Clears both the base flag and the data-set flag, so the next postUpdate can schedule
        // again on either path.
        hasPendingDataSetUpdate.set(false);
    }

    private boolean allowsDataSetUpdates() {
        return getNotifyDataSetChangedViewId() != 0;
    }

    @Override
    public final void markDataSetChanged() {
        hasPendingDataSetUpdate.set(false);
    }

    @Override
    public RemoteViews getLoadingView(Context context) {
        // Null selects the remote adapter's default loading view.
        return null;
    }
}
