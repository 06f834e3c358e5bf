/*
 * Callback through which AwardsEngine reports awards whose progress changed, and how many it
 * earned in that pass.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.Set;

public interface AwardsEngineListener {

    void onAwardsUpdated(Set<Award> updatedAwards, int numberCompleteAwards);

}
