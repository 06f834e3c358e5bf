/*
 * Supplies one view for each page in a list given at construction, reusing recycled views. The
 * adapter keeps the list it was given, so later changes to that list change the count and the
 * views it returns. Unlike the other pager adapters, getItem returns the page itself.
 */
package com.ralvavan.dp.reader.widget.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvavan.dp.reader.engine.navigation.SubLayoutPagerPage;
import com.ralvavan.dp.reader.model.Page;

import java.util.List;

public class PagerAdapterSubPage extends BaseAdapter {

    private Context _context;
    private List<Page> _pages;

    public PagerAdapterSubPage(Context context,
            List<Page> pages) {
        _context = context;
        _pages = pages;
    }

    @Override
    public int getCount() {
        return _pages.size();
    }

    @Override
    public Object getItem(int position) {
        return _pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubLayoutPagerPage subLayoutPagerPage;
        if (convertView == null) {
            subLayoutPagerPage = new SubLayoutPagerPage(_context);
        } else {
            // Any recycled view must be a SubLayoutPagerPage from this adapter, or the cast fails.
            subLayoutPagerPage = (SubLayoutPagerPage) convertView;
        }

        Page page = _pages.get(position);
        subLayoutPagerPage.updateModel(page);

        return subLayoutPagerPage;
    }
}
