package com.ralvavan.utils;

/**
 * Whether a view is in a parent view or not.
 */
public enum DisplayStateType {
	ADDED,
	REMOVED
}
