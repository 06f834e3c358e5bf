/*
 * Implements the reward hooks with no behaviour: no reward is enabled for any content id, no
 * prompt is shown, and logout does not touch the context or the task.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;
import android.content.Context;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;

import io.reactivex.disposables.Disposable;

/**
 * Empty implementation for IRakutenRewardDelegate for all but the Japanese app.
 */
public final class EmptyRakutenRewardDelegate implements IRakutenRewardDelegate {
    @Override
    public void enableFinishBookReward(String contentID) {

    }

    @Override
    public Disposable showRewardPromptIfNeeded(final Activity activity) {
        // Returns null rather than a Disposable, so a caller must null-check before disposing it
        // or adding it to a CompositeDisposable.
        return null;
    }

    @Override
    public void doRewardLogout(final Context context, final StatelessAsyncTask task) {
    }
}
