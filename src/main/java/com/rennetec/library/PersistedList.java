/*
 * Holds an in-memory list of items and writes the whole list as one serialized object under its
 * key each time setItems or clear changes it.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class PersistedList<T> implements Serializable {
    private String key;
    protected Context context;
    protected ArrayList<T> items  = new ArrayList<>();

    public PersistedList(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /**
     * Write failures, including a NotSerializableException when T is not serializable, are logged
     * and swallowed.
     */
    protected void persist(String key, Object data) {

        try {
            ObjectPersister objectPersister = new ObjectPersister(context);
            objectPersister.writeObject(key, data);
        } catch (Exception e) {
            Logger.info(context, "ProximitySDK", "Can't write object " + key + ": " + e.getMessage());
        }

    } //persist

    public synchronized void setItems(ArrayList<T> items) {
        this.items = items;
        this.save();
    } //setItems

    /**
     * Returns the live list, so changes made through it bypass the lock and are written only on
     * the next save.
     */
    public synchronized ArrayList<T> getItems() {
        return this.items;
    } //getItems

    public synchronized void clear() {
        this.items.clear();
        this.save();
    } //clear

    public synchronized int size() {
        return items.size();
    } //size

    protected void save() {
        this.persist(this.key, this.items);
    }

}
