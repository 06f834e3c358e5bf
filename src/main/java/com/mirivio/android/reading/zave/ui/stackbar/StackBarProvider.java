/*
 * Supplies a StackBar to code that needs one.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

public interface StackBarProvider {
    StackBar getStackBar();
}
