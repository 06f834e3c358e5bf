package com.mirivio.android.audio.ui;

/** Class that is responsible for displaying information like current elapsed time and total chapter time */
interface ChapterStatsHandler extends AudioPlayerViewStartableFeature {
}
