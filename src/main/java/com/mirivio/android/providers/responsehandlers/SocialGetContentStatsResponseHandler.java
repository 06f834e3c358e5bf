/*
 * Builds a list of ReadingDays, one per ContentStats element, from a social statistics response. A
 * start tag opens a new record, text fields fill it by element name, and the end tag adds it to
 * the result unless it was dropped.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.statsengine.ReadingDays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetContentStatsResponseHandler extends BaseResponseHandler implements IResponseHandler<Collection<ReadingDays>>{
	
	private ReadingDays currentReadingDays;
	private ArrayList<ReadingDays> result = new ArrayList<ReadingDays>();
	private GregorianCalendar calendar = DateUtil.getCalendar();
	
	@Override
	public Collection<ReadingDays> getResult() {
		return result;
	}

	@Override
	protected void doStartElement(String uri, String localName,	String qName, Attributes atts) throws SAXException {
		super.doStartElement(uri, localName, qName, atts);
		if(localName.equals("ContentStats")){
			currentReadingDays = new ReadingDays();
		}
	}
		
	@Override
	protected void doEndElement(String uri, String localName,
			String qName) throws SAXException {
		super.doEndElement(uri, localName, qName);
		if(localName.equals("ContentStats") && currentReadingDays!= null){
			result.add(currentReadingDays);
		}
	}
	
	@Override
	protected void doCharacters(String field) {
		if(currentReadingDays!= null) {
			// Names are matched by suffix, so a prefixed name such as ns:ContentId matches too.
			if(field.endsWith("ContentId")) {
				currentReadingDays.setContentId(characters.toString());
			} else if(field.endsWith("ContentType")){
				ContentType contentType;
				// Non-numeric text throws NumberFormatException here.
				int contentTypeInt = Integer.parseInt(characters.toString());
				contentType = ContentType.getBySocialContentType(contentTypeInt);

				if(contentType != null){
					currentReadingDays.setContentType(contentType);
				} else { // unrecognized content type creates null reading days
					// Dropping the record skips its later fields and keeps the end tag from adding
					// it; the next ContentStats start opens a new one.
					currentReadingDays = null;
				}
			} else if(field.endsWith("ReadingDay")){
				String readingDayString = characters.toString();
				// The shared calendar is reused for every date; each ReadingDay element adds one
				// date to the record.
				long readingDay = DateUtil.parseDateStringToLong(readingDayString, calendar, true);
				currentReadingDays.addDate(readingDay);	
			}
		}
	}
}
