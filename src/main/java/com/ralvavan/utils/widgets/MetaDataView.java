package com.ralvavan.utils.widgets;

import android.widget.ScrollView;

/**
 * Has no public constructor, so it can be built only from this package or subclasses.
 */
public class MetaDataView extends ScrollView {
	protected MetaDataView() {
		super(null);
	}
}
