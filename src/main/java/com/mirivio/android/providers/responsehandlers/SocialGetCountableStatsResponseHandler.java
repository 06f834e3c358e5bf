/*
 * Turns an XML countable-stats response into a list of MutableStat objects as SAX events arrive. A
 * CountableStat start tag opens a new stat. doCharacters then fills it from the inherited
 * characters buffer, choosing the field by the suffix of the current element path. The matching
 * end tag appends the stat if isValid accepts it. A stat whose StatId or ContentType has no
 * mapping is dropped by setting currentStat to null, after which its remaining fields and its end
 * tag are ignored.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.statsengine.IStat;
import com.mirivio.android.readinglife.statsengine.MutableStat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialGetCountableStatsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<? extends IStat>> {

    /**
     * Stat being built; null outside a CountableStat element and once the current stat has been
     * rejected.
     */
    MutableStat currentStat;
    /**
     * getResult returns this list itself rather than a copy, so callers see it exactly as parsing
     * left it.
     */
    ArrayList<MutableStat> result = new ArrayList<MutableStat>();

    public List<? extends IStat> getResult() {
        return result;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
        super.doStartElement(namespaceURI, localName, name, atts);

        if (localName.equals("CountableStat")) {
            currentStat = new MutableStat();
        }
    }

    @Override
    protected void doEndElement(String namespaceURI, String localName, String name) throws SAXException {
        super.doEndElement(namespaceURI, localName, name);

        // A stat rejected partway through is already null here, so it is neither checked with
        // isValid nor added.
        if (localName.equals("CountableStat") && currentStat != null) {
            if (currentStat.isValid()) {
                result.add(currentStat);
            }
            currentStat = null;
        }
    }

    @Override
    protected void doCharacters(String path) {
        if (currentStat != null) {
            if (path.endsWith("StatId")) {

                // Non-numeric text makes parseInt throw NumberFormatException, which is not caught
                // here.
                int statId = Integer.parseInt(characters.toString());

                StatType type = StatType.getStatTypeFromStatId(statId);
                if (type == null) {
                    currentStat = null; // we don't care about this one.
                } else {
                    currentStat.setStatType(type);
                }
            } else if (path.endsWith("Count")) {
                int count = Integer.parseInt(characters.toString());
                currentStat.setTotalCount(count);
                // Total and synched counts both take the server value, so they start out equal.
                currentStat.setSynchedCount(count);
            } else if (path.endsWith("TimeLapsedInSeconds")) {
                long timeElapsed = Long.parseLong(characters.toString());
                currentStat.setTimeElapsed(timeElapsed);
                currentStat.setSynchedTimeElapsed(timeElapsed);
            } else if (path.endsWith("FirstOccurrence")) {
                long firstOccurrence = DateUtil.parseDateStringToLong(characters.toString());
                currentStat.setFirstOccurrence(firstOccurrence);
            } else if (path.endsWith("LastOccurrence")) {
                long lastOccurrence = DateUtil.parseDateStringToLong(characters.toString());
                currentStat.setLastOccurrence(lastOccurrence);
            } else if (path.endsWith("ContentId")) {
                String contentId = characters.toString();
                currentStat.setContentID(contentId);
            } else if (path.endsWith("ContentType")) {
                int contentTypeInt = Integer.parseInt(characters.toString());
                ContentType contentType = ContentType.getBySocialContentType(contentTypeInt);

                if (contentType != null) {
                    currentStat.setContentType(contentType);
                } else {
                    currentStat = null;
                }
            }
        }
    }
}
