/*
 * Units, days or hours, in which an interval length is counted.
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum IntervalUnitType {
    Days,
    Hours
}
