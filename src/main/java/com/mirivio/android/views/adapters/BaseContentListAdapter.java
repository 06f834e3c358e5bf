package com.mirivio.android.views.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.mirivio.android.analytics.ItemClickedEvent;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Provides a recycler view adapter for books in the library. Most of the complicated functional is in the
 * superclass.
 */
public abstract class BaseContentListAdapter extends HeaderAdapter<ContentHolderInterface<Content>, GenericViewHolder> {

    protected Activity mActivity;

    protected BaseContentListAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Merges the given contents into the already ordered data, assuming the data is sorted by the
     * same sort type. The incoming items are sorted first so each only needs comparing against the
     * current head of the merge.
     */
    public <T extends ContentHolderInterface<Content>> void addBySortType(Collection<T> contents, SortType sort) {
        List<ContentHolderInterface<Content>> contentsToAdd = new ArrayList<>(contents);
        Collections.sort(contentsToAdd, sort.getSortingComparator());

        ListIterator<ContentHolderInterface<Content>> iterator = getDataInternal().listIterator();

        // Stops early once every new item is placed; whatever remains sorts after the last
        // existing item and is appended below.
        while (iterator.hasNext() && !contentsToAdd.isEmpty()) {
            ContentHolderInterface<Content> currentItem = iterator.next();

            // returns a positive number if the next item to add sorts after currentItem.
            int result = sort.compare(contentsToAdd.get(0), currentItem);

            // A tie inserts the new item before the equal existing one. The iterator then points
            // at currentItem again, so it is compared against the next new item on the following
            // pass.
            if (result <= 0) {
                iterator.previous(); // move back an index so we can add before this item.
                iterator.add(contentsToAdd.remove(0));
                // previousIndex() is the data index of the item just added; the flag shifts it
                // past a header when one is used.
                super.notifyItemInserted(iterator.previousIndex(), true);
            }
        }

        // Appended in one range insert; addAll does nothing when the list is empty.
        addAll(new ArrayList<>(contentsToAdd));
    }

    @Override
    public void onBindHeader(GenericViewHolder holder) { }

    @Override
    public void onBindFooter(GenericViewHolder holder) { }

    @Override
    public int getItemViewTypeImp(int position) {
        return getListLayoutId();
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public GenericViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public GenericViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Removes only the first matching item, then stops, so duplicates need repeated calls.
     */
    public void removeItem(Predicate<ContentHolderInterface<? extends Content>> predicate) {
        for (int index = 0; index < getData().size(); index++) {
            if (predicate.apply(get(index))) {
                remove(index);
                break;
            }
        }
    }

    /**
     * Returns the position of an id in the adapter's data, or -1 if it is not found.
     * Note: if there is more than one instance of the id, the first position is returned.
     * @param id id of item we are looking for
     * @return position of item
     */
    public int getItemPositionById(String id) {
        // Walks data indexes only, so the result is a data position, not a RecyclerView position
        // when a header is used.
        for (int index = 0; index < getDataItemCount(); index++) {
            ContentHolderInterface<Content> item = get(index);
            if (TextUtils.equals(id, item.getId())) {
                return index;
            }
        }
        return -1;
    }

    // For all the things you're sure to want to override.
    protected Origin getOrigin() {
        return Origin.NOT_APPLICABLE;
    }

    // For all the things you're sure to want to override.
    protected String getScreen() {
        return AnalyticsPageView.NO_TRACKING.toString();
    }

    protected ItemClickedEvent createItemClickedEvent(Content content) {
        ContentTypeAttr contentType = new ContentTypeAttr(content.getType(), false);
        // The second value of the printed attribute pair is the content type label.
        return new ItemClickedEvent(content.getId(), getScreen(), getOrigin().toString(), contentType.print().second);
    }

    protected int getListLayoutId() {
        return R.layout.recommendations_list_item;
    }
}
