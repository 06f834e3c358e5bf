package com.mirivio.android.audio.service;

/**
 * Interface to initialize a feature used by an {@link AudioPlayerService}
 */
public interface ServiceFeature {
    /**
     * Expected to be called by ServiceFeatures once per start, paired with release.
     */
    void init();
    void release();
}
