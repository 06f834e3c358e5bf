/*
 * Outcome of a side-loading import, pairing each error with the string resources for a dialog
 * title and message; SUCCESS uses 0 for both.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.walmart.R;

public enum ImportResult {

    SUCCESS(0, 0), GENERAL_ERROR(R.string.error_dialog_title, R.string.side_loading_error_dialog_text),
    SD_FULL_ERROR(R.string.side_loading_sdcard_full_error_title, R.string.side_loading_sdcard_full_error_text);

    private int messageID;
    private int titleID;

    /**
     * Takes the title first, then the message.
     */
    ImportResult(int titleID, int messageID) {
        this.titleID = titleID;
        this.messageID = messageID;
    }

    public int getMessageID() {
        return messageID;
    }

    public int getTitleID() { return titleID; }
}
