/*
 * Position state a scrubber reads and writes: the maximum, current and back page references, plus
 * flags for a changed position and reversed direction.
 */
package com.mirivio.android.reading.common;

public interface ScrubberModel {

    PageReference getMaxPosition();

    PageReference getCurrentPageReference();

    void setCurrentPageReference(PageReference iref);

    PageReference getBackPageReference();

    void setBackPageReference(PageReference iref);

    boolean isPositionChanged();

    boolean isReversed();
}
