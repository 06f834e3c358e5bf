/*
 * Gson model that reads only the JSON "Result" key into a string.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

public class UpdateResult {
	
	@SerializedName("Result")
	public String result;

	
}
