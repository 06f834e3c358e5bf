package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Builder for widgets whose items come from a data set, rendered one item at a time.
 */
interface DatasetWidgetBuilder<D> extends WidgetBuilder {
    /**
     * Called to update a part of the dataset.
     *
     * @return the generated {@link RemoteViews}.
     */
    RemoteViews buildRemoteItemViews(Context context, D dataItem);

    /**
     * @return the loading view to be rendered for a corresponding part of the data set
     * or null for the default loading widget from the provided remote adapter
     */
    RemoteViews getLoadingView(Context context);

    /**
     * Indicate that the data set for a widget has been synchronously updated,
     * and a view (most likely a {@link android.widget.ListView}) will need
     * calls from {@link #buildRemoteItemViews(Context, Object)}.
     */
    void markDataSetChanged();
}
