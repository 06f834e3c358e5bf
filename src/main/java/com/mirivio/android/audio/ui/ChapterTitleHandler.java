package com.mirivio.android.audio.ui;

/** Handler that renders the logic for updating a view with the title of the current chapter */
interface ChapterTitleHandler extends AudioPlayerViewStartableFeature {
}
