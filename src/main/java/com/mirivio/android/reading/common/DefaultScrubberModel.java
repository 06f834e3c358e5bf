/*
 * Holds scrubber state: the current page reference, a saved back reference to return to, and a
 * reversed flag, with bounds read from the location delegate.
 */
package com.mirivio.android.reading.common;

public class DefaultScrubberModel implements ScrubberModel {
    private PageReference backPageReference;
    private PageReference currentPageReference;
    private CurrentChapterLocationDelegate locationDelegate;
    private boolean isReversed;

    public DefaultScrubberModel(CurrentChapterLocationDelegate locationDelegate, boolean isReversed) {
        this.locationDelegate = locationDelegate;
        this.setReversed(isReversed);
    }

    /**
     * Built fresh on each call from the delegate, e.g. 10 pages and 5 chapters give arguments (9,
     * 10, 4).
     */
    public PageReference getMaxPosition() {
        return new PageReference(locationDelegate.getPageCount() - 1, locationDelegate.getPageCount(), locationDelegate.getChapterCount() - 1);
    }

    @Override
    public boolean isPositionChanged() {
        // currentPageReference must be set first, since equals is called on it before the null
        // check; a null back reference yields false.
        return !currentPageReference.equals(backPageReference) && backPageReference != null;
    }

    public void setCurrentPageReference(PageReference pageReference) {
        this.currentPageReference = pageReference;
    }

    @Override
    public PageReference getBackPageReference() {
        return backPageReference;
    }

    @Override
    public void setBackPageReference(PageReference backPageReference) {
        this.backPageReference = backPageReference;
    }

    @Override
    public PageReference getCurrentPageReference() {
        return this.currentPageReference;
    }

    @Override
    public boolean isReversed() {
        return isReversed;
    }

    public void setReversed(boolean reversed) {
        this.isReversed = reversed;
    }

}
