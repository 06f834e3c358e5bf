/*
 * Collects completed achievements from an XML response into Award objects and tracks the newest
 * LastUpdated time seen. Each UserAchievement start tag resets the per-achievement fields and
 * turns on text capture. doCharacters stores child-element text by path suffix. The end tag builds
 * an Award only when the status is 2 and AwardType supports the id. Before the Award is built, the
 * share texts have their facebookName tag rewritten.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetUserAchievementsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<Award>> {

	@Override
	public List<Award> getResult() {
		return result;
	}
	
	private String achievementId;
	private String completeDesc;
	private String facebookTitle;
	private String facebookMsg;
	/**
	 * Reset to DateUtil.getStandardDate() at each UserAchievement start, so that value stands when
	 * no DateEarned element is present.
	 */
	private long dateEarned;
	private int achievementStatus;
	/**
	 * Running maximum over every LastUpdated seen inside any UserAchievement. It is never reset
	 * per achievement and starts at 0.
	 */
	private long lastUpdated;
	
	public long getLastUpdated(){
		return lastUpdated;
	}
	
	Award currentAward;
	ArrayList<Award> result = new ArrayList<Award>();
	
	/**
	 * True only between a UserAchievement start tag and its end tag, so text elsewhere is ignored.
	 */
	private boolean readCharacters;
	
	@Override
	protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
		super.doStartElement(namespaceURI, localName, name, atts);
		if (localName.equals("UserAchievement")) {
			readCharacters = true;
			currentAward = null;
			achievementId = null;
			completeDesc = null;
			facebookTitle = null;
			facebookMsg = null;
			dateEarned = DateUtil.getStandardDate();
			// A missing AchievementStatus leaves 0, which fails the completed check at the end
			// tag.
			achievementStatus = 0;
		}
	}	
	
	@Override
	protected void doEndElement(String namespaceURI, String localName, String name) throws SAXException {
		super.doEndElement(namespaceURI, localName, name);
		if (localName.equals("UserAchievement")) {
			if(achievementStatus == 2 && AwardType.supportsAchievementId(achievementId)){ // Achievement has been completed and supported.
				// convertFacebookNameParamInMessage passes a missing description, title or message
				// through as null.
				currentAward = new Award(achievementId, convertFacebookNameParamInMessage(completeDesc), convertFacebookNameParamInMessage(facebookMsg), convertFacebookNameParamInMessage(facebookTitle), dateEarned, true);
				result.add(currentAward);
			}
			readCharacters = false;
		}
	}		
	
	@Override
	protected void doCharacters(String path) {
         if(readCharacters){
        	 if(path.endsWith("AchievementId")){
        		 achievementId = characters.toString();
        	 }else if(path.endsWith("CompleteDescription")) {
        		 completeDesc = characters.toString();
        	 }else if(path.endsWith("FacebookShareTitle")) {
        		 facebookTitle = characters.toString();
        	 }else if(path.endsWith("FacebookShareMessage")) {
        		 facebookMsg = characters.toString();
        	 }else if(path.endsWith("DateEarned")){
        		 dateEarned = DateUtil.parseDateStringToLong(characters.toString());
        	 }else if(path.endsWith("AchievementStatus")){
        		 achievementStatus = Integer.parseInt(characters.toString());
        	 }else if(path.endsWith("LastUpdated")){
        		 // Example: LastUpdated values of 100 and then 40 leave lastUpdated at 100.
        		 lastUpdated = Math.max(lastUpdated, DateUtil.parseDateStringToLong(characters.toString()));
        	 }
         }         
	}	
	
	
	/*
	    Converts <facebookName> to |-NAME-|, the placeholder expected for the facebook name.
    */
	
	private String convertFacebookNameParamInMessage(String message){
		if (message == null) {
			return null;
		}
		// String.replace swaps every occurrence, not just the first.
		return message.replace("<facebookName>", "|-NAME-|");
	}

}
