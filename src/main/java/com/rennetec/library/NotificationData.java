/*
 * Holds a notification's type, title and text parsed from JSON and keeps the raw JSON, so that the
 * title and text getters can rebuild their strings with placeholder values through
 * NotificationTextReplacer on each call.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Holds data for a notification.
 * </p>
 */
public class NotificationData implements Serializable {
    private int type;
    private String text;
    private String title;
    private String json;

    public NotificationData(JSONObject data) {
        // json is assigned only after every field read succeeds; if any read throws, defaults are
        // applied and json stays null, so the getters return the stored strings unchanged.
        try {
            setType(data.has("type") ? data.getInt("type") : 0);
            setTitle(data.has("title") ? data.getString("title") : "Default Title");
            setTitle(data.has("text") ? data.getString("text") : "Default Text");
            json = data.toString();
        } catch (Exception e) {
            Log.e("ProximitySDK", "Notification parse failed.  Defaulting " + e.getMessage());
            applyDefaults(0, "Default Title", "Default Text");
        }
    }

    private void applyDefaults(int type, String title, String text){
        setType(type);
        setTitle(title);
        setText(text);
    }

    public int getType() {
        return type;
    }

    /**
     * Each call re-parses the JSON and overwrites the stored title with the replacer's result,
     * which is an empty string when the replacer fails; only a failure to re-parse the JSON keeps
     * the previous title.
     */
    public String getTitle(Context context) {
        if (json != null) {
            NotificationTextReplacer r = new NotificationTextReplacer();
            try { setTitle(r.getTitleWithReplacements(context, new JSONObject(json))); }
            catch (JSONException e) { if (ProximityConfiguration.debug) Logger.log(context, "ProximitySDK", "Notification: getTitle: failed " + e.getMessage()); }
        }
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the same rebuild-and-store steps as getTitle, applied to the text.
     */
    public String getText(Context context) {
        if (json != null) {
            NotificationTextReplacer r = new NotificationTextReplacer();
            try { setText(r.getTextWithReplacements(context, new JSONObject(json))); }
            catch (JSONException e) { if (ProximityConfiguration.debug) Logger.log(context, "ProximitySDK", "Notification: getTitle: failed " + e.getMessage()); }
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
