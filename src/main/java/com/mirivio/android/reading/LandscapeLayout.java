/*
 * Lists the two landscape page layouts, each carrying the drawable selector that settings show for
 * it.
 */
package com.mirivio.android.reading;

import com.mirivio.android.walmart.R;

public enum LandscapeLayout{
    ONE_PAGE_LAYOUT(R.drawable.icon_settings_one_page_selector),
    TWO_PAGE_LAYOUT(R.drawable.icon_settings_two_page_selector);

    private int icon;

    private LandscapeLayout(int icon) {
        this.icon = icon;
    }

    public int getIconResource() {
        return this.icon;
    }
}
