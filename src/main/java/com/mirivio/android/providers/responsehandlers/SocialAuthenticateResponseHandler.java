/*
 * Reads an authentication response, keeping the token as the result and the FacebookUserId value
 * for comparison with the stored id. Start tags pick a state by name and every end tag resets it.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.mirivio.android.providers.settings.SettingsProvider;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialAuthenticateResponseHandler extends BaseResponseHandler implements IResponseHandler<String>{

	private String token = null;
	private String userid;
	enum State {
		None,
		AuthenticationToken,
		FacebookUserId,
		ShareLibrary		
	}
	@Override
	public String getResult() {
		return token;
	}
	
	private State state = State.None;
	
	@Override
	protected void doStartElement(String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		super.doStartElement(uri, localName, qName, atts);
		// A tag matching no constant leaves the current state as it is.
		for(State tag : State.values()) {
			if(localName.equals(tag.toString())) {
				this.state = tag;
			}
		}		
	}
	
	@Override
	protected void doEndElement(String uri, String localName,
			String qName) throws SAXException {
		super.doEndElement(uri, localName, qName);
		this.state = State.None;
	}
	
	@Override
	protected void doCharacters(String lastNode) {
		switch(state){
			case AuthenticationToken:
				token = characters.toString();
				break;
			case FacebookUserId:
				userid = characters.toString();
				break;
			default:
				break;
		}		
	}

	public String getFacebookID() {
		return userid;
	}

	public boolean shouldLogOutFacebook() {
		String currentFacebookID = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get();
		// True only when a stored id exists and differs: a stored 123 with a response of 456, or
		// with no id in the response, gives true; an empty stored id gives false.
		if (!TextUtils.isEmpty(currentFacebookID) && !currentFacebookID.equals(userid)) {
			return true;
		}
		
		return false;
	}
	
}
