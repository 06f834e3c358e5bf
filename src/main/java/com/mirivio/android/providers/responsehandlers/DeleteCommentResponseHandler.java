/*
 * Copies the fields of a delete-comment reply into the comment given to the constructor and
 * returns that same object. Each recognized tag (CommentId, Version, ThreadId, LastModified) sets
 * the state for the next text callback. After that callback the state returns to None, so stray
 * text is ignored.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeleteCommentResponseHandler extends BaseResponseHandler implements IResponseHandler<Comment> {
    private enum State {
        None,
        InCommentId,
        InVersion,
        InThreadId,
        InLastModified
    }

    State state = State.None;
    Comment result;

    public DeleteCommentResponseHandler(Comment comment) {
        result = comment;
    }

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        super.doStartElement(uri, localName, name, atts);
        // ResponseBody, like any unlisted tag other than those below, leaves nothing to fill; it
        // sets None explicitly.
        if (localName.equals("ResponseBody")) {
            state = State.None;
        } else if (localName.equals("CommentId")) {
            state = State.InCommentId;
        } else if (localName.equals("Version")) {
            state = State.InVersion;
        } else if (localName.equals("ThreadId")) {
            state = State.InThreadId;
        } else if (localName.equals("LastModified")) {
            state = State.InLastModified;
        }
    }

    @Override
    protected void doCharacters(String ch) {
        super.doCharacters(ch);
        switch (state) {
            case InCommentId:
                // A returned id also sets the sent-to-server flag, the same way the create handler
                // does.
                result.setCloudId(characters.toString());
                result.setSentToServer(true);
                break;
            case InVersion:
                result.setVersion(characters.toString());
                break;
            case InThreadId:
                result.setThreadID(characters.toString());
                break;
            case InLastModified:
                result.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
                break;
        }
        // Because of this reset, a field is written only from the text that comes right after its
        // start tag.
        state = State.None;
    }

    @Override
    public Comment getResult() {
        return result;
    }
}
