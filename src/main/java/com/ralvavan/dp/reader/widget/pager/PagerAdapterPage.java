/*
 * Supplies one page view for each page of a single article, using the layout the document picks as
 * best for the stored context. The article is fixed by its index at construction. Both the count
 * and each view look up the layout and the article again on every call, so neither is cached
 * between calls.
 */
package com.ralvavan.dp.reader.widget.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvavan.dp.reader.engine.navigation.LayoutPagerPage;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;

public class PagerAdapterPage extends BaseAdapter {

    private Context _context;
    private AVEDocument _document;
    private int _articleIndex;

    public PagerAdapterPage(Context context, AVEDocument document,
            int articleIndex) {
        _context = context;
        _document = document;
        _articleIndex = articleIndex;
    }

    @Override
    public int getCount() {
        LayoutDescription layoutDescription = _document
                .getBestLayout(_context);
        Article article = _document.getArticles().get(_articleIndex);
        // The article index must be valid for the document's article list, or this get throws.
        return article.getLayout(layoutDescription).getPages().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutPagerPage layoutPagerPage;
        if (convertView == null) {
            // New views are built from the stored context, not from the parent's.
            layoutPagerPage = new LayoutPagerPage(_context);
        } else {
            layoutPagerPage = (LayoutPagerPage) convertView;
        }
        layoutPagerPage.setPagerIndex(position);

        LayoutDescription layoutDescription = _document
                .getBestLayout(_context);
        Article article = _document.getArticles().get(_articleIndex);
        // The position must be below the count taken under the same best layout, so the layout
        // must not change between getCount and getView.
        Page currentPage = article.getLayout(layoutDescription).getPages().get(position);

        layoutPagerPage.updateModel(currentPage);

        return layoutPagerPage;
    }
}
