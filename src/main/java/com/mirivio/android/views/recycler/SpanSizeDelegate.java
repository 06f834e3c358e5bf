/*
 * Hook run after each grid measure to reset the column count.
 */
package com.mirivio.android.views.recycler;

interface SpanSizeDelegate {
    void onMeasure();
}
