package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that keeps no scroll state across a save/restore: the seekbar position is
 * always set from the playback progress, so a restored scroll offset would put it out of step.
 */
class StatelessLinearLayoutManager extends LinearLayoutManager {

    StatelessLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
