/*
 * Fills two caller-supplied maps, keyed by volume id, from an XML response about reading users.
 * One map gets a list of reading users per volume and the other gets each volume's total reader
 * count. Element names are matched to State constants, and text is routed by the current state. A
 * ReadingUser element builds a UserProfile that is appended at its end tag. A VolumeId must come
 * before the users and the total that belong to it.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class WhosReadingResponseFiller implements IResponseHandlerFiller {

	enum State {
		None, VolumeId, TotalUsers, UserId, DisplayName, AvatarURI, ReadingUser;
	}
	
	private State state = State.None;
	
	private Map<String, List<UserProfile>> whosReading;
	private Map<String, VolumeSocialData> volumeSocialDataState;
	
	private UserProfile current;
	private List<UserProfile> whosReadingForCurrentVolume;
	private String volumeID;
		
	/**
	 * Both maps are kept by reference and written to directly.
	 */
	public WhosReadingResponseFiller(Map<String, List<UserProfile>> whosReading, Map<String, VolumeSocialData> volumeSocialDataState) {
		super();
		this.whosReading = whosReading;
		this.volumeSocialDataState = volumeSocialDataState;
	}

	@Override
	public void doStartElement(String namespaceURI, String localName, String name, Attributes atts) {
		// Matches constant names exactly and case-sensitively; a tag with no match leaves state
		// unchanged.
		for (State value : State.values()) {
			if (localName.equals(value.toString())) {
				state = value;
				break;
			}
		}
		
    	switch(state) {
	    	case ReadingUser:
	    		current = new UserProfile();
		}
	}

	@Override
	public void doEndElement(String namespaceURI, String localName, String name) {
		for (State value : State.values()) {
			if (localName.equals(value.toString())) {
				state = value;
				break;
			}
		}		
		
		switch(state) {
    		case ReadingUser:
    			whosReadingForCurrentVolume.add(current);
    			current = null;
    }
    	// Every end tag returns state to None, so later text is ignored until a recognised start
    	// tag.
    	state = State.None;
	}

	@Override
	public void doCharacters(String characters) {
		switch(state) {
		case UserId: current.setUserId(characters); break;
		case DisplayName: current.setDisplayName(characters); break;
		case AvatarURI: current.setAvatarURI(characters); break;
		case TotalUsers: 
			VolumeSocialData volumeSocialData = volumeSocialDataState.get(volumeID);
			if(volumeSocialData == null) {
				volumeSocialData = new VolumeSocialData();
				volumeSocialDataState.put(volumeID, volumeSocialData);
			}
			volumeSocialData.setTotalReadingUsers(characters);
			break;
		case VolumeId:
			volumeID = characters;
			// A VolumeId already in the map reuses its list, so its users accumulate there.
			whosReadingForCurrentVolume = whosReading.get(volumeID);
			if(whosReadingForCurrentVolume == null) {
				whosReadingForCurrentVolume = new ArrayList<UserProfile>();
				whosReading.put(volumeID, whosReadingForCurrentVolume);
			}
			break;
		case None: break;
		}	
	}
}
