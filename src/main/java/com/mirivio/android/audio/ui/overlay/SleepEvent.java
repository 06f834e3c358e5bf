/*
 * Immutable value that describes a sleep request: a stop at a chapter, a stop on a timer, or plain
 * sleep. The constructor is private, so instances come only from the three static factories.
 */
package com.mirivio.android.audio.ui.overlay;

public final class SleepEvent {
    public enum EventType {
        SLEEP_ON_CHAPTER, SLEEP_ON_TIMER, SLEEP
    }

    private final EventType mType;
    private final int mChapterIndex;
    private final long mSleepTimer;

    static SleepEvent createChapterEvent(int chapterIndex) {
        // Fields that do not apply to a type are set to -1. A chapter event carries only its
        // index, a timer event only its timer value, and a SLEEP event neither.
        return new SleepEvent(chapterIndex, -1, EventType.SLEEP_ON_CHAPTER);
    }

    static SleepEvent createTimerEvent(long sleepTimer) {
        return new SleepEvent(-1, sleepTimer, EventType.SLEEP_ON_TIMER);
    }

    static SleepEvent createSleepEvent() {
        return new SleepEvent(-1, -1, EventType.SLEEP);
    }

    private SleepEvent(int chapterIndex, long sleepTimer, EventType type) {
        mType = type;
        mChapterIndex = chapterIndex;
        mSleepTimer = sleepTimer;
    }

    public EventType getType() {
        return mType;
    }

    int getChapterIndex() {
        return mChapterIndex;
    }

    long getSleepTimer() {
        return mSleepTimer;
    }
}
