package com.mirivio.android.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.ListItem;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * BaseAdapter backed by a ListModel. It runs onEmptyAction and onNonEmptyAction around empty and
 * non-empty changes, and notifies only while notifyOnChange is true.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected boolean notifyOnChange = true;
    protected ListModel<ListItem> listModel;
    protected LayoutInflater inflater;
    protected Runnable onNonEmptyAction, onEmptyAction;

    public BaseListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Called from the constructor, so subclass fields are not yet initialised when
        // createListModel runs.
        listModel = createListModel();
    }

    @Override
    public int getCount() {
        return listModel.size();
    }

    @Override
    public ListItem getItem(int position) {
        return position < listModel.size() && position >= 0 ? listModel.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // A position past the end is its own id. Otherwise the id is the hash of the item's id, so
        // items whose ids hash alike share an id.
        return position >= listModel.size() ? position : listModel.get(position).getId().hashCode();
    }

    public ListItem getItemById(String id) {
        ListItem listItem = null;

        Iterator<ListItem> it = listModel.iterator();
        while (it.hasNext()) {
            ListItem item = it.next();
            // Item ids must be non-null, and the first match wins.
            if (item.getId().equals(id)) {
                listItem = item;
                break;
            }
        }

        return listItem;
    }

    public List<? extends ListItem> getItems() {
        return listModel.getList();
    }

    public void setItems(List<? extends ListItem> items) {
        // The size before replacement decides whether onNonEmptyAction fires. An empty new list
        // fires onEmptyAction even if the adapter was already empty.
        boolean isAdapterEmpty = listModel.size() == 0;
        listModel.setList(items);
        if (listModel.size() == 0 && onEmptyAction != null) {
            onEmptyAction.run();
        } else if (isAdapterEmpty && listModel.size() > 0 && onNonEmptyAction != null) {
            onNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    public void add(ListItem ListItem) {
        listModel.add(ListItem);
        // A size of 1 after adding means the list was empty before.
        if (listModel.size() == 1 && onNonEmptyAction != null) {
            onNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    public void add(int index, ListItem ListItem) {
        listModel.add(index, ListItem);
        if (listModel.size() == 1 && onNonEmptyAction != null) {
            onNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike removeItem, this never runs onEmptyAction, even when it removes the last item.
     */
    public ListItem removeItemByPosition(int position) {
        ListItem removedItem = null;
        if (position >= 0 && position < listModel.size()) {
            removedItem = listModel.remove(position);
            if (removedItem != null) {
                notifyDataSetChanged();
            }
        }
        return removedItem;
    }

    public ListItem removeItemByID(String ID) {
        ListItem removedItem = null;
        // The loop stops right after removing, so iteration does not continue over the changed
        // list.
        for (ListItem listItem : listModel) {
            if (listItem.getId().equals(ID)) {
                removedItem = listItem;
                removeItem(listItem);
                break;
            }
        }
        return removedItem;
    }

    public boolean removeItem(ListItem item) {
        boolean removed = listModel.remove(item);
        // This runs whenever the list is empty afterwards, even if nothing was removed.
        if (listModel.size() == 0 && onEmptyAction != null) {
            onEmptyAction.run();
        }
        notifyDataSetChanged();
        return removed;
    }

    public void clear() {
        listModel.clear();
        // Runs onEmptyAction even when the list was already empty.
        if (onEmptyAction != null) {
            onEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    /**
     * Performs the same operation as {@link #reuseIfPossible(View, int, Callable)} but without the viewCreator.
     * The view is inflated with default parameters in the case a new view is required.
     *
     * @param possiblyReusableView       The view passed in by the list.
     * @param uniqueIdToIdentifyReuse    The id for the view that identifies a view as being created by the inflated
     *                                   layout. Note this is not an actual view id, but the id marks that a view is
     *                                   inside the layout.
     * @param layoutToInflate            The layout id to inflate if the reusableView is a new view
     * @param parent                     The parent the new view is inflated for.
     * @return The viewToUse.
     */
    protected View reuseIfPossible(View possiblyReusableView, int uniqueIdToIdentifyReuse, int layoutToInflate, ViewGroup parent) {
        // A recycled view is reused only if it contains the marker id, meaning it came from the
        // same layout. Otherwise a new one is inflated.
        View viewToUse = possiblyReusableView != null && possiblyReusableView.findViewById(uniqueIdToIdentifyReuse) != null
                         ? possiblyReusableView
                         : inflater.inflate(layoutToInflate, parent, false);
        return viewToUse;
    }

    /**
     * Convenience method for reusing views for Adapter.getView() calls. It handles some boilerplate code allowing you
     * to reuse views in a list to reduce the number of layouts to inflate.
     *
     * @param initialViewToReuse         If you call this in an Adapter.getView, you should pass the convertView
     *                                   argument for this method.
     * @param idInInflatedViewToIdentifyThatThisViewIsReusable    The id of a child view that is present in every
     *                                   instance of this type of view.
     * @param viewCreator                A callable that will be called only if the initialViewToReuse is null
     *                                   or is a different view type. It just returns the new view to use.
     * @return The view to use, or null if the viewCreator failed.
     */
    protected <T extends View> T reuseIfPossible(T initialViewToReuse, int idInInflatedViewToIdentifyThatThisViewIsReusable, Callable<T> viewCreator) {
        T viewToUse = initialViewToReuse;
        if (viewToUse == null || viewToUse.findViewById(idInInflatedViewToIdentifyThatThisViewIsReusable) == null) {
            try {
                // On failure the exception is logged and null is returned, so callers must handle
                // null.
                viewToUse = viewCreator.call();
            } catch (Exception e) {
                viewToUse =  null;
                Log.e(getClass().getName(), "Could not call viewCreator", e);
            }
        }
        return viewToUse;
    }

    /**
     * Allows subclasses to override what type of {@link com.mirivio.android.screens.ListModel} should back this {@link BaseListAdapter}
     * </p>
     * Note that this is called during construction, so don't do anything side effecty in any method that might be
     * called in an overriding implementation
     *
     * @return The list model to use
     */
    protected ListModel<ListItem> createListModel() {
        return new SimpleListModel<ListItem>();
    }

    /**
     * While false, notifyDataSetChanged does nothing. Missed notifications are not replayed, so
     * call notifyDataSetChanged after setting it back to true.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    @Override
    public boolean isEmpty() {
        return listModel.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        if (notifyOnChange) {
            super.notifyDataSetChanged();
        }
    }

}
