/*
 * Reads and writes the five kana pronunciation fields of one content item in the
 * Phonetic_Pronunciations table. Reading copies the named cursor columns into a new
 * PhoneticPronunciations. Saving does the reverse, keyed by ContentID, and goes through
 * updateOrInsert from DbProviderImpl. The class is a DI singleton bound to the application
 * context.
 */
package com.mirivio.android.providers.phonetics;

import android.content.ContentValues;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;
import com.mirivio.android.util.ContentValuesHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PhoneticPronunciationsDbProvider extends DbProviderImpl {
	
	@Inject
	PhoneticPronunciationsDbProvider() {
		super(Application.getContext());
	}
	
	/**
	 * Reads only the row the cursor is positioned on and does not move the cursor, so the caller
	 * owns iteration and must position it first.
	 */
	public PhoneticPronunciations fillPhoneticPronunciationFieldsFromCursorContainer(CursorContainer cursorContainer){
		PhoneticPronunciations phoneticPronunciations=new PhoneticPronunciations();
		
		phoneticPronunciations.mTitleKana = cursorContainer.getString("TitleKana");
		phoneticPronunciations.mSubtitleKana = cursorContainer.getString("SubtitleKana");
		phoneticPronunciations.mAttributionKana = cursorContainer.getString("AttributionKana");
		phoneticPronunciations.mSeriesKana = cursorContainer.getString("SeriesKana");
		phoneticPronunciations.mPublisherKana = cursorContainer.getString("PublisherKana");
		return phoneticPronunciations;
	}
	
	public void save(String contentId, PhoneticPronunciations phoneticPronunciations) {
		// A null or empty pronunciation set writes nothing, so any row already stored for this
		// content stays as it is.
		if(phoneticPronunciations == null || phoneticPronunciations.isEmpty()) {
			return;
		}
		final ContentValues values = new ContentValues();

		// ContentID goes into the values as well as the where clause, so that a row created by the
		// insert path still carries its key.
		values.put("ContentID", contentId);
		// Each kana column goes through putNotEmpty instead of a plain put.
		ContentValuesHelper.putNotEmpty(values, "TitleKana", phoneticPronunciations.mTitleKana);
		ContentValuesHelper.putNotEmpty(values, "SubtitleKana", phoneticPronunciations.mSubtitleKana);
		ContentValuesHelper.putNotEmpty(values, "AttributionKana", phoneticPronunciations.mAttributionKana);
		ContentValuesHelper.putNotEmpty(values, "SeriesKana", phoneticPronunciations.mSeriesKana);
		ContentValuesHelper.putNotEmpty(values, "PublisherKana", phoneticPronunciations.mPublisherKana);
		Where where = WhereBuilder.create().equalsArg("ContentID", contentId).build();
		updateOrInsert("Phonetic_Pronunciations", where, values);
	}

}
