/*
 * Reads the reply to an annotation update into one AnnotationResponse: the new version, the
 * last-modified time and, if the server reports a conflict, the conflicting highlight. A State
 * value decides where text goes. Inside ConflictingAnnotation, start tags and text are passed to a
 * fresh AnnotationHandler, and its highlight is copied into the result at the closing tag.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateUserAnnotationResponseHandler extends BaseResponseHandler implements IResponseHandler<UpdateUserAnnotationResponseHandler.AnnotationResponse>
{
    /**
     * isConflicting stays false and conflictingHighlight stays null unless a ConflictingAnnotation
     * element is parsed.
     */
    public class AnnotationResponse
    {
        public Highlight conflictingHighlight; 
        public boolean   isConflicting;
        public String    version;
        public long      lastModified;
    }

    private enum State
    {
        None, 
        InVersion, 
        InLastModified,
        InConflicting
    }
    
    AnnotationResponse result = new AnnotationResponse();

    @Override
    public AnnotationResponse getResult()
    {
        return result;
    }
    
    /**
     * Changes only on the Version, LastModified and ConflictingAnnotation start tags and on the
     * ConflictingAnnotation end tag.
     */
    State state = State.None;
    AnnotationHandler annotHandler;

    @Override
    protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException
    {
        super.doStartElement(namespaceURI, localName, name, atts);
        
        // Checked first so that Version or LastModified tags nested in the conflicting annotation
        // go to annotHandler instead of the top-level fields.
        if (state == State.InConflicting)
        {
            annotHandler.doStartElement(namespaceURI, localName, name, atts);
        }
        else if (localName.equals("LastModified"))
        {
            state = State.InLastModified;
        }
        else if (localName.equals("Version"))
        {
            state = State.InVersion;
        }
        else if (localName.equals("ConflictingAnnotation"))
        {
            result.isConflicting = true;
            state = State.InConflicting;
            annotHandler = new AnnotationHandler();
        }
    }

    @Override
    protected void doEndElement(String namespaceURI, String localName, String name) throws SAXException
    {
        super.doEndElement(namespaceURI, localName, name);
        
        if (localName.equals("ConflictingAnnotation"))
        {
            // End tags inside the conflict are not forwarded; only start tags and text reach
            // annotHandler.
            state = State.None;
            result.conflictingHighlight = annotHandler.getHighlight();
        }
    }
    
    @Override
    protected void doCharacters(String path)
    {
        super.doCharacters(path);
        if (result != null) 
        {
            if (state == State.InConflicting)
            {
                annotHandler.doCharacters(characters);
            }
            else if (state == State.InVersion)
            {
                result.version = characters.toString();
            }
            else if (state == State.InLastModified)
            { 
                result.lastModified = DateUtil.parseDateStringToLong(characters.toString());
            }
        }
    }
}
