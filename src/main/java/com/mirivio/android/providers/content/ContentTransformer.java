/*
 * Converts content objects to and from database rows. The get...Values methods flatten a Content,
 * or the Book, Volume, Audiobook or Magazine part of it, into ContentValues keyed by column name.
 * Each of those maps carries ContentID, the key they all share. populateContent goes the other
 * way: it reads one CursorContainer row and builds a new object whose subtype is chosen by the
 * row's ContentType column. On the read side, volumes also ask EPubUtil which ePub level exists on
 * disk, and books take their phonetic pronunciations from the same row.
 */
package com.mirivio.android.providers.content;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.util.ContentValuesHelper;
import com.mirivio.android.util.EPubUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no per-call state; the only fields are two collaborators used while reading and the shared
 * delimiter, so one instance can serve any number of rows.
 */
final class ContentTransformer {

    /**
     * Used only by populateVolume, to work out the current ePub level from files on disk rather
     * than from the row.
     */
    private final EPubUtil mEPubUtil;
    /**
     * Used only by populateBook, which reads the phonetic pronunciation fields from the same
     * cursor row as the book.
     */
    private final PhoneticPronunciationsDbProvider mPhoneticPronunciationsDbProvider;
    /**
     * Joins subscription ids in getBookValues and splits them in splitApplicableSubscriptions, so
     * both sides must use it. String.split treats it as a regex, but a comma has no special
     * meaning there and matches literally.
     */
    private static String DELIMITER = ",";


    ContentTransformer(EPubUtil ePubUtil, PhoneticPronunciationsDbProvider phoneticPronunciationsDbProvider) {
        mEPubUtil = ePubUtil;
        mPhoneticPronunciationsDbProvider = phoneticPronunciationsDbProvider;
    }

    /**
     * Builds the columns shared by every subtype; the subtype maps from the other get...Values
     * methods hold the rest.
     */
    ContentValues getContentValues(Content content) {

        ContentValues cv = new ContentValues();

        // for these mandatory fields, just straight out copy them in
        cv.put("IsSocialEnabled", content.isSocialEnabled());
        cv.put("AverageRating", content.getRating());
        cv.put("NumRatings", content.getNumRatings());
        cv.put("Publisher", content.getPublisher());
        // Stored as the enum constant's name because populateContent reads it back with
        // ContentType.valueOf, so renaming a constant would leave older rows unreadable.
        cv.put("ContentType", content.getType().name());
        cv.put("ContentID", content.getId());
        cv.put("CrossRevisionId", content.getCrossRevisionId());
        cv.put("Author", content.getAuthor());
        cv.put("InvertedAuthor", content.getInvertedAuthor());
        cv.put("Title", content.getTitle());
        cv.put("ImageID", content.getImageId());
        cv.put("SideLoadedUniqueID", content.getSideLoadedUniqueID());
        // Stored as an int via ContentOrigin.toInt; populateContent reverses it with
        // ContentOrigin.fromInt.
        cv.put("ContentOrigin", ContentOrigin.toInt(content.getContentOrigin()));
        cv.put("Slug", content.getSlug());

        // don't set these columns unless there's a value
        ContentValuesHelper.putNotNull(cv, "RelatedGroupId", content.getRelatedGroupId());
        // populateContent does not read RelatedGroupId or Description back, so these two columns
        // are write-only here.
        ContentValuesHelper.putNotNull(cv, "Description", content.getDescription());
        // Written even when the value is null, unlike the two columns above it.
        cv.put("Language", content.getLanguage());
        return cv;
    }

    /**
     * Builds the book-specific columns. A volume or an audiobook is also read back through
     * populateBook, so these columns apply to both.
     */
    ContentValues getBookValues(Book book) {

        ContentValues cv = new ContentValues();

        // for these mandatory fields, just straight out copy them in
        cv.put("ContentID", book.getId());

        // don't set these columns unless there's a value
        ContentValuesHelper.putNotNull(cv, "Series", book.getSeriesName());
        ContentValuesHelper.putNotNull(cv, "SeriesId", book.getSeriesId());
        ContentValuesHelper.putNotNull(cv, "SeriesNumber", book.getSeriesNumber());
        ContentValuesHelper.putNotNull(cv, "SeriesNumberFloat", book.getSeriesNumberFloat());
        cv.put("Subtitle", book.getSubtitle());
        cv.put("ISBN", book.getISBN());
        // Joins the ids with commas: ["a", "b"] is stored as "a,b". An id that itself contains a
        // comma would come back as two ids.
        String applicableSubscriptionIds = TextUtils.join(DELIMITER, book.getApplicableSubscriptions());
        cv.put("ApplicableSubscriptions", applicableSubscriptionIds);
        return cv;
    }

    /**
     * Builds the volume-specific columns: the ePub metadata first, then the per-volume fields.
     */
    ContentValues getVolumeValues(Volume volume) {

        ContentValues cv = new ContentValues();

        // for these mandatory fields, just straight out copy them in
        cv.put("ContentID", volume.getId());

        addEpubInfoToContentValues(volume, cv);
        cv.put("ObfuscationKey", volume.getObfuscationKey());
        // Stored as an int via ImagesOnlyStatus.toInt; populateVolume reverses it with fromInt.
        cv.put("ImagesOnlyStatus", Volume.ImagesOnlyStatus.toInt(volume.isImagesOnly()));

        return cv;
    }

    /**
     * The presence of the URL columns matters on reading. populateVolume sets the sample and full
     * ePub "exists" flags from whether SampleEpubURL and FullEpubURL are non-empty. The three
     * sizes are always written.
     */
    private void addEpubInfoToContentValues(Volume content, ContentValues cv) {
        // don't set these columns unless there's a value
        ContentValuesHelper.putNotEmpty(cv, "FullEpubURL", content.getEPubInfo().getFullEPub().getURL());
        ContentValuesHelper.putNotEmpty(cv, "SampleEpubURL", content.getEPubInfo().getSampleEPub().getURL());
        ContentValuesHelper.putNotEmpty(cv, "TOCEpubURL", content.getEPubInfo().getTocEPub().getURL());
        cv.put("TOCEPubSize", content.getEPubInfo().getTocEPub().getSize());
        cv.put("SampleEPubSize", content.getEPubInfo().getSampleEPub().getSize());
        cv.put("FullEPubSize", content.getEPubInfo().getFullEPub().getSize());
        // EPubType and PageProgression are stored as ordinals and read back with fromOrdinal, so
        // reordering the constants of either enum would change the meaning of stored rows.
        ContentValuesHelper.putNotDefault(cv, "EPubType", content.getEPubInfo().getType().ordinal());
        ContentValuesHelper.putNotDefault(cv, "PageProgression", content.getEPubInfo().getPageProgression().ordinal());
        ContentValuesHelper.putNotDefault(cv, "EPubViewportWidth", content.getEPubInfo().getViewportWidth());
        ContentValuesHelper.putNotDefault(cv, "EPubViewportHeight", content.getEPubInfo().getViewportHeight());
        ContentValuesHelper.putNotDefault(cv, "HasSMILData", content.getEPubInfo().hasSMILData());
        ContentValuesHelper.putNotDefault(cv, "HasMediaContent", content.getEPubInfo().hasMediaContent());
        ContentValuesHelper.putNotEmpty(cv, "NavigationDocumentPath", content.getEPubInfo().getNavigationDocumentPath());
        RenditionSpreadType renditionSpreadType = content.getEPubInfo().getRenditionSpreadType();
        // The spread type is written by name, and only when it differs from the default. The
        // column is then absent, and populateVolume hands whatever the cursor returns for it to
        // RenditionSpreadType.fromText.
        if (renditionSpreadType != RenditionSpreadType.getDefaultSpreadType()) {
            cv.put("RenditionSpread", renditionSpreadType.name());
        }
    }

    /**
     * Builds the audiobook-specific columns. Narrator and ManifestUrl are left out when empty; the
     * other three are left out when null.
     */
    ContentValues getAudiobookValues(Audiobook audiobook) {

        ContentValues cv = new ContentValues();

        // for these mandatory fields, just straight out copy them in
        cv.put("ContentID", audiobook.getId());

        // don't set these columns unless there's a value
        ContentValuesHelper.putNotEmpty(cv, "Narrator", audiobook.getNarrator());
        ContentValuesHelper.putNotNull(cv, "Duration", audiobook.getDuration());
        ContentValuesHelper.putNotEmpty(cv, "ManifestUrl", audiobook.getManifestUrl());
        ContentValuesHelper.putNotNull(cv, "Filesize", audiobook.getFilesize());
        ContentValuesHelper.putNotNull(cv, "IsAbridged", audiobook.getIsAbridged());

        return cv;
    }

    /**
     * Builds the magazine-specific columns. Only DecryptKey and DownloadUrl are conditional; the
     * rest are always written.
     */
    ContentValues getMagazineValues(Magazine magazine) {

        ContentValues cv = new ContentValues();

        // for these mandatory fields, just straight out copy them in
        cv.put("ContentID", magazine.getId());

        // don't set these columns unless there's a value
        ContentValuesHelper.putNotEmpty(cv, "DecryptKey", magazine.getDecryptKey());
        cv.put("IssueNumber", magazine.getIssueNumber());
        cv.put("PublicationDate", magazine.getPublicationDate());
        cv.put("PublicationName", magazine.getPublicationName());
        cv.put("PublicationID", magazine.getPublicationID());
        cv.put("DeliveryFrequency", magazine.getDeliveryFrequency());
        // populateMagazine does not read DownloadUrl back.
        ContentValuesHelper.putNotNull(cv, "DownloadUrl", magazine.getDownloadUrl());
        cv.put("ZoomScale", magazine.getZoomScale());
        return cv;
    }

    /**
     * Picks the subtype from the ContentType column and fills the shared fields, then the Book
     * fields where they apply, then the subtype's own. Magazine and Volume get their own branches;
     * any other type, Audiobook included, becomes an Audiobook. Both Volume and Audiobook pass
     * through populateBook.
     */
    Content populateContent(CursorContainer cursorContainer) {

        Content content;
        // Enum.valueOf throws IllegalArgumentException for a name that matches no constant and
        // NullPointerException for a null column value.
        ContentType contentType = ContentType.valueOf(cursorContainer.getString("ContentType"));

        if (contentType == ContentType.Magazine) {
            content = new Magazine();
            populateContent(content, cursorContainer);
            populateMagazine((Magazine) content, cursorContainer);

        } else if (contentType == ContentType.Volume) {
            content = new Volume();
            populateContent(content, cursorContainer);
            populateBook((Book) content, cursorContainer);
            populateVolume((Volume) content, cursorContainer);
        } else {
            content = new Audiobook();
            populateContent(content, cursorContainer);
            populateBook((Book) content, cursorContainer);
            populateAudiobook((Audiobook) content, cursorContainer);
        }
        return content;
    }

    /**
     * Reads back the shared columns written by getContentValues, apart from RelatedGroupId and
     * Description.
     */
    private void populateContent(Content content, CursorContainer cursorContainer) {
        content.setId(cursorContainer.getString("ContentID"));
        content.setCrossRevisionId(cursorContainer.getString("CrossRevisionId"));
        content.setAuthor(cursorContainer.getString("Author"));
        content.setInvertedAuthor(cursorContainer.getString("InvertedAuthor"));
        content.setImageId(cursorContainer.getString("ImageID"));
        content.setTitle(cursorContainer.getString("Title"));
        // Reverses the ContentOrigin.toInt mapping used when writing.
        content.setContentOrigin(ContentOrigin.fromInt(cursorContainer.getInt("ContentOrigin")));
        content.setSideLoadedUniqueID(cursorContainer.getString("SideLoadedUniqueID"));
        content.setSlug(cursorContainer.getString("Slug"));
        content.setLanguage(cursorContainer.getString("Language"));
        content.setPublisher(cursorContainer.getString("Publisher"));
        content.setRating(cursorContainer.getInt("AverageRating"));
        content.setNumRatings(cursorContainer.getInt("NumRatings"));
        content.setIsSocialEnabled(cursorContainer.getBoolean("IsSocialEnabled"));
    }

    private void populateMagazine(Magazine content, CursorContainer cursorContainer) {
        content.setDecryptKey(cursorContainer.getString("DecryptKey"));
        content.setIssueNumber(cursorContainer.getInt("IssueNumber"));
        content.setPublicationDate(cursorContainer.getLong("PublicationDate"));
        content.setPublicationName(cursorContainer.getString("PublicationName"));
        content.setPublicationID(cursorContainer.getString("PublicationID"));
        content.setDeliveryFrequency(cursorContainer.getString("DeliveryFrequency"));
        content.setZoomScale(cursorContainer.getDouble("ZoomScale"));
    }

    /**
     * Runs for both Volume and Audiobook rows, so it expects the book columns to be present in the
     * same CursorContainer.
     */
    private void populateBook(Book content, CursorContainer cursorContainer) {
        content.setSeriesName(cursorContainer.getString("Series"));
        content.setSeriesId(cursorContainer.getString("SeriesId"));
        content.setSeriesNumber(cursorContainer.getString("SeriesNumber"));
        content.setSeriesNumberFloat(cursorContainer.getString("SeriesNumberFloat"));
        content.setSubtitle(cursorContainer.getString("Subtitle"));
        content.setISBN(cursorContainer.getString("ISBN"));
        String applicableSubscriptionIds = cursorContainer.getString("ApplicableSubscriptions");
        // A null column gives an empty list. Otherwise the list is fixed-size (Arrays.asList), so
        // callers cannot add to or remove from either result.
        content.setApplicableSubscriptions(splitApplicableSubscriptions(applicableSubscriptionIds));
        // Pronunciations come from the same row, so the cursor has to include the phonetic
        // provider's columns as well.
        content.setPhoneticPronunciations(mPhoneticPronunciationsDbProvider.fillPhoneticPronunciationFieldsFromCursorContainer(cursorContainer));
    }

    private void populateVolume(Volume volume, CursorContainer cursorContainer) {

        // restore the toc ePub size stored in the db
        volume.getEPubInfo().getTocEPub().setSize(cursorContainer.getLong("TOCEPubSize"));

        // since epubsize IS saved in the db, use this to set the correct volume size for the sample ePub
        volume.getEPubInfo().getSampleEPub().setSize(cursorContainer.getLong("SampleEPubSize"));
        // There is no stored flag for whether a sample or full ePub exists; it is inferred from a
        // non-empty URL column. addEpubInfoToContentValues omits empty URLs, so an empty URL reads
        // back as not existing.
        volume.getEPubInfo().getSampleEPub().setExists(!TextUtils.isEmpty(cursorContainer.getString("SampleEpubURL")));

        // since epubsize IS saved in the db, use this to set the correct volume size for the full ePub
        volume.getEPubInfo().getFullEPub().setSize(cursorContainer.getLong("FullEPubSize"));
        volume.getEPubInfo().getFullEPub().setExists(!TextUtils.isEmpty(cursorContainer.getString("FullEpubURL")));

        // calculate which ePub is the 'best' available, since sample and full ePubs can move 'up and down' a level over the lifespan of content.
        // if a full epub is downloaded, this will be the best. However, if only a sample is downloaded, it'll claim that to.
        volume.getEPubInfo().setCurrentEPubLevel(mEPubUtil.getHighestExistingEPubLevel(volume.getId()));

        // Reverses the ordinal encoding used in addEpubInfoToContentValues.
        volume.getEPubInfo().setType(EPubInfo.Type.fromOrdinal(cursorContainer.getInt("EPubType")));
        volume.getEPubInfo().setPageProgression(EPubInfo.PageProgression.fromOrdinal(cursorContainer.getInt("PageProgression")));
        volume.getEPubInfo().setViewportWidth(cursorContainer.getInt("EPubViewportWidth"));
        volume.getEPubInfo().setViewportHeight(cursorContainer.getInt("EPubViewportHeight"));
        volume.getEPubInfo().setHasSMILData(cursorContainer.getBoolean("HasSMILData"));
        volume.getEPubInfo().setHasMediaContent(cursorContainer.getBoolean("HasMediaContent"));
        volume.getEPubInfo().setNavigationDocumentPath(cursorContainer.getString("NavigationDocumentPath"));
        volume.getEPubInfo().setRenditionSpreadType(RenditionSpreadType.fromText(cursorContainer.getString("RenditionSpread")));
        volume.setObfuscationKey(cursorContainer.getBlob("ObfuscationKey"));
        volume.setIsImagesOnly(Volume.ImagesOnlyStatus.fromInt(cursorContainer.getInt("ImagesOnlyStatus")));

    }

    /**
     * Reads the audiobook columns: Duration as an int and Filesize as a long.
     */
    private void populateAudiobook(Audiobook audiobook, CursorContainer cursorContainer) {

        audiobook.setNarrator(cursorContainer.getString("Narrator"));
        audiobook.setDuration(cursorContainer.getInt("Duration"));
        audiobook.setManifestUrl(cursorContainer.getString("ManifestUrl"));
        audiobook.setFilesize(cursorContainer.getLong("Filesize"));
        audiobook.setIsAbridged(cursorContainer.getBoolean("IsAbridged"));

    }

    /**
     * Splits the stored ids on commas. "a,b" gives ["a", "b"], and "a," gives ["a"] because split
     * drops trailing empty strings. An empty string gives [""], a list with one empty id.
     */
    private List<String> splitApplicableSubscriptions(String applicableSubscriptions) {
        return applicableSubscriptions != null ?
            Arrays.asList(applicableSubscriptions.split(DELIMITER)) :
            Collections.emptyList();
    }
}
