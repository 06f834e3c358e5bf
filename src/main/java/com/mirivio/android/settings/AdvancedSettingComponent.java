/*
 * Builds the advanced reading settings panel and binds each option in its layout to a value in the
 * SettingsManager. When the view is created, each option reads its current value to set its first
 * state, and its click handler writes the new value back. Orientation and page transition are
 * lists filled from enum options, and the inner listener classes write back whichever entry is
 * picked. The other options are toggle rows that flip their own selected flag. Showing the panel
 * records analytics, and the layout, title and icons come from fixed resources.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.walmart.R;

public class AdvancedSettingComponent extends ContentSettingComponentImpl {
    /**
     * When false, or when the current user is a child, the social list section is hidden in
     * onViewCreated.
     */
    private boolean showSocialSettings;
    private ListItemSettingView showBTB;
    private ListItemSettingView showComments;
    /**
     * Only used by the bubble-detection toggle, and only when it is a ComicsViewer.
     */
    private AbstractContentViewer viewer;

    public AdvancedSettingComponent(Context context, SettingController controller, int anchorID, boolean showSocialSettings, AbstractContentViewer viewer) {
        // The tool drawables become this panel's bar and menu icons in the anchored base class.
        super(context, controller, anchorID, R.drawable.reading_setting_bar_tool, R.drawable.settings_menu_level_list_tools);
        this.showSocialSettings = showSocialSettings;
        this.viewer = viewer;
    }

    @Override
    public void onShow(SettingComponent prev) {
        super.onShow(prev);
        Analytics analytics = Application.getAppComponent().analytics();
        analytics.trackOpenReadingSettingsMenuAdvanced();
        analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
    }
    
    @Override
    public void onViewCreated(View view) {
        SettingsManager sm = getSettingsManager();
        
        ListSettingView v = (ListSettingView) prepareOption(com.mirivio.android.R.id.setting_adv_orientation_lock);
        // The list opens with the stored orientation already chosen, and picking an entry goes to
        // OrientationClickListener.
        populateListFromEnum(v, sm.getOrientationTypeOptions(), false, sm.getOrientationType(), getController().isTablet(), new OrientationClickListener());
        // Both conditions are checked every time the view is created, so the section is hidden for
        // a child user even when social settings are requested.
        if (!showSocialSettings || Application.getAppComponent().userProvider().isUserChild()) {
            view.findViewById(com.mirivio.android.R.id.setting_social_list).setVisibility(View.GONE);
        }

        showBTB = (ListItemSettingView) prepareOption(com.mirivio.android.R.id.setting_show_btb);
        showBTB.setRightAccessoryLayout(R.layout.setting_checkbox_button);
        showBTB.setSelected(getSettingsManager().getShowBTB());
        // The row flips its own selected flag first and then stores that new flag, so the stored
        // setting always matches what the row shows after a click.
        showBTB.setOnClickListener(v2 -> {
            v2.setSelected(!v2.isSelected());
            getSettingsManager().setShowBTB(v2.isSelected());
        });

        showComments = (ListItemSettingView) prepareOption(com.mirivio.android.R.id.setting_comments_visibility);
        showComments.setRightAccessoryLayout(R.layout.setting_checkbox_button);
        showComments.setSelected(getSettingsManager().shouldDisplayComments());
        showComments.setOnClickListener(v2 -> {
            v2.setSelected(!v2.isSelected());
            getSettingsManager().setShouldDisplayComments(v2.isSelected());
        });
        
        ListItemSettingView enableBubbles = (ListItemSettingView) prepareOption(com.mirivio.android.R.id.setting_reading_options_allow_bubble_detection);
        enableBubbles.setRightAccessoryLayout(R.layout.setting_checkbox_button);
        enableBubbles.setSelected(getSettingsManager().isBubbleDetectionEnabled());
        enableBubbles.setOnClickListener(v2 -> {
            // The target is the opposite of what the row shows, but it is compared with the stored
            // value. A click whose target equals the stored value changes nothing and triggers no
            // reload.
            boolean statusToSet = !v2.isSelected();
            if (statusToSet != getSettingsManager().isBubbleDetectionEnabled()) {
                v2.setSelected(statusToSet);
                getSettingsManager().setBubbleDetectionEnabled(statusToSet);
                // currently when user changes bubble settings we need to reload current view
                if (viewer instanceof ComicsViewer) {
                    ((ComicsViewer) viewer).reload();
                }
            }
        });
        
        ListItemSettingView pageKeys = (ListItemSettingView) prepareOption(com.mirivio.android.R.id.setting_page_with_volume_keys);
        pageKeys.setRightAccessoryLayout(R.layout.setting_checkbox_button);
        pageKeys.setSelected(sm.getPageWithVolumeKeys());
        pageKeys.setOnClickListener(v2 -> {
            v2.setSelected(!v2.isSelected());
            getSettingsManager().setPageWithVolumeKeys(v2.isSelected());
        });

        // Unlike the other toggles, this row gets no checkbox accessory layout here, but it keeps
        // the same flip-then-store behaviour.
        ListItemSettingView autoPage = (ListItemSettingView) prepareOption(com.mirivio.android.R.id.setting_auto_page_turn);
        autoPage.setSelected(getSettingsManager().isAutoPageTurn());
        autoPage.setOnClickListener(v2 -> {
            v2.setSelected(!v2.isSelected());
            getSettingsManager().setAutoPageTurn(v2.isSelected());
        });
        
        // The variable v is reused for the transition list. The stored transition is preselected,
        // and picks go to TransitionClickListener.
        v = (ListSettingView) prepareOption(com.mirivio.android.R.id.setting_adv_page_transition);
        populateListFromEnum(v, sm.getPageTransitionOptions(), false, sm.getPageTransition(), getController().isTablet(), new TransitionClickListener());

        // The option is only prepared. No listener or state is attached to it here.
        prepareOption(com.mirivio.android.R.id.navigation_settings);
    }

    /**
     * Stores the picked orientation. The index is not used, only the enum value.
     */
    private class OrientationClickListener implements SettingEnum.OnSettingEnumSelectedListener<OrientationType> {
        @Override
        public void onSettingEnumSelected(int index, OrientationType selection) {
            getSettingsManager().setOrientationType(selection);
        }
    }
    
    /**
     * Stores the picked page transition. The index is not used.
     */
    private class TransitionClickListener implements SettingEnum.OnSettingEnumSelectedListener<PageTransitionType> {
        @Override
        public void onSettingEnumSelected(int index, PageTransitionType selection) {
            getSettingsManager().setPageTransition(selection);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_advanced_options;
    }

    @Override
    public int getTitleID() {
        return R.string.advanced_settings;
    }
}
