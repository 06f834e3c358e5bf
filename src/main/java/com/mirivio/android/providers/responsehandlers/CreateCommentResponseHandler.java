/*
 * Applies a create-comment reply to an array of comments supplied by the caller, in order. Each
 * CreateCommentResponse start tag moves on to the next array element, and the field tags that
 * follow (id, version, thread, dates, initial version) choose which setter receives the next text.
 * getResult returns the same array, updated in place.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateCommentResponseHandler extends BaseResponseHandler implements IResponseHandler<Comment[]> {

    private Comment[] comments;
    private Comment result;
    /**
     * Index of the next comment to fill; the n-th CreateCommentResponse element maps to
     * comments[n-1].
     */
    private int activeIndex;

    private enum State {
        None,
        InCommentId,
        InVersion,
        InThreadId,
        InCreated,
        InLastModified,
        InInitialVersion
    }

    private State state = State.None;


    public CreateCommentResponseHandler(Comment[] comments) {
        this.comments = comments;
    }

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        super.doStartElement(uri, localName, name, atts);
        if (localName.equals("ResponseBody")) {
            state = State.None;
        } else if (localName.equals("CommentId")) {
            state = State.InCommentId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("ThreadId")) {
            state = State.InThreadId;
        } else if (localName.equals("Created")) {
            state = State.InCreated;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        } else if (localName.equals("InitialVersion")) {
            state = State.InInitialVersion;
        } else if (localName.equals("CreateCommentResponse")){
            state = State.None;

            // With more responses than comments, result stays on the last comment, so an extra
            // response's values overwrite it; e.g. three responses for two comments all after the
            // second write into comments[1].
            if (activeIndex < comments.length) {
                result = comments[activeIndex++];
            }
        }
    }

    @Override
    protected void doCharacters(String ch) {
        super.doCharacters(ch);
        switch (state) {
            case InCommentId:
                // A returned cloud id also marks the comment as sent to the server.
                result.setCloudId(characters.toString());
                result.setSentToServer(true);
                break;
            case InVersion:
                result.setVersion(characters.toString());
                break;
            case InThreadId:
                result.setThreadID(characters.toString());
                break;
            case InCreated:
                // Both date fields are converted from the reply's date string to a long by
                // DateUtil.
                result.setDateCreated(DateUtil.parseDateStringToLong(characters.toString()));
                break;
            case InLastModified:
                result.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
                break;
            case InInitialVersion:
                result.setInitialVersion(characters.toString());
                break;
        }
        // Resetting here means text is applied once after a field tag and nothing more until the
        // next recognized tag.
        state = State.None;
    }

    @Override
    public Comment[] getResult() {
        return comments;
    }
}
