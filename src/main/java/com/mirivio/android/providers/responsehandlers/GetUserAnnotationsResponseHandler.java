/*
 * Splits a get-annotations reply into updated and deleted highlights and captures its SyncTime
 * value. Each Annotation start tag creates a fresh AnnotationHandler, which then receives every
 * other start tag and each text callback. At the Annotation end tag, the highlight it built goes
 * to the deleted or the updated list according to its isDeleted flag. If the nested handler
 * rejects some text, the rest of that annotation is skipped and it is added to neither list.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetUserAnnotationsResponseHandler extends BaseResponseHandler implements
IResponseHandler<List<Highlight>> {
    /**
     * Cleared when AnnotationHandler.doCharacters returns false, and set back to true at each
     * Annotation start tag.
     */
    private boolean isCurrentValid = true;
    private AnnotationHandler annotHandler;
    private final ArrayList<Highlight> updatedList = new ArrayList<Highlight>();
    private final ArrayList<Highlight> deletedList = new ArrayList<Highlight>();
    private boolean inSyncTime;
    private long syncTime;

    public GetUserAnnotationsResponseHandler() {
    }

    @Override
    public List<Highlight> getResult() {
        return updatedList;
    }

    public List<Highlight> getDeletedList() {
        return deletedList;
    }

    public long getSyncTime() {
        return syncTime;
    }

    @Override
    protected void doStartElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.doStartElement(uri, localName, qName, atts);
        if (localName.equals("SyncTime")) {
            inSyncTime = true;
        } else if (localName.equals("Annotation")) {
            isCurrentValid = true;
            annotHandler = new AnnotationHandler();
        } else {
            // Tags before the first Annotation are dropped, because no nested handler exists yet.
            if (annotHandler != null)
                annotHandler.doStartElement(uri, localName, qName, atts);
        }
    }

    @Override
    protected void doEndElement(String uri, String localName, String name) throws SAXException {
        super.doEndElement(uri, localName, name);
        if (localName.equals("Annotation")) {
            if (isCurrentValid) {
                if (annotHandler.isDeleted()) {
                    deletedList.add(annotHandler.getHighlight());
                } else {
                    updatedList.add(annotHandler.getHighlight());
                }
            }
        }
    }

    @Override
    protected void doCharacters() {
        super.doCharacters();
        if (inSyncTime) {
            // SyncTime takes one text callback and clears its flag, so later text goes to the
            // current annotation again.
            syncTime = DateUtil.parseDateStringToLong(characters.toString());
            inSyncTime = false;
        } else if (isCurrentValid) {
            if (annotHandler != null) {
                // Once this returns false, later text for the same annotation is no longer
                // forwarded.
                isCurrentValid = annotHandler.doCharacters(characters);
            }
        }
    }


}
