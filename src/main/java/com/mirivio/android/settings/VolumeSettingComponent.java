/*
 * Binds a slider to the music stream volume. onViewCreated sizes the seekbar to the stream's
 * maximum index, seeds it with the current volume, and then writes every progress change back
 * through AudioManager. onShow reads the volume again so the slider reflects changes made while
 * the panel was hidden.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.walmart.R;

/** A setting component for controlling the media volume. */
public class VolumeSettingComponent extends ContentSettingComponentImpl {

    private AudioManager audioManager;
    protected SliderSettingView volumeSlider;
    private AbstractSeekbar volumeSeekbar;
    

    public VolumeSettingComponent(final Context context, final SettingController controller, 
                       final int anchorID) {
        super(context, controller, anchorID, R.drawable.reading_setting_bar_volume,
                R.drawable.settings_menu_level_list_volume);
        // The AudioManager is fetched once here and shared by the seekbar listener and onShow.
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    @Override
    public void onViewCreated(final View view) {
        volumeSlider = (SliderSettingView) prepareOption(com.mirivio.android.R.id.setting_volume_slider);
        volumeSeekbar = volumeSlider.getSeekBar();
        // Setting the seekbar max to the stream's maximum makes progress equal to a volume index,
        // so no scaling is needed.
        volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekbar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeListener(){
            @Override public void onThumbMoved(AbstractSeekbar seekbar) {}
            @Override public void onStopTrackingTouch(AbstractSeekbar seekbar) {}
            @Override public void onStartTrackingTouch(AbstractSeekbar seekbar) {}
            @Override
            public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
                // A flags value of 0 means the system volume panel is not shown and no feedback
                // sound plays.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
    }
    
    @Override
    public void onShow(SettingComponent previous) {
        super.onShow(previous);
        // Relies on onViewCreated having run first, since volumeSeekbar is assigned only there.
        volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_volume;
    }

    @Override
    public int getTitleID() {
        return R.string.setting_volume_title;
    }
}
