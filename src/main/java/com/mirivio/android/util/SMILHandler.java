/*
 * A SAX handler that turns each SMIL par element into a SMILInfo entry. A par start opens a new
 * entry; the text element sets its span id and the audio element sets clip times and audio path.
 * The end of the par appends the entry to the list. Text and audio must appear inside a par, since
 * they write to the current entry.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.content.SMILInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SMILHandler extends DefaultHandler {
	private ArrayList<SMILInfo> infoList = new ArrayList<SMILInfo>();
	private SMILInfo currentInfo;
	private String parentFilePath;

	public SMILHandler(String parentFilePath) {
		this.parentFilePath = parentFilePath;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("par")) {
			currentInfo = new SMILInfo();
		} else if (qName.equalsIgnoreCase("text")) {
			currentInfo.spanId = attributes.getValue("src");
			// Keeps only the fragment after '#': "ch1.xhtml#s12" becomes "s12". A src without '#'
			// is kept whole.
			int index = currentInfo.spanId.indexOf("#");
			if (index >= 0){
				currentInfo.spanId = currentInfo.spanId.substring(index + 1);
			}
		} else if (qName.equalsIgnoreCase("audio")) {
			ReaderDateUtil rdu = Application.getAppComponent().readerDateUtil();
			currentInfo.clipBeginMillis = rdu.getSMILTimeStringInMillisecond(attributes.getValue("clipBegin"));
			currentInfo.clipEndMillis = rdu.getSMILTimeStringInMillisecond(attributes.getValue("clipEnd"));
			// Audio src is joined to the parent path, so "/book/OEBPS" and "audio/c1.mp3" give
			// "/book/OEBPS/audio/c1.mp3".
			currentInfo.audioFilePath = parentFilePath + "/" + attributes.getValue("src");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equalsIgnoreCase("par")) {
			infoList.add(currentInfo);
			currentInfo = null;
		}
	}

	public ArrayList<SMILInfo> getResult() {
		// Returns null, not an empty list, when no par elements were parsed.
		return infoList.size() == 0 ? null : infoList;
	}
}
