/*
 * Holds playback settings for a sound element: its file source, cache directory, caption,
 * duration, autoplay with a delay, looping and a channel number. Each setter stores its value and
 * each getter returns it unchanged.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

public class LESoundDescription extends LayoutElementDescription {

    private static final long serialVersionUID = 1L;
    /**
     * The cache directory path and the duration are stored through setters only; no getter returns
     * them.
     */
    private String _cacheDirPath;
    /**
     * Autoplay and looping are off, and the autoplay delay is 0, until they are set.
     */
    private boolean _autoPlay = false;
    private boolean _loop = false;
    private String _caption;
    private long _duration;
    private long _autoPlayDelay = 0;
    private FileSource _fileSource;
    /**
     * Stays -1 until setChannel is called.
     */
    private int _channel = -1;

    public void setFileSource(FileSource parserFileSource) {
        this._fileSource = parserFileSource;
    }

    public FileSource getFileSource() {
        return _fileSource;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this._cacheDirPath = cacheDirPath;
    }

    public void setAutoPlay(boolean autoPlay) {
        _autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return _autoPlay;
    }

    public void setDuration(long duration) {
        _duration = duration;
    }

    public void setCaption(String caption) {
        _caption = caption;
    }

    public String getCaption() {
        return _caption;
    }

    public void setAutoPlayDelay(long autoPlayDelay) {
        _autoPlayDelay = autoPlayDelay;
    }

    public long getAutoPlayDelay() {
        return _autoPlayDelay;
    }

    public void setChannel(int channel) {
        _channel = channel;
    }

    public int getChannel() {
        return _channel;
    }

    public void setLoop(boolean loop) {
        _loop = loop;
    }

    public boolean isLoop() {
        return _loop;
    }
}
