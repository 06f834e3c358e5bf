/*
 * Builds the analytics page name for a lookup browser screen from its launching intent. The result
 * is "/LookUp/Wikipedia" when the USE_WIKIPEDIA_KEY extra is true, and "/LookUp/Google" otherwise,
 * including when the extra is absent.
 */
package com.mirivio.android.lookup;

import android.content.Intent;

import com.mirivio.android.screens.SlideOutBrowserActivity;

public class LookupWebActivity extends SlideOutBrowserActivity {

    @Override
    public String getTrackingPageName() {
        Intent intent = this.getIntent();
        boolean useWikipedia = intent.getBooleanExtra("USE_WIKIPEDIA_KEY", false);
        String pageName = "";
        if (pageName.indexOf("/LookUp") < 0) {
            pageName += "/LookUp";
            if (useWikipedia) {
                pageName += "/Wikipedia";
            } else {
                pageName += "/Google";
            }
        }
        return pageName;
    }
}
