/*
 * Wraps the player screen's chapter title and chapter stats TextViews. It binds them from the
 * Activity, exposes title clicks as a throttled stream, and sets their text and visibility. init()
 * must run before the other methods, because the view fields stay null until ButterKnife binds
 * them.
 */
package com.mirivio.android.audio.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class AudiobookPlayerChapterView implements AudiobookPlayerStartableView {
    @BindView(R.id.audiobook_player_chapter_stats) TextView mChapterStats;
    @BindView(R.id.audiobook_player_chapter_title) TextView mChapterTitle;

    /**
     * A PublishSubject passes on only the clicks made after a subscriber attaches; clicks before
     * that are lost.
     */
    private final Subject<View> mChapterClickSubject = PublishSubject.create();
    private final Activity mActivity;

    @Inject
    AudiobookPlayerChapterView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void init() {
        ButterKnife.bind(this, mActivity);

        setChapterTitleOnClick();
    }

    Observable<View> listenToChapterClicks() {
        // throttleFirst passes the first click and drops the rest for the next 250 ms, so a quick
        // double tap counts once.
        return mChapterClickSubject.throttleFirst(250, TimeUnit.MILLISECONDS);
    }

    void setChapterTitleAndVisibility(String chapterTitle, boolean visible) {
        mChapterTitle.setText(chapterTitle);
        mChapterTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void setChapterStatsTextAndVisibility(String positionInChapter, String chapterDuration, boolean visible) {
        // For position "12:30" and duration "45:00", the text reads "12:30 | 45:00".
        mChapterStats.setText(positionInChapter + " | " + chapterDuration);
        mChapterStats.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void disableChapterTitleClicks() {
        mChapterTitle.setClickable(false);
        mChapterTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
    }

    private void setChapterTitleOnClick() {
        mChapterTitle.setOnClickListener(mChapterClickSubject::onNext);
    }
}
