package com.ralvavan.utils;

public class CollectionsUtils {

	public interface Predicate<T> {
		public boolean apply(T type);
	}

	/**
	 * The first element the predicate accepts, or null; a null collection gives null.
	 */
	public static <T> T find(Iterable<T> collection, Predicate<T> predicate) {
		if (collection != null) {
			for (T element : collection) {
				if (predicate.apply(element)) {
					return element;
				}
			}
		}
		return null;
	}
}
