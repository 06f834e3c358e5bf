/*
 * Reports the click on a proximity notification to the server and closes without showing anything.
 * onCreate takes the event, target, uuid and state from a serialized ProximityNotification extra,
 * or from separate extras when that is missing. triggerCode turns the target type and state into a
 * trigger code, and trackClick sends the click from a new thread.
 */
package com.rennetec.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Opened from a proximity notification: reports the click on the offer to the server and closes.
 */
public class ProximityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Event event;
        ProximityTarget target;
        String uuid;
        int state;
        ProximityNotification notification = (ProximityNotification) intent.getSerializableExtra("proximityNotification");
        if (notification != null) {
            event = notification.getEvent();
            target = notification.getTarget();
            UUID id = notification.getUuid();
            uuid = id == null ? null : id.toString();
            state = notification.getState();
        } else {
            event = (Event) intent.getSerializableExtra("com.smartwhere.proximity.Event");
            target = findTarget(intent);
            uuid = intent.getStringExtra("uuid");
            state = intent.getIntExtra("state", 0);
        }
        // With no event or no target, no click is reported, but the activity still finishes.
        if (event != null && target != null) {
            trackClick(getApplicationContext(), event.getId(), triggerCode(target, state), target.getId(), uuid);
        }
        finish();
    }

    private ProximityTarget findTarget(Intent intent) {
        // The keys are tried in this order and the first extra that is a ProximityTarget wins;
        // extras that are absent or of another type are skipped.
        String[] keys = {"com.smartwhere.proximity.Beacon", "com.smartwhere.proximity.Fence",
                "com.smartwhere.proximity.WifiNetwork", "com.smartwhere.proximity.ServerTag"};
        for (String key : keys) {
            Object target = intent.getSerializableExtra(key);
            if (target instanceof ProximityTarget) {
                return (ProximityTarget) target;
            }
        }
        return null;
    }

    /** The trigger of the notification's state, as its impression was reported. */
    private int triggerCode(ProximityTarget target, int state) {
        // A beacon in state 1 gives the enter code, in state 3 the exit code, and in any other
        // state the dwell code. Fences and Wi-Fi networks add an offset to the state: a fence in
        // state 1 gives 20, a network in state 1 gives 30. Any other target gets the NFC tap code.
        if (target instanceof Beacon) {
            return state == 1 ? TriggerType.swBleEnter.getCode() : state == 3 ? TriggerType.swBleExit.getCode()
                    : TriggerType.swBleDwell.getCode();
        } else if (target instanceof Fence) {
            return state + 19;
        } else if (target instanceof WifiNetwork) {
            return state + 29;
        }
        return TriggerType.swNfcTap.getCode();
    }

    /**
     * The click runs on its own thread so onCreate is not held up. It uses the application context
     * because the activity may be finished by then.
     */
    private void trackClick(final Context context, final int eventId, final int trigger, final int targetId, final String uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ServerAdapter(context).trackClick(eventId, trigger, targetId, uuid);
            }
        }).start();
    }
}
