/*
 * Holds one award's state, which is either in progress with a fractional progress value or earned
 * with a timestamp and filled-in text. Most display text is fetched from string resources through
 * the award's type on each call, not stored. Earning happens in two steps: canBeCompleted checks
 * that progress has reached 1 and that the event data holds every placeholder key the templates
 * use, then setupCompleteAward fills the templates and stamps the date. A dateEarned of -1 marks
 * the award as unearned, and isComplete and getCompleteDescription both test for that value.
 */
package com.mirivio.android.readinglife.awardsengine.awards;

import android.content.Context;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Award implements ListItem, Comparable<Award> {

    /**
     * Source of the resource ids, achievement id and images, and the only field compareTo looks
     * at.
     */
    private AwardType type;

    private String completeDescription;
    private String facebookShareMessage;
    private String facebookShareTitle;
    private String facebookImageUrl;

    /**
     * Stays -1 until setupCompleteAward runs or the earned-award constructor supplies a date.
     */
    private long dateEarned;
    private String achievementId;
    /**
     * Compared against 1 in canBeCompleted, so a value of 1 or more means the target is met.
     */
    private double progress;

    private boolean synced;

    /*
     * Constructor for in-progress award.
     */
    public Award(AwardType type, double progress) {
        this.type = type;
        this.achievementId = type.getAchievementId();
        this.facebookImageUrl = Application.getContext().getString(type.getFacebookImageUrlId());
        this.progress = progress;
        this.dateEarned = -1L;
        this.synced = false;
    }

    /*
     * Constructor for already-earned award.
     */
    public Award(String achievementId, String completeDescription, String facebookShareMessage,
            String facebookShareTitle, long dateEarned, boolean synced) {
        // Runs the in-progress constructor first so that type, achievement id and image URL are
        // resolved from the id, then overwrites the earned fields.
        this(AwardType.fromAchievementId(achievementId), 1);
        this.completeDescription = completeDescription;
        this.facebookShareMessage = facebookShareMessage;
        this.facebookShareTitle = facebookShareTitle;
        this.dateEarned = dateEarned;
        this.synced = synced;
    }

    @Override
    public String getId() {
        return getAchievementId();
    }

    @Override
    public String getParentId() {
        return null;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return Application.getContext().getString(type.getNameId());
    }

    public int getLargeImageId() {
        return type.getLargeImageId();
    }

    public AwardType getType() {
        return type;
    }

    @Override
    public int compareTo(Award another) {
        // Ordering comes entirely from the types, so two awards of the same type compare equal
        // whatever their progress or date.
        return this.type.compareTo(another.getType());
    }

    public String getFacebookShareMessage() {
        return facebookShareMessage;
    }

    public String getFacebookShareTitle() {
        return facebookShareTitle;
    }

    public String getCompleteDescription() {
        // An unearned award returns the raw resource template with its placeholders unfilled,
        // while an earned one returns the stored filled text.
        return dateEarned == -1L ? Application.getContext().getString(type.getCompleteDescriptionId()) : completeDescription;
    }

    public String getIncompleteDescription() {
        return Application.getContext().getString(type.getIncompleteDescriptionId());
    }

    public String getEventLogMessage() {
        return Application.getContext().getString(type.getEventLogMessageId());
    }

    /*
     * Get date the award was earned. A value of -1 means the award is not complete.
     */
    public long getDateEarned() {
        return dateEarned;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public double getProgress() {
        return progress;
    }

    public void updateProgress(double amount) {
        this.progress = amount;
    }

    public boolean isComplete() {
        return dateEarned != -1L;
    }

    public void setupCompleteAward(Map<EventParameterKey, Object> data) {
        Context context = Application.getContext();
        // Each placeholder is replaced from data, and canBeCompleted is what checks that data
        // holds every key these three templates reference.
        completeDescription = EventParameterKey.filledString(context.getString(type.getCompleteDescriptionId()), data);
        facebookShareMessage = EventParameterKey.filledString(context.getString(type.getFacebookShareMessageId()), data);
        facebookShareTitle = EventParameterKey.filledString(context.getString(type.getFacebookShareTitleId()), data);
        // Once dateEarned is set, isComplete turns true and getCompleteDescription switches to the
        // filled text.
        dateEarned = DateUtil.getStandardDate();
    }

    public boolean canBeCompleted(Map<EventParameterKey, Object> data) {
        // With progress 0.8 this is false whatever the data is, and with progress 1.0 but one
        // template key missing from data it is also false.
        return (this.getProgress() >= 1 &&
                data.keySet().containsAll(getRequiredDataFields()));
    }

    public Set<EventParameterKey> getRequiredDataFields() {
        Context context = AwardType.getStringContext();
        HashSet<EventParameterKey> results = new HashSet<>();

        // Matches tokens shaped like |-EVENT_PARAMETER_NAME-| and captures the full
        // EVENT_PARAMETER_ name in group 1. The pattern is compiled anew on every call.
        Pattern regexPattern = Pattern.compile("\\|-(EVENT_PARAMETER_[A-Z_0-9]+)-\\|");

        String completeDescriptionFmt = context.getString(type.getCompleteDescriptionId());
        String facebookMessageFmt = context.getString(type.getFacebookShareMessageId());
        String facebookTitleFmt = context.getString(type.getFacebookShareTitleId());

        extractDataFields(regexPattern.matcher(completeDescriptionFmt), results);
        extractDataFields(regexPattern.matcher(facebookMessageFmt), results);
        extractDataFields(regexPattern.matcher(facebookTitleFmt), results);

        // Because this is a set, a key used in several templates appears once. If no template has
        // a placeholder, the set is empty and canBeCompleted depends on progress alone.
        return results;
    }

    private void extractDataFields(Matcher matcher, HashSet<EventParameterKey> results) {
        while (matcher.find()) {
            String match = matcher.group(1);
            // The captured text must exactly match the name of an EventParameterKey constant.
            results.add(EventParameterKey.valueOf(match));
        }
    }

}
