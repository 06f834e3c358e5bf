/*
 * Moves presenter state through the activity's saved bundle. saveState collects the presenter's
 * values plus the orientation into one serializable map stored in the bundle. getSavedState reads
 * that map back, copies it and adds the launching intent's origin. The presenter is fetched
 * through a provider at save time, so one that is not yet set is skipped.
 */
package com.mirivio.android.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

final class AudiobookPlayerActivityStateHandler
{
    private final Provider<AudiobookPlayerPresenter> mPresenterProvider;

    AudiobookPlayerActivityStateHandler(final Provider<AudiobookPlayerPresenter> presenterProvider)
    {
        mPresenterProvider = presenterProvider;
    }

    @NonNull
    Map<String, Serializable> getSavedState(@Nullable final Intent intent, @Nullable final Bundle savedInstanceState)
    {
        Map<String, Serializable> savedState;
        // Only when both inputs are null is the result the immutable empty map; otherwise a
        // mutable copy is returned. For example, an intent with an Origin extra and no bundle
        // gives a one-entry map under ORIGIN_KEY.
        if (intent == null && savedInstanceState == null)
        {
            savedState = Collections.emptyMap();
        }
        else
        {
            savedState = new HashMap<>(getStateMap(savedInstanceState));
            // The origin is stored even when it is null, since HashMap accepts null values.
            savedState.put("ORIGIN_KEY", getOrigin(intent));
        }
        return savedState;
    }

    void saveState(@NonNull final Bundle outState, final int orientation)
    {
        HashMap<String, Serializable> stateMap = new HashMap<>();
        requestValuesFromPresenter(stateMap);
        // Written after the presenter's values, so it replaces any ORIENTATION_KEY the presenter
        // set. The int is boxed to an Integer, which is serializable.
        stateMap.put("ORIENTATION_KEY", orientation);
        outState.putSerializable("STATE_MAP_KEY", stateMap);
    }

    @NonNull
    private Map<String, Serializable> getStateMap(@Nullable final Bundle savedInstanceState)
    {
        Map<String, Serializable> stateMap;
        if (savedInstanceState == null)
        {
            stateMap = Collections.emptyMap();
        }
        else
        {
            //noinspection unchecked
            stateMap = (Map<String, Serializable>) savedInstanceState.getSerializable("STATE_MAP_KEY");
            // A bundle without the key, or with a null value under it, yields an empty map rather
            // than null.
            if (stateMap == null)
            {
                stateMap = Collections.emptyMap();
            }
        }
        return stateMap;
    }

    @Nullable
    private Serializable getOrigin(@Nullable final Intent intent)
    {
        return intent != null ? intent.getSerializableExtra("Origin") : null;
    }

    private void requestValuesFromPresenter(@NonNull final Map<String, Serializable> state)
    {
        AudiobookPlayerPresenter presenter = mPresenterProvider.get();
        if (presenter != null)
        {
            presenter.onSaveState(state);
        }
    }
}
