package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.utils.adapter.AFGenAdapter;

import java.util.List;

/**
 * Adapter for the stack bar that builds article or page item views from the class passed in, and
 * configures each one whenever it is shown.
 */
public class PagedGenAdapter<T> extends AFGenAdapter<T> {

    private final StackBarProvider provider;
    private boolean showPageText = false;
    private boolean isShowingMagDocument;

    public PagedGenAdapter(Context c, List<T> dataItems, Class<?> classItem, StackBarProvider provider, boolean isShowingMagDocument) {
        super(c, dataItems, classItem);
        this.provider = provider;
        this.isShowingMagDocument = isShowingMagDocument;
    }

    /**
     * Returns the view built by the base adapter, then applies the page text
     * setting to article items or loads the thumbnail of page items.
     *
     * @param position the position of the item
     * @param convertView the view to reuse, if any
     * @param parent the parent ViewGroup
     * @return the view configured to be displayed in the list
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        if(v instanceof PagedArticleItem) {
            ((PagedArticleItem)v).setShowPageText(showPageText);
        } else if(v instanceof PagedPageItem) {
            // The stack bar can be absent, and then the thumbnail is not loaded and the reused
            // view keeps whatever image it had.
            StackBar stackBar = provider.getStackBar();
            if(stackBar != null) {
                stackBar.getLoader(_context).setImage(((PagedPageItem)v).getImageView(), ((PagedPageItem)v).getModel().getThumbnailPath());
            }
        }

        return v;
    }

    /**
     * Known item classes are built by hand because their constructors take more than a context.
     * Any other class falls back to the base adapter.
     */
    protected View initializeView(View convertView) {
        if (_classItem == PagedArticleItem.class) {
            return new PagedArticleItem(_context, provider.getStackBar(), isShowingMagDocument);
        }
        else if (_classItem == PagedPageItem.class) {
            return new PagedPageItem(_context, this.isShowingMagDocument);
        }
        return super.initializeView(convertView);
    }
    
    /**
     * This only takes effect on views configured after the call, so visible rows keep the old
     * setting until they are bound again.
     */
    public void setShowPageText(boolean showPageText) {
        this.showPageText = showPageText;
    }

}
