/*
 * Builds one Highlight from the child elements of a single annotation in a SAX-parsed response.
 * The caller forwards each start tag to doStartElement, which raises a flag for a recognised
 * element. The caller then hands the collected text to doCharacters, which stores it on the
 * highlight and clears that flag. An annotation type that is neither highlight nor note, or a
 * scope other than span, marks the annotation invalid. The Deleted value is kept apart from the
 * highlight. Once the volume id and chapter path are both known, a fully downloaded local volume
 * supplies the chapter number and the span flag.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest;
import com.mirivio.android.util.Helper;

import javax.inject.Inject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnnotationHandler {

    /**
     * Both fields are filled by the app component inside the constructor, and
     * trySetChapterNumberAndType needs them.
     */
    @Inject BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    @Inject SaxLiveContentProvider mContentProvider;

    private Highlight current;
    private boolean isCurrentValid;
    private boolean isCurrentDeleted;

    /**
     * doStartElement sets each flag and doCharacters clears it. doCharacters checks the flags in
     * the order declared here and handles only the first one that is set.
     */
    private boolean inAnnotationId;
    private boolean inVersion;
    private boolean inVolumeId;
    private boolean inChapterFileName;
    private boolean inAnnotationType;
    private boolean inAnnotationScope;
    private boolean inStartPath;
    private boolean inEndPath;
    private boolean inStartChar;
    private boolean inEndChar;
    private boolean inNoteText;
    private boolean inDeleted;
    private boolean inLastModified;
    private boolean inChapterTitle;
    private boolean inHighlightedText;

    /**
     * Injection has to run first because trySetChapterNumberAndType reads the injected fields. A
     * new handler holds an empty highlight that is valid and not deleted, so each instance covers
     * one annotation.
     */
    AnnotationHandler() {
        Application.getAppComponent().inject(this);

        current = new Highlight();
        isCurrentValid = true;
        isCurrentDeleted = false;
    }

    /* package */ void doStartElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Matching uses only the local name and is case-sensitive; any element not listed leaves
        // every flag unchanged.
        if (localName.equals("AnnotationId")) {
            inAnnotationId = true;
        } else if (localName.equals("Version")) {
            inVersion = true;
        } else if (localName.equals("VolumeId")) {
            inVolumeId = true;
        } else if (localName.equals("ChapterFileName")) {
            inChapterFileName = true;
        } else if (localName.equals("AnnotationType")) {
            inAnnotationType = true;
        } else if (localName.equals("AnnotationScope")) {
            inAnnotationScope = true;
        } else if (localName.equals("StartPath")) {
            inStartPath = true;
        } else if (localName.equals("EndPath")) {
            inEndPath = true;
        } else if (localName.equals("StartChar")) {
            inStartChar = true;
        } else if (localName.equals("EndChar")) {
            inEndChar = true;
        } else if (localName.equals("NoteText")) {
            inNoteText = true;
        } else if (localName.equals("Deleted")) {
            inDeleted = true;
        } else if (localName.equals("LastModified")) {
            inLastModified = true;
        } else if (localName.equals("ChapterTitle")) {
            inChapterTitle = true;
        } else if (localName.equals("HighlightedText")) {
            inHighlightedText = true;
        }
    }

    /* package */ boolean doCharacters(StringBuilder sb) {
        // Returns the running validity. Once it has been set to false, nothing here sets it back
        // to true.
        if (inAnnotationId) {
            current.setCloudID(sb.toString());
            inAnnotationId = false;
        } else if (inVersion) {
            current.setVersion(sb.toString());
            inVersion = false;
        } else if (inVolumeId) {
            current.setContentID(sb.toString());
            // The lookup runs after both VolumeId and ChapterFileName, so it works whichever of
            // the two arrives first. It only does anything once both values are non-empty.
            trySetChapterNumberAndType();
            inVolumeId = false;
        } else if (inChapterFileName) {
            current.setChapterPath(sb.toString());
            trySetChapterNumberAndType();
            inChapterFileName = false;
        } else if (inAnnotationType) {
            String t = sb.toString();
            // Matching ignores case, so "note" marks the highlight as an annotation. Text that
            // matches neither name invalidates the annotation.
            if (t.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationType.Highlight.name())) {
                current.setAnnotation(false);
            } else if (t.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationType.Note.name())) {
                current.setAnnotation(true);
            } else {
                isCurrentValid = false;
            }
            inAnnotationType = false;
        } else if (inAnnotationScope) {
            String t = sb.toString();
            // Any scope other than Span, compared ignoring case, invalidates the annotation; no
            // value is stored on the highlight.
            if (!t.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationScope.Span.name())) {
                isCurrentValid = false;
            }
            inAnnotationScope = false;
        } else if (inStartPath) {
            current.setStartElementPath(sb.toString());
            inStartPath = false;
        } else if (inEndPath) {
            current.setEndElementPath(sb.toString());
            inEndPath = false;
        } else if (inStartChar) {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and the
            // exception propagates out of doCharacters.
            current.setStartCharOffset(Integer.parseInt(sb.toString()));
            inStartChar = false;
        } else if (inEndChar) {
            current.setEndCharOffset(Integer.parseInt(sb.toString()));
            inEndChar = false;
        } else if (inNoteText) {
            current.setNoteText(sb.toString());
            inNoteText = false;
        } else if (inDeleted) {
            // Boolean.parseBoolean returns true only for "true" in any case; any other text,
            // including empty text, means not deleted.
            isCurrentDeleted = Boolean.parseBoolean(sb.toString());
            inDeleted = false;
        } else if (inLastModified) {
            current.setLastModified(DateUtil.parseDateStringToLong(sb.toString()));
            inLastModified = false;
        } else if (inChapterTitle) {
            current.setChapterTitle(sb.toString());
            inChapterTitle = false;
        } else if (inHighlightedText) {
            current.setHighlightText(sb.toString());
            inHighlightedText = false;
        }

        return isCurrentValid;
    }

    private void trySetChapterNumberAndType() {
        String volumeId = current.getContentID();
        if (!TextUtils.isEmpty(volumeId)) {
            String cp = current.getChapterPath();
            if (!TextUtils.isEmpty(cp)) {
                Volume localVolume = (Volume) mContentProvider.getLocalContent(volumeId);

                DownloadStatus volumeDownloadStatus = mDownloadStatusPublisher.get(localVolume).getQueueStatus();
                // The chapter number and span flag are set only for a local volume whose download
                // is COMPLETE; otherwise the highlight keeps whatever values it already had.
                if (volumeDownloadStatus == DownloadStatus.COMPLETE && localVolume != null) {
                    TOCItemList toc = localVolume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                    // The chapter number comes from matching the chapter path against the volume's
                    // chapters in reading order.
                    int chapNum = Helper.getChapterNumberFromPath(cp, toc);
                    current.setChapterNumber(chapNum);
                    current.setIsKoboBook(localVolume.getContentOrigin().hasKoboSpans());
                }
            }
        }
    }

    /* package */ boolean isDeleted() {
        return isCurrentDeleted;
    }

    /* package */ Highlight getHighlight() {
        return this.current;
    }
}
