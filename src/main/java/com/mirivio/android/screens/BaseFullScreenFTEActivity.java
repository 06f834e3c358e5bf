/*
 * Base screen for a full-screen swipeable introduction. Subclasses supply the pages as image,
 * title and summary resource ids and react to page selection, skipping and completion. onCreate
 * builds the screen through init, which binds views, fills a DynamicPagerAdapter with one inflated
 * page per PageDataHolder and attaches the circle indicator to the pager. Reaching the last page
 * sets mHasSeenFinalScreen, after which the skip control is hidden and the done button is
 * relabelled. A real orientation change reruns init and restores the last selected page.
 */
package com.mirivio.android.screens;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirivio.android.Application;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public abstract class BaseFullScreenFTEActivity extends KoboActivity {

    /**
     * Once set this stays true, and updateButtons only hides skip and relabels done, never
     * reverting them.
     */
    protected boolean mHasSeenFinalScreen = false;

    @BindView(R.id.circle_page_indicator) protected CircleIndicator mPageIndicator;
    @BindView(R.id.view_pager) protected ViewPager mViewPager;
    @BindView(R.id.skip_fte) protected View mSkip;
    @BindView(R.id.done_fte) protected TextView mFTEDone;

    @OnClick(R.id.skip_fte)
    protected abstract void onFTESkip();

    private DynamicPagerAdapter mPagerAdapter;
    /**
     * Orientation the layout was last built for; onConfigurationChanged compares against it so
     * that init runs only on an actual orientation change.
     */
    private int mOrientation;
    /**
     * Page index recorded by the page listener, used to restore the page after the layout is
     * rebuilt.
     */
    private int mSelectedPage;

    public abstract void onPageSelected(int page_index);

    public abstract void onFTECompleted();

    public abstract List<PageDataHolder> getPageDataHolderList();

    @OnClick(R.id.done_fte)
    protected void onButtonClick() {
        onFTECompleted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Devices whose smallest width is under 600dp are locked to portrait, so only wider
        // devices reach the rotation path in onConfigurationChanged.
        if (!Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast600dp()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mOrientation = getResources().getConfiguration().orientation;
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ANONYMOUS_FTE.put(true);
    }

    protected void init() {
        setContentView(R.layout.reading_experience_controls_fte);
        // Binding has to come before setupPagerViews and updateButtons, which use mViewPager,
        // mSkip and mFTEDone.
        ButterKnife.bind(this);

        mPagerAdapter = new DynamicPagerAdapter();
        setupPagerViews();
        updateButtons();
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Reaching the last index (for example position 2 with three pages) marks the
                    // final screen as seen before the buttons are refreshed.
                    if (position == (mPagerAdapter.getCount() -1)) {
                        mHasSeenFinalScreen = true;
                    }
                    updateButtons();
                    mSelectedPage = position;
                    BaseFullScreenFTEActivity.this.onPageSelected(mSelectedPage);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            }

        );
    }

    protected void updateButtons() {
        if(mHasSeenFinalScreen) {
            mSkip.setVisibility(View.INVISIBLE);
            mFTEDone.setText(R.string.reading_controls_fte_got_it);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Change content layout if user changed screen orientation.
        if (newConfig.orientation != mOrientation) {
            mOrientation = newConfig.orientation;
            // init re-inflates the content view and binds again, so the pager starts fresh and
            // mSelectedPage puts it back. mHasSeenFinalScreen is kept, so updateButtons reapplies
            // the finished state.
            init();
            mViewPager.setCurrentItem(mSelectedPage);
        }
    }

    private void setupPagerViews() {
        mPagerAdapter.clear(mViewPager);

        List<PageDataHolder> pageDataHolderList = getPageDataHolderList();

        for (PageDataHolder pageDataHolder : pageDataHolderList) {
            mPagerAdapter.addView(createFTEView(pageDataHolder.mImageId, pageDataHolder.mTitleTextId, pageDataHolder.mSummaryTextId));
        }
    }

    private ViewGroup createFTEView(int imageId, int titleId, int summaryId) {
        ViewGroup pagerView = (ViewGroup) getLayoutInflater().inflate(R.layout.reading_experience_fte_page, mViewPager, false);
        ImageView image = (ImageView) pagerView.findViewById(com.mirivio.android.R.id.fte_image);
        image.setImageResource(imageId);

        TextView titleTextView = ButterKnife.findById(pagerView, com.mirivio.android.R.id.fte_title_text);
        // A zero resource id means no text. A missing title is set to GONE and gives up its space,
        // whereas a missing summary is only INVISIBLE and keeps its space.
        if (titleId != 0) {
            titleTextView.setText(titleId);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        TextView summaryTextView = ButterKnife.findById(pagerView, com.mirivio.android.R.id.fte_text);
        if (summaryId != 0) {
            summaryTextView.setText(summaryId);
        } else {
            summaryTextView.setVisibility(View.INVISIBLE);
        }

        return pagerView;
    }

    /**
     * Value holder for one page's image, title and summary resource ids. A zero title or summary
     * id hides that text.
     */
    public static class PageDataHolder {
        public int mImageId;
        public int mTitleTextId;
        public int mSummaryTextId;

        public PageDataHolder(int imageId, int titleTextId, int summaryTextId) {
            mImageId= imageId;
            mTitleTextId = titleTextId;
            mSummaryTextId = summaryTextId;
        }
    }
}
