/*
 * Fills a caller-supplied map of VolumeSocialData, keyed by content id, from BookStats elements.
 * The VolumeId text picks or creates the entry, later count elements set its fields, and the end
 * of BookStats stores it in the map.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.VolumeSocialData;

import java.util.Map;

import org.xml.sax.Attributes;

public class SocialBookStatsResponseFiller implements IResponseHandlerFiller {
	
	enum State {
		None,
		BookStats,
		VolumeId,
		TimesRead,
		Likes,
		Dislikes,
		NumComments
	}
	
	/**
	 * Entries already in the map are updated in place rather than replaced, so repeated responses
	 * merge into the same objects.
	 */
	private Map<String, VolumeSocialData> volumeSocialDataMap;
	public SocialBookStatsResponseFiller(Map<String, VolumeSocialData> newMap) {
		volumeSocialDataMap = newMap;
	}	

	private State state = State.None;
	private VolumeSocialData current;

	@Override
	public void doStartElement(final String namespaceURI, final String localName,
	        final String name, final Attributes atts) {
		for(State value : State.values()) {
			if(localName.equals(value.toString())) {
				state = value;
				break;
			}
		}
	}

	@Override
	public void doEndElement(final String namespaceURI, final String localName, final String qName) {
		for(State value : State.values()) {
			if(localName.equals(value.toString())) {
				state = value;
				break;
			}
		}
		
		switch(state) {
		case BookStats: {
			volumeSocialDataMap.put(current.getContentID(), current);
			current = null;
			break;
		}
		default:
			break;
		}
		state = State.None;		
		
	}

	@Override
	public void doCharacters(final String value) {
		switch(state) {
		case VolumeId:
			// VolumeId must come before the counts in each BookStats, since those cases write to
			// current and it is null until set here.
			current = volumeSocialDataMap.get(value);
			if(current == null) {
				current = new VolumeSocialData();		
			}
			current.setContentID(value);
			break;
		case TimesRead:
			current.setTimesRead(value);
			break;
		case Likes:
			current.setLikes(value);
			break;
		case Dislikes:
			current.setDislikes(value);
			break;
		case NumComments:
			current.setNumComments(value);
			break;
		default:
			break;
		}
	}

}
