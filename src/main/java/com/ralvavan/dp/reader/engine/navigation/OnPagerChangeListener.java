package com.ralvavan.dp.reader.engine.navigation;

import com.ralvavan.dp.reader.engine.ITouchEventWell;

import java.util.EventListener;

/**
 * Told by a Pager when it has settled on an index; eventWell is the gesture target that moved it,
 * or null when the move came from code.
 */
public interface OnPagerChangeListener extends EventListener
{
    public void isAtIndex(Pager sender, int index, ITouchEventWell eventWell);
}
