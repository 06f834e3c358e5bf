package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

/**
 * A factory to create all reading-experience related analytics events.
 */
class ReadingExperienceAnalyticsEventFactory @Inject constructor() {
  // Reading events
  fun createOpenContentEpub3Event(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open   *NO ARGS*             */   "OpenContent",
          /* label: content type: EPUB, ZAVE, etc */   "EPUB3",
          /* isRandomSample                       */   false,
          /* force send                           */   false,
          /* event name                           */   "OpenContent",
          /* ContentFormat                        */   Pair("ContentFormat", "EPUB3"),
          /* Monetization                         */   Pair("Monetization", null),
          /* StartFile                            */   Pair("StartFile", null),
          /* StartSpan etc                        */   Pair("StartSpan", null),
          /* volumeid                             */   Pair("volumeid", null),
          /* title                                */   Pair("title", null),
          /* author                               */   Pair("author", null),
          /* isbn                                 */   Pair("isbn", null),
          /* reading progress %ish                */   Pair("progress", null))

  /**
   * Same shape as the EPUB3 event; only the label and the ContentFormat value differ, and both
   * read "ZAVE" so reports that split on either field agree.
   */
  fun createOpenContentZaveEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open   *NO ARGS*             */   "OpenContent",
          /* label: content type: EPUB, ZAVE, etc */   "ZAVE",
          /* isRandomSample                       */   false,
          /* force send                           */   false,
          /* event name                           */   "OpenContent",
          /* ContentFormat                        */   Pair("ContentFormat", "ZAVE"),
          /* Monetization                         */   Pair("Monetization", null),
          /* StartFile                            */   Pair("StartFile", null),
          /* StartSpan etc                        */   Pair("StartSpan", null),
          /* volumeid                             */   Pair("volumeid", null),
          /* title                                */   Pair("title", null),
          /* author                               */   Pair("author", null),
          /* isbn                                 */   Pair("isbn", null),
          /* reading progress %ish                */   Pair("progress", null))

  /**
   * Label and ContentFormat are both "FLEPUB"; the remaining attribute keys match the other
   * OpenContent events, so downstream tables see one column set per action.
   */
  fun createOpenContentFlepubEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open   *NO ARGS*             */   "OpenContent",
          /* label: content type: EPUB, ZAVE, etc */   "FLEPUB",
          /* isRandomSample                       */   false,
          /* force send                           */   false,
          /* event name                           */   "OpenContent",
          /* ContentFormat                        */   Pair("ContentFormat", "FLEPUB"),
          /* Monetization                         */   Pair("Monetization", null),
          /* StartFile                            */   Pair("StartFile", null),
          /* StartSpan etc                        */   Pair("StartSpan", null),
          /* volumeid                             */   Pair("volumeid", null),
          /* title                                */   Pair("title", null),
          /* author                               */   Pair("author", null),
          /* isbn                                 */   Pair("isbn", null),
          /* reading progress %ish                */   Pair("progress", null))

  /**
   * Fixed-layout variant with SMIL; label and ContentFormat are both "SMILFLEPUB". Keep the key
   * list in step with the other OpenContent factories.
   */
  fun createOpenContentSmilFlePubEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open   *NO ARGS*             */   "OpenContent",
          /* label: content type: EPUB, ZAVE, etc */   "SMILFLEPUB",
          /* isRandomSample                       */   false,
          /* force send                           */   false,
          /* event name                           */   "OpenContent",
          /* ContentFormat                        */   Pair("ContentFormat", "SMILFLEPUB"),
          /* Monetization                         */   Pair("Monetization", null),
          /* StartFile                            */   Pair("StartFile", null),
          /* StartSpan etc                        */   Pair("StartSpan", null),
          /* volumeid                             */   Pair("volumeid", null),
          /* title                                */   Pair("title", null),
          /* author                               */   Pair("author", null),
          /* isbn                                 */   Pair("isbn", null),
          /* reading progress %ish                */   Pair("progress", null))

  /**
   * The label here is "COMICFLEPUB" but ContentFormat is "ComicFLEPUB"; the two differ in case, so
   * a query that joins label to ContentFormat must compare them case-insensitively.
   */
  fun createOpenContentComicFlepubEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open   *NO ARGS*             */   "OpenContent",
          /* label: content type: EPUB, ZAVE, etc */   "COMICFLEPUB",
          /* isRandomSample                       */   false,
          /* force send                           */   false,
          /* event name                           */   "OpenContent",
          /* ContentFormat                        */   Pair("ContentFormat", "ComicFLEPUB"),
          /* Monetization                         */   Pair("Monetization", null),
          /* StartFile                            */   Pair("StartFile", null),
          /* StartSpan etc                        */   Pair("StartSpan", null),
          /* volumeid                             */   Pair("volumeid", null),
          /* title                                */   Pair("title", null),
          /* author                               */   Pair("author", null),
          /* isbn                                 */   Pair("isbn", null),
          /* reading progress %ish                */   Pair("progress", null))

  /**
   * Unlike the OpenContent events, this one is force-sent and has no label; "count" starts as null
   * and is meant to hold the number of related previews.
   */
  fun createOpenContentRelatedPreviewsEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open book, action, screen    */    "OpenContentRelatedPreview",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    true,
          /* event name                           */    "OpenContentRelatedPreview",
          /* count of related previews            */    Pair("count", null))

  // Reading use events
  fun createOpenReadingSettingMenuScrubberEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "Scrubber",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  /**
   * All OpenReadingSettingsMenu events share action and event name; only the label tells which
   * panel was opened, so a new panel needs a new distinct label.
   */
  fun createOpenReadingSettingMenuTocEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "TableOfContents",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  /**
   * Label "BTB" is sent as-is; the action and event name stay "OpenReadingSettingsMenu" like its
   * siblings.
   */
  fun createOpenReadingSettingsMenuBtbEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "BTB",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  /**
   * Label is "SearchInBook", not "Search"; reports keyed on the label must use this exact string.
   */
  fun createOpenReadingSettingsMenuSearchEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "SearchInBook",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  /**
   * Label "ReadingSettings" marks the settings panel itself, separate from the Appearance and
   * Advanced labels below.
   */
  fun createOpenReadingSettingsMenuReadingEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "ReadingSettings",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  /**
   * Same event as the other menu opens; "Appearance" is the only distinguishing value.
   */
  fun createOpenReadingSettingMenuAppearanceEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "Appearance",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  /**
   * Same event as the other menu opens; "Advanced" is the only distinguishing value.
   */
  fun createOpenReadingSettingMenuAdvancedEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: open, action, screen         */    "OpenReadingSettingsMenu",
          /* label: scrubber, toc, btb, search    */    "Advanced",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenReadingSettingsMenu")

  // Reading action events
  fun createDictionaryLookupEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: lookup                       */    "DictionaryLookup",
          /* label: the word being looked up      */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "DictionaryLookup",
          /* volumeid                             */    Pair("volumeid", null),
          /* dictionary                           */    Pair("dictionary", null),
          /* word                                 */    Pair("Word", null))

  /**
   * Force-sent with a fixed label, whereas createChangeFontEvent below is randomly sampled with a
   * "%s" label; both share the event name "ChangedSetting" and differ by SettingType.
   */
  fun createFontSettingSizeEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: change (setting)             */    "FontSettings",
          /* label: the label                     */    "FontSize",
          /* isRandomSample                       */    false,
          /* force send                           */    true,
          /* event name, setting type             */    "ChangedSetting",
          /* arg: setting value, if any           */    Pair("SettingType", "FontSize"))

  /**
   * The "%s" label is a placeholder for the new font name, and the event is randomly sampled, so
   * counts are not totals; SettingType "FontFace" separates it from font size changes under the
   * shared event name.
   */
  fun createChangeFontEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: change (setting)             */    "ChangeFont",
          /* label: the new font name             */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name, setting type             */    "ChangedSetting",
          /* arg: setting value, if any           */    Pair("SettingType", "FontFace"))

  /**
   * Label is the empty string rather than null, unlike most label-less events here.
   */
  fun createCreateBookmarkEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: create (annotation type)     */    "CreateBookmark",
          /* label: none                          */    "",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "CreateBookmark")

  // Other
  fun createMarkAsClosedEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: mark                         */    "Close",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    true,
          /* event name                           */    "MarkAsClosed",
          /* progress                             */    Pair("progress", null),
          /* volumeid                             */    Pair("volumeid", null))

  // Frictionless ready
  fun createFrictionlessReadingShowEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: show                         */    "ShowRelatedPreviewBanner",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    true,
          /* event name                           */    "ShowRelatedPreviewBanner",
          /* index                                */    Pair("index", null),
          /* volumeid                             */    Pair("volumeid", null))

  /**
   * The three ReadRelatedPreview events share action and event name; the chosen option appears
   * twice, as the label and as the "action" attribute, and the two must stay equal.
   */
  fun createFrictionlessActionQueueEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "ReadRelatedPreview",
          /* label, action                        */    "SavePreview",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "ReadRelatedPreview",
          /* action                               */    Pair("action", "SavePreview"),
          /* volumeid                             */    Pair("volumeid", null))

  /**
   * Label and "action" attribute are both "ItemDetails"; change them together.
   */
  fun createFrictionlessActionInfoEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "ReadRelatedPreview",
          /* label, action                        */    "ItemDetails",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "ReadRelatedPreview",
          /* action                               */    Pair("action", "ItemDetails"),
          /* volumeid                             */    Pair("volumeid", null))

  /**
   * Label and "action" attribute are both "ReadTopPreview"; change them together.
   */
  fun createFrictionlessActionReadEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "ReadRelatedPreview",
          /* label, action                        */    "ReadTopPreview",
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "ReadRelatedPreview",
          /* action                               */    Pair("action", "ReadTopPreview"),
          /* volumeid                             */    Pair("volumeid", null))

  // Sharing
  fun createTextQuoteShareEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: shared the text of a quote   */    "TextQuoteShare",
          /* label: origin of the share           */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "TextQuoteShare")

  /**
   * The label placeholder is meant for the volume id, which is also sent as the "volumeid"
   * attribute; the event is randomly sampled.
   */
  fun createTextQuoteShareBookEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "TextQuoteShareBook",
          /* label: volume id                     */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "TextQuoteShareBook",
          /* volumeid                             */    Pair("volumeid", null),
          /* volume title                         */    Pair("title", null))

  /**
   * "%s" is a placeholder for the share origin; randomly sampled, and no attributes beyond the
   * event name.
   */
  fun createPhotoQuoteShareEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: shared a photo quote         */    "PhotoQuoteShare",
          /* label: origin of the share           */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "PhotoQuoteShare")

  /**
   * The label placeholder holds the volume id, duplicated in the "volumeid" attribute alongside
   * the title.
   */
  fun createPhotoQuoteShareBookEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "PhotoQuoteShareBook",
          /* label: volumeid                      */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "PhotoQuoteShareBook",
          /* volumeid                             */    Pair("volumeid", null),
          /* volume title                         */    Pair("title", null))

  /**
   * The theme name goes into both the "%s" label and the "ThemeName" attribute.
   */
  fun createPhotoQuoteShareThemeEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "PhotoQuoteShareTheme",
          /* label: theme name                    */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "PhotoQuoteShareTheme",
          /* theme name                           */    Pair("ThemeName", null))

  // Teaser Mode
  fun createInstantPreviewViewedEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action: viewed                       */    "InstantPreviewViewed",
          /* label                                */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "InstantPreviewViewed",
          /* volumeid                             */    Pair("volumeid", null),
          /* content type                         */    Pair("contenttype", null))

  // Failure
  fun createFailedToOpenBookEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "FailedToOpenBook",
          /* label                                */    "Cause:%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "FailedToOpenBook",
          /* cause                                */    Pair("Cause", null))

  // Android features
  fun createPageTransitionChangedEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "PageTransitionChange",
          /* label                                */    "%s",
          /* isRandomSample                       */    true,
          /* force send                           */    false,
          /* event name                           */    "PageTransitionChange",
          /* type                                 */    Pair("PageTransitionType", null))

  // Series
  fun createGoToNextSeriesItemPageEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "GoToNextSeriesItem",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "GoToNextSeriesItemPage",
          /* volume id of current book            */    Pair("volumeid", null),
          /* origin                               */    Pair("Origin", null),
          /* id of series                         */    Pair("seriesid", null))

  // Next Series Item Page events
  fun createNextSeriesItemPageCloseEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "NextSeriesItemPageClose",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "NextSeriesItemPageClose",
          /* volume id of current book            */    Pair("volumeid", null),
          /* id of series                         */    Pair("seriesid", null))

  /**
   * Same attribute pair as the other NextSeriesItemPage events: current volume and series, both
   * filled in later from null.
   */
  fun createNextSeriesItemPageExitRXEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "NextSeriesItemPageExitRX",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "NextSeriesItemPageExitRX",
          /* volume id of current book            */    Pair("volumeid", null),
          /* id of series                         */    Pair("seriesid", null))

  /**
   * Same attribute pair as the other NextSeriesItemPage events: current volume and series, both
   * filled in later from null.
   */
  fun createNextSeriesItemPageGoToSeriesBundleEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "NextSeriesItemPageGoToSeriesBundle",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "NextSeriesItemPageGoToSeriesBundle",
          /* volume id of current book            */    Pair("volumeid", null),
          /* id of series                         */    Pair("seriesid", null))

  /**
   * Adds "nextvolumeid" for the item being opened; the other NextSeriesItemPage actions without a
   * target item omit it.
   */
  fun createNextSeriesItemPageOpenNextItemEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "NextSeriesItemPageOpenNextItem",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "NextSeriesItemPageOpenNextItem",
          /* volume id of current book            */    Pair("volumeid", null),
          /* volume id of next series item        */    Pair("nextvolumeid", null),
          /* volume id of series                  */    Pair("seriesid", null))

  /**
   * "nextvolumeid" here is the later item skipped to, not necessarily the immediate next one.
   */
  fun createNextSeriesItemPageSkipToLaterItemEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "NextSeriesItemPageSkipToLaterItem",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "NextSeriesItemPageSkipToLaterItem",
          /* volume id of current book            */    Pair("volumeid", null),
          /* volume id of next series item        */    Pair("nextvolumeid", null),
          /* volume id of series                  */    Pair("seriesid", null))

  /**
   * Unlike its siblings, the method name has no "Event" suffix; "nextvolumeid" carries the item
   * whose details are shown.
   */
  fun createNextSeriesItemPageGoToItemDetails(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.READING_EXPERIENCE,
          /* action                               */    "NextSeriesItemPageGoToItemDetails",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "NextSeriesItemPageGoToItemDetails",
          /* volume id of current book            */    Pair("volumeid", null),
          /* volume id of sample to the later item*/    Pair("nextvolumeid", null),
          /* volume id of series                  */    Pair("seriesid", null))
}
