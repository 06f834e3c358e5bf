package com.mirivio.android.providers.dbmigration;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps track of whether a database repair dialog is showing, so that only one shows at a time.
 */
@Singleton
public class RepairDialogStatusPublisher {

    private final AtomicBoolean mIsShowing = new AtomicBoolean(false);

    @Inject
    RepairDialogStatusPublisher() {
    }

    public void onShow() {
        mIsShowing.set(true);
    }

    public void onDismiss() {
        mIsShowing.set(false);
    }

    public boolean canShowRepairDialog() {
        return !mIsShowing.get();
    }
}
