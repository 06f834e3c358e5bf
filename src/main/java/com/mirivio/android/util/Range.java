/*
 * Holds an immutable pair of comparable bounds and answers inclusive membership and clamping
 * through compareTo. Equality and hashing both accept null bounds.
 */
package com.mirivio.android.util;

public class Range<T extends Comparable<? super T>> {
    private final T mStart;
    private final T mEnd;

    public Range(T start, T end) {
        mStart = start;
        mEnd = end;
    }

    public T getStart() {
        return mStart;
    }

    public T getEnd() {
        return mEnd;
    }

    /**
     * Both ends are inclusive, so Range(1, 10) contains 1 and 10; if start exceeds end, no value
     * is contained.
     */
    public boolean contains(T value) {
        final boolean gte1 = value.compareTo(mStart) >= 0;
        final  boolean lte2 = value.compareTo(mEnd) <= 0;
        return gte1 && lte2;
    }

    public T clamp(T value) {
        // With Range(1, 10): clamp(-3) gives 1, clamp(12) gives 10, and clamp(5) gives 5 itself.
        return value.compareTo(mStart) < 0 ? mStart : value.compareTo(mEnd) > 0 ? mEnd : value;
    }

    @Override
    public String toString() {
        return "Range{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class comparison, so a subclass instance never equals a plain Range.
        if (o == null || getClass() != o.getClass()) return false;

        Range<?> range = (Range<?>) o;

        if (mStart != null ? !mStart.equals(range.mStart) : range.mStart != null) return false;
        return !(mEnd != null ? !mEnd.equals(range.mEnd) : range.mEnd != null);

    }

    @Override
    public int hashCode() {
        int result = mStart != null ? mStart.hashCode() : 0;
        result = 31 * result + (mEnd != null ? mEnd.hashCode() : 0);
        return result;
    }
}
