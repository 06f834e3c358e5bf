/*
 * Lists the failure kinds a download can report, including NONE.
 */
package com.mirivio.android.download.status

enum class DownloadError {
    NONE,
    OUT_OF_SPACE,
    NETWORK_ERROR,
    GENERIC_ERROR
}
