/*
 * Declares reward hooks: enabling a reward for a content id, showing a prompt that returns a
 * Disposable the caller can cancel, and a logout step that takes a task.
 */
package com.mirivio.android.rakuten.delegates;

import android.app.Activity;
import android.content.Context;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;

import io.reactivex.disposables.Disposable;

public interface IRakutenRewardDelegate {

    void enableFinishBookReward(String contentID);

    Disposable showRewardPromptIfNeeded(Activity activity);

    void doRewardLogout(Context context, StatelessAsyncTask task);
}
