/*
 * Builds the horizontal bar shown at the top while reading by inflating its layout into itself.
 * Taps on its table-of-contents and search buttons go to one ReadingTopNavViewActionListener and
 * are dropped while no listener is set.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class ReadingTopNavView extends LinearLayout {

    private ReadingTopNavViewActionListener listener;

    public ReadingTopNavView(Context context) {
        super(context);

        setId(R.id.reading_top_navigation_overlay);
        setBackgroundResource(com.mirivio.android.walmart.R.drawable.reading_top_nav_bg_dark_slice);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        inflate(context, com.mirivio.android.walmart.R.layout.reading_top_nav, this);
        // Consuming every touch keeps taps on the bar's background from reaching the views beneath
        // it.
        setOnTouchListener((v, motionEvent) -> true);

        // Runs after inflation, because the button ids can only be found once the layout is
        // inflated into this view.
        setupButtons();
    }

    public void setReadingTopNavViewActionListener(ReadingTopNavViewActionListener listener) {
        this.listener = listener;
    }

    private void setupButtons() {
        View tocButton = findViewById(R.id.reading_top_nav_button_toc_image);
        tocButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTocButtonClicked(v);
            }
        });

        View searchButton = findViewById(R.id.reading_top_nav_button_search_in_book);
        searchButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSearchButtonClicked();
            }
        });
    }
}
