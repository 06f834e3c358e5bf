/*
 * Dagger subcomponent contract for the audiobook player screen. It injects fields into an
 * AudiobookPlayerActivity. Its Builder takes the activity, the player view, a toolbar emitter,
 * demo and preview flags, and seven feature modules before building.
 */
package com.mirivio.android.audio.di;

import android.app.Activity;

import com.mirivio.android.audio.ui.AudiobookChapterStatsModule;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

/**
 * Calling injectMembers with the activity fills the activity's injected fields from this
 * component's graph.
 */
public interface AudiobookPlayerComponent extends MembersInjector<AudiobookPlayerActivity> {

    interface Builder extends SubcomponentBuilder<AudiobookPlayerComponent> {
        AudiobookPlayerComponent.Builder activity(Activity activity);
        AudiobookPlayerComponent.Builder view(AudiobookPlayerView view);
        /**
         * The AudiobookDirModule given here decides which book's directory the player resolves,
         * and whether the preview directory is used.
         */
        AudiobookPlayerComponent.Builder audiobookDirModule(AudiobookDirModule module);
        AudiobookPlayerComponent.Builder audiobookChapterStatsModule(AudiobookChapterStatsModule module);
        AudiobookPlayerComponent.Builder audiobookOverlayDelegateModule(OverlayDelegateModule module);
        AudiobookPlayerComponent.Builder audiobookProgressUpdaterModule(AudiobookProgressUpdaterModule module);
        AudiobookPlayerComponent.Builder audiobookChapterTitleModule(ChapterTitleUpdaterModule module);
        AudiobookPlayerComponent.Builder audiobookReportProblemModule(AudiobookReportProblemModule module);
        AudiobookPlayerComponent.Builder audiobookMarkAsFinishedModule(MarkAsFinishedModule module);
        AudiobookPlayerComponent.Builder toolbarEmitter(AudiobookPlayerToolbarEmitter emitter);
        /**
         * isDemo and isPreview bind plain boolean values into the graph; isPreview is separate
         * from the flag inside AudiobookDirModule, so the two can differ unless the caller passes
         * the same value to both.
         */
        AudiobookPlayerComponent.Builder isDemo(boolean isDemo);
        AudiobookPlayerComponent.Builder isPreview(boolean isPreview);
    }
}
