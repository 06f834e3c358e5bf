/*
 * Catalogs each reading-life award as an enum constant that bundles string ids for its texts, two
 * image ids, the StatType that triggers it, a target count and a flag read through
 * useMaxCountCalculator(). Three chained constructors fill in defaults, so a constant listing
 * eleven values gets a count of 1 and the flag false. One static Context, shared by all constants,
 * resolves string ids at call time. getAchievementId, isVisibleWhenIncomplete and the lookup
 * fromAchievementId all go through that Context, and supportsAchievementId wraps the lookup.
 */
package com.mirivio.android.readinglife.awardsengine;

import android.content.Context;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.walmart.R;

public enum AwardType {
  /**
   * Only eleven values are given, so the chained constructors give this constant a
   * totalCountToAchieve of 1 and useMaxCountCalculator false. The first value is the achievement
   * id string that fromAchievementId compares against.
   */
  WELCOME_TO_READING_LIFE(
      R.string.welcome_achievement_id,
      R.string.welcome_name,
      R.string.welcome_complete_description,
      R.string.welcome_incomplete_description,
      R.string.welcome_event_log_message,
      R.string.welcome_facebook_share_message,
      R.string.welcome_facebook_share_title,
      R.string.welcome_facebook_image_url,
      R.drawable.award_welcome_large,
      R.drawable.award_welcome_small,
      StatType.STAT_TYPE_START_READING_LIFE
  ),
  FACEBOOK(
      R.string.facebook_achievement_id,
      R.string.facebook_name,
      R.string.facebook_complete_description,
      R.string.facebook_incomplete_description,
      R.string.facebook_event_log_message,
      R.string.facebook_facebook_share_message,
      R.string.facebook_facebook_share_title,
      R.string.facebook_facebook_image_url,
      R.drawable.award_facebook_large,
      R.drawable.award_facebook_small,
      StatType.STAT_TYPE_SIGNED_INTO_FACEBOOK
  ),
  /**
   * STAT_TYPE_BOOK_ADDED triggers four constants with different targets: this one at the default
   * 1, FANATIC at 5, FREELOADER at 10 and ALL_YOU_CAN_EAT at 20. A trigger stat alone therefore
   * does not pick out one award.
   */
  I_HEART_MY_LIBRARY(
      R.string.i_heart_library_achievement_id,
      R.string.i_heart_library_name,
      R.string.i_heart_library_complete_description,
      R.string.i_heart_library_incomplete_description,
      R.string.i_heart_library_event_log_message,
      R.string.i_heart_library_facebook_share_message,
      R.string.i_heart_library_facebook_share_title,
      R.string.i_heart_library_facebook_image_url,
      R.drawable.award_i_heart_library_large,
      R.drawable.award_i_heart_library_small,
      StatType.STAT_TYPE_BOOK_ADDED
  ),
  ONCE_UPON_A_TIME(
      R.string.once_upon_time_achievement_id,
      R.string.once_upon_time_name,
      R.string.once_upon_time_complete_description,
      R.string.once_upon_time_incomplete_description,
      R.string.once_upon_time_event_log_message,
      R.string.once_upon_time_facebook_share_message,
      R.string.once_upon_time_facebook_share_title,
      R.string.once_upon_time_facebook_image_url,
      R.drawable.award_once_upon_time_large,
      R.drawable.award_once_upon_time_small,
      StatType.STAT_TYPE_READING_SESSION_STARTED
  ),
  /**
   * Shares STAT_TYPE_BOOK_COMPLETED with TOTAL_RECALL, but takes the default target of 1 and the
   * flag false.
   */
  NOT_AN_OPEN_BOOK(
      R.string.not_open_book_achievement_id,
      R.string.not_open_book_name,
      R.string.not_open_book_complete_description,
      R.string.not_open_book_incomplete_description,
      R.string.not_open_book_event_log_message,
      R.string.not_open_book_facebook_share_message,
      R.string.not_open_book_facebook_share_title,
      R.string.not_open_book_facebook_image_url,
      R.drawable.award_not_open_book_large,
      R.drawable.award_not_open_book_small,
      StatType.STAT_TYPE_BOOK_COMPLETED
  ),
  /**
   * The twelfth value sets totalCountToAchieve to 10 while the flag stays false. The trigger here
   * is STAT_TYPE_AWARD_EARNED, not a stat about books or pages.
   */
  SCOUT_LEADER(
      R.string.scout_leader_achievement_id,
      R.string.scout_leader_name,
      R.string.scout_leader_complete_description,
      R.string.scout_leader_incomplete_description,
      R.string.scout_leader_event_log_message,
      R.string.scout_leader_facebook_share_message,
      R.string.scout_leader_facebook_share_title,
      R.string.scout_leader_facebook_image_url,
      R.drawable.award_scout_leader_large,
      R.drawable.award_scout_leader_small,
      StatType.STAT_TYPE_AWARD_EARNED,
      10
  ),
  DEEP_THINKER(
      R.string.deep_thinker_achievement_id,
      R.string.deep_thinker_name,
      R.string.deep_thinker_complete_description,
      R.string.deep_thinker_incomplete_description,
      R.string.deep_thinker_event_log_message,
      R.string.deep_thinker_facebook_share_message,
      R.string.deep_thinker_facebook_share_title,
      R.string.deep_thinker_facebook_image_url,
      R.drawable.award_deep_thinker_large,
      R.drawable.award_deep_thinker_small,
      StatType.STAT_TYPE_NOTE_ADDED
  ),
  INVERTED_COMMA(
      R.string.inverted_comma_achievement_id,
      R.string.inverted_comma_name,
      R.string.inverted_comma_complete_description,
      R.string.inverted_comma_incomplete_description,
      R.string.inverted_comma_event_log_message,
      R.string.inverted_comma_facebook_share_message,
      R.string.inverted_comma_facebook_share_title,
      R.string.inverted_comma_facebook_image_url,
      R.drawable.award_inverted_comma_large,
      R.drawable.award_inverted_comma_small,
      StatType.STAT_TYPE_HIGHLIGHT_ADDED
  ),
  NIGHT_RIDER(
      R.string.night_rider_achievement_id,
      R.string.night_rider_name,
      R.string.night_rider_complete_description,
      R.string.night_rider_incomplete_description,
      R.string.night_rider_event_log_message,
      R.string.night_rider_facebook_share_message,
      R.string.night_rider_facebook_share_title,
      R.string.night_rider_facebook_image_url,
      R.drawable.award_night_rider_large,
      R.drawable.award_night_rider_small,
      StatType.STAT_TYPE_NIGHT_RIDER
  ),
  FANATIC(
      R.string.fanatic_achievement_id,
      R.string.fanatic_name,
      R.string.fanatic_complete_description,
      R.string.fanatic_incomplete_description,
      R.string.fanatic_event_log_message,
      R.string.fanatic_facebook_share_message,
      R.string.fanatic_facebook_share_title,
      R.string.fanatic_facebook_image_url,
      R.drawable.award_fanatic_large,
      R.drawable.award_fanatic_small,
      StatType.STAT_TYPE_BOOK_ADDED,
      5
  ),
  PAPILLON(
      R.string.papillon_achievement_id,
      R.string.papillon_name,
      R.string.papillon_complete_description,
      R.string.papillon_incomplete_description,
      R.string.papillon_event_log_message,
      R.string.papillon_facebook_share_message,
      R.string.papillon_facebook_share_title,
      R.string.papillon_facebook_image_url,
      R.drawable.award_papillon_large,
      R.drawable.award_papillon_small,
      StatType.STAT_TYPE_SHARED_TO_FACEBOOK,
      10
  ),
  /**
   * This is the only constant given all thirteen values, so it is the only one whose
   * useMaxCountCalculator() returns true. Its target is 2 on STAT_TYPE_BOOK_COMPLETED.
   */
  TOTAL_RECALL(
      R.string.total_recall_achievement_id,
      R.string.total_recall_name,
      R.string.total_recall_complete_description,
      R.string.total_recall_incomplete_description,
      R.string.total_recall_event_log_message,
      R.string.total_recall_facebook_share_message,
      R.string.total_recall_facebook_share_title,
      R.string.total_recall_facebook_image_url,
      R.drawable.award_total_recall_large,
      R.drawable.award_total_recall_small,
      StatType.STAT_TYPE_BOOK_COMPLETED,
      2,
      true
  ),
  FREELOADER(
      R.string.freeloader_achievement_id,
      R.string.freeloader_name,
      R.string.freeloader_complete_description,
      R.string.freeloader_incomplete_description,
      R.string.freeloader_event_log_message,
      R.string.freeloader_facebook_share_message,
      R.string.freeloader_facebook_share_title,
      R.string.freeloader_facebook_image_url,
      R.drawable.award_freeloader_large,
      R.drawable.award_freeloader_small,
      StatType.STAT_TYPE_BOOK_ADDED,
      10
  ),
  THE_TWAIN(
      R.string.twain_achievement_id,
      R.string.twain_name,
      R.string.twain_complete_description,
      R.string.twain_incomplete_description,
      R.string.twain_event_log_message,
      R.string.twain_facebook_share_message,
      R.string.twain_facebook_share_title,
      R.string.twain_facebook_image_url,
      R.drawable.award_twain_large,
      R.drawable.award_twain_small,
      StatType.STAT_TYPE_NEW_READING_DAY,
      14
  ),
  /**
   * This is the largest target in the list, 10000, and it is stored unchanged in
   * totalCountToAchieve.
   */
  JUGGERNAUT(
      R.string.juggernaut_achievement_id,
      R.string.juggernaut_name,
      R.string.juggernaut_complete_description,
      R.string.juggernaut_incomplete_description,
      R.string.juggernaut_event_log_message,
      R.string.juggernaut_facebook_share_message,
      R.string.juggernaut_facebook_share_title,
      R.string.juggernaut_facebook_image_url,
      R.drawable.award_juggernaut_large,
      R.drawable.award_juggernaut_small,
      StatType.STAT_TYPE_PAGE_TURNED,
      10000
  ),
  PAGE_TURNER(
      R.string.page_turner_achievement_id,
      R.string.page_turner_name,
      R.string.page_turner_complete_description,
      R.string.page_turner_incomplete_description,
      R.string.page_turner_event_log_message,
      R.string.page_turner_facebook_share_message,
      R.string.page_turner_facebook_share_title,
      R.string.page_turner_facebook_image_url,
      R.drawable.award_page_turner_large,
      R.drawable.award_page_turner_small,
      StatType.STAT_TYPE_READ_FOR_TWO_HOURS
  ),
  AFTERNOON_RUSH_HOUR(
      R.string.afternoon_rush_hour_achievement_id,
      R.string.afternoon_rush_hour_name,
      R.string.afternoon_rush_hour_complete_description,
      R.string.afternoon_rush_hour_incomplete_description,
      R.string.afternoon_rush_hour_event_log_message,
      R.string.afternoon_rush_hour_facebook_share_message,
      R.string.afternoon_rush_hour_facebook_share_title,
      R.string.afternoon_rush_hour_facebook_image_url,
      R.drawable.award_afternoon_rush_hour_large,
      R.drawable.award_afternoon_rush_hour_small,
      StatType.STAT_TYPE_AFTERNOON_RUSH_HOUR,
      5
  ),
  HAPPY_HOUR(
      R.string.happy_hour_achievement_id,
      R.string.happy_hour_name,
      R.string.happy_hour_complete_description,
      R.string.happy_hour_incomplete_description,
      R.string.happy_hour_event_log_message,
      R.string.happy_hour_facebook_share_message,
      R.string.happy_hour_facebook_share_title,
      R.string.happy_hour_facebook_image_url,
      R.drawable.award_happy_hour_large,
      R.drawable.award_happy_hour_small,
      StatType.STAT_TYPE_HAPPY_HOUR,
      5
  ),
  PRIMETIME(
      R.string.primetime_achievement_id,
      R.string.primetime_name,
      R.string.primetime_complete_description,
      R.string.primetime_incomplete_description,
      R.string.primetime_event_log_message,
      R.string.primetime_facebook_share_message,
      R.string.primetime_facebook_share_title,
      R.string.primetime_facebook_image_url,
      R.drawable.award_primetime_large,
      R.drawable.award_primetime_small,
      StatType.STAT_TYPE_PRIMETIME,
      5
  ),
  BETTER_IN_BED(
      R.string.better_bed_achievement_id,
      R.string.better_bed_name,
      R.string.better_bed_complete_description,
      R.string.better_bed_incomplete_description,
      R.string.better_bed_event_log_message,
      R.string.better_bed_facebook_share_message,
      R.string.better_bed_facebook_share_title,
      R.string.better_bed_facebook_image_url,
      R.drawable.award_better_bed_large,
      R.drawable.award_better_bed_small,
      StatType.STAT_TYPE_BETTER_IN_BED,
      5
  ),
  WITCHING_HOUR(
      R.string.witching_hour_achievement_id,
      R.string.witching_hour_name,
      R.string.witching_hour_complete_description,
      R.string.witching_hour_incomplete_description,
      R.string.witching_hour_event_log_message,
      R.string.witching_hour_facebook_share_message,
      R.string.witching_hour_facebook_share_title,
      R.string.witching_hour_facebook_image_url,
      R.drawable.award_witching_hour_large,
      R.drawable.award_witching_hour_small,
      StatType.STAT_TYPE_WITCHING_HOUR,
      5
  ),
  GRAVEYARD_SHIFT(
      R.string.graveyard_shift_achievement_id,
      R.string.graveyard_shift_name,
      R.string.graveyard_shift_complete_description,
      R.string.graveyard_shift_incomplete_description,
      R.string.graveyard_shift_event_log_message,
      R.string.graveyard_shift_facebook_share_message,
      R.string.graveyard_shift_facebook_share_title,
      R.string.graveyard_shift_facebook_image_url,
      R.drawable.award_graveyard_shift_large,
      R.drawable.award_graveyard_shift_small,
      StatType.STAT_TYPE_GRAVEYARD_SHIFT,
      5
  ),
  EAT_IT(
      R.string.eat_achievement_id,
      R.string.eat_name,
      R.string.eat_complete_description,
      R.string.eat_incomplete_description,
      R.string.eat_event_log_message,
      R.string.eat_facebook_share_message,
      R.string.eat_facebook_share_title,
      R.string.eat_facebook_image_url,
      R.drawable.award_eat_large,
      R.drawable.award_eat_small,
      StatType.STAT_TYPE_EAT_IT,
      5
  ),
  KILL_THE_COMMUTE(
      R.string.kill_commute_achievement_id,
      R.string.kill_commute_name,
      R.string.kill_commute_complete_description,
      R.string.kill_commute_incomplete_description,
      R.string.kill_commute_event_log_message,
      R.string.kill_commute_facebook_share_message,
      R.string.kill_commute_facebook_share_title,
      R.string.kill_commute_facebook_image_url,
      R.drawable.award_kill_commute_large,
      R.drawable.award_kill_commute_small,
      StatType.STAT_TYPE_KILL_COMMUTE,
      5
  ),
  SLEEPING_IN(
      R.string.sleeping_achievement_id,
      R.string.sleeping_name,
      R.string.sleeping_complete_description,
      R.string.sleeping_incomplete_description,
      R.string.sleeping_event_log_message,
      R.string.sleeping_facebook_share_message,
      R.string.sleeping_facebook_share_title,
      R.string.sleeping_facebook_image_url,
      R.drawable.award_sleeping_large,
      R.drawable.award_sleeping_small,
      StatType.STAT_TYPE_SLEEPING_IN,
      5
  ),
  I_EAT_BOOKS_FOR_LUNCH(
      R.string.eat_books_lunch_achievement_id,
      R.string.eat_books_lunch_name,
      R.string.eat_books_lunch_complete_description,
      R.string.eat_books_lunch_incomplete_description,
      R.string.eat_books_lunch_event_log_message,
      R.string.eat_books_lunch_facebook_share_message,
      R.string.eat_books_lunch_facebook_share_title,
      R.string.eat_books_lunch_facebook_image_url,
      R.drawable.award_eat_books_lunch_large,
      R.drawable.award_eat_books_lunch_small,
      StatType.STAT_TYPE_I_EAT_BOOKS_FOR_LUNCH,
      5
  ),
  PLAYING_HOOKY(
      R.string.playing_hooky_achievement_id,
      R.string.playing_hooky_name,
      R.string.playing_hooky_complete_description,
      R.string.playing_hooky_incomplete_description,
      R.string.playing_hooky_event_log_message,
      R.string.playing_hooky_facebook_share_message,
      R.string.playing_hooky_facebook_share_title,
      R.string.playing_hooky_facebook_image_url,
      R.drawable.award_playing_hooky_large,
      R.drawable.award_playing_hooky_small,
      StatType.STAT_TYPE_PLAYING_HOOKY,
      5
  ),
  OFF_THE_WALL(
      R.string.off_wall_achievement_id,
      R.string.off_wall_name,
      R.string.off_wall_complete_description,
      R.string.off_wall_incomplete_description,
      R.string.off_wall_event_log_message,
      R.string.off_wall_facebook_share_message,
      R.string.off_wall_facebook_share_title,
      R.string.off_wall_facebook_image_url,
      R.drawable.award_off_wall_large,
      R.drawable.award_off_wall_small,
      StatType.STAT_TYPE_SHARED_RECOMMENDATION,
      5
  ),
  QUOTH_THE_MAVEN(
      R.string.quoth_maven_achievement_id,
      R.string.quoth_maven_name,
      R.string.quoth_maven_complete_description,
      R.string.quoth_maven_incomplete_description,
      R.string.quoth_maven_event_log_message,
      R.string.quoth_maven_facebook_share_message,
      R.string.quoth_maven_facebook_share_title,
      R.string.quoth_maven_facebook_image_url,
      R.drawable.award_quoth_maven_large,
      R.drawable.award_quoth_maven_small,
      StatType.STAT_TYPE_SHARED_HIGHLIGHT,
      5
  ),
  ALL_YOU_CAN_EAT(
      R.string.all_can_eat_achievement_id,
      R.string.all_can_eat_name,
      R.string.all_can_eat_complete_description,
      R.string.all_can_eat_incomplete_description,
      R.string.all_can_eat_event_log_message,
      R.string.all_can_eat_facebook_share_message,
      R.string.all_can_eat_facebook_share_title,
      R.string.all_can_eat_facebook_image_url,
      R.drawable.award_all_can_eat_large,
      R.drawable.award_all_can_eat_small,
      StatType.STAT_TYPE_BOOK_ADDED,
      20
  ),
  FULLY_LOADED(
      R.string.fully_loaded_achievement_id,
      R.string.fully_loaded_name,
      R.string.fully_loaded_complete_description,
      R.string.fully_loaded_incomplete_description,
      R.string.fully_loaded_event_log_message,
      R.string.fully_loaded_facebook_share_message,
      R.string.fully_loaded_facebook_share_title,
      R.string.fully_loaded_facebook_image_url,
      R.drawable.award_fully_loaded_large,
      R.drawable.award_fully_loaded_small,
      StatType.STAT_TYPE_BOOK_SIDELOADED
  ),
  /**
   * Like FULLY_LOADED just above, this constant takes eleven values, so it ends with a target of 1
   * and the flag false.
   */
  LOLZ(
      R.string.lolz_achievement_id,
      R.string.lolz_name,
      R.string.lolz_complete_description,
      R.string.lolz_incomplete_description,
      R.string.lolz_event_log_message,
      R.string.lolz_facebook_share_message,
      R.string.lolz_facebook_share_title,
      R.string.lolz_facebook_image_url,
      R.drawable.award_lolz_large,
      R.drawable.award_lolz_small,
      StatType.STAT_TYPE_NOTE_WITH_LOL
  )
  ;

  /**
   * These id fields are stored straight from the constructor, and the getters below return them
   * unresolved. achievementIdId is the exception: getAchievementId turns it into a String.
   */
  private int nameId;
  private int completeDescriptionId;
  private int incompleteDescriptionId;
  private int eventLogMessageId;
  private int facebookShareMessageId;
  private int facebookShareTitleId;
  private int facebookImageUrlId;
  private int largeImageId;
  private int smallImageId;
  /**
   * Kept as an id and resolved through stringContext on every getAchievementId call, never cached
   * as text.
   */
  private int achievementIdId;
  /**
   * Several constants hold the same StatType here.
   */
  private StatType trigger;
  /**
   * Set to 1 when a constant gives no count.
   */
  private int totalCountToAchieve;
  /**
   * Stays false unless a constant passes the thirteenth value.
   */
  private boolean useMaxCountCalculator;
  /**
   * Java builds enum constants before later static initializers run, so this line runs only after
   * every constructor has finished. It then assigns Application.getContext() again, over whatever
   * the constructors stored.
   */
  private static Context stringContext = Application.getContext();

  /**
   * Swaps the Context for every constant at once, which changes where getAchievementId,
   * isVisibleWhenIncomplete and fromAchievementId read strings from. Passing null leaves the field
   * null, because the constructors' fallback ran only while the constants were created. Later
   * getString calls would then throw NullPointerException.
   */
  public static void setStringContext(Context newContext)
  {
    stringContext = newContext;
  }

  public static Context getStringContext()
  {
    return stringContext;
  }

  /**
   * Shortest form: it delegates with a target count of 1, and the next form then supplies false
   * for the flag.
   */
  AwardType(
      int achievementIdId,
      int nameId, 
      int completeDescriptionId, 
      int incompleteDescriptionId,
      int eventLogMessageId,
      int facebookShareMessageId,
      int facebookShareTitleId,
      int facebookImageUrlId,
      int largeImageId,
      int smallImageId,
      StatType trigger)
  {
    this(achievementIdId, nameId, completeDescriptionId, incompleteDescriptionId,  eventLogMessageId, facebookShareMessageId, facebookShareTitleId, facebookImageUrlId, largeImageId, smallImageId, trigger, 1);
  }

  /**
   * Middle form: it keeps the given count and supplies false for useMaxCountCalculator.
   */
  AwardType(
      int achievementIdId,
      int nameId, 
      int completeDescriptionId, 
      int incompleteDescriptionId,
      int eventLogMessageId,
      int facebookShareMessageId,
      int facebookShareTitleId,
      int facebookImageUrlId,
      int largeImageId,
      int smallImageId,
      StatType trigger, 
      int totalCountToAchieve)
  {
    this(achievementIdId, nameId, completeDescriptionId, incompleteDescriptionId,  eventLogMessageId, 
        facebookShareMessageId, facebookShareTitleId, facebookImageUrlId, largeImageId, smallImageId, trigger, totalCountToAchieve, false);
  }

  /**
   * Every constant ends up in this full form. It stores values without checking them, so a count
   * of 0 or a negative number would be kept as given.
   */
  AwardType(
      int achievementIdId,
      int nameId, 
      int completeDescriptionId, 
      int incompleteDescriptionId,
      int eventLogMessageId,
      int facebookShareMessageId,
      int facebookShareTitleId,
      int facebookImageUrlId,
      int largeImageId,
      int smallImageId,
      StatType trigger, 
      int totalCountToAchieve,
      boolean useMaxCalculator)
  {
    // Static fields still hold their defaults while constants are being built, so this is null at
    // least for the first constant. Once it is set, later constants skip the branch, unless
    // Application.getContext() returned null.
    if(getStringContext() == null)
    {
      setStringContext(Application.getContext());
    }
    this.achievementIdId         = achievementIdId;
    this.nameId                  = nameId;
    this.completeDescriptionId   = completeDescriptionId;
    this.incompleteDescriptionId = incompleteDescriptionId;
    this.eventLogMessageId       = eventLogMessageId;
    this.facebookShareMessageId  = facebookShareMessageId;
    this.facebookShareTitleId    = facebookShareTitleId;
    this.facebookImageUrlId      = facebookImageUrlId;
    this.largeImageId            = largeImageId;
    this.smallImageId            = smallImageId;
    this.trigger                 = trigger;
    this.totalCountToAchieve     = totalCountToAchieve;
    this.useMaxCountCalculator   = useMaxCalculator;
  }

  /**
   * Looks the string up anew on each call through the current stringContext, so the result follows
   * any setStringContext change. fromAchievementId calls this once for each constant it checks.
   */
  public String getAchievementId() 
  { 
    return getStringContext().getString(achievementIdId); 
  }
  public int getNameId() { return nameId; }
  public int getCompleteDescriptionId()   { return completeDescriptionId; }
  public int getIncompleteDescriptionId() { return incompleteDescriptionId; }
  public int getEventLogMessageId()       { return eventLogMessageId; }
  public int getFacebookShareMessageId()  { return facebookShareMessageId; }
  public int getFacebookShareTitleId()    { return facebookShareTitleId; }
  public int getFacebookImageUrlId()      { return facebookImageUrlId; }
  public int getLargeImageId()            { return largeImageId; }
  public int getSmallImageId()            { return smallImageId; }

  /**
   * Because triggers are shared, such as STAT_TYPE_BOOK_ADDED across four constants, matching on
   * this value can yield more than one award.
   */
  public StatType getTriggerStat() { return trigger; }

  /**
   * Returns 1 for constants declared with eleven values, such as WELCOME_TO_READING_LIFE, and
   * 10000 for JUGGERNAUT.
   */
  public int getTotalCountToAchieve() { return totalCountToAchieve; }
  
  /**
   * Resolves the incomplete description on every call. TextUtils.isEmpty treats null and zero
   * length as empty, so an empty string resource makes this return false.
   */
  public boolean isVisibleWhenIncomplete() { return !TextUtils.isEmpty(getStringContext().getString(incompleteDescriptionId)); }

  /**
   * Answers by calling fromAchievementId and catching its IllegalArgumentException, so both null
   * and an unknown id give false. A miss still costs a full scan of the constants.
   */
  public static boolean supportsAchievementId(String achievementId) {
    try {
      fromAchievementId(achievementId);
      return true;
    } catch(IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * Scans values() in declaration order, resolving each constant's id string and returning the
   * first one that equals the argument. If two constants resolved to the same string, the earlier
   * one would win. An unknown id costs one getString call per constant.
   */
  public static AwardType fromAchievementId(String achievementId) 
  {
    // equals is called on the argument, so a null id skips the loop instead of throwing
    // NullPointerException and falls through to the exception below.
    if(achievementId != null)
    {
      for(AwardType type: values())
      {
        if(achievementId.equals(type.getAchievementId()))
        {
          return type;
        }
      }
    }
    
    // Reached for null and for any id that no constant resolves to. The message embeds the
    // argument, and a null argument shows as the text null.
    throw new IllegalArgumentException("Non-existent achievement ID: " + achievementId);
  } 

  /**
   * Returns the flag fixed at construction.
   */
  public boolean useMaxCountCalculator()
  {
    return useMaxCountCalculator;
  }
}
