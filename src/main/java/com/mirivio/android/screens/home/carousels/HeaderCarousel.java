/*
 * Base class for a home-screen carousel with a header (title, subtitle and More button) and a
 * horizontal row of content covers. The constructor inflates the layout, binds the views and
 * registers the carousel with CarouselAnalytics. Callers then set contents, check canShow, and
 * call show or hide. Item clicks are published on clickEvents and open the store page; subclasses
 * supply the item listener, the More action and the header texts.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ui.HorizontalContentListController;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class HeaderCarousel<T extends ContentHolderInterface<Content>> {

    @BindView(R.id.carousel_title) TextView mTitle;
    @BindView(R.id.carousel_subtitle) TextView mSubtitle;
    @BindView(R.id.carousel_button) TextView mButton;
    @BindView(R.id.carousel_header_container) ViewGroup mHeaderContainer;
    @BindView(R.id.carousel_content_container) ViewGroup mContentContainer;

    HorizontalContentListController mListController;
    final Activity mActivity;
    /**
     * Emits the analytics click code and the clicked content on each item click; it has no replay,
     * so subscribers only see clicks made after they subscribe.
     */
    PublishSubject<Pair<Integer, Content>> clickEvents = PublishSubject.create();

    private final List<T> mCarouselContents = new ArrayList<>();
    private View mRootView;

    HeaderCarousel(Activity activity, ViewGroup container, CarouselAnalytics analytics) {
        mActivity = activity;
        inflate(container);
        // The views are inflated and bound before analytics receives this, but subclass
        // constructor bodies have not run yet at this point.
        analytics.subscribeToCarouselClicks(this);
    }

    public Observable<Pair<Integer, Content>> listenToClickEvents() {
        return clickEvents;
    }

    public void inflate(ViewGroup container) {
        mRootView = mActivity.getLayoutInflater().inflate(R.layout.header_carousel_layout, container, false);
        ButterKnife.bind(HeaderCarousel.this, mRootView);

        // The controller routes each item click to the subclass's one-argument listener and sizes
        // itself to the window width, not the container's width.
        mListController = new HorizontalContentListController(mContentContainer) {
            @Override
            protected View.OnClickListener createContentClickListener(Content content) {
                return HeaderCarousel.this.createListItemClickListener(content);
            }

            @Override
            protected int getContainerWidth() {
                return Application.getAppComponent().deviceFactory().getWindowWidth();
            }
        };
    }

    View getRootView() {
        return mRootView;
    }

    void setCarouselContents(Collection<? extends T> contents) {
        // Replaces rather than appends. The holders are copied into this list, so later changes to
        // the argument collection do not affect the carousel.
        mCarouselContents.clear();
        mCarouselContents.addAll(contents);
    }

    public boolean canShow() {
        return !mCarouselContents.isEmpty();
    }

    public void show() {
        // Removing old views first keeps a repeated show call from duplicating items.
        mContentContainer.removeAllViews();
        mHeaderContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
        mSubtitle.setVisibility(View.VISIBLE);

        int maxItems = Application.getContext().getResources().getInteger(R.integer.new_home_max_carousel_items);
        List<Content> contentsToShow = new ArrayList<>(maxItems);
        // The More button depends on the holder count, and null-content holders count too. For
        // example, with a max of 10 and 12 holders of which 3 are null, 9 items are drawn and the
        // button still shows.
        setupMoreButton(mCarouselContents.size() > maxItems);

        boolean allAudiobookItems = true;
        // Stops after maxItems non-null contents; null contents are skipped and take no slot.
        for (int i = 0; contentsToShow.size() < maxItems && i < mCarouselContents.size(); i++) {
            Content content = mCarouselContents.get(i).getContent();
            if (content != null) {
                contentsToShow.add(content);
                if (content.getType() != ContentType.Audiobook) {
                    allAudiobookItems = false;
                }
            }
        }

        setTitleText();
        setSubtitleText();

        // The audiobook ratio is used only when every shown item is an audiobook. With no items
        // shown the flag stays true, so the audiobook ratio is picked.
        int ratioDimen = allAudiobookItems
                ? R.dimen.new_home_carousel_audiobook_item_ratio
                : R.dimen.new_home_carousel_item_ratio;
        mListController.setMaxNumItems(maxItems);
        mListController.setCoverHeightRatio(UIFactory.getFloat(ratioDimen));
        mListController.setContents(contentsToShow);
    }

    View.OnClickListener createListItemClickListener(Content content, int analyticsClickCode, Origin origin) {
        // The click is published before navigating, so subscribers see it even if navigation
        // throws.
        return v -> {
            clickEvents.onNext(Pair.create(analyticsClickCode, content));
            Application.getAppComponent().navigationHelper()
                    .goToStoreInformationPageWithoutIntent(mActivity, content, content.getId(),
                            content.getType(),
                            content.getCrossRevisionId(),
                            AnalyticsPageView.NEW_HOME.getUrl(),
                            origin);
        };
    }

    public void hide() {
        mHeaderContainer.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.GONE);
        mSubtitle.setVisibility(View.GONE);
        // Clearing the contents makes canShow false until setCarouselContents is called again.
        mCarouselContents.clear();
    }

    private void setupMoreButton(boolean showButton) {
        // The listener is attached only when the button is shown. When the button is hidden, an
        // earlier listener stays attached but the button is gone.
        if (showButton) {
            mButton.setText(R.string.more_caps);
            mButton.setOnClickListener(v -> onMoreClick());
        }
        mButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    protected abstract View.OnClickListener createListItemClickListener(Content content);
    protected abstract void onMoreClick();
    protected abstract void setTitleText();
    protected abstract void setSubtitleText();
}
