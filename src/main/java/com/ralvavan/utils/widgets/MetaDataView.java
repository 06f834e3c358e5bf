/*
 * ScrollView subclass adding nothing beyond a protected context-only constructor.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.widget.ScrollView;

public class MetaDataView extends ScrollView {
	protected MetaDataView(Context context) {
		super(context);
	}
}
