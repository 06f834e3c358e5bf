/*
 * Builds a dismissible banner that pages through added views in a ViewPager, with a circle
 * indicator and a title message. The constructor inflates the layout, wires the adapter, the
 * indicator and an internal page listener, then applies theme colours. Callers then fill pages
 * with addView and toggle the banner with show and hide, which both go through doAnimation when
 * animated. show resets the internal listener, so the optional delegate hears each newly reached
 * page again after every showing. The close button hides the banner and then runs the caller's
 * close action.
 */
package com.mirivio.android.relatedreading;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.utils.widgets.viewpager.transformer.DepthPageTransformer;
import com.mirivio.android.Application;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.walmart.R;

import me.relex.circleindicator.CircleIndicator;

public class ReadingExperienceBannerView extends RelativeLayout {
    private Runnable onCloseAction;
    private TextView message;
    private ViewPager pager;
    private CircleIndicator pageIndicator;
    private DynamicPagerAdapter pagerAdapter;
    private PageChangeListener pageChangeListener;
    private ViewPager.SimpleOnPageChangeListener delegatePageChangeListener;
    private View closeButton;

    public ReadingExperienceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inflated layout must contain the message, pager, indicator and close views looked up
        // below; a missing one comes back null and fails as soon as it is used.
        inflate(context, R.layout.frictionless_reading_layout, this);

        message = (TextView) findViewById(com.mirivio.android.R.id.frictionless_reading_message);
        pager = (ViewPager) findViewById(com.mirivio.android.R.id.frictionless_reading_viewpager);
        pageIndicator = (CircleIndicator) findViewById(com.mirivio.android.R.id.frictionless_reading_viewpager_indicator);

        pagerAdapter = new DynamicPagerAdapter();
        pager.setAdapter(pagerAdapter);

        pageChangeListener = new PageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);

        // Binding the indicator to the pager and registering its observer on the adapter keeps the
        // dots in step as pages are added later through addView.
        pageIndicator.setViewPager(pager);
        pagerAdapter.registerDataSetObserver(pageIndicator.getDataSetObserver());

        pager.setPageTransformer(true, new DepthPageTransformer());

        closeButton = findViewById(com.mirivio.android.R.id.frictionless_reading_close);
        // With no animation attached, the banner fades out. If one is attached and the banner is
        // not visible, that animation is cancelled before fading out. The close action runs in
        // every case, even when neither branch hides the banner.
        closeButton.setOnClickListener(v -> {
            if (getAnimation() == null) {
                hide(true);
            } else if (getVisibility() != View.VISIBLE) {
                getAnimation().cancel();
                hide(true);
            }
            if (onCloseAction != null) {
                onCloseAction.run();
            }
        });

        updateAppearance();
    }

    public void setTitleText(String titleText) {
        message.setText(titleText);
    }

    public void setOnCloseAction(Runnable onCloseAction) {
        this.onCloseAction = onCloseAction;
    }

    public void setOnPageChangeListener(ViewPager.SimpleOnPageChangeListener delegatePageChangeListener) {
        this.delegatePageChangeListener = delegatePageChangeListener;
    }

    public int getCurrentPage() {
        return pager.getCurrentItem();
    }


    /**
     * Returning true keeps taps and swipes on the banner's background from reaching views behind
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume all touches
        return true;
    }

    /**
     * Re-reads the side margin because the dimension resource can differ between configurations;
     * the parent must supply MarginLayoutParams or the cast throws.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.frictionless_reading_view_margin);
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.leftMargin = leftRightMargin;
        params.rightMargin = leftRightMargin;
    }

    /**
     * Night mode picks a dark grey background with white text, otherwise a light background with
     * mid-grey text; the constructor applies this once, so callers must call it again after the
     * setting changes.
     */
    public void updateAppearance() {
        Resources resources = getResources();
        boolean isNightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();
        setBackgroundColor(resources.getColor(isNightModeOn ? R.color.grey_87 : R.color.lightest_grey));
        message.setTextColor(resources.getColor(isNightModeOn ? android.R.color.white : R.color.grey_59));
    }

    /**
     * Overloads ViewGroup.addView for ViewGroup arguments, so such pages go into the pager adapter
     * rather than into this layout. The indicator appears once a second page exists: the first add
     * gives a count of 1 and changes nothing, the second gives 2 and shows it, and nothing here
     * hides it again.
     */
    public void addView(ViewGroup view) {
        pagerAdapter.addView(view);
        if (getNumRelatedReads() > 1) {
            pageIndicator.setVisibility(VISIBLE);
        }
    }

    public boolean contains(String id) {
        return pagerAdapter.containsTag(id);
    }

    public int getNumRelatedReads() {
        return pagerAdapter.getCount();
    }

    public void hide(boolean animate) {
        if (animate) {
            doAnimation(false);
        } else {
            setVisibility(GONE);
        }
    }

    public void show(boolean animate) {
        pageChangeListener.reset();
        if (animate) {
            doAnimation(true);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setCloseButtonEnabled(boolean enabled) {
        closeButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Builds the fade through UIHelper, in when appearing and out otherwise, passing 250 as its
     * duration, and starts it on this view.
     */
    private synchronized void doAnimation(final boolean appearing) {

        final Animation animation = UIHelper.INSTANCE.createFadeAnimation(new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationStart(boolean isViewAppearing) {
                // Made visible at the start in both directions, so a fade-out is actually seen
                // instead of acting on a gone view.
                setVisibility(View.VISIBLE);
            }

            @Override
            public synchronized void handleAppearingAnimationEnd(boolean isViewAppearing) {
                DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
                // on phones in landscape the view is left visible after fading out
                if (!isViewAppearing || deviceUtil.isTabletDevice() || !deviceUtil.isLandscape()) {
                    setVisibility(isViewAppearing ? View.VISIBLE : View.GONE);
                }
            }
        }, appearing, 250);

        startAnimation(animation);
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Highest page position forwarded since the last reset; because it starts at 0, page 0
         * itself is never forwarded.
         */
        private int mHighestPosition = 0;

        @Override
        public void onPageSelected(final int position) {
            // Only moves past the highest page reached so far go to the delegate: selecting 1
            // forwards, going back to 0 does not, 1 again does not, and 2 forwards.
            if (position > mHighestPosition) {
                if (delegatePageChangeListener != null) {
                    delegatePageChangeListener.onPageSelected(position);
                }

                mHighestPosition = position;
            }
        }

        private void reset() {
            mHighestPosition = 0;
        }
    }
}
