package com.mirivio.android.start;

import android.media.MediaPlayer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's media player: Robolectric's, which knows a file the phone has as the phone's decoder does (a WAV file
 * plays its length; a file that isn't there can't be opened), and tells what it starts to play (the start prints
 * `Audio: plays FILE from N ms` after each step).
 */
@Implements(MediaPlayer.class)
public class PhoneMedia extends ShadowMediaPlayer {

    /** What the phone's players started, in order. */
    static final List<String> played = new ArrayList<>();
    private static int printed;

    static void install() {
        played.clear();
        printed = 0;
        setMediaInfoProvider(source -> {
            File file = new File(String.valueOf(ReflectionHelpers.<Object>getField(source, "dataSource")));
            try (RandomAccessFile wav = new RandomAccessFile(file, "r")) {
                wav.seek(28);
                int byteRate = Integer.reverseBytes(wav.readInt());
                wav.seek(40);
                return new MediaInfo((int) (Integer.reverseBytes(wav.readInt()) * 1000L / byteRate), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        played.add("plays " + new File(String.valueOf(ReflectionHelpers.<Object>getField(getDataSource(), "dataSource"))).getName()
                + " from " + getCurrentPositionRaw() + " ms");
    }

    static void print() {
        for (; printed < played.size(); printed++) {
            System.out.println("Audio: " + played.get(printed));
        }
    }
}
