// Stand-in for the platform's internal Predicate, which android-all 15 no longer has.
package com.android.internal.util;

public interface Predicate<T> {

	boolean apply(T t);
}
