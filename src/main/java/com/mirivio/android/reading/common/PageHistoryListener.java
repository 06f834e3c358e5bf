package com.mirivio.android.reading.common;

/**
 * 
 * Interface to notify the viewer to go to a certain page.
 *
 */
public interface PageHistoryListener {
    public void goToPage(PageReference pageRef);
}
