/*
 * Holds every award in memory, keyed by achievement id, and advances them as stats change.
 * reinitialize must run before the map has content. It loads completed awards from the database
 * for a signed-in user, then adds one entry per AwardType that is still missing, with SCOUT_LEADER
 * last. As a StatsEngineListener, onEventProcessed recalculates incomplete awards whose trigger
 * stat was affected. Any award that reaches progress 1 is earned: completion data is injected, the
 * award is saved through AwardsProvider, completedCount is incremented and an award-earned event
 * is fired. Listeners then get the updated set.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class AwardsEngine implements StatsEngineListener {

    /**
     * Created lazily by instance(); the constructor stays package-visible so other collaborators
     * can be passed in.
     */
    private static AwardsEngine instance;

    private AwardsProvider awardsProvider;
    private ProgressCalcFactory progressCalcFactory;
    private EventEngineHelper eventEngineHelper;
    private DataInjectorFactory injectorFactory;

    /**
     * Insertion order is kept: database rows come first, then AwardType declaration order, then
     * SCOUT_LEADER.
     */
    private Map<String, Award> awards = new LinkedHashMap<>();

    private Set<AwardsEngineListener> listeners;
    /**
     * Set to the number of awards loaded from the database, or 0, and then only increased by
     * earnAward.
     */
    private int completedCount;

    AwardsEngine(AwardsProvider awardsProvider, ProgressCalcFactory progressCalcFactory, EventEngineHelper
            eventEngineHelper, DataInjectorFactory injectorFactory) {
        this.awardsProvider = awardsProvider;
        this.progressCalcFactory = progressCalcFactory;
        this.eventEngineHelper = eventEngineHelper;
        this.injectorFactory = injectorFactory;
        this.listeners = new HashSet<>();
    }

    public synchronized static AwardsEngine instance() {
        if (instance == null) {
            instance = new AwardsEngine(AwardsProvider.instance(), ProgressCalcFactory.INSTANCE, EventEngineHelper
                    .INSTANCE, DataInjectorFactoryImpl.INSTANCE);
        }

        return instance;
    }

    /**
     * Does nothing if the map already has entries, which is why reinitialize clears it first.
     */
    private synchronized void initialize(boolean cleared) {
        if (awards.isEmpty()) {
            User user = Application.getAppComponent().userProvider().getUser();

            // Example: for an anonymous user or a cleared reset, fromDB is false, so every award
            // is created with forced progress 0 and none is earned here.
            boolean fromDB = !cleared && (user != null && !user.isAnonymous()); //if cleared then ignore DB awards

            if (fromDB) {
                awards.putAll(awardsProvider.getCompleteAwards(user)); //initialize from DB
                completedCount = awards.size();
            } else {
                completedCount = 0;
            }

            //ensure that all awards are at least initialized
            List<AwardType> awardTypes = getAwardTypes();
            // Types already loaded from the database are skipped inside initAward, so only missing
            // awards are created.
            for (AwardType type : awardTypes) {
                //ignore scout leader, do this after everything else when all achievements complete
                if (type != AwardType.SCOUT_LEADER) {
                    initAward(type, !fromDB, user);
                }
            }

            //scout leader
            initAward(AwardType.SCOUT_LEADER, !fromDB, user);
        }
    }

    /**
     * Entry point for building the map; it clears it so that initialize will not return early.
     */
    public synchronized void reinitialize(boolean cleared) {
        awards.clear();
        initialize(cleared);
    }

    /**
     * Adds an award for the type unless its id is already present. With forceZero the calculator
     * is never consulted. When the computed progress is 1 or more, the award is earned at once
     * only if canBeCompleted accepts the injected data; otherwise it is left unearned and a debug
     * message is logged.
     */
    private void initAward(AwardType type, boolean forceZero, User user) {
        if (!awards.keySet().contains(type.getAchievementId())) {
            double progress;
            if (forceZero) {
                progress = 0;
            } else {
                progress = progressCalcFactory.getProgressCalc(type).initProgress(type);
            }

            Award award = createAward(type, progress);
            awards.put(type.getAchievementId(), award);

            if (progress >= 1) {
                Map<EventParameterKey, Object> paramsMap = new HashMap<>();
                injectData(award.getType(), paramsMap);

                if (award.canBeCompleted(paramsMap)) {
                    earnAward(award, paramsMap, user);
                } else {
                    String message = "Cannot grant the " + award.getName() +
                            " award on initialization," +
                            " because of missing data fields." +
                            " Must wait until stat " + award.getType().getTriggerStat().name() +
                            " is fired.";
                    Log.d(getClass().getName(), message);
                }
            }
        }
    }

    /**
     * Returns a new TreeSet, ordered by Award's natural ordering, so callers cannot change the
     * map; awards that compare equal collapse into one entry.
     */
    public synchronized SortedSet<Award> getAllAwards() {
        return new TreeSet<>(awards.values());
    }

    @Override
    public synchronized void onEventProcessed(Set<StatType> affectedStats, Map<EventParameterKey, Object> paramsMap) {
        //update awards' progress
        Set<Award> updatedAwards = new HashSet<>();
        int newlyCompleted = 0;

        User user = Application.getAppComponent().userProvider().getUser();
        for (Award award : awards.values()) {
            // Skips completed awards and those whose trigger stat was not affected, so their
            // calculators are not run.
            if (!award.isComplete() &&
                    affectedStats.contains(award.getType().getTriggerStat())) {
                //update progress
                double progress = progressCalcFactory.getProgressCalc(award.getType()).updateProgress(award.getType());
                award.updateProgress(progress);
                updatedAwards.add(award);

                if (award.getProgress() >= 1) {
                    // paramsMap is the caller's map and is mutated here, so data injected for one
                    // award stays visible to later awards in this loop and to the caller.
                    injectData(award.getType(), paramsMap);
                    earnAward(award, paramsMap, user);
                    // Counts only awards earned in this call; this count is passed to listeners,
                    // not the lifetime total.
                    newlyCompleted++; //get final count
                }
            }
        }

        // Example: three awards updated and one of them earned gives each listener
        // onAwardsUpdated(those three, 1); if none was updated, no listener is called.
        if (!updatedAwards.isEmpty()) {
            //notify listeners
            for (AwardsEngineListener listener : listeners) {
                listener.onAwardsUpdated(updatedAwards, newlyCompleted);
            }
        }
    }

    /**
     * setupCompleteAward runs before saving so that the stored row carries the completion fields.
     * The count is raised before the event fires, so anything reacting to the event already sees
     * the new total.
     */
    private void earnAward(Award award, Map<EventParameterKey, Object> paramsMap, User user) {
        award.setupCompleteAward(paramsMap);
        this.awardsProvider.saveAward(award, user);
        completedCount++;
        this.eventEngineHelper.fireAwardEarnedEvent(award.getType());
    }

    /**
     * Returns a mutable copy in enum declaration order.
     */
    List<AwardType> getAwardTypes() {
        LinkedList<AwardType> awardTypes = new LinkedList<>();
        awardTypes.addAll(Arrays.asList(AwardType.values()));
        return awardTypes;
    }

    /**
     * Listeners are kept in a HashSet: adding one twice has no effect, and the notification order
     * is unspecified.
     */
    public void addListener(AwardsEngineListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AwardsEngineListener listener) {
        listeners.remove(listener);
    }

    /**
     * The factory picks the injector per type; for most types it does nothing.
     */
    void injectData(AwardType type, Map<EventParameterKey, Object> paramsMap) {
        injectorFactory.getDataInjector(type).injectCompletionData(type, paramsMap);
    }

    public int getCompletedAwardCount() {
        return completedCount;
    }

    Award createAward(AwardType type, double progress) {
        return new Award(type, progress);
    }

    /**
     * Earns every award in the map again, including ones already complete, so completedCount grows
     * by the map size. Listeners are not notified.
     */
    public void debugEarnAllAwards() {
        for (Award award : awards.values()) {
            Map<EventParameterKey, Object> paramsMap = new HashMap<>();

            injectData(award.getType(), paramsMap);

            award.updateProgress(1);
            award.setSynced(true);

            earnAward(award, paramsMap, Application.getAppComponent().userProvider().getUser());
        }
    }
}
