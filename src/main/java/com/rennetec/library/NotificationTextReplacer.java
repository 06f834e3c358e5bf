/*
 * Fills each "%@" placeholder in a notification's title or text, left to right, with values from
 * the data's replacement arrays, but only when its subtype is "0" or "1". Each array entry names a
 * source and a key: source "0" reads Attribute, "1" reads TrackingAttribute, and a missing value
 * falls back to the entry's default. Placeholders without a matching entry become empty, and extra
 * entries are ignored.
 */
package com.rennetec.library;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationTextReplacer {

    /**
     * Example: "Hi %@, %@ pts %@" with two entries counts three placeholders, fills the first two
     * in entry order and then blanks the third, giving "Hi A, B pts ". With four entries and one
     * placeholder, only entry 0 is used.
     */
    private String applyReplacements(Context context, String original, JSONArray replacements) throws JSONException {

        // Count how many replacement tokens exist in the original string

        int replacementCount = countPlaceholders(original);

        // If more replacements exist then available, correct the iteration count

        int replacementsIterationCount = (replacementCount <= replacements.length()) ? replacementCount : replacements.length();

        String text = original;

        // Iterate the number of times specified above

        for (int i = 0; i < replacementsIterationCount; ++i) {

            // Replace a value each time - so multiple replacements they iterate through the field

            String replacement = getReplacementString(context, replacements, i);
            text = replaceFirstPlaceholder(text, replacement);
        }

        // If more replacement tokens exist then data available, replace the remaining ones with ""

        if (replacementCount > replacements.length())
            for (int x = 0; x < (replacementCount - replacements.length()); ++x)
                text = replaceFirstPlaceholder(text, "");

        return text;
    }

    /**
     * Returns the attribute value when the source is known and the value is non-null; otherwise it
     * returns the entry's "default", or an empty string when there is none. A missing "source" or
     * "name" throws JSONException to the caller.
     */
    private String getReplacementString(Context context, JSONArray replacements, int index) throws JSONException {

        // Each array element holds some json

        JSONObject field = (JSONObject) replacements.get(index);

        // Source is a 0 based index (but treating as string for switch()

        String source = field.getString("source");

        // Name is a key string

        String name = field.getString("name");

        String value;

        switch (source) {
            case "0":
                value = Attribute.getInstance(context).getAttributeValue(name);
                if (value != null)
                    return value;
                break;
            case "1":
                value = TrackingAttribute.getInstance(context).getAttributeValue(name);
                if (value != null)
                    return value;
                break;
            default:
                Logger.log(context, "ProximitySDK", "NotificationSimpleTextReplacer: getReplacementString: has invalid type " + source);
        }

        return field.has("default") ? field.getString("default") : "";    }

    /**
     * Requires at least one "%@" in input; applyReplacements keeps this rule by calling it no more
     * times than countPlaceholders found.
     */
    private String replaceFirstPlaceholder(String input, String replacement) {

        int index = input.indexOf("%@");

        String start = input.substring(0, index);
        String remainder = input.substring(index + "%@".length());

        return start + replacement + remainder;
    }

    private boolean isSimpleReplacement(JSONObject data) {
        boolean isSimple = false;
        if (data.has("subtype")) {
            try {
                String subType = data.getString("subtype");
                if (subType.equalsIgnoreCase("0") || subType.equalsIgnoreCase("1"))
                    isSimple = true;
            } catch (JSONException e) {}
        }
        return isSimple;
    }

    /**
     * Counts non-overlapping matches by jumping past each one, so "%@%@" counts two.
     */
    protected int countPlaceholders(String input) {

        int count = 0;
        int idx = 0;
        while (idx != -1) {
            idx = input.indexOf("%@", idx);
            if (idx != -1) {
                ++count;
                idx += "%@".length();
            }
        }
        return count;
    }

    /**
     * Returns an empty string when "title" is missing, and also when the subtype is simple but
     * "title_simple_replacements" is absent or malformed, discarding the title already read.
     */
    public String getTitleWithReplacements(Context context, JSONObject data) {
        String title = "";
        try {
            title = data.getString("title");
            if (isSimpleReplacement(data))
                title = applyReplacements(context, title, data.getJSONArray("title_simple_replacements"));
        } catch (JSONException e) { Logger.log(context, "ProximitySDK", "NotificationSimpleTextReplacer: getNotificationTitleWithReplacements: failed " + e.getMessage()); title = ""; }
        return title;
    }

    public String getTextWithReplacements(Context context, JSONObject data) {
        String text = "";
        try {
            text = data.getString("text");
            if (isSimpleReplacement(data))
                text = applyReplacements(context, text, data.getJSONArray("text_simple_replacements"));
        } catch (JSONException e) { Logger.log(context, "ProximitySDK", "NotificationSimpleTextReplacer: getNotificationTextWithReplacements: failed " + e.getMessage()); text = ""; }
        return text;
    }
}
