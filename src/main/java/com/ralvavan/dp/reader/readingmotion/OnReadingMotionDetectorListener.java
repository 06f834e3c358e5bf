package com.ralvavan.dp.reader.readingmotion;

/**
 * Told by ReadingMotionDetector whether a gesture fell on a reading zone.
 */
public interface OnReadingMotionDetectorListener {

    public void onReadingMotionDetected(Object sender, ReadingMotionDetectEvent rmDetectEvent);

    public void onReadingMotionNotDetected(Object sender);
}
