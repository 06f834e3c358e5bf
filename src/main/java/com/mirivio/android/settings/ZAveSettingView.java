/*
 * A settings bar of icon buttons for the article reader whose behaviour depends on whether the
 * device's smallest width is at least 600dp. On phones it slides the bubble view up from below,
 * asks for the reader's overlays to be hidden while a popup is open, and tells the navigator when
 * anchor mode turns on. On tablets it animates only on clicks that will show a setting and delays
 * configuration handling while a content component is open. Each component gets one button in the
 * inflated container, and selection state is set across all of the controller's components
 * together.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.reading.zave.ui.ArticleNavigationContainer;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public class ZAveSettingView extends AbstractSettingView {

    private LinearLayout container;
    private ArticleNavigationContainer navigator;

    public ZAveSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZAveSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZAveSettingView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.zave_settings_buttons_view;
    }

    public void setNavigator(final ArticleNavigationContainer navigator) {
        this.navigator = navigator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // addComponentView adds buttons to this container, so it must be called only after
        // inflation finishes.
        container = (LinearLayout) findViewById(com.mirivio.android.R.id.setting_buttons_container);
    }

    @Override
    protected boolean isAnimating() {
        return false;
    }

    @Override
    public Animation getCustomBubbleViewAnimation(final boolean enter) {
        TranslateAnimation ani=null;
        if (!isTablet()) {
            // Slides vertically by one view height: entering moves from fully below (1) to in
            // place (0), leaving does the reverse, and the horizontal offset stays 0.
            ani = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, enter ? 1f : 0f, TranslateAnimation.RELATIVE_TO_SELF, enter ? 0f : 1f);
            ani.setDuration(300);
        }
        return ani;
    }

    @Override
    public boolean hasBubbleViewAnimation(boolean isClick, boolean willShowSetting) {
        // On tablets only a click that will show a setting animates; on phones every change
        // animates.
        return isTablet() ? (isClick && willShowSetting) : true;
    }

    @Override
    public void onAnchorModeChange(final boolean active) {
        if (active && !isTablet() && navigator != null) {
            navigator.onShowFullSettings();
        }
        super.onAnchorModeChange(active);
    }

    @Override
    public List<AnchoredSettingComponent> initializeComponents(Context context, SettingController controller) {
        // Returns an empty list, so this view creates no components of its own.
        List<AnchoredSettingComponent> resultComponents = new ArrayList<AnchoredSettingComponent>();
        return  resultComponents;
    }
    

    @Override
    public void addComponentView(AnchoredSettingComponent component) {
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the container without attaching, so the returned view carries
        // LinearLayout.LayoutParams whose margin can be set before addView.
        ImageView componentImageView = (ImageView) factory.inflate(R.layout.bar_setting_component, container, false);
        componentImageView.setImageResource(component.getBarIcon());
        componentImageView.setId(component.getAnchorID());
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.zave_settings_button_side_margin);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) componentImageView.getLayoutParams();
        params.rightMargin = margin;

        container.addView(componentImageView);
    }

    @Override
    public void setAnchorSelected(AnchoredSettingComponent anchor, boolean selected) {
        AnchoredSettingComponent[] components = controller.getSettingComponents();
        // Deselecting any anchor marks every component selected again; selecting one marks only
        // that component selected and all others unselected.
        if (!selected) {
            for (AnchoredSettingComponent c : components) {
                c.setAnchorSelected(true);
            }
        } else {
            for (AnchoredSettingComponent c : components) {
                c.setAnchorSelected(c == anchor);
            }
        }
    }

    @Override
    protected void updateLayoutParam(boolean isClick) {
        // no op
    }

    @Override
    public void setNightMode(boolean directMode) {
        // no op
    }

    @Override
    public void onConfigurationChanged() {
        AnchoredSettingComponent active = controller.getActive();
        // On tablets with a content component open, the superclass handling is postponed by 300
        // ms; in every other case it runs at once.
        if (!isTablet() || active == null || !(active instanceof ContentSettingComponent)) {
            super.onConfigurationChanged();
        } else {
            postDelayed(() -> ZAveSettingView.super.onConfigurationChanged(), 300l);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }
    @Override
    public void onHide() {
        // no op
    }

    @Override
    public void onShowOverlay(InteractionType how) {
        // no op
    }

    @Override
    public boolean isTablet() {
        return Application.getAppComponent().deviceFactory().isSmallestWidth600dp(getContext());
    }

    public HistoricalBackSettingComponent getHistoricalBack() {
        // Returns the first HistoricalBackSettingComponent among the controller's components, or
        // null when there is none. ZAveSettingsManager.addComponents creates one only on devices
        // at least 600dp wide.
        AnchoredSettingComponent[] components = controller.getSettingComponents();
        for (AnchoredSettingComponent component : components) {
            if (component instanceof HistoricalBackSettingComponent) {
                return (HistoricalBackSettingComponent) component;
            }
        }
        return null;
    }

    @Override
    protected synchronized void onPopupChange(boolean popupActive) {
        // Phones ask for the overlays to be hidden while a popup is open and shown again when it
        // closes; tablets leave the overlays alone. The superclass is informed in both cases.
        if (!isTablet()) {
            if (popupActive) {
                listener.onSettingsRequestedHideOverlays(this);
            } else {
                listener.onSettingsRequestedShowOverlays(this);
            }
        }
        super.onPopupChange(popupActive);
    }
}
