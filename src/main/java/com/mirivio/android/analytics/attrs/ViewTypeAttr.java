/*
 * Reports a view type under "ViewType", which GaDimensions sends as dimension 60.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

public class ViewTypeAttr implements AnalyticsAttribute {

    private final String mViewType;

    public ViewTypeAttr(AnalyticsPageView view) {
        // Takes the page view's getViewType() value rather than its toString().
        mViewType = view.getViewType();
    }

    public ViewTypeAttr(String viewType) {
        mViewType = viewType;
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("ViewType", mViewType);
    }
}
