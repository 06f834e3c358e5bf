/*
 * Names the keys for the data map sent with each event, and fills text templates by replacing each
 * key's "|-NAME-|" placeholder with its value.
 */
package com.mirivio.android.readinglife.eventengine;

import java.util.Map;

public enum EventParameterKey {

	EVENT_PARAMETER_ELAPSED_TIME,
	EVENT_PARAMETER_DATE,
	EVENT_PARAMETER_CONTENT_ID, 
	EVENT_PARAMETER_CONTENT_TYPE,
	EVENT_PARAMETER_SHARE_STAT_TYPE,
	EVENT_PARAMETER_PROGRESS,
	EVENT_PARAMETER_TRIGGER_SEND_STATS,
	EVENT_PARAMETER_TITLE,
	EVENT_PARAMETER_AUTHOR,
	EVENT_PARAMETER_HIGHLIGHT,
	EVENT_PARAMETER_NOTE,
	EVENT_PARAMETER_AWARD_TYPE, 
	
	EVENT_PARAMETER_TITLE_1, 
	EVENT_PARAMETER_TITLE_2,
	EVENT_PARAMETER_TITLE_3,
	EVENT_PARAMETER_TITLE_4,
	EVENT_PARAMETER_TITLE_5;
	
	/** Replaces each "|-KEY_NAME-|" placeholder in the template with the matching parameter value. */
	public static String filledString(String template, Map<EventParameterKey, Object> parameters) {

		// A null map returns the template unchanged.
		if (parameters != null) {
			for (Map.Entry<EventParameterKey, Object> entry : parameters.entrySet()) {
				Object value = entry.getValue();
				String val = (value != null) ? value.toString() : "null";
				// Every occurrence is replaced; the closing delimiter keeps TITLE from matching
				// TITLE_1. With TITLE mapped to "Emma", "Read |-EVENT_PARAMETER_TITLE-|" becomes
				// "Read Emma". Placeholders with no entry stay as they are.
				template = template.replace("|-"+ entry.getKey().name() +"-|", val);
			}
		}
		return template;
	}
}
