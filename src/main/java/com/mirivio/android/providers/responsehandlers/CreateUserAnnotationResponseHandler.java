/*
 * Builds an AnnotationResponse from a create-annotation reply. A ResponseBody tag starts a fresh
 * object, and the AnnotationId, Version and LastModified tags route the next text into the
 * matching field. Text before ResponseBody is ignored because result is still null, and getResult
 * returns null if no ResponseBody arrived.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateUserAnnotationResponseHandler extends BaseResponseHandler implements
IResponseHandler<CreateUserAnnotationResponseHandler.AnnotationResponse> {

    /**
     * Plain holder; lastModified stays 0 if no LastModified element is read.
     */
    public class AnnotationResponse {
        public String annotationId;
        public String version;
        public long lastModified;
    }

    AnnotationResponse result;

    private enum State {
        None,
        InAnnotationId,
        InVersion,
        InLastModified
    }

    /**
     * State is not reset after text and unknown tags leave it unchanged, so any further text
     * before the next recognized tag overwrites the same field.
     */
    State state = State.None;

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        super.doStartElement(uri, localName, name, atts);
        if (localName.equals("ResponseBody")) {
            state = State.None;
            result = new AnnotationResponse();
        } else if (localName.equals("AnnotationId")) {
            state = State.InAnnotationId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        }
    }

    @Override
    protected void doCharacters(String ch) {
        super.doCharacters(ch);
        if (result != null) {
            switch (state) {
                case None:
                break;
                case InAnnotationId:
                    result.annotationId = characters.toString();
                    break;
                case InLastModified:
                    result.lastModified = DateUtil.parseDateStringToLong(characters.toString());
                    break;
                case InVersion:
                    result.version = characters.toString();
                    break;
            }
        }
    }

    @Override
    public AnnotationResponse getResult() {
        return result;
    }
}
