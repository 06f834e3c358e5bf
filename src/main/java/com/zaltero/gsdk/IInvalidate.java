/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.zaltero.gsdk;

public abstract class IInvalidate {
}
