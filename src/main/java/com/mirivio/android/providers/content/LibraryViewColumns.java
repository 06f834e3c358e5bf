/*
 * Supplies the column names read from the library view, optionally followed by five phonetic kana
 * columns. Both arrays are built once when the class loads. get returns that shared array itself,
 * so callers must not modify it, since every instance hands out the same array. print gives the
 * same columns as one comma-joined string.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class LibraryViewColumns {
  /**
   * The order here is the order in which get and print return the columns.
   */
  private static final String CONTENT_COLUMNS[] = {
      "ContentID",
      "ContentType",
      "CrossRevisionId",

      "Author",
      "InvertedAuthor",
      "ImageID",
      "Title",
      "ContentOrigin",
      "SideLoadedUniqueID",
      "Slug",
      "Language",
      "Publisher",

      "AverageRating",
      "NumRatings",
      "IsSocialEnabled",

      "DecryptKey",

      "IssueNumber",
      "PublicationDate",
      "PublicationName",
      "PublicationID",
      "DeliveryFrequency",
      "ZoomScale",
      "Series",
      "SeriesId",
      "SeriesNumber",
      "SeriesNumberFloat",
      "Subtitle",
      "ISBN",

      "TOCEPubSize",
      "SampleEPubSize",
      "SampleEpubURL",
      "FullEPubSize",
      "FullEpubURL",
      "EPubType",
      "PageProgression",
      "EPubViewportWidth",
      "EPubViewportHeight",
      "HasSMILData",
      "HasMediaContent",
      "NavigationDocumentPath",

      "RenditionSpread",
      "ObfuscationKey",

      "ImagesOnlyStatus",

      "ApplicableSubscriptions",

      "Narrator",
      "Duration",

      "ManifestUrl",
      "Filesize",

      "IsAbridged",
  };

  /**
   * Holds every base column in the same positions, followed by the five kana columns, so it is
   * five entries longer than CONTENT_COLUMNS.
   */
  private static final String CONTENT_COLUMNS_WITH_PHONETICS[];

  static {
    ArrayList<String> result = new ArrayList<>();

    Collections.addAll(result, CONTENT_COLUMNS);

    Collections.addAll(result, "TitleKana", "SubtitleKana", "AttributionKana", "SeriesKana", "PublisherKana");

    CONTENT_COLUMNS_WITH_PHONETICS = result.toArray(new String[result.size()]);
  }

  private final boolean mWithPhonetics;

  public LibraryViewColumns(boolean withPhonetics) {
    mWithPhonetics = withPhonetics;
  }

  String[] get() {
    return mWithPhonetics
          ? CONTENT_COLUMNS_WITH_PHONETICS
          : CONTENT_COLUMNS;
  }

  /**
   * Joins the chosen array with commas, for example "ContentID,ContentType,CrossRevisionId,…".
   */
  public String print() {
    return StringUtil.join(",", mWithPhonetics ? CONTENT_COLUMNS_WITH_PHONETICS : CONTENT_COLUMNS);
  }

}
