/*
 * Callback asking a listener to refresh a toast for a page, anchored to a view.
 */
package com.mirivio.android.reading.common;

import android.view.View;

public interface ToastDelegate {
    void onComponentNeedsToastUpdate(Object sender, View referenceView, PageReference pageReference);
}
