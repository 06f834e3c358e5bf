/*
 * Receives taps from the reading top bar's table-of-contents and search buttons.
 */
package com.mirivio.android.views;

import android.view.View;

public interface ReadingTopNavViewActionListener {
    void onTocButtonClicked(View v);
    void onSearchButtonClicked();
}
