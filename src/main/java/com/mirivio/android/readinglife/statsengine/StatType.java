/*
 * Enumerates the stat kinds that the stats engine records. Each constant carries three numeric
 * ids: a share-type id, an event id and a stat id, with -1 marking an id that does not apply.
 * Static helpers map an EventType, a stat id, a reading hour or an hour of the day to a constant.
 * Instance helpers classify a constant by the prefix of its name. StatsDbProvider relies on the
 * event id and drops every stat whose event id is -1 when it gathers stats to sync.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.readinglife.eventengine.EventType;

public enum StatType {
    /**
     * Constants with no arguments take -1 for all three ids. One argument sets only the share-type
     * id. Two arguments set the event id and stat id. Three set the share-type, event and stat ids
     * in that order.
     */
    STAT_TYPE_TEST_SIMPLE,
    STAT_TYPE_START_READING_LIFE(
        0,
        0),
    STAT_TYPE_AWARD_EARNED(
        1,
        3),
    STAT_TYPE_READING_SESSION_STARTED(
            3,
            3,
            210),
    STAT_TYPE_FLEPUB_OPENED,
    STAT_TYPE_NEW_READING_DAY,
    STAT_TYPE_BOOK_ADDED(
        4,
        4,
        220),
    STAT_TYPE_BOOK_COMPLETED(
        5,
        5,
        230),
    STAT_TYPE_HIGHLIGHT_ADDED(
            6,
            6,
            240),
    STAT_TYPE_NOTE_ADDED(
            7,
            7,
            250),
    /**
     * The time-of-day brackets set only a share-type id, so their event id stays -1 and
     * getStatsForSyncing leaves them out.
     */
    STAT_TYPE_AFTERNOON_RUSH_HOUR(11),
    STAT_TYPE_HAPPY_HOUR(12),
    STAT_TYPE_PRIMETIME(13),
    STAT_TYPE_BETTER_IN_BED(14),
    STAT_TYPE_WITCHING_HOUR(15),
    STAT_TYPE_GRAVEYARD_SHIFT(16),
    STAT_TYPE_EAT_IT(17),
    STAT_TYPE_KILL_COMMUTE(18),
    STAT_TYPE_SLEEPING_IN(19),
    STAT_TYPE_I_EAT_BOOKS_FOR_LUNCH(20),
    STAT_TYPE_PLAYING_HOOKY(21),
    STAT_TYPE_NIGHT_RIDER,
    STAT_TYPE_SIGNED_INTO_FACEBOOK(
            27,
            700),
    STAT_TYPE_SHARED_TO_FACEBOOK(
            28,
            701),
    STAT_TYPE_SHARED_EVENT(71, 500),
    STAT_TYPE_SHARED_NOTE(72, 501),
    STAT_TYPE_SHARED_HIGHLIGHT(73, 502),
    STAT_TYPE_SHARED_AWARD(74, 503),
    STAT_TYPE_SHARED_RECOMMENDATION(
            28,
            75,
            504),
    STAT_TYPE_SHARED_CHARACTER(76, 505),
    STAT_TYPE_SHARED_LOCATION(77, 506),
    STAT_TYPE_SHARED_BOOK_COVER(78, 507),
    STAT_TYPE_BOOK_SIDELOADED(
            37,
            602),
    STAT_TYPE_NOTE_WITH_LOL(
            43,
            608),
    STAT_TYPE_PAGE_TURNED(
            46,
            1000),
    /**
     * Every reading-hour constant shares event id 47, and its stat id is 900 plus the two-digit
     * hour in its name, so STAT_TYPE_READ_HOUR_13 has 913. readHourStatType and getReadingHour
     * both depend on that two-digit name suffix.
     */
    STAT_TYPE_READ_HOUR_00(
            47,
            900),
    STAT_TYPE_READ_HOUR_01(
            47,
            901),
    STAT_TYPE_READ_HOUR_02(
            47,
            902),
    STAT_TYPE_READ_HOUR_03(
            47,
            903),
    STAT_TYPE_READ_HOUR_04(
            47,
            904),
    STAT_TYPE_READ_HOUR_05(
            47,
            905),
    STAT_TYPE_READ_HOUR_06(
            47,
            906),
    STAT_TYPE_READ_HOUR_07(
            47,
            907),
    STAT_TYPE_READ_HOUR_08(
            47,
            908),
    STAT_TYPE_READ_HOUR_09(
            47,
            909),
    STAT_TYPE_READ_HOUR_10(
            47,
            910),
    STAT_TYPE_READ_HOUR_11(
            47,
            911),
    STAT_TYPE_READ_HOUR_12(
            47,
            912),
    STAT_TYPE_READ_HOUR_13(
            47,
            913),
    STAT_TYPE_READ_HOUR_14(
            47,
            914),
    STAT_TYPE_READ_HOUR_15(
            47,
            915),
    STAT_TYPE_READ_HOUR_16(
            47,
            916),
    STAT_TYPE_READ_HOUR_17(
            47,
            917),
    STAT_TYPE_READ_HOUR_18(
            47,
            918),
    STAT_TYPE_READ_HOUR_19(
            47,
            919),
    STAT_TYPE_READ_HOUR_20(
            47,
            920),
    STAT_TYPE_READ_HOUR_21(
            47,
            921),
    STAT_TYPE_READ_HOUR_22(
            47,
            922),
    STAT_TYPE_READ_HOUR_23(
            47,
            923),
    STAT_TYPE_READ_FOR_TWO_HOURS(
            80,
            613),
    STAT_TYPE_FINISHED_BOOKS_THIS_MONTH,
    STAT_TYPE_READING_TIME_THIS_MONTH;

    // The hours marking when each bracket begins.
    private static final int START_HOUR_AFTERNOON_RUSH_HOUR = 16;
    private static final int START_HOUR_HAPPY_HOUR = 18;
    private static final int START_HOUR_PRIMETIME = 20;
    private static final int START_HOUR_BETTER_IN_BED = 22;
    private static final int START_HOUR_WITCHING_HOUR = 0;
    private static final int START_HOUR_GRAVEYARD_SHIFT = 1;
    private static final int START_HOUR_EAT_IT = 5;
    private static final int START_HOUR_KILL_COMMUTE = 7;
    private static final int START_HOUR_SLEEPING_IN = 9;
    private static final int START_HOUR_I_EAT_BOOKS_FOR_LUNCH = 12;
    private static final int START_HOUR_PLAYING_HOOKY = 14;

    /**
     * Both markers are -1, and each constructor that omits an id fills it with one of them.
     */
    public static final int UNSYNCHABLE_STAT_ID = -1;

    public static final int UNSYNCHABLE_EVENT_ID = -1;

    private final int shareTypeId;

    /**
     * An event id of UNSYNCHABLE_EVENT_ID makes StatsDbProvider.getStatsForSyncing drop stats of
     * this type.
     */
    private final int eventId;

    private final int statId;

    /**
     * Returns the constant whose name matches value exactly, case included, or null when no
     * constant has that name. The IllegalArgumentException from Enum.valueOf is swallowed so that
     * getStats can skip rows with unknown names.
     */
    public static StatType safeValueOf(String value) {
        StatType statType = null;
        try {
            statType = StatType.valueOf(value);
        } catch (IllegalArgumentException e) {
            // We've already set the data type to null so there is
            // really no need to handle this exception.
        }
        return statType;
    }

    // Main constructor to which all others delegate
    StatType(int shareTypeId, int eventId, int statId) {
        this.shareTypeId = shareTypeId;
        this.eventId = eventId;
        this.statId = statId;
    }

    /**
     * In the two-argument form the share-type id is left at -1.
     */
    StatType(int eventId, int statId) {
        this(UNSYNCHABLE_EVENT_ID, eventId, statId);
    }

    /**
     * The one-argument form sets only the share-type id, and the event and stat ids stay -1.
     */
    StatType(int shareTypeId) {
        this(shareTypeId, UNSYNCHABLE_EVENT_ID, UNSYNCHABLE_STAT_ID);
    }

    StatType() {
        this(UNSYNCHABLE_EVENT_ID, UNSYNCHABLE_EVENT_ID, UNSYNCHABLE_STAT_ID);
    }


    /**
     * Maps the event types that count as one plain stat to their constant, and any other event
     * type returns null, so callers must handle null. A null eventType makes the switch throw
     * NullPointerException.
     */
    public static StatType simpleStatType(EventType eventType) {
        StatType statType = null;
        switch(eventType) {
        case EVENT_TYPE_TEST:
            statType = STAT_TYPE_TEST_SIMPLE;
            break;
        case EVENT_TYPE_START_READING_LIFE:
            statType = STAT_TYPE_START_READING_LIFE;
            break;
        case EVENT_TYPE_EARN_AWARD:
            statType = STAT_TYPE_AWARD_EARNED;
            break;
        case EVENT_TYPE_ADD_NEW_BOOK:
            statType = STAT_TYPE_BOOK_ADDED;
            break;
        case EVENT_TYPE_READ_FOR_TWO_HOURS:
            statType = STAT_TYPE_READ_FOR_TWO_HOURS;
            break;
        case EVENT_TYPE_ADD_HIGHLIGHT:
            statType = STAT_TYPE_HIGHLIGHT_ADDED;
            break;
        case EVENT_TYPE_ADD_NOTE:
            statType = STAT_TYPE_NOTE_ADDED;
            break;
        case EVENT_TYPE_SIGN_INTO_FACEBOOK:
            statType = STAT_TYPE_SIGNED_INTO_FACEBOOK;
            break;
        case EVENT_TYPE_SIDELOAD_BOOK:
            statType = STAT_TYPE_BOOK_SIDELOADED;
            break;
        case EVENT_TYPE_FLEPUB_OPENED:
            statType = STAT_TYPE_FLEPUB_OPENED;
            break;
        case EVENT_TYPE_NOTE_WITH_LOL:
            statType = STAT_TYPE_NOTE_WITH_LOL;
            break;
        default:
            // Do nothing
            break;
        }
        return statType;
    }

    /**
     * Scans the constants in declaration order and returns the first one with the given stat id,
     * or null if none has it. Many constants share stat id -1, so an argument of -1 returns
     * STAT_TYPE_TEST_SIMPLE, the first one declared, and 0 returns STAT_TYPE_START_READING_LIFE.
     */
    public static StatType getStatTypeFromStatId(int statId) {
        for (StatType statType : StatType.values()) {
            if (statType.getStatId() == statId) {
                return statType; // returns as soon as it is found.
            }
        }
        return null;
    }

    /**
     * Builds the name with a zero-padded two-digit hour, so 7 becomes STAT_TYPE_READ_HOUR_07. An
     * hour outside 0 to 23 yields a name with no constant, and valueOf then throws
     * IllegalArgumentException.
     */
    public static StatType readHourStatType(int readHour) {
        String name = String.format("STAT_TYPE_READ_HOUR_%02d", readHour);
        return StatType.valueOf(name);
    }

    public boolean isReadingHourType() {
        return name().startsWith("STAT_TYPE_READ_HOUR_");
    }

    /**
     * Reads the hour back from the last two characters of the name, so STAT_TYPE_READ_HOUR_09
     * parses "09" to 9. Any other constant is rejected with IllegalStateException before parsing.
     */
    public int getReadingHour() {
        if (!isReadingHourType()) {
            throw new IllegalStateException("Cannot get the reading hour for a non-reading-hour stat type.");
        }

        String hourString = name().substring(name().length() - 2 /*digits*/);
        return Integer.parseInt(hourString);
    }

    /**
     * True for the STAT_TYPE_SHARED_ constants from STAT_TYPE_SHARED_EVENT through
     * STAT_TYPE_SHARED_BOOK_COVER. STAT_TYPE_SHARED_TO_FACEBOOK has the same prefix and is
     * excluded by name.
     */
    public boolean isShareType() {
        return name().startsWith("STAT_TYPE_SHARED_") && this != STAT_TYPE_SHARED_TO_FACEBOOK;
    }

    public boolean isProgressType() {
        return name().startsWith("STAT_TYPE_PROGRESS_");
    }

    // This method handles the mapping between the different possible hour values and
    // the corresponding StatType value.
    public static StatType durationStatType(int hour) {
        // Valid hours are 0 through 23, and the 24 in the message is an exclusive bound.
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException(String.format("Hour value should be between %1d and %2d", 0, 24));
        }

        StatType result;
        // The checks run from the latest bracket start down to the earliest, so the first start
        // not above the hour wins: 23 gives STAT_TYPE_BETTER_IN_BED, 15 gives
        // STAT_TYPE_PLAYING_HOOKY and 3 gives STAT_TYPE_GRAVEYARD_SHIFT. Putting an earlier start
        // first would let it capture later hours.
        if (hour >= START_HOUR_BETTER_IN_BED) {
            result = STAT_TYPE_BETTER_IN_BED;
        } else if (hour >= START_HOUR_PRIMETIME) {
            result = STAT_TYPE_PRIMETIME;
        } else if (hour >= START_HOUR_HAPPY_HOUR) {
            result = STAT_TYPE_HAPPY_HOUR;
        } else if (hour >= START_HOUR_AFTERNOON_RUSH_HOUR) {
            result = STAT_TYPE_AFTERNOON_RUSH_HOUR;
        } else if (hour >= START_HOUR_PLAYING_HOOKY) {
            result = STAT_TYPE_PLAYING_HOOKY;
        } else if (hour >= START_HOUR_I_EAT_BOOKS_FOR_LUNCH) {
            result = STAT_TYPE_I_EAT_BOOKS_FOR_LUNCH;
        } else if (hour >= START_HOUR_SLEEPING_IN) {
            result = STAT_TYPE_SLEEPING_IN;
        } else if (hour >= START_HOUR_KILL_COMMUTE) {
            result = STAT_TYPE_KILL_COMMUTE;
        } else if (hour >= START_HOUR_EAT_IT) {
            result = STAT_TYPE_EAT_IT;
        } else if (hour >= START_HOUR_GRAVEYARD_SHIFT) {
            result = STAT_TYPE_GRAVEYARD_SHIFT;
        } else {
            // Only hour 0 reaches this branch, since every hour from 1 upward matches a check
            // above.
            result = STAT_TYPE_WITCHING_HOUR;
        }
        return result;
    }

    public int getShareTypeId() {
        return shareTypeId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getStatId() {
        return statId;
    }
}
