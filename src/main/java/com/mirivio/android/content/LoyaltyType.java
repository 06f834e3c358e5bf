/*
 * Lists loyalty membership levels, each carrying a numeric tag, a tag string and a string resource
 * ID for its display text. getLoyaltyType maps a numeric tag back to its constant.
 */
package com.mirivio.android.content;

import com.mirivio.android.walmart.R;

public enum LoyaltyType {
    NONE(0, "None", R.string.empty_string),
    KOBO_LOVE_GUEST(1, "KoboLoveGuest", R.string.settings_kobo_love_guest_member),
    KOBO_LOVE_BASIC(2, "KoboLoveBasic", R.string.settings_kobo_love_basic_member),
    /**
     * The tags are 0, 1, 2 and 4, so no constant has tag 3.
     */
    KOBO_LOVE_VIP(4, "KoboLoveVIP", R.string.settings_kobo_love_vip_member);
    
    private int mTag;
    private String mTagString;
    private int mStringResId;
    private LoyaltyType(int tag, String tagString, int stringResourceId) {
        mTag = tag;
        mTagString = tagString;
        mStringResId = stringResourceId;
    }
    
    public int getTag() {
        return mTag;
    }
    
    public String getTagString() {
        return mTagString;
    }
    
    /**
     * Any unmatched tag, such as 3 or -1, returns NONE, so the result is never null.
     */
    public static LoyaltyType getLoyaltyType(int tag) {
        for(LoyaltyType type: LoyaltyType.values()) {
            if(type.getTag() == tag) {
                return type;
            }
        }
        return NONE;
    }

    public int getStringResource() {
        return mStringResId;
    }
}
