package com.ralvavan.dp.reader.readingmotion;

/**
 * Told by ReadingMotionNavigator when it moves to a reading zone and when guided reading ends.
 */
public interface OnReadingMotionNavigationListener {

    public void onMoveToReadingMotion();

    public void onRMNavigationEnded();
}
