package com.ralvavan.utils;

/**
 * Switches the debug logging of this package; off in this build.
 */
public class Debug {

	public static final boolean LOGENABLED = false;
}
