/*
 * Caches the preview image and label views of one theme list row, looking each up by id once when
 * the holder is created so that binding reuses them.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.ui.RatioedImageView;

public class ThemeListItemViewHolder extends RecyclerView.ViewHolder {
    private RatioedImageView mImageView;
    private TextView mTextView;

    public ThemeListItemViewHolder(View itemView) {
        super(itemView);
        mImageView = (RatioedImageView) itemView.findViewById(R.id.theme_preview_image);
        mTextView = (TextView) itemView.findViewById(R.id.theme_preview_text);
    }

    public RatioedImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
