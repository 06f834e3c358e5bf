/*
 * Supplies a fixed list of twelve quote themes to a RecyclerView, showing each theme's thumbnail
 * and name and marking the selected one with a black background. Tapping an item moves the
 * highlight by refreshing the old and new positions, then passes the theme to the listener given
 * at construction. The selection starts at position 0.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public class QuoteThemeAdapter extends RecyclerView.Adapter<ThemeListItemViewHolder> {

    private final List<ThemeListItem> mThemeListItems;
    private final QuoteThemeAdapterOnClickListener mClickListener;
    /**
     * Index of the highlighted theme. It starts at 0, matching the first theme the activity
     * applies after loading.
     */
    private int mCurrentSelectedPosition;

    public QuoteThemeAdapter(QuoteThemeAdapterOnClickListener clickListener) {
        mClickListener = clickListener;
        mThemeListItems = new ArrayList<>(12);
        mThemeListItems.add(ThemeListItem.KOBO);
        mThemeListItems.add(ThemeListItem.ASIMOV);
        mThemeListItems.add(ThemeListItem.GIBSON);
        mThemeListItems.add(ThemeListItem.MUNRO);
        mThemeListItems.add(ThemeListItem.BLACK);
        mThemeListItems.add(ThemeListItem.PURDY);
        mThemeListItems.add(ThemeListItem.MELVILLE);
        mThemeListItems.add(ThemeListItem.FINDLEY);
        mThemeListItems.add(ThemeListItem.WHITE);
        mThemeListItems.add(ThemeListItem.ALLENDE);
        mThemeListItems.add(ThemeListItem.BRONTE);
        mThemeListItems.add(ThemeListItem.CONRAD);
        mCurrentSelectedPosition = 0;
    }

    @Override
    public ThemeListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeListItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quote_theme_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ThemeListItemViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final ThemeListItem listItem = mThemeListItems.get(position);
        viewHolder.getImageView().setImageResource(listItem.getThumbnailImageId());
        viewHolder.getTextView().setText(listItem.getThemeName());

        // Rows that are not selected get the full_alpha colour, so a recycled holder doesn't keep
        // the black highlight.
        if (position == mCurrentSelectedPosition) {
            viewHolder.getImageView().setBackgroundColor(viewHolder.getImageView().getResources().getColor(R.color.black));
        } else {
            viewHolder.getImageView().setBackgroundColor(viewHolder.getImageView().getResources().getColor(R.color.full_alpha));
        }

        // The position captured at bind time is used on click. The list is fixed after
        // construction, so bound positions keep pointing at the same theme.
        viewHolder.itemView.setOnClickListener(view -> {
            //Updating old as well as new positions
            notifyItemChanged(mCurrentSelectedPosition);
            mCurrentSelectedPosition = position;
            notifyItemChanged(mCurrentSelectedPosition);

            mClickListener.onClick(listItem);
        });
    }

    @Override
    public int getItemCount() {
        return mThemeListItems.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to 11. The activity asks for 0 once
     * loading finishes.
     */
    public ThemeListItem getItem(int position) {
        return mThemeListItems.get(position);
    }

    public interface QuoteThemeAdapterOnClickListener {
        void onClick(ThemeListItem themeListItem);
    }
}
