package com.mirivio.android.tasks;

import android.app.Activity;

import javax.inject.Inject;

/**
 * Makes the deletion UI bound to the activity the deletion runs in.
 */
class DeleteItemUiFactory {

    @Inject
    DeleteItemUiFactory() {
    }

    DeleteItemUi create(Activity activity) {
        return new DeleteItemUi(activity);
    }
}
