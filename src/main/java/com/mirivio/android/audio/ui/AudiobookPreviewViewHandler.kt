/*
 * Pauses audiobook playback when the view is hidden, only if the preview flag given at
 * construction is true.
 */
package com.mirivio.android.audio.ui

import javax.inject.Inject

class AudiobookPreviewViewHandler @Inject constructor(private val isPreview: Boolean,
                                                      private val audioBookPlaybackHandler: AudiobookPlaybackHandler) {

  fun onViewHidden() {
    if (isPreview) {
      audioBookPlaybackHandler.pause()
    }
  }

}
