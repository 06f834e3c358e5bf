/*
 * Sets the subtitle line of a card, but only in the Japan build and only for Volume content. A
 * debug preference can replace the subtitle with one of the book's kana readings, shown in a
 * distinct debug color. Otherwise the book's display series is shown in grey, or the subtitle is
 * hidden when the book has none.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

final class SubtitlePopulator implements CardPopulatorDelegate {

    @Inject
    SubtitlePopulator() {

    }

    @Override
    public void populate(Activity activity, final ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        // For non-Japan builds, for holders without a subtitle view and for other content types,
        // the view is left as it was rather than hidden.
        if (targetView.mSubtitleTextView != null && Application.IS_JAPAN_APP){
            if (content.getContent().getType() == ContentType.Volume){
                // The cast relies on Volume content being a Book; any other Content class
                // reporting that type would throw ClassCastException here.
                Book content1 = (Book) content.getContent();
                boolean debugSubtitleApplied = applyDebugSubtitle(activity, content1, targetView);
                if (!debugSubtitleApplied) {
                    if (!StringUtil.isEmpty(content1.getDisplaySeries())) {
                        targetView.mSubtitleTextView.setTextColor(activity.getResources().getColor(R.color.grey_59));
                        targetView.mSubtitleTextView.setText(content1.getDisplaySeries());
                        targetView.mSubtitleTextView.setVisibility(View.VISIBLE);
                    } else {
                        targetView.mSubtitleTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private boolean applyDebugSubtitle(Activity activity, final Book content, CardViewHolder targetView) {
        boolean ret = false;
        // valueOf throws IllegalArgumentException if the stored preference string matches no
        // KanaDebugType constant name.
        String kanaDebugType = Application.getAppComponent().debugPrefs().getKanaTypeInSubtitle();
        DebugPrefs.KanaDebugType type = DebugPrefs.KanaDebugType.valueOf(kanaDebugType);
        if (type != DebugPrefs.KanaDebugType.NONE && content.getPhoneticPronunciations() != null) {
            // Any type other than TITLE, AUTHOR or SERIES leaves this empty, yet the subtitle is
            // still made visible and true is returned.
            String s = "";
            switch (type) {

                case TITLE:
                    s = content.getPhoneticPronunciations().mTitleKana;
                    break;
                case AUTHOR:
                    s = content.getPhoneticPronunciations().mAttributionKana;
                    break;
                case SERIES:
                    s = content.getPhoneticPronunciations().mSeriesKana;
                    break;
            }
            targetView.mSubtitleTextView.setText(s);
            targetView.mSubtitleTextView.setTextColor(activity.getResources().getColor(R.color.kobo_red_dark));
            targetView.mSubtitleTextView.setVisibility(View.VISIBLE);
            // Returning true makes populate() skip the series fallback, so the kana text is not
            // overwritten.
            ret = true;
        }
        return ret;
    }
}
