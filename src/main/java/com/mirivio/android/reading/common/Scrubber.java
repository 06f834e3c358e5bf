package com.mirivio.android.reading.common;

/**
 * 
 * Interface to set the scrubber to a certain page.
 *
 */
public interface Scrubber {
    public void setToPage(PageReference pageRef);
}
