/*
 * Holds a fixed snapshot of eleven reading figures (book, page, minute and award counts plus
 * per-hour and per-session rates) that callers have already computed from persisted stats.
 * Instances come only from the nested Builder: callers chain its setters, then call build(), which
 * copies every builder field into a new object through the private constructor. The aggregate has
 * getters but no setters, so its values do not change after build(), and any figure never set on
 * the builder reads as zero.
 */
package com.mirivio.android.readinglife.statsengine;

/**
 * Aggregate of reading stats that are derived from persisted stats.
 */
public class CalculatedStatsAggregate {

    /**
     * Exposed through getNumBooksCompleted(), while the builder method that sets it is named
     * numCompletedBooks().
     */
    private int numCompletedBooks;
    private int pagesTurnedCurrentVolume;
    /**
     * The only long figure; the builder setter accepts an int, so values beyond the int range
     * cannot be passed in, and 90 given to the builder reads back here as 90L.
     */
    private long totalMinutesRead;
    private int minutesCurrentVolume;
    private int numPageTurns;
    private int numAwardsCompleted;
    private int numAwardsPossible;
    /**
     * Rate values are stored as whole numbers exactly as the caller supplies them; nothing here
     * divides or rounds, so a caller with 7 hours over 2 books must do its own rounding before
     * passing 3 or 4.
     */
    private int hoursPerBook;
    private int pagesPerHour;
    private int pagesPerSession;
    private int minutesPerSession;

    public int getPagesTurnedCurrentVolume() {
        return pagesTurnedCurrentVolume;
    }

    public int getMinutesCurrentVolume() {
        return minutesCurrentVolume;
    }

    public int getNumBooksCompleted() {
        return numCompletedBooks;
    }

    public int getNumPageTurns() {
        return numPageTurns;
    }

    public int getNumAwardsCompleted() {
        return numAwardsCompleted;
    }


    public long getTotalMinutesRead() {
        return totalMinutesRead;
    }

    public int getHoursPerBook() {
        return hoursPerBook;
    }

    public int getPagesPerHour() {
        return pagesPerHour;
    }

    public int getPagesPerSession() {
        return pagesPerSession;
    }

    public int getMinutesPerSession() {
        return minutesPerSession;
    }

    public int getNumAwardsPossible() {
        return numAwardsPossible;
    }

    /**
     * Private so that Builder.build() is the only way to create an aggregate.
     */
    private CalculatedStatsAggregate() {

    }

    /**
     * Builder for {@link CalculatedStatsAggregate}
     */
    public static class Builder {
        /**
         * Builder fields mirror the aggregate's fields one for one and stay at zero until their
         * setter is called.
         */
        private int numCompletedBooks;
        private int pagesTurnedCurrentVolume;
        private int minutesCurrentVolume;
        private long totalMinutesRead;
        private int numPageTurns;
        private int numAwardsCompleted;
        private int numAwardsPossible;
        private int hoursPerBook;
        private int pagesPerHour;
        private int pagesPerSession;
        private int minutesPerSession;

        /**
         * Each call returns a new aggregate from the builder's current values, so one builder can
         * produce several aggregates, and later setter calls do not alter the ones already built.
         */
        public CalculatedStatsAggregate build() {
            CalculatedStatsAggregate calculatedStatsAggregate = new CalculatedStatsAggregate();
            calculatedStatsAggregate.pagesTurnedCurrentVolume = this.pagesTurnedCurrentVolume;
            calculatedStatsAggregate.minutesCurrentVolume = this.minutesCurrentVolume;
            calculatedStatsAggregate.numCompletedBooks = this.numCompletedBooks;
            calculatedStatsAggregate.numPageTurns = this.numPageTurns;
            calculatedStatsAggregate.numAwardsCompleted = this.numAwardsCompleted;
            calculatedStatsAggregate.numAwardsPossible = this.numAwardsPossible;
            calculatedStatsAggregate.totalMinutesRead = this.totalMinutesRead;
            calculatedStatsAggregate.hoursPerBook = this.hoursPerBook;
            calculatedStatsAggregate.pagesPerHour = this.pagesPerHour;
            calculatedStatsAggregate.pagesPerSession = this.pagesPerSession;
            calculatedStatsAggregate.minutesPerSession = this.minutesPerSession;
            return calculatedStatsAggregate;
        }

        /**
         * Each setter stores its value and returns this so calls can be chained; calling the same
         * setter twice keeps the last value, and no range or sign check is made.
         */
        public Builder pagesTurnedCurrentVolume(int pagesTurnedCurrentVolume) {
            this.pagesTurnedCurrentVolume = pagesTurnedCurrentVolume;
            return this;
        }

        public Builder minutesCurrentVolume(int minutesCurrentVolume) {
            this.minutesCurrentVolume = minutesCurrentVolume;
            return this;
        }

        public Builder numCompletedBooks(int numCompletedBooks) {
            this.numCompletedBooks = numCompletedBooks;
            return this;
        }
        public Builder numPageTurns(int numPageTurns) {
            this.numPageTurns = numPageTurns;
            return this;
        }
        public Builder numAwardsCompleted(int numAwardsCompleted) {
            this.numAwardsCompleted = numAwardsCompleted;
            return this;
        }

        public Builder numAwardsPossible(int numAwardsPossible) {
            this.numAwardsPossible = numAwardsPossible;
            return this;
        }


        /**
         * Widens the int argument into the long field.
         */
        public Builder totalMinutesRead(int totalMinutesRead) {
            this.totalMinutesRead = totalMinutesRead;
            return this;
        }

        public Builder hoursPerBook(int hoursPerBook) {
            this.hoursPerBook = hoursPerBook;
            return this;
        }

        public Builder pagesPerHour(int pagesPerHour) {
            this.pagesPerHour = pagesPerHour;
            return this;
        }

        public Builder pagesPerSession(int pagesPerSession) {
            this.pagesPerSession = pagesPerSession;
            return this;
        }

        public Builder minutesPerSession(int minutesPerSession) {
            this.minutesPerSession = minutesPerSession;
            return this;
        }
    }
}
