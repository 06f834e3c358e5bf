/*
 * Turns one NotificationMetadata into the MediaMetadataCompat that a media session shows. It does
 * this in a single builder chain and keeps no state of its own.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.MediaMetadataCompat;

import javax.inject.Inject;

class MediaMetadataCompatCreator {

    @Inject
    MediaMetadataCompatCreator() {
        // inject constructor
    }

    /**
     * The chapter title goes under TITLE, while the book title fills both DISPLAY_TITLE and ALBUM,
     * so a client that reads only TITLE shows the chapter. Duration is the chapter's, not the
     * book's. The cover bitmap comes from getCoverImage().unwrap().
     */
    MediaMetadataCompat createMediaMetadataCompat(NotificationMetadata notificationMetadata) {

        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, notificationMetadata.getChapterTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, notificationMetadata.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, notificationMetadata.getSubtitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, notificationMetadata.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, notificationMetadata.getAuthor())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, notificationMetadata.getChapterDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, notificationMetadata.getCoverImage().unwrap()).build();
    }
}
