/*
 * Hosts the collection selection flow. onCreate reads the content id extra and builds a
 * controller, which shows the list dialog right away. It also registers a receiver that tells the
 * controller to reload the list when a shelf-id-changed broadcast arrives. onDestroy unregisters
 * that receiver.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class CollectionSelectionActivity extends Activity {
    private CollectionSelectionController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initController();
        // Registered after initController, so mController is already set when any broadcast
        // reaches onReceive.
        registerReceiver(receiver, new IntentFilter("com.mirivio.android.walmart.ShelfIdChangedAction"));
    }

    private void initController() {
        // Throws NullPointerException if the launching intent carries no extras, while a missing
        // key only yields a null content id.
        String contentId = this.getIntent().getExtras().getString("INTENT_EXTRA_CONTENT_ID");
        mController = new CollectionSelectionController(this, contentId);
        mController.init();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mController.onShelfIdChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }
}
