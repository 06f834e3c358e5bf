/*
 * Builds CurrentReadsController instances by pairing the UserProvider injected once at
 * construction with the activity and view supplied on each create call. Every argument first
 * passes through checkNotNull, so a null fails at once with a NullPointerException that names its
 * position.
 */
package com.mirivio.android.screens.home;

import android.support.v4.app.FragmentActivity;
import com.mirivio.android.providers.UserProvider;

import javax.inject.Inject;

/**
 * Creates the controller of the home screen's current reads for an activity and its view.
 */
public final class CurrentReadsControllerFactory {
    private final UserProvider userProvider;

    @Inject
    public CurrentReadsControllerFactory(UserProvider userProvider) {
        this.userProvider = checkNotNull(userProvider, 1);
    }

    public CurrentReadsController create(FragmentActivity activity, CurrentReadsView currentReadsView) {
        return new CurrentReadsController(checkNotNull(activity, 1), checkNotNull(currentReadsView, 2), checkNotNull(userProvider, 3));
    }

    /**
     * Returns the reference unchanged so it can wrap each argument inline. The index is one-based
     * within the call it guards, so in create the view is 2 and the stored userProvider is 3.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
