/*
 * Immutable value for one part's download progress: a fraction plus a state. Only the COMPLETE
 * state, always at 1.0, marks a part finished, so an in-progress value whose fraction reaches 1.0
 * still does not count as complete.
 */
package com.mirivio.android.download.audio;

final class AudiobookPartSavingProgress {
    private final double mProgress;
    private final State mState;

    static AudiobookPartSavingProgress getInProgress(double progress) {
        return new AudiobookPartSavingProgress(progress, State.IN_PROGRESS);
    }

    static AudiobookPartSavingProgress getComplete() {
        return new AudiobookPartSavingProgress(1.0d, State.COMPLETE);
    }

    private AudiobookPartSavingProgress(double mProgress, State mState) {
        this.mProgress = mProgress;
        this.mState = mState;
    }

    /**
     * Built from doubleToLongBits, the way Double.hashCode is, so it agrees with equals. equals
     * uses Double.compare, under which NaN equals NaN and 0.0 differs from -0.0.
     */
    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(mProgress);
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + mState.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AudiobookPartSavingProgress that = (AudiobookPartSavingProgress) o;

        return Double.compare(that.mProgress, mProgress) == 0 && mState == that.mState;

    }

    @Override
    public String toString() {
        return "AudiobookPartSavingProgress{" +
            "mProgress=" + mProgress +
            ", mState=" + mState +
            '}';
    }

    boolean isComplete() {
        return mState == State.COMPLETE;
    }

    double getProgress() {
        return mProgress;
    }

    /**
     * The enum is private, so getInProgress and getComplete are the only ways to set a state.
     */
    private enum State {
        IN_PROGRESS, COMPLETE
    }
}
