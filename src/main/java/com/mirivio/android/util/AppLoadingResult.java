/*
 * Carries the outcome of app start-up as an enum value plus an optional dialog title and message
 * set by the caller. Each enum value fixes whether the app counts as loaded and, for the error
 * values, the message text and title string id to show.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public class AppLoadingResult {

    private AppLoadingResultEnum result;

    private String updateURL = "";

    private String dialogTitle;
    private String dialogMessage;

    public AppLoadingResult(AppLoadingResultEnum result) {
        this.result = result;
    }

    public AppLoadingResultEnum getResultEnum() {
        return this.result;
    }

    /**
     * Title and message stay null until this is called.
     */
    public void setDialogInfo(String title, String message) {
        dialogTitle = title;
        dialogMessage = message;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Constant arguments are evaluated when the enum class first loads, so the application context
     * and string resources must be available by then; the messages are resolved once and kept.
     */
    public enum AppLoadingResultEnum {
        Success(true),
        NoConnection(false, StringUtil.INSTANCE.getStringWithAppName(R.string.app_loading_offline_msg)),
        InternalMemoryLow(false, Application.getContext().getString(R.string.out_of_internal_memory_error), R.string.error_dialog_title),
        InvalidRootDir(false, StringUtil.INSTANCE.getStringWithAppName(R.string.app_loading_invalid_root_dir), R.string.error_dialog_title),
        GeneralError(false, StringUtil.INSTANCE.getStringWithAppName(R.string.app_loading_generic_error_msg)),
        /**
         * Counts as loaded even though permission is still required.
         */
        StoragePermissionRequired(true),
        Waiting_Init_And_Config(false);

        private boolean appLoaded;
        private String errorMessageString;
        private int errorTitleId;

        /**
         * Leaves the error message null and the title id 0.
         */
        private AppLoadingResultEnum(boolean loaded) {
            appLoaded = loaded;
        }

        /**
         * Falls back to the generic loading-error dialog title.
         */
        private AppLoadingResultEnum(boolean loaded, String errorMessage) {
            this(loaded, errorMessage, R.string.app_loading_error_dlg_title);
        }

        private AppLoadingResultEnum(boolean loaded, String errorMessage, int errorTitleStringId) {
            appLoaded = loaded;
            errorMessageString = errorMessage;
            errorTitleId = errorTitleStringId;
        }

        public String getErrorMessage() {
            return errorMessageString;
        }

        public int getErrorTitleId() {
            return errorTitleId;
        }

        public boolean isAppLoaded() {
            return appLoaded;
        }
    }
}
