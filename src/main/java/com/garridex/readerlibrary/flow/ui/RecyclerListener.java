/*
 * Receives each view a RecyclerCluster returns to a pool, with its type.
 */
package com.garridex.readerlibrary.flow.ui;

import android.view.View;

public interface RecyclerListener {
    void onViewRecycled(int type, View view);
}
