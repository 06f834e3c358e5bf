/*
 * Callback that lets a card react to one DownloadEvent.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.download.status.DownloadEvent;

interface CardViewDownloadInfoListener {
    void handleDownloadUpdate(DownloadEvent event);
}
