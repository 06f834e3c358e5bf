/*
 * Pauses playback and resets the toolbar speed when the view is hidden, but only in demo mode;
 * otherwise hiding does nothing.
 */
package com.mirivio.android.audio.ui

import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem
import javax.inject.Inject

class AudiobookDemoHandler @Inject constructor(private val isDemo: Boolean,
                                               private val playbackHandler: AudiobookPlaybackHandler,
                                               private val toolbarSpeedItem: AudiobookPlayerToolbarSpeedItem) {

  fun onViewHidden() {
    if (isDemo) {
      playbackHandler.pause()
      toolbarSpeedItem.resetSpeed()
    }
  }


}
