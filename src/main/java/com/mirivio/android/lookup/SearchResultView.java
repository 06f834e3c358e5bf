/*
 * A vertical LinearLayout that inflates a titled result card and styles it once, at construction,
 * from the app's night-mode setting. Callers can set the title and content text, show or hide the
 * content area and the retry button, and supply the action that the retry button runs. The theme
 * is chosen only in the constructor, so a night-mode switch affects only views created after it.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public class SearchResultView extends LinearLayout {

    /**
     * The day and night icon resource ids come from the layout's XML attributes, and 0 means the
     * attribute was not set.
     */
    private ImageView titleImage;
    private int imageDay, imageNight;
    private TextView titleText;
    private TextView contentText;
    private View contentContainer;
    private View retryButton;
    private Runnable retryButtonAction;

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.search_result_view, this);

        // The attributes are read before init() runs, because init() chooses between imageDay and
        // imageNight.
        TypedArray myAttrs = getResources().obtainAttributes(attrs, com.mirivio.android.R.styleable.SearchResultView);
        // index 0: day image, index 1: night image
        imageDay = myAttrs.getResourceId(com.mirivio.android.R.styleable.SearchResultView_searchImageDay, 0);
        imageNight = myAttrs.getResourceId(com.mirivio.android.R.styleable.SearchResultView_searchImageNight, 0);
        myAttrs.recycle();
        
        // These lookups must follow the inflate call, which attaches the layout's children to this
        // view.
        titleImage = (ImageView)findViewById(com.mirivio.android.R.id.search_result_title_image);
        titleText = (TextView)findViewById(com.mirivio.android.R.id.search_result_title);
        contentText = (TextView)findViewById(com.mirivio.android.R.id.search_result_content);
        contentContainer = findViewById(com.mirivio.android.R.id.search_result_content_container);
        retryButton = findViewById(com.mirivio.android.R.id.search_result_retry_button);

        init();
    }
    
    private void init() {
        boolean nightMode = Application.getAppComponent().settingsHelper().isNightModeOn();

        if (!nightMode) {
            setBackgroundResource(R.drawable.search_result_view_bg_color_day);
            titleImage.setImageResource(imageDay);
            titleText.setTextColor(Color.BLACK);
            contentText.setTextColor(Color.BLACK);
        } else {
            setBackgroundResource(R.drawable.search_result_view_bg_color_night);
            titleImage.setImageResource(imageNight);
            titleText.setTextColor(Color.WHITE);
            contentText.setTextColor(Color.WHITE);
        }
        
        LayoutParams titleTextParams = (LayoutParams) titleText.getLayoutParams();
        int arrowLeftPadding = getResources().getDimensionPixelSize(R.dimen.search_result_arrow_left_padding);
        // The title's right margin leaves room for the arrow drawable plus its padding. For
        // example, a 24px-wide arrow with 8px of padding gives a 32px margin, so the title does
        // not run under the arrow.
        titleTextParams.rightMargin = arrowLeftPadding + getResources().getDrawable(R.drawable.search_result_arrow).getIntrinsicWidth();
        
        // The listener reads retryButtonAction at click time, so setRetryButtonAction may be
        // called before or after this. If the action is never set, clicks do nothing.
        retryButton.setOnClickListener(v -> {
            if (retryButtonAction != null) {
                retryButtonAction.run();
            }
        });
    }
    
    public void setSearchResult(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }
    
    public void setContentContainerVisibility(int visibility) {
        contentContainer.setVisibility(visibility);
    }

    public void setRetryButtonVisibility(int visibility) {
        retryButton.setVisibility(visibility);
    }
    
    public void setRetryButtonAction(Runnable retryButtonAction) {
        this.retryButtonAction = retryButtonAction;
    }
}
