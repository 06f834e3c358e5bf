/*
 * Builds the reading-settings panel: a font-family list, a font-size slider and an optional
 * landscape layout choice. Each is wired to the SettingsManager, and the preview text is reloaded
 * after changes. The viewer language is set on FontFamily before the list is filled, and a saved
 * family the language does not support falls back to the publisher default. While a preview is
 * active, slider drags are throttled so that one delayed update runs at a time. onShow resyncs the
 * slider with the stored size and sends analytics.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.walmart.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class FontSettingComponent extends TextPreviewSettingComponent
{
    /**
     * Delay in milliseconds between the first thumb move and the preview update it schedules.
     */
    private final long TIME_GAP_ON_FONT_UPDATE = 250;
    /**
     * Kept so that onShow can resync the slider. It is set in onViewCreated, so onShow depends on
     * that having run first.
     */
    private SliderSettingView fontSizeOption;

    public FontSettingComponent(Context context, SettingController controller, int anchor) {
        super(context, controller, anchor,
                R.drawable.reading_setting_bar_fonts, R.drawable.settings_menu_level_list_fonts);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        SettingsManager settingsManager = getSettingsManager();

        // Set the current display language, needed to determine available font options.
        String lang = UIHelper.INSTANCE.getViewerLanguage(settingsManager.getViewerIfPossible());
        FontFamily.setViewerLanguage(lang);
        ListSettingView dropdown = (ListSettingView) prepareOption(com.mirivio.android.R.id.setting_fonts_dropdown);

        // Font family choice.
        FontFamily currentFontFamily = settingsManager.getFontFamily();
        // A family the current language cannot use is replaced by PUBLISHER_DEFAULT for the list's
        // selection only; the stored setting is not changed here.
        if (!FontFamily.langSupportFontFamily(lang, currentFontFamily)) {
            currentFontFamily = FontFamily.PUBLISHER_DEFAULT;
        }
        // If this menu item has preview showing, then we don't want to show the "check"
        populateListFromEnum(dropdown, settingsManager.getSupportedFontFamilies(), false,
                             currentFontFamily, !hasPreview(), new OnFontClickListener());

        // Font size option.
        fontSizeOption = (SliderSettingView) prepareOption(com.mirivio.android.R.id.setting_fonts_size_slider);
        AbstractSeekbar fontSizeSeekBar = fontSizeOption.getSeekBar();
        fontSizeSeekBar.setMax(settingsManager.getFontSizeMax());
        fontSizeSeekBar.setProgress(settingsManager.getFontSize());

        // True while a preview update is posted and not yet run; it stops further thumb moves from
        // stacking extra tasks.
        final AtomicBoolean updatePreviewPending = new AtomicBoolean();
        // The task reads the slider's progress when it runs, not when it was posted, so only the
        // latest position reaches the preview.
        final Runnable updatePreviewTask = () -> {
            if (getSettingsManager().isPreviewActive()) {
                getSettingsManager().setFontSize(fontSizeSeekBar.getProgress());
                reloadPreviewText();
                updatePreviewPending.set(false);
            }
        };

        fontSizeSeekBar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeListener() {
            @Override
            public void onStopTrackingTouch(AbstractSeekbar seekbar) {
                // In preview, the final position goes through the same throttled path; if a task
                // is already pending, it will pick up this final progress. Outside preview, the
                // size is applied at once.
                if (getSettingsManager().isPreviewActive()) {
                    // schedule a preview update for the final position
                    onThumbMoved(seekbar);
                } else {
                    getSettingsManager().setFontSize(seekbar.getProgress());
                    reloadPreviewText();
                }
                // The slider index is converted to an actual font size for the current font
                // category before it is reported to analytics.
                int fontSize = Application.getAppComponent().deviceFactory().getFontSizeFromIndex(getSettingsManager().getFontCategory(),seekbar.getProgress());
                Application.getAppComponent().analytics().trackFontSizeChange(fontSize);
            }

            @Override
            public void onStartTrackingTouch(AbstractSeekbar seekbar) {

            }

            @Override
            public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
                // Programmatic changes, such as onShow's setProgress, apply the size and reload
                // straight away without the throttle. User drags go through onThumbMoved and
                // onStopTrackingTouch instead.
                if (!fromUser) {
                    getSettingsManager().setFontSize(seekbar.getProgress());
                    //makes sure the reload is triggered, successive font size changes while in preview mode can result in no change in font size due to the updatePreviewPending flag not being reset
                    FontSettingComponent.this.reloadPreviewText();
                }
            }
            @Override
            public void onThumbMoved(AbstractSeekbar seekbar) {
                final SettingsManager settingsManager = getSettingsManager();
                // compareAndSet succeeds only for the first move since the last update ran. For
                // example, ten moves within 250 ms post a single task.
                if (settingsManager.isPreviewActive() && updatePreviewPending.compareAndSet(false, true)) {
                    seekbar.postDelayed(updatePreviewTask, TIME_GAP_ON_FONT_UPDATE);
                }
            }
        });

        // Landscape layout option.
        setupLandscapeLayout(settingsManager);
    }

    @Override
    public void onShow(SettingComponent prev) {
        super.onShow(prev);
        // The slider is reset to the stored size each time the panel opens, since the size may
        // have changed elsewhere.
        fontSizeOption.getSeekBar().setProgress(getSettingsManager().getFontSize());

        final Analytics analytics = Application.getAppComponent().analytics();

        analytics.trackOpenReadingSettingsMenuReading();
        analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
    }

    protected void setupLandscapeLayout(SettingsManager settingsManager) {
        ContainerSettingView landscapeLayoutContainer = (ContainerSettingView) prepareOption(com.mirivio.android.R.id.setting_reading_options_landscape_layout_section);
        // The landscape option is built only when its section exists in the layout and is visible.
        if (landscapeLayoutContainer != null && landscapeLayoutContainer.getVisibility() == View.VISIBLE) {
            ChoiceSettingView landscapeLayout = (ChoiceSettingView) prepareOption(com.mirivio.android.R.id.setting_reading_options_landscape_layout);
            if (landscapeLayout != null) {
                LandscapeLayout[] options = settingsManager.getLandscapeLayoutOptions();
                // Icons are filled in the same order as the options, so a list index maps to the
                // option at that position.
                int[] icon = new int[options.length];
                for (int i = 0; i < options.length; i++) {
                    icon[i] = options[i].getIconResource();
                }
                landscapeLayout.populate(icon);
                int layout = settingsManager.getLandscapeLayout();

                // The stored layout value is used directly as the selected index, so it must match
                // the option's position in the array.
                landscapeLayout.setSelectedIndex(layout);
                landscapeLayout.setOnSelectionChangedListener((view, index, fromUser) -> {
                    // Only user selections are stored, so the setSelectedIndex call above does not
                    // write the value back.
                    if (fromUser) {
                        getSettingsManager().setLandscapeLayout(index);
                    }
                });
            }
        }
    }

    @Override
    public int getTitleID() {
        return R.string.reading_settings;
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_fonts;
    }

    /**
     * Stores the picked family and reloads the preview so the new font shows at once.
     */
    private class OnFontClickListener implements SettingEnum.OnSettingEnumSelectedListener<FontFamily> {
        @Override
        public void onSettingEnumSelected(int position, FontFamily en) {
            getSettingsManager().setFontFamily(en);
            reloadPreviewText();
        }
    }
}
