package com.rennetec.library;

import android.content.Context;

import java.util.HashMap;

/**
 * The app's attributes about the user, stored under "sw_attr", that event conditions and
 * notification texts read by name.
 */
public class Attribute {

    private static Attribute instance;

    private HashMap<String, String> attributes = new HashMap<>();

    @SuppressWarnings("unchecked")
    private Attribute(Context context) {
        try {
            Object object = new ObjectPersister(context).readObject("sw_attr");
            if (object instanceof HashMap) {
                attributes = (HashMap<String, String>) object;
            }
        } catch (Exception e) {
            // nothing stored yet
        }
    }

    public static synchronized Attribute getInstance(Context context) {
        if (instance == null) {
            instance = new Attribute(context);
        }
        return instance;
    }

    public synchronized String getAttributeValue(String name) {
        return attributes.get(name);
    }
}
