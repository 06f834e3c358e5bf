/*
 * Supplies one article view for each article of the document to a parent that must be a Pager.
 * Recycled views are reused, and a new view gets the document and both listeners only when it is
 * built, so the setters must be called before the pager first asks for views. Each view is also
 * told whether its article lies at or after the page the pager is on, or is moving to during a
 * screen switch.
 */
package com.ralvavan.dp.reader.widget.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvavan.dp.reader.engine.navigation.LayoutPagerArticle;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;

public class PagerAdapterArticle extends BaseAdapter {

    private AVEDocument _aveDocument;
    private OnPagerChangeListener _onPagerChangeListener;
    private PagerLayout.OnScreenSwitchListener _onScreenSwitchListener;

    public PagerAdapterArticle(AVEDocument aveDocument) {
        _aveDocument = aveDocument;

    }

    public void setPagerChangeListener(
            OnPagerChangeListener onPagerChangeListener) {
        _onPagerChangeListener = onPagerChangeListener;
    }

    public void setScreenSwitchListener(
            PagerLayout.OnScreenSwitchListener onScreenSwitchListener) {
        _onScreenSwitchListener = onScreenSwitchListener;
    }

    @Override
    public int getCount() {
        return _aveDocument.getArticles().size();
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
        LayoutPagerArticle article;
        // A recycled view is cast to LayoutPagerArticle, so every view passed back to this adapter
        // must have come from it.
        if (convertView == null) {
            article = new LayoutPagerArticle(parent.getContext(), _aveDocument,
                                             _onPagerChangeListener,
                                             _onScreenSwitchListener);
        } else {
            article = (LayoutPagerArticle) convertView;
        }

        // The index and model are reset on every call, because a reused view still holds the
        // article it showed before.
        article.setPagerIndex(position);

        Article currentArticle = _aveDocument.getArticles().get(position);

        // While a screen switch is in progress, measure against its target
        int currentItem = ((Pager) parent).getNextScreenIndex();
        // A value of -1 means no switch is pending, so the page now showing is used instead.
        if (currentItem == -1) {
            currentItem = ((Pager) parent).getCurrentPage();
        }

        // For example, with the pager on page 5, position 3 gives -2 and the view is told false,
        // while position 5 or 7 gives 0 or 2 and it is told true.
        int relativeNavigationPosition = position - currentItem;

        article.updateModelNavigationPosition(relativeNavigationPosition >= 0);
        article.updateModel(currentArticle);

        return article;
    }
}
