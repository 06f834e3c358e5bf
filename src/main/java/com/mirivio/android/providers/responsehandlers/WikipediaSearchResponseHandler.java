/*
 * Builds one APISearchResult from a JSON search reply. The result is created at the first object
 * under pages whose key is not "-1", then filled from the title, "*" and fullurl strings.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.mirivio.android.content.APISearchResult;

public class WikipediaSearchResponseHandler extends DefaultJsonResponseHandler<APISearchResult> {
	private APISearchResult result = null;
	/**
	 * Never cleared, and result is created at most once, so later string fields overwrite earlier
	 * ones.
	 */
	private boolean inPages = false;

	@Override
	public APISearchResult getResult() {
		return result;
	}

	@Override
	public void beginObject(String name) {
		if (TextUtils.equals(name, "pages")) {
			inPages = true;
		} else if (inPages) {
    		if (result == null) {
    			if (!TextUtils.equals(name, "-1")) {
    				// create result only when not "-1"
    				result = new APISearchResult();
    			}
    		}
		}
	}

	@Override
	public void handleString(String name, String value) {
		if (result != null) {
			if (TextUtils.equals(name, "title")) {
				result.setTitle(value);
			} else if (TextUtils.equals(name, "*")) {
				result.setContent(value);
			} else if (TextUtils.equals(name, "fullurl")) {
				result.setURL(value);
			}
		}
	}
}
