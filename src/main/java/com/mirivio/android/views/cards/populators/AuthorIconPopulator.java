/*
 * Fills a card's author icon with the uppercased first letter of an author name and tints its
 * background with a light-to-dark gradient derived from the author. The shelf sort type is read
 * through the supplied function on every populate call, so the letter follows sort changes without
 * rebuilding the populator. Cards whose layout has no icon view are skipped.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Func0;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.prism.PalettePair;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

final class AuthorIconPopulator implements CardPopulatorDelegate {

    @NonNull
    private final Func0<SortType> mSortTypeProvider;

    @NonNull
    private final ColorExtractor mColorExtractor;

    AuthorIconPopulator(@NonNull Func0<SortType> sortTypeProvider,
                        @NonNull ColorExtractor colorExtractor) {
        mSortTypeProvider = sortTypeProvider;
        mColorExtractor = colorExtractor;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        if (targetView.mAuthorNameIcon != null) {
            populateIcon(content.getContent(), mSortTypeProvider.call(), targetView.mAuthorNameIcon);
        }
    }

    private void populateIcon(Content content, SortType shelfSortType, TextView icon) {
        icon.setText(getIconCharacter(content, shelfSortType));

        // The color always comes from the plain author name, so it stays the same when the sort
        // type switches between last-name and other orders.
        PalettePair authorIconColorPalette = mColorExtractor.extractAuthorIconColor(content.getAuthor());
        // mutate() gives this view its own drawable state, so setting colors does not repaint
        // other views that share the same background; the background must be a GradientDrawable
        // for the cast.
        GradientDrawable gradientDrawable = (GradientDrawable) icon.getBackground().mutate();
        gradientDrawable.setColors(new int[]{authorIconColorPalette.getLight(), authorIconColorPalette.getDark()});
    }

    private String getIconCharacter(Content content, SortType shelfSortType) {
        String author;
        // Under last-name sorting the inverted author form is used, so the letter matches the sort
        // key; any other sort type, including null, uses the plain author.
        if (shelfSortType == SortType.BY_LAST_NAME) {
            author = content.getInvertedAuthor();
        } else {
            author = content.getAuthor();
        }

        // A null or empty author gives an empty icon instead of failing in substring; otherwise
        // only the first character is taken, e.g. "jane" gives "J".
        return TextUtils.isEmpty(author) ? "" : author.substring(0, 1).toUpperCase();
    }

}
