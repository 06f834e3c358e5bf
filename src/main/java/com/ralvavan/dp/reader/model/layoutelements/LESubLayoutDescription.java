/*
 * Describes an element that holds its own list of pages. Adding a page appends it and makes this
 * element's memory size follow the memory that page reports. The first page added also sets the
 * element's scroll direction. Other settings cover navigation mode, scroll bar visibility and
 * scroll propagation.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class LESubLayoutDescription extends LayoutElementDescription
{
    private static final long serialVersionUID = 3762965902844864143L;
    private List<Page> _pages = new ArrayList<Page>();
    /**
     * Stays 0 until the first added page or setScrollDirection changes it.
     */
    private int _scrollDirection = 0;
    private int _pageNavigationMode;
    private boolean _isScrollBarShown = false;
    private boolean _isScrollPropagated = true;

    public List<Page> getPages()
    {
        return _pages;
    }

    public void addPage(final Page page)
    {

        _pages.add(page);

        // The listener overwrites rather than sums, so the element reports the memory of whichever
        // page changed last, e.g. page A at 100 then page B at 40 leaves 40; the cast requires the
        // status to report its page as the event source.
        page.getStatus().addPropertyChangeListener(PageStatus.Properties.MEMORY.toString(), new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                // The page whose memory changed.
                Page pageSource = (Page) event.getSource();

                // The new memory.
                long newMemory = pageSource.getStatus().getMemorySize();

                // set the memory.
                getStatus().setMemorySize(newMemory);

            }
        });

        // Update scroll direction only for the first page
        if (_pages.size() == 1)
        {
            // The first page must be a LESubLayoutPageDescription or this cast throws
            // ClassCastException; later pages are not cast and do not change the direction.
            LESubLayoutPageDescription description = (LESubLayoutPageDescription) page;
            setScrollDirection(description.getScrollDirection());
        }

    }

    public void setScrollDirection(int scrollDirection)
    {
        _scrollDirection = scrollDirection;
    }

    public int getScrollDirection()
    {
        return _scrollDirection;
    }

    public void setPageNavigationMode(int pageNavigationMode)
    {
        _pageNavigationMode = pageNavigationMode;
    }

    public boolean isScrollBarShown()
    {
        return _isScrollBarShown;
    }

    public void setScrollBarShown(boolean isScrollBarShown)
    {
        _isScrollBarShown = isScrollBarShown;
    }

    public void setScrollPropagated(boolean isScrollPropagated)
    {
        _isScrollPropagated = isScrollPropagated;
    }

}
