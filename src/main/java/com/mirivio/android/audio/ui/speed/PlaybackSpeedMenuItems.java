/*
 * Maps the speed entries of the options menu to their speeds and title strings. Thirteen speeds,
 * 0.6 to 3.0 in steps of 0.2, sit in a static bidirectional map: a clicked item id gives its
 * speed, and a stored speed gives its item id. A second map gives each item id its plain title
 * resource. Both tables are filled once when the class loads and are shared by every instance.
 */
package com.mirivio.android.audio.ui.speed;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mirivio.android.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
final class PlaybackSpeedMenuItems {

    /**
     * Being a BiMap, both ids and speeds must be unique; putting a second id for a speed already
     * present throws.
     */
    @SuppressWarnings("unchecked")
    private static final BiMap<Integer, Float> ID_TO_SPEED = HashBiMap.create(13);

    /**
     * Uses the same keys as ID_TO_SPEED, which lets deselectAll reset every speed entry.
     */
    @SuppressWarnings("unchecked")
    private static final Map<Integer, Integer> ID_TO_TITLE = new HashMap<>(13);

    static {
        ID_TO_SPEED.put(R.id.playback_speed_0_6, 0.6f);
        ID_TO_SPEED.put(R.id.playback_speed_0_8, 0.8f);
        ID_TO_SPEED.put(R.id.playback_speed_1_0, 1.0f);
        ID_TO_SPEED.put(R.id.playback_speed_1_2, 1.2f);
        ID_TO_SPEED.put(R.id.playback_speed_1_4, 1.4f);
        ID_TO_SPEED.put(R.id.playback_speed_1_6, 1.6f);
        ID_TO_SPEED.put(R.id.playback_speed_1_8, 1.8f);
        ID_TO_SPEED.put(R.id.playback_speed_2_0, 2.0f);
        ID_TO_SPEED.put(R.id.playback_speed_2_2, 2.2f);
        ID_TO_SPEED.put(R.id.playback_speed_2_4, 2.4f);
        ID_TO_SPEED.put(R.id.playback_speed_2_6, 2.6f);
        ID_TO_SPEED.put(R.id.playback_speed_2_8, 2.8f);
        ID_TO_SPEED.put(R.id.playback_speed_3_0, 3.0f);

        ID_TO_TITLE.put(R.id.playback_speed_0_6, com.mirivio.android.walmart.R.string.playback_speed_0_6);
        ID_TO_TITLE.put(R.id.playback_speed_0_8, com.mirivio.android.walmart.R.string.playback_speed_0_8);
        ID_TO_TITLE.put(R.id.playback_speed_1_0, com.mirivio.android.walmart.R.string.playback_speed_1_0);
        ID_TO_TITLE.put(R.id.playback_speed_1_2, com.mirivio.android.walmart.R.string.playback_speed_1_2);
        ID_TO_TITLE.put(R.id.playback_speed_1_4, com.mirivio.android.walmart.R.string.playback_speed_1_4);
        ID_TO_TITLE.put(R.id.playback_speed_1_6, com.mirivio.android.walmart.R.string.playback_speed_1_6);
        ID_TO_TITLE.put(R.id.playback_speed_1_8, com.mirivio.android.walmart.R.string.playback_speed_1_8);
        ID_TO_TITLE.put(R.id.playback_speed_2_0, com.mirivio.android.walmart.R.string.playback_speed_2_0);
        ID_TO_TITLE.put(R.id.playback_speed_2_2, com.mirivio.android.walmart.R.string.playback_speed_2_2);
        ID_TO_TITLE.put(R.id.playback_speed_2_4, com.mirivio.android.walmart.R.string.playback_speed_2_4);
        ID_TO_TITLE.put(R.id.playback_speed_2_6, com.mirivio.android.walmart.R.string.playback_speed_2_6);
        ID_TO_TITLE.put(R.id.playback_speed_2_8, com.mirivio.android.walmart.R.string.playback_speed_2_8);
        ID_TO_TITLE.put(R.id.playback_speed_3_0, com.mirivio.android.walmart.R.string.playback_speed_3_0);
    }

    /**
     * Needs an exact float match: 1.4f finds the 1.4 entry, but 1.5f, or a value differing only in
     * its last bits, gives -1.
     */
    int getItemId(float speed) {
        @Nullable final Integer id = ID_TO_SPEED.inverse().get(speed);
        return id != null ? id : -1;
    }

    /**
     * Absent for ids that are not speed entries, such as other toolbar actions.
     */
    Optional<Float> getSpeed(int itemId) {
        return Optional.fromNullable(ID_TO_SPEED.get(itemId));
    }

    /**
     * A read-only view, so callers cannot alter the shared static table.
     */
    Map<Integer, Integer> getItemIdsWithTitleIds() {
        return Collections.unmodifiableMap(ID_TO_TITLE);
    }
}
