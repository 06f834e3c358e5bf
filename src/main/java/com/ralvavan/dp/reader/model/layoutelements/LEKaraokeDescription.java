package com.ralvavan.dp.reader.model.layoutelements;

import android.graphics.Color;
import android.graphics.Rect;

import com.ralvavan.dp.reader.model.FileSource;

import java.util.ArrayList;
import java.util.List;

/**
 * LEKaraoke describes a Karaoke layout element.
 */
public class LEKaraokeDescription extends LESubLayoutDescription {

	/**
	 * Version serial UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Hold all the managed versions
	 */
	private static final String[] VERSIONS_MANAGE = {"2.0"};

	private FileSource _audioFileSource;
	private String _wordTimingPath;
	private boolean _isAutoPlay;
	private String _cacheDirPath;
	/**
	 * This list is created once and handed out by reference, so callers fill it in place through
	 * getHighlightTimes.
	 */
	private List<TimeCodes> _highlightTimes = new ArrayList<>();
	private int _channel;
	private long _autoPlayDelay = 0;
	private String _currentVersion;

	public FileSource getAudioFileSource() {
		return _audioFileSource;
	}

	public void setAudioFileSource(FileSource audioFileSource) {
		this._audioFileSource = audioFileSource;
	}

	// Timing parsing
	public void setWordTimingPath(String wordTimingPath) {
		_wordTimingPath = wordTimingPath;
	}

	/**
	 * Allows to get the list which contains all TimeCode objects to
	 * highlight. Each time code contains a sweep time and a time.
	 */
	public List<TimeCodes> getHighlightTimes() {
		return _highlightTimes;
	}

	/**
	 * Allow to know if karaoke has to be auto play
	 */
	public boolean isAutoPlay() {
		return _isAutoPlay;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this._isAutoPlay = isAutoPlay;
	}

	/**
	 * Set the cache folder path
	 */
	public void setCacheDirPath(String cacheDirPath) {
		_cacheDirPath = cacheDirPath;
	}

	/**
	 * Get the number of the channel on which the sound will be played
	 */
	public int getChannel() {
		return _channel;
	}

	public void setChannel(int channel) {
		_channel = channel;
	}

	/**
	 * Allow to know if karaoke will be auto play after a certain time or directly
	 */
	public long getAutoPlayDelay() {
		return _autoPlayDelay;
	}

	/**
	 * Create a new {@link HighlightDetails} object
	 * 
	 * @return a {@link HighlightDetails} object
	 */
	public HighlightDetails createHighlightDetails() {
		return new HighlightDetails();
	}

	/**
	 * Create a new {@link TimeCodes} object
	 * 
	 * @return a {@link TimeCodes} object
	 */
	public TimeCodes createTimeCodes(int time, int timeSweep) {
		return new TimeCodes(time, timeSweep);
	}
	
	/**
	 * Allow to check if the version passed in parameters is managed
	 * @param version : the version to check
	 * @return <code>true</code> if the version is managed
	 */
	public boolean isVersionManage(String version){
		boolean isManage = false;
		
		// The loop does an exact string match against the supported versions, so "2" or "2.0.0"
		// are not accepted. A null version never matches.
		for(String versionManages : VERSIONS_MANAGE){
			if(versionManages.equals(version)){
				isManage = true;
			}
		}
		
		return isManage;
	}
	
	/**
	 * Allow to set the version to the LE ane to set the version manage flag
	 * @param leVersion : the le version
	 */
	public void setVersion(String leVersion){
		_currentVersion = leVersion;
		// The managed flag is worked out again on every call, so it always matches the version
		// that was set last.
		setIsVersionManaged(isVersionManage(_currentVersion));
	}

	public class TimeCodes {
		private int _time;
		private int _sweepTime;

		public TimeCodes(int time, int sweepTime) {
			this._time = time;
			this._sweepTime = sweepTime;
		}

		public int getSweepTime() {
			return _sweepTime;
		}

		public void setSweepTime(int sweepTime) {
			this._sweepTime = sweepTime;
		}

		public int getTime() {
			return _time;
		}

		public void setTime(int time) {
			this._time = time;
		}

	}

	/**
	 * Allow to know highlight details information
	 */
	public class HighlightDetails {
		private int _apparitionDuration = 0;
		private int _fadeDuration = 0;
		private int _margin = 0;
		private int _cornerRadius = 0;
		private int _mainColor = Color.WHITE;
		private int _secondColor = Color.WHITE;
		private boolean _useGradientColors;
		private Rect _gradientDirection = new Rect();

		public int getApparitionDuration() {
			return _apparitionDuration;
		}

		public void setApparitionDuration(int apparitionDuration) {
			this._apparitionDuration = apparitionDuration;
		}

		public int getFadeDuration() {
			return _fadeDuration;
		}

		public void setFadeDuration(int fadeDuration) {
			this._fadeDuration = fadeDuration;
		}

		public int getMargin() {
			return _margin;
		}

		public void setMargin(int margin) {
			this._margin = margin;
		}

		public int getCornerRadius() {
			return _cornerRadius;
		}

		public void setCornerRadius(int cornerRadius) {
			this._cornerRadius = cornerRadius;
		}

		public int getMainColor() {
			return _mainColor;
		}

		public void setMainColor(int mainColor) {
			this._mainColor = mainColor;
		}

		public int getSecondColor() {
			return _secondColor;
		}

		public void setSecondColor(int secondColor) {
			this._secondColor = secondColor;
		}

		public void setUseGradientColors(boolean useGradientColors) {
			this._useGradientColors = useGradientColors;
		}

		public Rect getGradientDirection() {
			return _gradientDirection;
		}

		/**
		 * This changes the existing Rect in place, so a Rect obtained earlier from
		 * getGradientDirection sees the new values.
		 */
		public void setGradientDirection(int xBegin, int yBegin, int xEnd, int yEnd) {
			this._gradientDirection.set(xBegin, yBegin, xEnd, yEnd);
		}

	}

}
