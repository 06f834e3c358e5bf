/*
 * Computes a content item's current download progress and fully downloaded parts on demand.
 */
package com.mirivio.android.download.status;

interface DownloadProgressCalculator {

    ProgressAndFullParts calculate();
}
