/*
 * Feeds the expandable result list from the Epub3SearchController, with one group per chapter and
 * children that map to flat result indexes. A group with a negative chapter gets the alternatives
 * title. Storage goes through DefaultSearchResultAdapter, and every change calls update(), which
 * posts one refresh on the BookSearchView 200 ms later. That refresh reloads the group sizes,
 * notifies the list and reapplies which groups are open, and completion reports are passed on to
 * the view's showTaskDone.
 */
package com.mirivio.android.ir.search.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.epub3.Epub3SearchController;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchResultAdapter extends BaseExpandableListAdapter implements
        ISearchResultAdapter
{
    private final BookSearchView root;

    /**
     * Each entry holds the child count of the group at that position. It is a snapshot that
     * changes only in the posted refresh, so counts can lag the controller until that refresh
     * runs.
     */
    private int[] groupInfo;

    /**
     * This is true while a refresh is posted but has not yet run.
     */
    private final AtomicBoolean updatePending;

    public SearchResultAdapter(BookSearchView root) {
        this.root = root;
        groupInfo = Epub3SearchController.INSTANCE.getGroups();
        updatePending = new AtomicBoolean();
    }

    @Override
    public void showTaskDone(SearchState result, boolean hasQuery) {
        root.showTaskDone(result, hasQuery);
    }

    public void setQuery(String activeQuery) {
        Epub3SearchController.INSTANCE.setQuery(activeQuery);
        update();
    }

    public void setState(SearchState state) {
        Epub3SearchController.INSTANCE.setSearchState(state);
    }

    public SearchState getState() {
        return Epub3SearchController.INSTANCE.getSearchState();
    }

    public String getQuery() {
        return Epub3SearchController.INSTANCE.getQuery();
    }

    public void clear() {
        Epub3SearchController.INSTANCE.clearItems();
        update();
    }

    private void update() {
        // compareAndSet lets only the first of several quick calls post a refresh; for example,
        // ten add calls within 200 ms give one notifyDataSetChanged. The flag is cleared at the
        // start of the callback, so a change made after that point schedules a new refresh.
        if (root != null && updatePending.compareAndSet(false, true)) {
            root.postDelayed(() -> {
                updatePending.set(false);
                groupInfo = Epub3SearchController.INSTANCE.getGroups();
                SearchResultAdapter.this.notifyDataSetChanged();
                root.onListUpdateWithGroupSize(getGroupCount());
            }, 200);
        }
    }

    /**
     * Append a result to show.
     *
     * @param sr
     *            The result to be shown.
     */
    @Override
    public void add(SearchResult sr) {
        DefaultSearchResultAdapter.INSTANCE.add(sr);
        update();
    }

    /**
     * Replace the results to show.
     *
     * @param all
     *            The results to be shown.
     */
    @Override
    public void set(List<? extends SearchResult> all) {
        DefaultSearchResultAdapter.INSTANCE.set(all);
        update();
    }

    @Override
    public int size() {
        return DefaultSearchResultAdapter.INSTANCE.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groupInfo.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reading the array once into a local keeps the bounds check and the lookup on the same
        // array even if groupInfo is replaced. A position out of range gives 0.
        final int[] gi = groupInfo;
        return (groupPosition < 0 || groupPosition >= gi.length) ? 0
                : gi[groupPosition];
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This may return null if the controller has no result at the mapped index.
        int position = Epub3SearchController.INSTANCE.mapGroupIndex(
                groupPosition, childPosition);
        return Epub3SearchController.INSTANCE.getResult(position);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.book_search_group_item, null);
        }
        TextView tv = (TextView) convertView
                .findViewById(com.mirivio.android.R.id.book_search_item_chapter);
        final int chapterNum = Epub3SearchController.INSTANCE
                .getChapterForGroup(groupPosition);
        // A negative chapter marks the group of alternative suggestions, which has no chapter
        // title.
        tv.setText(chapterNum >= 0 ? Epub3SearchController.INSTANCE
                .getChapterTitle(chapterNum)
                : parent.getResources().getString(
                        R.string.booksearch_msg_found_alts));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
    {
        int position = Epub3SearchController.INSTANCE.mapGroupIndex(
                groupPosition, childPosition);
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.book_search_item, null);
        }
        SearchResult sr = Epub3SearchController.INSTANCE
                .getResult(position);
        TextView textView = (TextView) convertView
                .findViewById(com.mirivio.android.R.id.book_search_item_text);
        // The match is parsed as HTML, so markup inside it is rendered. A missing result shows
        // empty text.
        textView.setText(Html.fromHtml(sr == null ? "" : sr.match));

        SettingsHelper settingsHelper = Application.getAppComponent()
                .settingsHelper();
        // Night mode is read on every bind, so reused rows follow the current setting.
        boolean isNightMode = settingsHelper.isNightModeOn();
        textView.setTextColor(isNightMode ? Color.WHITE : Color.BLACK);
        convertView
                .setBackgroundResource(isNightMode
                        ? R.drawable.book_search_list_selection_item_bg_night
                        : R.drawable.book_search_list_selection_item_bg);

        // The divider is hidden on the first child of each group and shown on every later one.
        Helper.setSubviewVisibility(convertView,
                com.mirivio.android.R.id.book_search_item_text_div,
                childPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
