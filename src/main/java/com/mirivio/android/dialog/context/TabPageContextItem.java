/*
 * Lists the actions a tab page context menu can offer, each tied to the string resource for its
 * label. Declaration order is also the display order, because ContextMenuHelper sorts these
 * actions by ordinal.
 */
package com.mirivio.android.dialog.context;

import com.mirivio.android.walmart.R;

public enum TabPageContextItem
{

    BUY(R.string.tab_context_buy),
    REDEEM(R.string.redeem_x_points),
    SEE_DETAILS_STORE(R.string.tab_context_store_details),
    RATE_REVIEW_STORE(R.string.rate_and_review),
    SHARE_TO_FACEBOOK(R.string.tab_context_share),
    REMOVE_RECOMMENDATION(R.string.recommended_remove);

    private final int mDisplayResId;

    TabPageContextItem(int displayResId)
    {
        mDisplayResId = displayResId;
    }

    public int getDisplayName()
    {
        return mDisplayResId;
    }
}
