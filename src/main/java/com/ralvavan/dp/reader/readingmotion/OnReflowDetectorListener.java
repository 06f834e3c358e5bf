package com.ralvavan.dp.reader.readingmotion;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;

/**
 * Told when a gesture on a page falls on a reading motion that has a reflow.
 */
public interface OnReflowDetectorListener {

    public void onReflowDetected(LayoutContainer layoutContainer, ReadingMotion readingMotion, Constants.Point click,
            ITouchEventWell.GestureType type);
}
