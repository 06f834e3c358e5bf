package com.mirivio.android.reading.data;

import com.mirivio.android.util.DataPointArray;

/**
 * This class represents how the chapter is "pulsing", what is the level of activity on specific pages of the chapter.
 */
public class ChapterPulseData {
	
	// volume identifier
	private String volumeID;
	// chapter identifier
	private String chapterPath;
	// how each page in the chapter pulses
	private DataPointArray data;
	// last update time
	private long lastUpdateTime;
	
	public ChapterPulseData(String volumeID, String chapterPath,
			String pulseLevelString, long lastUpdateTime) {
		this.volumeID = volumeID;
		this.chapterPath = chapterPath;
		this.lastUpdateTime = lastUpdateTime;
		// The pulse string is parsed last, after the identifiers and update time are set; a null
		// string is passed straight to DataPointArray.
		setPulse(pulseLevelString);
	}
	
	public ChapterPulseData(String volumeID, String chapterPath, long lastUpdateTime) {
		// Leaves the pulse unset by passing a null string, so how DataPointArray treats null
		// decides the starting state.
		this(volumeID, chapterPath, null, lastUpdateTime);
	}
	
	/**
	 * Sets how each page in the chapter pulses 
	 * @param pulseLevelString
	 */
	public void setPulse(final String pulseLevelString) {
		// instantiate the DataPointArray from the pulse level string
		data = new DataPointArray(pulseLevelString);
	}
	
	/**
	 * @return how each page in the chapter pulses
	 */
	public String getPulseLevelString() {
		// Rebuilds the string from the parsed array, so it may not match the string given to
		// setPulse character for character.
		return data.toString();
	}

	public String getVolumeID() {
		return volumeID;
	}

	public String getChapterPath() {
		return chapterPath;
	}

	/**
	 * @return last update time
	 */
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

}
