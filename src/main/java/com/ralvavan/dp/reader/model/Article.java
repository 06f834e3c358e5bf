/*
 * Holds one article as a list of layouts and picks which one to use from the device orientation.
 * Every page lookup, and the get and set of the current page, first calls getBestLayout and then
 * getLayout. So the layout consulted depends on the orientation at the time of each call. Page
 * lookups return null for a negative or too large index and for an empty id, but a missing layout
 * falls back to the first one in the list.
 */
package com.ralvavan.dp.reader.model;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.ralvavan.utils.CollectionsUtils;
import com.ralvavan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an article.
 * 
 */
public class Article
{

    private String _id;

    private String _resource;

    private String _title;

    private boolean _summary;
    
    /**
     * Most lookups fall back to element 0 of this list, so an empty list makes them throw
     * IndexOutOfBoundsException.
     */
    private List<Layout> _layouts = new ArrayList<Layout>();

    public String getID()
    {
        return _id;
    }

    public void setId(String id)
    {
        this._id = id;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(String title)
    {
        this._title = title;
    }

    public boolean isSummary()
    {
        return _summary;
    }

    public void setSummary(boolean summary)
    {
        this._summary = summary;
    }

    public List<Layout> getLayouts()
    {
        return _layouts;
    }

    /**
     * Provide the Layout associated to the LayoutDescription
     * 
     */
    public Layout getLayout(LayoutDescription layoutDesc)
    {
        Layout result = null;
        // The loop does not stop at a match, so if two layouts share an id the last one wins.
        for (Layout layout : _layouts)
        {
            if(layout.getId().equals(layoutDesc.getId()))
            {
                result = layout;
            }
        }
        
        // An unknown id is logged and answered with the first layout, so the callers' null checks
        // on the result never fire while the list is non-empty.
        if(result == null)
        {
            Log.e("Article", "No layout fouded with id : " + layoutDesc.getId());
            result = _layouts.get(0);
        }
        return result;
    }

    public LayoutDescription getBestLayout(Context context)
    {
        LayoutDescription layoutDesc = null;
        int currentOrientation = LayoutDescription.LAYOUT_ORIENTATION_HORIZONTAL;
        // Portrait maps to the vertical orientation; every other configuration, including
        // landscape, maps to horizontal.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            currentOrientation = LayoutDescription.LAYOUT_ORIENTATION_VERTICAL;
        }

        // Order of preference: a layout matching the current orientation, then one with undefined
        // orientation, then the first layout in the list.
        layoutDesc = findLayoutByOrientation(currentOrientation);
        // if not found search undefined orientation
        if (layoutDesc == null)
        {
            layoutDesc = findLayoutByOrientation(LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED);
        }
        if (layoutDesc == null)
        {
            layoutDesc = _layouts.get(0).getLayoutDescription();
        }

        return layoutDesc;
    }

    private LayoutDescription findLayoutByOrientation(int orientation)
    {
        LayoutDescription result = null;
        // As in getLayout, a later match overwrites an earlier one, so the last layout with this
        // orientation is returned.
        for (Layout layout : _layouts)
        {
            if (layout.getLayoutDescription().getOrientation() == orientation)
            {
                result = layout.getLayoutDescription();
            }
        }
        return result;
    }

    /**
     * Provide the total number of pages of the article The article can be a spread or simple page
     */
    public int getNbrTotalPages()
    {
        int nbrPages = 0;
        // Only the first page of the first layout is examined. A spread of two pages yields 2, an
        // empty spread yields 1, and a plain page yields 1.
        Layout layout = _layouts.get(0);

        // check page layout.
        Page page = layout.getPages().get(0);
        if (page instanceof Spread)
        {
            int incr = ((Spread)page).getPages().size();
            if (incr == 0)
            {
                // an empty spread still counts as one page
                incr = 1;
            }
            nbrPages += incr;
        }
        else
        {
            nbrPages++;
        }

        return nbrPages;
    }

    @Override
    public String toString()
    {
        return "\nArticle [id=" + _id + ", title=" + _title + ", summary=" + _summary + ", layouts=" + _layouts + "]\n";
    }

    public void setResource(String value)
    {
        _resource = value;
    }
    
    public Page getLastPage(Context context)
    {
        Page p = null;
        LayoutDescription desc = this.getBestLayout(context);
        if (desc != null)
        {
            Layout layout = this.getLayout(desc);
            // For a layout with no pages the index is -1, which getPage rejects, so the result is
            // null.
            p = this.getPage(desc, layout.getPages().size() - 1);
        }
        return p;
    }

    public Page getFirstPage(Context context)
    {
        LayoutDescription desc = this.getBestLayout(context);
        return this.getPage(desc, 0);
    }

    private Page getPage(LayoutDescription desc, int pageIndex)
    {
        Page res = null;

        // Any index outside 0 to the page count minus 1 gives null rather than an exception; for
        // example, index 3 of a three-page layout returns null.
        if (pageIndex >= 0)
        {
            if (desc != null)
            {
                Layout layout = this.getLayout(desc);
                if (layout != null)
                {
                    int nbPages = layout.getPages().size();
                    if (pageIndex < nbPages)
                    {
                        res = layout.getPages().get(pageIndex);
                    }
                }
            }
        }

        return res;
    }

    public Page getPage(Context context, int pageIndex)
    {
        LayoutDescription desc = this.getBestLayout(context);
        return getPage(desc, pageIndex);
    }
    
    public Page getPage(Context context, String pageId)
    {
    	LayoutDescription desc = this.getBestLayout(context);
    	return getPage(desc, pageId);
    }
    
    private Page getPage(LayoutDescription desc, final String pageId)
    {
    	Page res = null;
    	if (!StringUtils.isNullOrEmpty(pageId))
    	{
    		if (desc != null)
    		{
    			Layout layout = this.getLayout(desc);
    			if (layout != null)
    			{
    				// A spread is accepted when any page inside it has the wanted id, so the
    				// spread itself is returned, not the inner page. A plain page is accepted when
    				// its own id matches, and pages with an empty id never match.
    				res = CollectionsUtils.find(layout.getPages(), new CollectionsUtils.Predicate<Page>()
					{
						
						@Override
						public boolean apply(Page type)
						{
							boolean res = false;
							if (type instanceof Spread)
							{
								for (Page p : ((Spread)type).getPages())
								{
									if (!StringUtils.isNullOrEmpty(p.getId()) && !StringUtils.isNullOrEmpty(pageId))
									{
										res = p.getId().equals(pageId);
										if (res)
										{
											break;
										}
									}
								}
							}
							else
							{
								if (!StringUtils.isNullOrEmpty(type.getId()) && !StringUtils.isNullOrEmpty(pageId))
								{
									res = type.getId().equals(pageId);
								}
							}
							return res;
						}
					});
    			}
    		}
    	}
    	return res;
    }

    /**
     * The current page is stored on the best layout for the present orientation, so after a
     * rotation getCurrentPage may read a different layout and not see this page.
     */
    public void setCurrentPage(Context context, Page page)
    {
        LayoutDescription desc = this.getBestLayout(context);
        if (desc != null)
        {
            Layout layout = getLayout(desc);
            if (layout != null)
            {
                layout.setCurrentPage(page);
            }
        }
    }
    
    /**
     * Returns whatever current page the orientation-chosen layout holds, which may be null if none
     * was set on that layout.
     */
    public Page getCurrentPage(Context context)
    {
        Page res = null;
        LayoutDescription desc = this.getBestLayout(context);
        if (desc != null)
        {
            Layout layout = getLayout(desc);
            if (layout != null)
            {
                res = layout.getCurrentPage();
            }
        }
        return res;
    }
}
