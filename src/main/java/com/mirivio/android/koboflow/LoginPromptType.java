/*
 * Pairs each login prompt kind with four Android resource ids (message string, call-to-action
 * string, icon drawable and color), set once by the constructor and read through getters; FACEBOOK
 * is the only kind defined.
 */
package com.mirivio.android.koboflow;

import com.mirivio.android.walmart.R;

public enum LoginPromptType {

    FACEBOOK(R.string.facebook_prompt_message, R.string.facebook_prompt_cta, R.drawable.fb_tile_icon, R.color.fb_blue);

    private int message;
    private int callToAction;
    private int icon;
    private int color;

    LoginPromptType(int message, int callToAction, int icon, int color) {
        this.message = message;
        this.callToAction = callToAction;
        this.icon = icon;
        this.color = color;
    }

    public int getMessage() {
        return message;
    }

    public int getCallToAction() {
        return callToAction;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns a color resource id, not a color value, so it must be resolved through Resources
     * before use.
     */
    public int getColorResource() {
        return color;
    }
}
