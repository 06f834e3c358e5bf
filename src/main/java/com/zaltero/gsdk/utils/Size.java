/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaltero.gsdk.utils;

public class Size {
}
