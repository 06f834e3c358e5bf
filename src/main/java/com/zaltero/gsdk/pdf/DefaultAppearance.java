/*
 * Declares an empty public type with no fields or methods.
 */
package com.zaltero.gsdk.pdf;

public class DefaultAppearance {
}
