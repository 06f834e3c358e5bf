package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a collection widget from a list: subclasses fill items in populateItems (called off the
 * main thread each time the widget's data changes) and turn an item into what their builder draws.
 *
 * @param <T> the list item
 * @param <D> the data the builder draws one row from
 */
abstract class ListRemoteViewsFactory<T, D> implements RemoteViewsService.RemoteViewsFactory {

    protected final Context context;
    protected List<T> items = new ArrayList<>();

    ListRemoteViewsFactory(Context context) {
        this.context = context;
    }

    protected abstract DatasetWidgetBuilder<D> getBuilder();

    protected abstract D getItemConfig(int position);

    protected abstract void populateItems();

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        populateItems();
        getBuilder().markDataSetChanged();
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** A position no longer in the list (it shrank meanwhile) gives the loading view. */
    @Override
    public RemoteViews getViewAt(int position) {
        if (position < 0 || position >= items.size()) {
            return getLoadingView();
        }
        return getBuilder().buildRemoteItemViews(context, getItemConfig(position));
    }

    @Override
    public RemoteViews getLoadingView() {
        return getBuilder().getLoadingView(context);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
