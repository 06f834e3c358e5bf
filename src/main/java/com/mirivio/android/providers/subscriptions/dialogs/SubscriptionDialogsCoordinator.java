/*
 * Creates one DialogTriggersHandler from the given context and forwards start and stop calls to
 * it, so the same handler serves the coordinator's whole lifetime.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;

/**
 * Starts and stops the triggers for the subscription dialogs.
 */
public final class SubscriptionDialogsCoordinator {

    private final DialogTriggersHandler mTriggersHandler;

    public SubscriptionDialogsCoordinator(Context context) {
        mTriggersHandler = new DialogTriggersHandler(context);
    }

    public void startDialogTriggers() {
        mTriggersHandler.startTriggers();
    }

    public void stopDialogTriggers() {
        mTriggersHandler.stopTriggers();
    }
}
