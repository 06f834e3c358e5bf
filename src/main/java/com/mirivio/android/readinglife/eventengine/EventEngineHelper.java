package com.mirivio.android.readinglife.eventengine;

import static com.mirivio.android.readinglife.eventengine.EventParameterKey.*;
import static com.mirivio.android.readinglife.eventengine.EventType.*;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.Content;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Fires events for the Reading Life EventEngine.  
 */
public class EventEngineHelper {
	
	/** Eager singleton */
	public static EventEngineHelper INSTANCE = new EventEngineHelper();
	
	/**
	 * Word boundaries match "lol" as a whole word only, so "lollipop" does not count; the text is
	 * lower-cased first, so "LOL" does count.
	 */
	private static final Pattern LOL_PATTERN = Pattern.compile("\\blol\\b");
	
	EventEngineHelper() {
		
	}
	
	public EventEngine getEventEngine() {
		return EventEngine.instance();
	}
	
	/** Fires an EVENT_TYPE_START_READING_SESSION event. */
	public void fireReadingSessionEvent(String volumeID) {
		fireReadingSessionEvent( getVolume(volumeID) );
	}

	/** Fires an EVENT_TYPE_START_READING_SESSION event. */
	public void fireReadingSessionEvent(Content content) {
		
		HashMap<EventParameterKey, Object> data = createData(content);
		// Only the reading-session event carries this flag for listeners.
		data.put(EVENT_PARAMETER_TRIGGER_SEND_STATS, true);

		getEventEngine().fireEvent(EVENT_TYPE_START_READING_SESSION, data);
	}

	/** Fires an EVENT_TYPE_READ_FOR_TWO_HOURS event. */
	public void fireReadForTwoHoursEvent(Content content) {
		HashMap<EventParameterKey, Object> data = createData(content);
		getEventEngine().fireEvent(EVENT_TYPE_READ_FOR_TWO_HOURS, data);
	}
	
	/** Fires an EVENT_TYPE_TURN_PAGE event. */
	public void firePageTurnEvent(int elapsedTime, Content volume) {

		HashMap<EventParameterKey, Object> data = createData(volume);
		data.put(EVENT_PARAMETER_ELAPSED_TIME, elapsedTime);
		
		getEventEngine().fireEvent(EVENT_TYPE_TURN_PAGE, data);
	}
	
	/** Fires an EVENT_TYPE_READING_TIME_ELAPSED event. */
	public void fireReadingTimeElapsedEvent(int elapsedTime, Content volume) {
		HashMap<EventParameterKey, Object> data = createData(volume);
		data.put(EVENT_PARAMETER_ELAPSED_TIME, elapsedTime);
		
		getEventEngine().fireEvent(EVENT_TYPE_READING_TIME_ELAPSED, data);
	}

	/**
	 * Fires an EVENT_TYPE_READ_HOUR event if necessary.
	 * 
	 * <p/>The event is fired if the current date has a different hour component than dateLastRead.
	 * The current date is returned in every case.
	 * 
	 * @param dateLastRead The gregorian calendar object set to the date of the last read hour.
	 * @param volume The content being read.
	 * @return The current date.
	 */
	public GregorianCalendar fireReadHourEvent(GregorianCalendar dateLastRead, Content volume) {
		GregorianCalendar currentDate = getCurrentDate();

		// The event fires only when the hour changes; the current date is returned either way so
		// the caller can store it as the next dateLastRead.
		if (DateUtil.isDifferentHour(dateLastRead, currentDate)) {
			HashMap<EventParameterKey, Object> data = createData(volume);
			data.put(EVENT_PARAMETER_DATE, currentDate);

			getEventEngine().fireEvent(EVENT_TYPE_READ_HOUR, data);
		}
		return currentDate;
	}
	/**
	 * Returns the current date. Keeps this method organized as well as mockable for the unit tests. 
	 * 
	 * @return The GregorianCalendar object initialized to the current date.
	 */
	GregorianCalendar getCurrentDate() {
		return DateUtil.getDeviceCalendar();
	}

	/** Fires an EVENT_TYPE_ADD_NEW_BOOK event. */
	public void fireAddBookEvent(Content volume) {
		HashMap<EventParameterKey, Object> data = createData(volume);		
		getEventEngine().fireEvent(EVENT_TYPE_ADD_NEW_BOOK, data);
	}
	
	/** Fires an EVENT_TYPE_ADD_NOTE event and possibly an EVENT_TYPE_NOTE_WITH_LOL event. */
	public void fireAddNoteEvent(String highlightText, String noteText, String volumeId) {
		Content volume = getVolume(volumeId);
		fireAddNoteEvent(highlightText, noteText, volume);
	}

	/** Fires an EVENT_TYPE_ADD_NOTE event and possibly an EVENT_TYPE_NOTE_WITH_LOL event. */
	public void fireAddNoteEvent(String highlightText, String noteText, Content volume) {
		HashMap<EventParameterKey, Object> data = createData(volume);
		data.put(EVENT_PARAMETER_HIGHLIGHT, highlightText);
		data.put(EVENT_PARAMETER_NOTE, noteText);
		
		getEventEngine().fireEvent(EVENT_TYPE_ADD_NOTE, data);
		
		if (textContainsLolWord(noteText)) {
			// The LOL event is fired without data, after the add-note event has been queued, so it
			// runs second on the engine's thread.
			getEventEngine().fireEvent(EVENT_TYPE_NOTE_WITH_LOL);
		}
	}

	/**
	 * If a note is updated from one that did not have "LOL" to one that does, we fire an EVENT_TYPE_NOTE_WITH_LOL event.
	 * 
	 * @param highlight The highlight associated with the note.
	 * @param prevNote The previous note that was edited.
	 * @param newNote The new edited version of the note.
	 * @param volumeId The volume the note is associated with. 
	 */
	public void fireNoteWithLolWordEventIfAddedLol(String highlight, String prevNote, String newNote, String volumeId) {

		// A null note makes textContainsLolWord throw a NullPointerException, so both notes must
		// be non-null.
		if (!textContainsLolWord(prevNote) && textContainsLolWord(newNote)) {
			// This map is filled, but the event below is fired without it.
			HashMap<EventParameterKey, Object> data = createData(volumeId);
			data.put(EVENT_PARAMETER_NOTE, newNote);
			data.put(EVENT_PARAMETER_HIGHLIGHT, highlight);
			
			getEventEngine().fireEvent(EVENT_TYPE_NOTE_WITH_LOL);
		}
	}	
	
	/** Fires an EVENT_TYPE_ADD_HIGHLIGHT event. */
	public void fireAddHighlightEvent(String highlightText, Content volume) {
		HashMap<EventParameterKey, Object> data = createData(volume);
		data.put(EVENT_PARAMETER_HIGHLIGHT, highlightText);
		
		getEventEngine().fireEvent(EVENT_TYPE_ADD_HIGHLIGHT, data);
	}
	
	/** Fires an EVENT_TYPE_START_READING_LIFE event. */
	public void fireStartReadingLifeEvent() {
		getEventEngine().fireEvent(EVENT_TYPE_START_READING_LIFE);
	}
	
	/** Fires an EVENT_TYPE_SIDELOAD_BOOK event. */
	public void fireSideloadBookEvent(Content volume) {
		// The volume argument is not used, and the event carries no data.
		getEventEngine().fireEvent(EVENT_TYPE_SIDELOAD_BOOK);
	}
	
	/** Fires an EVENT_TYPE_FLEPUB_OPENED event. */
	public void fireFlepubOpenedEvent(Content volume) {
		getEventEngine().fireEvent(EVENT_TYPE_FLEPUB_OPENED);
	}
	
	/** Fires an EVENT_TYPE_COMPLETE_BOOK event. */
	public void fireCompleteBookEvent(Content volume) {
		HashMap<EventParameterKey, Object> data = createData(volume);
		getEventEngine().fireEvent(EVENT_TYPE_COMPLETE_BOOK, data);
	}
	
	/** Fires an EVENT_TYPE_SIGN_INTO_FACEBOOK event. */
	public void fireSignIntoFacebookEvent() {
		getEventEngine().fireEvent(EVENT_TYPE_SIGN_INTO_FACEBOOK);
	}
	
	/** Fires an EVENT_TYPE_SHARE_TO_FACEBOOK event for a StatType that is a share type. */
	public void fireSharedReadingLifeItemToFacebookEvent(StatType type) {
		// Throws before anything is queued when the type is not a share type.
		if (!type.isShareType()) {
			throw new IllegalArgumentException("type must be a share StatType");
		}
		
		HashMap<EventParameterKey, Object> data = new HashMap<EventParameterKey, Object>();
		data.put(EVENT_PARAMETER_SHARE_STAT_TYPE, type);
		getEventEngine().fireEvent(EVENT_TYPE_SHARE_TO_FACEBOOK, data);
	}

	/** Fires an EVENT_TYPE_SHARE_TO_FACEBOOK event for a StatType that is a share type. */
	public void fireSharedContentToFacebookEvent(StatType type, String contentId) {
		if (!type.isShareType()) {
			throw new IllegalArgumentException("type must be a share StatType");
		}
		
		// Throws KoboException when the content ID has no local volume.
		HashMap<EventParameterKey, Object> data = createData(contentId);
		data.put(EVENT_PARAMETER_SHARE_STAT_TYPE, type);
		getEventEngine().fireEvent(EVENT_TYPE_SHARE_TO_FACEBOOK, data);
	}	
	
	public void fireAwardEarnedEvent(AwardType awardType) {
		HashMap<EventParameterKey, Object> data = new HashMap<EventParameterKey, Object>();
		data.put(EVENT_PARAMETER_AWARD_TYPE, awardType);
		getEventEngine().fireEvent(EVENT_TYPE_EARN_AWARD, data);
	}
	
	private boolean textContainsLolWord(String noteText) {
		return LOL_PATTERN.matcher( noteText.toLowerCase() ).find();
	}
	
	private Content getVolume(String volumeId) {
		// Throws KoboException instead of returning null, so every createData(String) caller fails
		// early on an unknown ID.
		Content volume = Application.getAppComponent().contentProvider().getLocalContent(volumeId, true);
		if (volume == null) {
			throw new KoboException("No Volume associated with volumeId "+ volumeId );
		}
		return volume;
	}	

	/**
	 * Creates a dictionary that has the volume's ID, Title, Author, and Content type.
	 * 
	 * @param volumeId The volume's identifier.
	 * @return The dictionary with the volume's ID, Title, Author, and Content type.
	 */
	private HashMap<EventParameterKey, Object> createData(String volumeId) {
		Content volume = getVolume(volumeId);
		return createData(volume);
	}
	
	protected HashMap<EventParameterKey, Object> createData(Content content) {
		
		HashMap<EventParameterKey, Object> data = new HashMap<EventParameterKey, Object>();
		// The content ID and type are always put in the map, even when null; the title and author
		// are left out when null.
		data.put(EVENT_PARAMETER_CONTENT_ID, content.getId());
		
		String val = content.getTitle();
		if (val != null) {
			data.put(EVENT_PARAMETER_TITLE, val);
		}
		
		val = content.getAuthor();
		if (val != null) {
			data.put(EVENT_PARAMETER_AUTHOR, val);
		}
		
		
		data.put(EVENT_PARAMETER_CONTENT_TYPE, content.getType());
				
		return data;
	}
}
