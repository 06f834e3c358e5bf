/*
 * Builds the XML request bodies sent to the social and reading-stats web service, and each public
 * method returns one complete document as a String. Some methods concatenate markup in a
 * StringBuilder, appending values as they are. The others drive an Android XmlSerializer that
 * writes into a StringWriter, where the private append helpers write at the serializer's current
 * position, so call order is element order and every started tag must be ended in reverse order.
 * Every request puts a SecurityHeader first inside its root, holding the user id and the date from
 * getCurrentDate, so each document is stamped when it is built. The class has no fields.
 */
package com.mirivio.android.readinglife.synching;

import android.text.TextUtils;
import android.util.Xml;

import com.facebook.AccessToken;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AchievementAttributeType;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.statsengine.ReadingDays;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.xmlpull.v1.XmlSerializer;

public class SocialRequestBuilder {

    /**
     * Marked for injection and takes no arguments, since the builder keeps no state between calls.
     */
    @Inject
    SocialRequestBuilder() {
    }

    /**
     * The smallest request: the root element and the string SecurityHeader, with the user's id as
     * the only per-user value.
     */
    public String buildAuthenticationRequestBody(User user) {
        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
           .append("<AuthenticateUserRequest xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://mirivio.com\">")
           .append(buildSecurityHeader(user))
           .append("</AuthenticateUserRequest>");

        return buf.toString();
    }

    /**
     * Writes one Event per stat that passes the two filters below, then one event with the fixed
     * id 500 per ReadingDays record that has content. The RequestHeader takes user key, affiliate,
     * platform and version from the package-private getters. With an empty stat list and an empty
     * collection the result still has an empty Events element.
     */
    public String buildEventSubmissionRequestBody(User user, List<Stat> statList, Collection<ReadingDays> datesReadByContentId) {

        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<EventSubmissionRequest xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://mirivio.com\">")
        .append(buildSecurityHeader(user))
        .append("<RequestHeader>")
        .append("<UserPlatformInfo>")
        .append("<UserKey>").append(user.getUserKey()).append("</UserKey>")
        .append("<AffiliateId>").append(getAffiliateId()).append("</AffiliateId>") 
        .append("<PlatformId>").append(getPlatformId()).append("</PlatformId>")
        .append("<ApplicationVersion>").append(getApplicationVersion()).append("</ApplicationVersion>")
        .append("</UserPlatformInfo>")
        .append("</RequestHeader>")
        .append("<RequestBody>")
        .append("<Events>");

        for(Stat statObject : statList) {
            
            if (statObject.getStatType().getEventId() == -1){
                //This is a check against the default stat types in the array that it default set to -1
                //every call. 
                continue;
            }
            // TextUtils.isEmpty treats null and "" alike, so a book-completed stat missing either
            // its content id or its content type is dropped instead of being sent without content.
            if ((statObject.getStatType().getEventId() == StatType.STAT_TYPE_BOOK_COMPLETED.getEventId()) &&
                (TextUtils.isEmpty(statObject.getContentID()) || statObject.getContentType() == null )){
                //Check to make sure this is not a book completed with null content id and content type
                continue;
            }
            
            // FirstOccurrence, LastOccurrence and Count are written for every stat that reaches
            // this point, and the optional parameters follow in a fixed order.
            buf.append("<Event>")
            .append("<EventId>").append(statObject.getStatType().getEventId()).append("</EventId>")
            .append("<Parameters>")
            
            .append("<Parameter Name=\"FirstOccurrence\">").append(DateUtil.getDateStringForRequest(statObject.getFirstOccurrence())).append("</Parameter>")
            .append("<Parameter Name=\"LastOccurrence\">").append(DateUtil.getDateStringForRequest(statObject.getLastOccurrence())).append("</Parameter>")
            .append("<Parameter Name=\"Count\">").append(statObject.getUnsynchedCount()).append("</Parameter>");

            // A value of zero or less leaves the ElapsedTime parameter out entirely.
            if(statObject.getUnsynchedTimeElapsed() > 0){
                //Elapsed time is not always applicable
                buf.append("<Parameter Name=\"ElapsedTime\">").append(statObject.getUnsynchedTimeElapsed()).append("</Parameter>");
                
            }
            
            // ContentId and ContentType are written as a pair or not at all; a stat with only one
            // of them sends neither.
            if( (!TextUtils.isEmpty(statObject.getContentID())) &&
                (statObject.getContentType() != null)) {
                buf.append("<Parameter Name=\"ContentId\">").append(statObject.getContentID()).append("</Parameter>")
                .append("<Parameter Name=\"ContentType\">").append(statObject.getContentType().getSocialContentType()).append("</Parameter>");
            }
            
            // Only reading-hour stat types add ReadingHour, and its value comes from the stat
            // type, not from the stat.
            if (statObject.getStatType().isReadingHourType()) {
                buf.append("<Parameter Name=\"ReadingHour\">").append(statObject.getStatType().getReadingHour()).append("</Parameter>");
            }
            
            // ShareToFacebook is the literal "false" on every event this method writes.
            buf.append("</Parameters>")
               .append("<ShareToFacebook>").append("false").append("</ShareToFacebook>")
               .append("</Event>");
        }
        
        // A record with an empty date list still produces an event, carrying only its ContentId
        // and ContentType parameters.
        for(ReadingDays currentReadingDays: datesReadByContentId) {
            String contentId = currentReadingDays.getContentId();
            ContentType contentType = currentReadingDays.getContentType();
            if (TextUtils.isEmpty(contentId) || contentType == null){
                // Skip reading days without a content id or content type
                continue;

            }
            List<Long> dates = currentReadingDays.getDates();

            buf.append("<Event>")
            .append("<EventId>").append(500).append("</EventId>")
            .append("<Parameters>")
            .append("<Parameter Name=\"ContentId\">").append(contentId).append("</Parameter>")
            .append("<Parameter Name=\"ContentType\">").append(contentType.getSocialContentType()).append("</Parameter>");
            // Each date becomes its own parameter, all named ReadingDay, in list order; three
            // dates give three ReadingDay parameters.
            for (Long date : dates) {
                buf.append("<Parameter Name=\"ReadingDay\">").append(DateUtil.getDateStringForRequest(date)).append("</Parameter>");
            }
            buf.append("</Parameters>")
            
               .append("<ShareToFacebook>").append("false").append("</ShareToFacebook>")
               .append("</Event>");
        }

        buf.append("</Events>")
           .append("</RequestBody>")
           .append("</EventSubmissionRequest>");

        return buf.toString();
    }

    /**
     * The header carries only platform and version, with no user key or affiliate, and the request
     * has no RequestBody.
     */
    public String buildGetCountableStatsRequestBody(User user){

        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<GetCountableStatsRequest xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://mirivio.com\">")
        .append(buildSecurityHeader(user))
        .append("<RequestHeader>")
        .append("<PlatformId>").append(getPlatformId()).append("</PlatformId>")
        .append("<ApplicationVersion>").append(getApplicationVersion()).append("</ApplicationVersion>")
        .append("</RequestHeader>")
        .append("</GetCountableStatsRequest>");

        return buf.toString();
    }
    
    /**
     * Only when awardSyncTime equals -3 is LastUpdated left out, which leaves an empty
     * RequestBody; any other value, including 0 or -1, is formatted as a date. This root declares
     * the xsi prefix but not xsd.
     */
    public String buildGetUserAchievementsBody(User user, long awardSyncTime) {
        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<GetUserAchievementsRequest xmlns=\"http://mirivio.com\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
        .append(buildSecurityHeader(user))
        .append("<RequestBody>");
        
        if (awardSyncTime != -3){
            buf.append("<LastUpdated>").append(DateUtil.getDateStringForRequest(awardSyncTime)).append("</LastUpdated>");
        }

           buf.append("</RequestBody>")
           .append("</GetUserAchievementsRequest>");
        
        return buf.toString();
    }

    /**
     * Return a well-formed GetContentStatsRequest
     */
    public String buildGetContentStatsRequestBody(User user){

        // Same shape as the authentication request; only the root element name differs.
        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<GetContentStatsRequest xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://mirivio.com\">")
        .append(buildSecurityHeader(user))
        .append("</GetContentStatsRequest>");

        return buf.toString();

    }

    /**
     * For each award, four message texts go through the name substitution and are written as
     * attributes, followed by DateEarned. An empty list still yields an empty ClientAchievements
     * element.
     */
    public String buildAddClientAcheivementRequestBody(User user, List<Award> achievements) {

        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<AddClientAchievementRequest xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://mirivio.com\">")
        .append(buildSecurityHeader(user))
        .append("<RequestBody>")
        .append("<ClientAchievements>");

        for(Award achievementObject : achievements) {
            // All four messages must be non-null, because convertFacebookNameParamInMessage calls
            // replace on them.
            String completeDescription  = convertFacebookNameParamInMessage(achievementObject.getCompleteDescription());
            String facebookShareTitle   = convertFacebookNameParamInMessage(achievementObject.getFacebookShareTitle());
            String facebookShareMessage = convertFacebookNameParamInMessage(achievementObject.getFacebookShareMessage());
            String fetchLogMessage      = convertFacebookNameParamInMessage(achievementObject.getEventLogMessage());

            buf.append("<ClientAchievement>")
            .append("<AchievementId>").append(achievementObject.getAchievementId()).append("</AchievementId>")
            .append("<AchievementAttributes>");

            // The attributes are always written in this order, and each value is wrapped in CDATA,
            // so the inserted <facebookName> marker stays text instead of becoming an element.
            appendAchievementAttribute(buf, AchievementAttributeType.COMPLETE_DESCRIPTION, completeDescription);
            appendAchievementAttribute(buf, AchievementAttributeType.FACEBOOK_SHARE_TITLE, facebookShareTitle);
            appendAchievementAttribute(buf, AchievementAttributeType.FACEBOOK_SHARE_MESSAGE, facebookShareMessage);
            appendAchievementAttribute(buf, AchievementAttributeType.EVENT_LOG_MESSAGE, fetchLogMessage);

            buf.append("</AchievementAttributes>")
            .append("<DateEarned>").append(DateUtil.getDateStringForRequest(achievementObject.getDateEarned())).append("</DateEarned>")
            .append("</ClientAchievement>");
        }
        buf.append("</ClientAchievements>")
        .append("</RequestBody>")
        .append("</AddClientAchievementRequest>");

        return buf.toString();
    }

    /**
     * Sends the highlight's cloud id, version and chapter progress. A highlight whose isAnnotation
     * is true goes as a Note with its NoteText, and any other goes as a Highlight without
     * NoteText.
     */
    public String buildUpdateUserAnnotationsRequestBody(User user, Highlight highlight) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "UpdateUserAnnotationRequest");

        // With global false the root gets only the xsi and xsd prefixes; the default namespace is
        // declared instead on the SecurityHeader through registerNameSpace true.
        appendXmlAttributes(xs, false);
        buildSecurityHeader(user, xs , true);
        xs.startTag(null, "RequestBody");

        xs.startTag(null,"AnnotationId")
              .text(highlight.getCloudID())
          .endTag(null, "AnnotationId");
        
        xs.startTag(null,"Version")
              .text(highlight.getVersion())
          .endTag(null, "Version");
        
        // Double.toString gives the text, for example 0.5 becomes "0.5".
        xs.startTag(null,"ChapterProgress")
              .text(Double.toString(highlight.getChapterProgress()))
          .endTag(null, "ChapterProgress");

        appendHighlightText(xs, highlight.getHighlightText());
        // The type starts as Highlight and becomes Note only for annotations. AnnotationType is
        // written after the text elements in both cases.
        GetUserAnnotationsRequest.AnnotationType annoType = GetUserAnnotationsRequest.AnnotationType.Highlight;
        if (highlight.isAnnotation()){
            annoType = GetUserAnnotationsRequest.AnnotationType.Note;
            appendNoteText(xs, highlight.getNoteText());
        }
        appendAnnotationType(xs, annoType);

        xs.endTag(null, "RequestBody")
          .endTag(null, "UpdateUserAnnotationRequest")
          .endDocument();

        return sw.toString();
    }

    /**
     * Asks for annotations modified between start and end. A null type, scope or visibility array
     * leaves out that whole wrapper element.
     */
    public String buildGetUserAnnotationsRequestBody(User user,
            long start,
            long end,
            GetUserAnnotationsRequest.AnnotationType[] type,
            GetUserAnnotationsRequest.AnnotationScope[] scope,
            GetUserAnnotationsRequest.AnnotationVisibility[] visibility) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "GetUserAnnotationsRequest");

        appendXmlAttributes(xs, false);
        buildSecurityHeader(user, xs , true);
        xs.startTag(null, "RequestBody");

        // start and end are both formatted by DateUtil and become the ModifiedAfter and
        // ModifiedBefore bounds.
        xs.startTag(null,"ModifiedAfter")
              .text(DateUtil.getDateStringForRequest(start))
          .endTag(null, "ModifiedAfter");

        xs.startTag(null,"ModifiedBefore")
              .text(DateUtil.getDateStringForRequest(end))
          .endTag(null, "ModifiedBefore");

        // The filters are always written in this order: types, then scopes, then visibilities.
        appendAnnotationTypes(xs, type);
        appendAnnotationScopes(xs, scope);
        appendAnnotationVisibilities(xs, visibility);

        xs.endTag(null, "RequestBody")
          .endTag(null, "GetUserAnnotationsRequest")
          .endDocument();

        return sw.toString();
    }

    /**
     * Identifies the annotation to delete by cloud id plus version.
     */
    public String buildDeleteUserAnnotationRequestBody(User user,
                                                       String cloudId,
                                                       String version) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter   sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "DeleteUserAnnotationRequest");
        {
            // The bare braces around these blocks only mirror the element nesting; they change
            // nothing at runtime.
            appendXmlAttributes(xs, false);
            buildSecurityHeader(user, xs, true);

            xs.startTag(null, "RequestBody");
            {
                appendAnnotationId(xs, cloudId);
                appendAnnotationVersion(xs, version);    
            }
            xs.endTag(null,"RequestBody");
        }
        xs.endTag(null, "DeleteUserAnnotationRequest");
        xs.endDocument();

        return sw.toString();
    }

    /**
     * Writes AnnotationId at the serializer's current position and returns the same serializer so
     * calls can be chained.
     */
    private XmlSerializer appendAnnotationId(XmlSerializer xs,
                                             String cloudId) throws IOException {
        xs.startTag(null,"AnnotationId")
            .text(cloudId)
          .endTag(null, "AnnotationId");

        return xs;
    }

    private XmlSerializer appendAnnotationVersion(XmlSerializer xs,
                                                  String version) throws IOException {
        xs.startTag(null,"Version")
            .text(version)
          .endTag(null, "Version");

        return xs;
    }

    /**
     * Element order inside RequestBody: Chapter, ChapterTitle, type, scope, visibility,
     * SpanLocation, then the optional highlight and note texts. Each text is left out when null or
     * empty.
     */
    public String buildCreateUserAnnotationRequestBody(User user,
            ChapterSyncObject chapter,
            String chapterTitle, 
            GetUserAnnotationsRequest.AnnotationType type,
            GetUserAnnotationsRequest.AnnotationScope scope,
            GetUserAnnotationsRequest.AnnotationVisibility visibility,
            String xpathStart,
            int charOffsetStart,
            String xpathStop,
            int charOffsetStop,
            String highlightText,
            String noteText) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);

        xs.startTag(null, "CreateUserAnnotationRequest");
        appendXmlAttributes(xs, false);
        buildSecurityHeader(user, xs , true);

        xs.startTag(null, "RequestBody");
        // appendChapter declares the default namespace on VolumeId and ChapterFileName, because
        // this root was written with global false.
        appendChapter(chapter, xs);
        xs.startTag(null,"ChapterTitle")
        .text(chapterTitle)
        .endTag(null, "ChapterTitle");
        appendAnnotationType(xs, type);
        appendAnnotationScope(xs, scope);
        appendAnnotationVisibility(xs, visibility);

        appendSpanLocationString(xs, xpathStart, charOffsetStart, xpathStop, charOffsetStop);
        appendHighlightText(xs, highlightText);
        appendNoteText(xs, noteText);

        xs.endTag(null, "RequestBody"); 
        xs.endTag(null, "CreateUserAnnotationRequest");
        xs.endDocument();

        return sw.toString();
    }

    /**
     * Each of the four children declares the default namespace itself. The offsets go through
     * Integer.toString, for example 42 becomes "42". Start and end paths are written before the
     * start and end characters.
     */
    private XmlSerializer appendSpanLocationString(XmlSerializer xs,
            String xpathStart,
            int charOffsetStart,
            String xpathStop,
            int charOffsetStop) throws IOException {
        xs.startTag(null,"SpanLocation");
        xs.startTag(null,"StartPath");
        xs.attribute(null,"xmlns","http://mirivio.com");
        xs.text(xpathStart);
        xs.endTag(null, "StartPath");
        xs.startTag(null,"EndPath");
        xs.attribute(null,"xmlns","http://mirivio.com");
        xs.text(xpathStop);
        xs.endTag(null, "EndPath");
        xs.startTag(null,"StartChar");
        xs.attribute(null,"xmlns","http://mirivio.com");
        xs.text(Integer.toString(charOffsetStart));
        xs.endTag(null, "StartChar");
        xs.startTag(null,"EndChar");
        xs.attribute(null,"xmlns","http://mirivio.com");
        xs.text(Integer.toString(charOffsetStop));
        xs.endTag(null, "EndChar");
        xs.endTag(null, "SpanLocation");
        return xs;
    }

    /**
     * A null array writes nothing, and an empty array writes an empty AnnotationScopes wrapper. A
     * null entry is skipped by appendAnnotationScope while the wrapper stays.
     */
    private XmlSerializer appendAnnotationScopes(XmlSerializer xs,
            GetUserAnnotationsRequest.AnnotationScope[] allScopes) throws IOException {
        if (allScopes != null){
            xs.startTag(null, "AnnotationScopes");
            for (GetUserAnnotationsRequest.AnnotationScope scope : allScopes) {
                appendAnnotationScope(xs, scope);
            }
            xs.endTag(null, "AnnotationScopes");
        }

        return xs;
    }

    /**
     * A null scope writes nothing; otherwise the text is the enum constant's name(), so renaming a
     * constant changes the value sent.
     */
    private XmlSerializer appendAnnotationScope(XmlSerializer xs, GetUserAnnotationsRequest.AnnotationScope scope)
            throws IOException {
        if (scope != null){
            xs.startTag(null, "AnnotationScope");
            xs.text(scope.name());
            xs.endTag(null, "AnnotationScope");
        }
        return xs;
    }

    /**
     * Same pattern as the scopes: no wrapper for a null array and one AnnotationType per entry.
     */
    private XmlSerializer appendAnnotationTypes(XmlSerializer xs, 
            GetUserAnnotationsRequest.AnnotationType[] allTypes) throws IOException {
        if (allTypes != null){
            xs.startTag(null, "AnnotationTypes");
            for (GetUserAnnotationsRequest.AnnotationType type : allTypes) {
                appendAnnotationType(xs, type);
            }
            xs.endTag(null, "AnnotationTypes");
        }

        return xs;
    }

    /**
     * Same wrapper pattern again, with one AnnotationVisibility per entry.
     */
    private XmlSerializer appendAnnotationVisibilities(XmlSerializer xs,
            GetUserAnnotationsRequest.AnnotationVisibility[] allVisibilities)
            throws IOException {
        if (allVisibilities != null){
            xs.startTag(null, "AnnotationVisibilities");
            for (GetUserAnnotationsRequest.AnnotationVisibility visibility : allVisibilities) {
                appendAnnotationVisibility(xs, visibility);
            }
            xs.endTag(null, "AnnotationVisibilities");
        }

        return xs;
    }

    /**
     * The element text is the constant's declared name from name().
     */
    private XmlSerializer appendAnnotationVisibility(XmlSerializer xs,
            GetUserAnnotationsRequest.AnnotationVisibility visibility)
            throws IOException {

        xs.startTag(null, "AnnotationVisibility");
        xs.text(visibility.name());
        xs.endTag(null, "AnnotationVisibility");

        return xs;
    }

    /**
     * Writes the constant's name(), so Highlight and Note appear exactly as declared in the enum.
     */
    private XmlSerializer appendAnnotationType(XmlSerializer xs,
            GetUserAnnotationsRequest.AnnotationType type) throws IOException {

        xs.startTag(null, "AnnotationType");
        xs.text(type.name());
        xs.endTag(null, "AnnotationType");

        return xs;
    }

    /**
     * Null or empty text leaves out the whole HighlightedText element rather than writing an empty
     * one.
     */
    private XmlSerializer appendHighlightText(XmlSerializer xs,
            String highlightText) throws IOException {
        if (!TextUtils.isEmpty(highlightText)){
            xs.startTag(null, "HighlightedText");
            xs.text(highlightText);
            xs.endTag(null, "HighlightedText");
        }

        return xs;
    }

    /**
     * Same rule as the highlight text: NoteText is written only when non-empty.
     */
    private XmlSerializer appendNoteText(XmlSerializer xs,
            String noteText) throws IOException {
        if (!TextUtils.isEmpty(noteText)){
            xs.startTag(null,"NoteText");
            xs.text(noteText);
            xs.endTag(null, "NoteText");
        }

        return xs;
    }

    /**
     * Thread and comment ids come from the target comment and the user id from the user.
     * DisplayName and AvatarURI are fixed literals, not profile values. LikeDislike is the text
     * Comment gives for the comment's private like status.
     */
    public String buildGetLikeDislikeCommentRequestBody(User user, Comment targetComment){
        StringBuilder buf = new StringBuilder();

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<LikeDislikeCommentRequest xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://mirivio.com\">")
        .append(buildSecurityHeader(user))
        .append("<RequestBody>")
        .append("<ThreadId>").append(targetComment.getThreadID()).append("</ThreadId>")
        .append("<CommentId>").append(targetComment.getCloudId()).append("</CommentId>")
        .append("<User>")
        .append("<UserId>").append(user.getUserID()).append("</UserId>")
        .append("<").append("DisplayName").append(">").append("John Doe User").append("</").append("DisplayName").append(">")
        .append("<").append("AvatarURI").append(">").append("http://images.example/avatar.jpg").append("</").append("AvatarURI").append(">")
        .append("</User>")
        .append("<LikeDislike>").append(Comment.getStringForLikeStatus(targetComment.getPrivateLikeStatus())).append("</LikeDislike>") 
        .append("</RequestBody>")
        .append("</LikeDislikeCommentRequest>");

        return buf.toString();
    }

    /**
     * Sections follow in a fixed order: pulse and popularity data, then comments chosen by
     * requestType, then book stats, then who's reading. Each section is switched on by its own
     * flag in commentRequestParams.
     */
    public String buildSocialReadingRequestBody(User user, 
            List<ChapterSyncObject> allChapters,
            boolean requestingAllChapters,
            SocialReadingRequest.SparseReadCommentRequestParams commentRequestParams,
            CommentRequestType requestType) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "SocialReadingRequest");

        // global true puts the default namespace on the root, so the SecurityHeader is written
        // with registerNameSpace false.
        appendXmlAttributes(xs, true);
        buildSecurityHeader(user, xs, false);

        // In whole-book mode only the first chapter's volume id is used, through AllChapters. A
        // null or empty list writes neither data body, whatever the flags say.
        if (requestingAllChapters){
            //Request the whole book
            //Can't do a list of chapters, but instead we call All Chapters
            if (allChapters != null && allChapters.size() > 0){
                ChapterSyncObject temp = allChapters.get(0);

                appendSocialReadingDataAllChaptersRequestBody("PulseDataRequestBody", temp.getVolumeId(), commentRequestParams.requestPulse, xs);
                appendSocialReadingDataAllChaptersRequestBody("PopularityDataRequestBody", temp.getVolumeId(), commentRequestParams.requestPopularity, xs);
            }
        }else{
            //Request the given chapters only
            appendSocialReadingDataRequestBody("PulseDataRequestBody", allChapters, commentRequestParams.requestPulse, xs);
            appendSocialReadingDataRequestBody("PopularityDataRequestBody", allChapters, commentRequestParams.requestPopularity, xs);
        }

        //Only Request Comments needed
        switch (requestType){
            // Pulse underlay asks for comments on every chapter, page overlay on a window of up to
            // three chapters starting at the bookmark, and any other request type asks for none.
            case COMMENTS_FOR_PULSE_UNDERLAY :
                appendSparseReadCommentRequestBodyForPulse(allChapters, xs, commentRequestParams);
                break;
            case COMMENTS_FOR_PAGE_OVERLAY :
                appendSparseReadCommentRequestBody(allChapters, xs, commentRequestParams);
                break;
            default:
                break;
        }

        // Both sections derive the set of distinct volume ids from allChapters and are each left
        // out when that set is empty.
        if (commentRequestParams.requestBookStats) {
            appendSocialReadingBookStats(allChapters, xs);
        }

        if (commentRequestParams.requestWhosReading) {
            appendWhosReadingRequest(allChapters, xs);
        }

        xs.endTag(null, "SocialReadingRequest")
        .endDocument();

        return sw.toString();
    }

    /**
     * Each map entry gets its own RequestBody keyed by its thread id. The bodies follow the map's
     * iteration order, and an empty map gives a root that holds only the SecurityHeader.
     */
    public String buildThreadCommentsRequestBody(User user, 
            Map<String, ThreadCommentsRequest.ThreadCommentsRequestParams> commentThreadIds) 
            throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "ThreadCommentsRequest");

        appendXmlAttributes(xs, true);
        buildSecurityHeader(user, xs, false);

        //Appending all of the different comment threads
        for (Map.Entry<String, ThreadCommentsRequest.ThreadCommentsRequestParams> requestParams : commentThreadIds.entrySet()){
            String threadID = requestParams.getKey();
            ThreadCommentsRequest.ThreadCommentsRequestParams requestParam = requestParams.getValue();

            xs.startTag(null, "RequestBody");
            //Add the threadID
            xs.startTag(null, "ThreadId");
            xs.text(threadID);
            xs.endTag(null, "ThreadId");
            //Adding the Created Before Attribute
            if (requestParam.createBefore > 0){
                // createBefore, createAfter and maxComments are written only when positive, so 0
                // or a negative value means no bound.
                xs.startTag(null,"CreatedBefore");
                xs.text(DateUtil.getDateStringForRequest(requestParam.createBefore));
                xs.endTag(null, "CreatedBefore");
            }
            //Adding the Created After Attribute
            if (requestParam.createAfter > 0){
                xs.startTag(null,"CreatedAfter");
                xs.text(DateUtil.getDateStringForRequest(requestParam.createAfter));
                xs.endTag(null, "CreatedAfter");
            }
            //Adding the Max Comments Attribute
            if (requestParam.maxComments > 0){
                xs.startTag(null,"MaxComments");
                xs.text(Integer.toString(requestParam.maxComments));
                xs.endTag(null, "MaxComments");
            }
            //Adding the CommentDateOrder Attribute
            //This is always added by default
            xs.startTag(null,"CommentDateOrder");
            // A true newest flag sends "Newest" and false sends "Oldest".
            xs.text(requestParam.newest ? "Newest" : "Oldest");
            xs.endTag(null, "CommentDateOrder");

            xs.endTag(null, "RequestBody");
        }
        xs.endTag(null, "ThreadCommentsRequest")
        .endDocument();

        return sw.toString();
    }

    /**
     * Writes one VolumeId per distinct volume, then fixed limits for user count and duration, then
     * ReadingBefore set to the current time.
     */
    private void appendWhosReadingRequest(List<ChapterSyncObject> allChapters,
            XmlSerializer xs) throws IOException {
        // Duplicate volume ids collapse in the set, and HashSet iteration order is unspecified, so
        // the VolumeId order can vary between calls.
        HashSet<String> volumeSet = getVolumeSetFromChapters(allChapters);
        //Only append the whos reading object if all of the volumes is not empty
        if (!volumeSet.isEmpty()){
            xs.startTag(null, "WhosReadingRequestBody");
            for (String volumeID : volumeSet) {
                xs.startTag(null, "VolumeId").text(volumeID).endTag(null, "VolumeId");
            }
            //Request up to 7 different readers
            xs.startTag(null, "MaxUsers").text("7").endTag(null, "MaxUsers");
            //We only care about the last 30 days of readers reading this book
            xs.startTag(null, "MaxDuration").text("2592000").endTag(null, "MaxDuration");
            // This uses DateUtil's no-argument overload, not getCurrentDate, so replacing
            // getCurrentDate does not change ReadingBefore.
            xs.startTag(null, "ReadingBefore").text(DateUtil.getDateStringForRequest()).endTag(null, "ReadingBefore");
            xs.endTag(null, "WhosReadingRequestBody");
        }
    }

    /**
     * Each distinct volume is listed, and the three stat flags TimesRead, Popularity and
     * NumComments are always "true".
     */
    private void appendSocialReadingBookStats(List<ChapterSyncObject> allChapters,
            XmlSerializer xs) throws IOException {
        HashSet<String> volumeSet = getVolumeSetFromChapters(allChapters);
        //Only append the book stats object if the set of volumes is not empty
        if (!volumeSet.isEmpty()){
            xs.startTag(null, "SocialBookStatsRequestBody");
            for (String volumeID : volumeSet) {
                xs.startTag(null, "VolumeId").text(volumeID).endTag(null, "VolumeId");
            }
            xs.startTag(null, "TimesRead").text("true").endTag(null, "TimesRead");
            xs.startTag(null, "Popularity").text("true").endTag(null, "Popularity");
            xs.startTag(null, "NumComments").text("true").endTag(null, "NumComments");

            xs.endTag(null, "SocialBookStatsRequestBody");
        }
    }

    /**
     * allChapters must be non-null, since the for-each loop dereferences it; an empty list yields
     * an empty set.
     */
    private HashSet<String> getVolumeSetFromChapters(List<ChapterSyncObject> allChapters) {
        HashSet<String> volumeSet = new HashSet<>();
        for (ChapterSyncObject temp : allChapters) {
            volumeSet.add(temp.getVolumeId());
        }
        return volumeSet;
    }

    /**
     * When shouldRequestData is false nothing is written; otherwise every listed chapter goes
     * inside the given tag.
     */
    private void appendSocialReadingDataRequestBody(String dataRequestTag,
            List<ChapterSyncObject> allChapters,
            boolean shouldRequestData,
            XmlSerializer xs) throws IOException {
        if (shouldRequestData){
            xs.startTag(null, dataRequestTag);
            appendChapterList(allChapters, xs);
            xs.endTag(null, dataRequestTag);
        }
    }

    /**
     * Same as the per-chapter variant, but sends one AllChapters element with the volume id in
     * place of a chapter list.
     */
    private void appendSocialReadingDataAllChaptersRequestBody(String dataRequestTag,
            String volumeId,
            boolean shouldRequestData,
            XmlSerializer xs) throws IOException {
        if (shouldRequestData){
            xs.startTag(null, dataRequestTag);
            appendAllChapters(volumeId, xs);
            xs.endTag(null, dataRequestTag);
        }
    }

    /**
     * Writes one SparseReadCommentRequestBody per chapter in a window of at most three chapters
     * that starts at the bookmark.
     */
    private void appendSparseReadCommentRequestBody(List<ChapterSyncObject> allChapters,
            XmlSerializer xs,
            SocialReadingRequest.SparseReadCommentRequestParams commentRequestParams) throws IOException {
        if (commentRequestParams.requestComments && allChapters.size() > 0){

            // Clamps the bookmark into 0..size-1. With 10 chapters, a bookmark of 12 gives 9 and a
            // bookmark of -2 gives 0.
            int currentBookMarkIndex = Math.max(0, Math.min(allChapters.size() - 1, commentRequestParams.bookmarkChapterNumber));

            // Continuing the example, a start of 9 gives an end of min(12, 10) = 10, so one
            // chapter; a start of 0 gives 3, so chapters 0 to 2.
            int endBookMarkIndex = Math.min(currentBookMarkIndex + 3, allChapters.size()); // End is exclusive

            for (int currentChapterIndex = currentBookMarkIndex; currentChapterIndex < endBookMarkIndex; currentChapterIndex ++){
                ChapterSyncObject temp = allChapters.get(currentChapterIndex);
                xs.startTag(null, "SparseReadCommentRequestBody");
                appendChapter(temp, xs);
                // Each optional limit is written only when zero or more, so a negative value means
                // leave it out. modifiedBefore and modifiedAfter go out as CreatedBefore and
                // CreatedAfter.
                if (commentRequestParams.maxThreads >= 0)
                    append("MaxThreads", String.valueOf(commentRequestParams.maxThreads), xs);

                if (commentRequestParams.maxRepliesPerThread >= 0)
                    append("MaxRepliesPerThread", String.valueOf(commentRequestParams.maxRepliesPerThread), xs);

                if (commentRequestParams.beforePercentage >= 0)
                    append("BeforePercentage", String.valueOf(commentRequestParams.beforePercentage), xs);

                if (commentRequestParams.afterPercentage >= 0)
                    append("AfterPercentage", String.valueOf(commentRequestParams.afterPercentage), xs);

                if (commentRequestParams.modifiedBefore >= 0)
                    append("CreatedBefore", DateUtil.getDateStringForRequest(commentRequestParams.modifiedBefore), xs);

                if (commentRequestParams.modifiedAfter >= 0)
                    append("CreatedAfter", DateUtil.getDateStringForRequest(commentRequestParams.modifiedAfter), xs); 

                xs.endTag(null, "SparseReadCommentRequestBody");
            }
        }
    }
    
    /**
     * Asks for comments on every chapter in the list, with the page percentages attached to one
     * chapter only.
     */
    private void appendSparseReadCommentRequestBodyForPulse (List<ChapterSyncObject> allChapters,
            XmlSerializer xs,
            SocialReadingRequest.SparseReadCommentRequestParams commentRequestParams) throws IOException {
        if (commentRequestParams.requestComments && allChapters.size() > 0){

            for (int currentChapterIndex = 0; currentChapterIndex < allChapters.size(); currentChapterIndex++){
                ChapterSyncObject temp = allChapters.get(currentChapterIndex);
                xs.startTag(null, "SparseReadCommentRequestBody");
                appendChapter(temp, xs);
                if (commentRequestParams.maxThreads >= 0)
                    append("MaxThreads", String.valueOf(commentRequestParams.maxThreads), xs);

                if (commentRequestParams.maxRepliesPerThread >= 0)
                    append("MaxRepliesPerThread", String.valueOf(commentRequestParams.maxRepliesPerThread), xs);
                
                // BeforePercentage and AfterPercentage go only on the chapter whose list index
                // equals pulseChapterIndex.
                if (commentRequestParams.pulseChapterIndex == currentChapterIndex){
                    if (commentRequestParams.beforePercentage >= 0)
                        append("BeforePercentage", String.valueOf(commentRequestParams.beforePercentage), xs);
    
                    if (commentRequestParams.afterPercentage >= 0)
                        append("AfterPercentage", String.valueOf(commentRequestParams.afterPercentage), xs);
                }
                
                // CreatedBefore is looked up per chapter with the chapter's list index as key. A
                // null map or a missing entry leaves it out, and modifiedBefore is not used in
                // this variant.
                if (commentRequestParams.chapterLastDateModifiedMap != null){
                    Long currentLastDateModified = commentRequestParams.chapterLastDateModifiedMap.get(currentChapterIndex);
                    if (currentLastDateModified != null)
                        append("CreatedBefore", DateUtil.getDateStringForRequest(currentLastDateModified), xs);
                }

                if (commentRequestParams.modifiedAfter >= 0)
                    append("CreatedAfter", DateUtil.getDateStringForRequest(commentRequestParams.modifiedAfter), xs); 

                xs.endTag(null, "SparseReadCommentRequestBody");
            }
        }
    }

    /**
     * global true also declares the default namespace on the root. With false the caller must
     * declare it elsewhere, which these request builders do through the SecurityHeader.
     */
    private void appendXmlAttributes(XmlSerializer xs, boolean global) throws IOException {
        xs.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        xs.attribute(null, "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");

        if (global)
            xs.attribute(null, "xmlns", "http://mirivio.com");
    }

    /**
     * Chapters are written in list order, and an empty list writes nothing.
     */
    private XmlSerializer appendChapterList(List<ChapterSyncObject> allChapters,
            XmlSerializer xs) throws IOException {
        for (ChapterSyncObject temp : allChapters) {
            appendChapter(temp, xs);
        }
        return xs;
    }

    private XmlSerializer appendAllChapters(String volumeId,
            XmlSerializer xs) throws IOException {
        xs.startTag(null, "AllChapters")
        .startTag(null, "VolumeId").text(volumeId).endTag(null, "VolumeId")
        .endTag(null, "AllChapters");
        return xs;
    }

    /**
     * The default namespace is declared on each child rather than on Chapter itself.
     */
    private XmlSerializer appendChapter(ChapterSyncObject chapter,
            XmlSerializer xs) throws IOException {
        xs.startTag(null, "Chapter")
            .startTag(null, "VolumeId").attribute(null,"xmlns","http://mirivio.com").text(chapter.getVolumeId()).endTag(null, "VolumeId")
            .startTag(null, "ChapterFileName").attribute(null,"xmlns","http://mirivio.com").text(chapter.getChapterPath()).endTag(null, "ChapterFileName")
        .endTag(null, "Chapter");

        return xs;
    }
    
    /**
     * Replaces every occurrence of the token, for example "|-NAME-| read 5 books" becomes
     * "<facebookName> read 5 books". A null message throws NullPointerException.
     */
    private String convertFacebookNameParamInMessage(String originalMessage){
        return originalMessage.replace("|-NAME-|", "<facebookName>");
    }

    /**
     * The type's getID() becomes the AttributeID attribute, and the value is written inside CDATA.
     */
    private void appendAchievementAttribute(StringBuilder sb, AchievementAttributeType type, String value) {
        sb.append("<AchievementAttribute")
            .append(" AttributeID=\"").append(type.getID()).append("\">")
            .append("<AttributeValue><![CDATA[").append(value).append("]]></AttributeValue>")
            .append("</AchievementAttribute>");
    }

    /**
     * Shorthand for the four-argument overload with facebookSyncOrRemove false.
     */
    private XmlSerializer buildSecurityHeader(User user, XmlSerializer xs , boolean registerNameSpace) throws IllegalArgumentException, IllegalStateException, IOException {
        return buildSecurityHeader(user, xs, registerNameSpace, false);
    }

    /**
     * With registerNameSpace false no namespace attribute is written. With true,
     * facebookSyncOrRemove picks the alternate namespace over the service namespace, and only the
     * two social-credential requests pass true for it.
     */
    private XmlSerializer buildSecurityHeader(User user, XmlSerializer xs , boolean registerNameSpace, boolean facebookSyncOrRemove) throws IllegalArgumentException, IllegalStateException, IOException {
        xs.startTag(null, "SecurityHeader");
        if (registerNameSpace)
            xs.attribute(null, "xmlns", facebookSyncOrRemove ? 
                        "http://schemas.datacontract.org/2004/07/Kobo.Social.Model.ServiceMessages.Generated" :
                            "http://mirivio.com");
        xs.startTag(null, "UserId").text(user.getUserID()).endTag(null, "UserId")
        .startTag(null, "Date").text(DateUtil.getDateStringForRequest(getCurrentDate())).endTag(null, "Date")
        .endTag(null, "SecurityHeader");
        return xs;
    }

    /**
     * The StringBuilder counterpart of the serializer overload. It never declares a namespace and
     * relies on the root's default namespace.
     */
    private String buildSecurityHeader(User user) {
        StringBuilder buf = new StringBuilder();
        buf.append("<SecurityHeader>")
           .append("<UserId>").append(user.getUserID()).append("</UserId>")
           .append("<Date>").append(DateUtil.getDateStringForRequest(getCurrentDate())).append("</Date>")
           .append("</SecurityHeader>");
        return buf.toString();
    }

    /**
     * Each comment becomes one CreateCommentRequestBody with a fixed Page scope. An empty array
     * gives an empty RequestBody.
     */
    public String buildCreateCommentRequestBody(User user,
                                                Comment[] comments) throws IOException {

        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();
        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null,"CreateCommentRequest");
        appendXmlAttributes(xs, true);
        buildSecurityHeader(user, xs, false);
        xs.startTag(null,"RequestBody");
        for (Comment comment : comments) {
            xs.startTag(null,"CreateCommentRequestBody")
                .startTag(null,"CommentScope").text(CommentScope.Page.toString()).endTag(null,"CommentScope");

            // Element order is Author, Body, IsAnonymous, IsSpoiler, PageLocation, the optional
            // ThreadId and ParentId, then Chapter.
            appendAuthor(xs, comment.getUserProfile())
                .startTag(null, "Body").text(comment.getText()).endTag(null, "Body")
                .startTag(null, "IsAnonymous").text(String.valueOf(comment.isAnonymous())).endTag(null, "IsAnonymous")
                .startTag(null, "IsSpoiler").text(String.valueOf(comment.isSpoiler())).endTag(null, "IsSpoiler");

            appendPageLocation(xs, comment.getStartPercentage(), comment.getEndPercentage());
            // Only replies carry ThreadId and ParentId; a top-level comment leaves both out.
            appendThreadId(xs, comment);
            // This Chapter is written inline without the per-element namespace appendChapter adds,
            // because the root here was declared with global true.
            appendParentId(xs, comment)
                .startTag(null, "Chapter")
                    .startTag(null,"VolumeId").text(comment.getVolumeID()).endTag(null, "VolumeId")
                    .startTag(null,"ChapterFileName").text(comment.getChapterPath()).endTag(null, "ChapterFileName")
                .endTag(null, "Chapter")
            .endTag(null, "CreateCommentRequestBody");
        }
        xs.endTag(null, "RequestBody")
            .endTag(null, "CreateCommentRequest")
            .endDocument();


        return sw.toString();
    }

    /**
     * Identifies the comment by thread id, comment id, current version and initial version, all
     * inside CommentVersion.
     */
    public String buildDeleteCommentRequestBody(User user, Comment comment) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();
        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "DeleteCommentRequest");
        appendXmlAttributes(xs, true);
        buildSecurityHeader(user, xs, false);

        xs.startTag(null,"RequestBody")
          .startTag(null,"CommentVersion")
              .startTag(null, "ThreadId").text(comment.getThreadID()).endTag(null, "ThreadId")
              .startTag(null, "CommentId").text(comment.getCloudId()).endTag(null, "CommentId")
              .startTag(null, "Version").text(comment.getVersion()).endTag(null, "Version")
              .startTag(null, "InitialVersion").text(comment.getInitialVersion()).endTag(null, "InitialVersion");
        xs.endTag(null, "CommentVersion")
        .endTag(null, "RequestBody").endTag(null, "DeleteCommentRequest")
        .endDocument();

        return sw.toString();
    }
    
    /**
     * The root uses the V2 default namespace with an i prefix for schema instances. The
     * SecurityHeader uses the alternate namespace, and the social network is always the literal
     * Facebook.
     */
    public String buildDeleteSocialCredentialsRequestBody(User user) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();
        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "DeleteSocialCredentialsRequest");
        xs.attribute(null, "xmlns", "http://mirivio.com/V2");
        xs.attribute(null, "xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");
        buildSecurityHeader(user, xs, true, true);

        xs.startTag(null,"RequestBody");
            xs.startTag(null, "SocialNetwork").text("Facebook").endTag(null, "SocialNetwork");
        xs.endTag(null, "RequestBody").endTag(null, "DeleteSocialCredentialsRequest")
        .endDocument();

        return sw.toString();
    }

    /**
     * The token and its expiry both come from the Facebook SDK's current access token, read twice,
     * and the network user id comes from saved settings. i:type marks Credentials as
     * FacebookCredentials.
     */
    public String buildAddSocialCredentialsRequestBody(User user) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();
        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "AddSocialCredentialsRequest");
        xs.attribute(null, "xmlns", "http://mirivio.com/V2");
        xs.attribute(null, "xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");

        buildSecurityHeader(user, xs, true, true);

        xs.startTag(null,"RequestBody")
              .startTag(null, "Credentials").attribute(null, "i:type", "FacebookCredentials")
                  .startTag(null,"AuthToken").text(AccessToken.getCurrentAccessToken().getToken()).endTag(null, "AuthToken")
                  .startTag(null,"ExpiryDate").text(DateUtil.getDateStringForRequest(AccessToken.getCurrentAccessToken().getExpires().getTime())).endTag(null, "ExpiryDate")
                  .startTag(null,"UserId").text(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get()).endTag(null, "UserId")
              .endTag(null, "Credentials")
          .endTag(null, "RequestBody")
          .endTag(null, "AddSocialCredentialsRequest")
          .endDocument();

        return sw.toString();

    }

    /**
     * When the user has no profile, display name and avatar are sent as empty strings. The three
     * sharing and publishing flags are always "false".
     */
    public String buildSetUserSettingsRequestBody(User user, String facebookUserId) throws IOException {
        XmlSerializer xs = getNewXmlSerializer();
        StringWriter sw = new StringWriter();

        xs.setOutput(sw);
        xs.startDocument("UTF-8", null);
        xs.startTag(null, "SetUserSettingsRequest");
        appendXmlAttributes(xs, false);
        buildSecurityHeader(user, xs , true);

        String displayName = "";
        String avatarURI = "";
        UserProfile userprofile = user.getUserProfile();
        if (userprofile != null){
            displayName = userprofile.getDisplayName();
            avatarURI = userprofile.getAvatarURI();
        }

        xs.startTag(null,"RequestBody")
              .startTag(null,"DisplayName").text(displayName).endTag(null, "DisplayName")
              .startTag(null,"AvatarURI").text(avatarURI).endTag(null, "AvatarURI")
              .startTag(null,"ShareLibrary").text("false").endTag(null,"ShareLibrary")
              .startTag(null,"ShareReadingStats").text("false").endTag(null,"ShareReadingStats")
              .startTag(null,"FacebookUserId").text(facebookUserId).endTag(null,"FacebookUserId")
              .startTag(null, "PublishReadingStatsToFacebook").text("false").endTag(null,"PublishReadingStatsToFacebook")
            .endTag(null,"RequestBody")
        .endTag(null,"SetUserSettingsRequest")
        .endDocument();

        return sw.toString();
    }

    /**
     * Returns the serializer untouched when the comment is not a reply, so the caller's chain
     * continues either way.
     */
    private XmlSerializer appendParentId(XmlSerializer xs, Comment comment) throws IOException {
        return comment.isReply() ? xs.startTag(null, "ParentId").text(comment.getParentCloudId()).endTag(null, "ParentId") : xs;
    }

    private XmlSerializer appendThreadId(XmlSerializer xs, Comment comment) throws IOException {
        return comment.isReply() ? xs.startTag(null, "ThreadId").text(comment.getThreadID()).endTag(null, "ThreadId") : xs;
    }

    private XmlSerializer appendAuthor(XmlSerializer xs, UserProfile userProfile) throws IOException {
        return xs.startTag(null, "Author")
            .startTag(null, "UserId").text(userProfile.getUserId()).endTag(null, "UserId")
            .startTag(null, "DisplayName").text(userProfile.getDisplayName()).endTag(null, "DisplayName")
            .startTag(null, "AvatarURI").text(userProfile.getAvatarURI()).endTag(null, "AvatarURI")
        .endTag(null, "Author");
    }

    /**
     * "" + a double gives the same text as Double.toString, for example 12.5 becomes "12.5".
     */
    private XmlSerializer appendPageLocation(XmlSerializer xs, double startPercentage, double endPercentage) throws IOException {
        return xs.startTag(null, "PageLocation")
            .startTag(null, "StartPercentage").text("" + startPercentage).endTag(null, "StartPercentage")
            .startTag(null, "EndPercentage").text("" + endPercentage).endTag(null, "EndPercentage")
        .endTag(null, "PageLocation");
    }

    /**
     * Writes a single text-only element named name at the current position.
     */
    private void append(String name, String stringValue, XmlSerializer xs) throws IOException {
        xs.startTag(null, name).text(stringValue).endTag(null, name);
    }

    /**
     * These getters are package-private and not final, so a subclass in this package can supply
     * other header values.
     */
    String getAffiliateId() {
        return Application.AFFILIATE;
    }
    String getPlatformId() {
        return Application.PLATFORM_ID;
    }
    String getApplicationVersion() {
        return Application.APPLICATION_VERSION;
    }
    /**
     * Feeds the Date in both SecurityHeader forms.
     */
    long getCurrentDate() {
        return DateUtil.getStandardDate();
    }
    /**
     * Each request gets a fresh serializer, because setOutput binds it to that request's
     * StringWriter.
     */
    private XmlSerializer getNewXmlSerializer(){
        return Xml.newSerializer();
    }
}
