package com.rennetec.library;

import android.content.Context;

import java.util.HashMap;

/**
 * The app's tracking attributes, stored under "sw_trattr": sent as extra data with every tracking
 * record and readable by notification texts.
 */
public class TrackingAttribute {

    private static TrackingAttribute instance;

    private HashMap<String, String> attributes = new HashMap<>();

    @SuppressWarnings("unchecked")
    private TrackingAttribute(Context context) {
        try {
            Object object = new ObjectPersister(context).readObject("sw_trattr");
            if (object instanceof HashMap) {
                attributes = (HashMap<String, String>) object;
            }
        } catch (Exception e) {
            // nothing stored yet
        }
    }

    public static synchronized TrackingAttribute getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingAttribute(context);
        }
        return instance;
    }

    public synchronized String getAttributeValue(String name) {
        return attributes.get(name);
    }

    public synchronized HashMap<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
