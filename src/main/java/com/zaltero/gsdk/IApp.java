package com.zaltero.gsdk;

/**
 * This abstract class represents the interface of application used in java layer.
 */
public abstract class IApp {
}
