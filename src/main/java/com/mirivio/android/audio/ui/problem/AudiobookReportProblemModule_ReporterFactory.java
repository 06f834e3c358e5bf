/*
 * Factory that produces the problem reporter by calling the module's provider method. It holds the
 * module and one Provider per parameter. Nothing is resolved until get is called. Each call to get
 * asks every provider again and calls the module again, so this class caches no instance. The
 * static create method builds the factory without adding any logic.
 */
package com.mirivio.android.audio.ui.problem;

import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookReportProblemModule_ReporterFactory implements Factory<ProblemReporter> {
    /**
     * Module whose preview flag decides which reporter get returns.
     */
    private final AudiobookReportProblemModule module;
    private final Provider<AudiobookPlayerView> viewProvider;
    private final Provider<AudiobookContentLoader> contentLoaderProvider;
    private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;
    private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;
    private final Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ReaderDateUtil> dateUtilProvider;

    public AudiobookReportProblemModule_ReporterFactory(AudiobookReportProblemModule module,
            Provider<AudiobookPlayerView> viewProvider,
            Provider<AudiobookContentLoader> contentLoaderProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
            Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
            Provider<Context> contextProvider,
            Provider<ReaderDateUtil> dateUtilProvider) {
        // These asserts only run when Java assertions are enabled. Without them, a null argument
        // is stored as it is and only surfaces when get dereferences it.
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert contentLoaderProvider != null;
        this.contentLoaderProvider = contentLoaderProvider;
        assert progressPublisherProvider != null;
        this.progressPublisherProvider = progressPublisherProvider;
        assert chapterPublisherProvider != null;
        this.chapterPublisherProvider = chapterPublisherProvider;
        assert chapterTimestampCalculatorProvider != null;
        this.chapterTimestampCalculatorProvider = chapterTimestampCalculatorProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert dateUtilProvider != null;
        this.dateUtilProvider = dateUtilProvider;
    }

    /**
     * Every provider is resolved on every call, including the chapter publisher and calculator
     * that a preview reporter never uses. All of them must therefore be bindable even in preview
     * mode.
     */
    @Override
    public ProblemReporter get() {
        // The module's ternary always constructs a new reporter. The check still turns any null
        // result into an exception with this message rather than returning null.
        return Preconditions.checkNotNull(
                module.reporter(
                        viewProvider.get(),
                        contentLoaderProvider.get(),
                        progressPublisherProvider.get(),
                        chapterPublisherProvider.get(),
                        chapterTimestampCalculatorProvider.get(),
                        contextProvider.get(),
                        dateUtilProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Adds nothing beyond the constructor and passes the arguments through in the same order.
     */
    public static Factory<ProblemReporter> create(AudiobookReportProblemModule module,
            Provider<AudiobookPlayerView> viewProvider,
            Provider<AudiobookContentLoader> contentLoaderProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
            Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
            Provider<Context> contextProvider,
            Provider<ReaderDateUtil> dateUtilProvider) {
        return new AudiobookReportProblemModule_ReporterFactory(module,
                viewProvider, contentLoaderProvider, progressPublisherProvider,
                chapterPublisherProvider, chapterTimestampCalculatorProvider,
                contextProvider, dateUtilProvider);
    }
}
