/*
 * Gives the shelf pager one magazines shelf id, in a new list on each call, and the magazines
 * title.
 */
package com.mirivio.android.screens;

import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's magazines, on one tab.
 */
public class MyMagazinesFragment extends ShelfPagingFragment {

    @Override
    protected List<String> getShelfIdList() {
        List<String> shelfIds = new ArrayList<>();
        shelfIds.add(DefaultTagIds.MAGAZINES_TAB);
        return shelfIds;
    }

    @Override
    public String getTitle() {
        return getString(R.string.my_magazines);
    }
}
