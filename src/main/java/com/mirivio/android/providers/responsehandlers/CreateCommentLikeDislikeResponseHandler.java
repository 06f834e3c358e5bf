/*
 * Records, in the comment given to the constructor, whether a like or dislike reply held true in
 * its Success element. Any other start tag clears inSuccess, so only text right after a Success
 * tag counts.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateCommentLikeDislikeResponseHandler extends BaseResponseHandler implements
IResponseHandler<Comment> {
    private Comment result;
    private static String SUCCESS = "Success";

    private boolean inSuccess;

    public CreateCommentLikeDislikeResponseHandler(Comment comment) {
        result = comment;
    }

    @Override
    protected void doStartElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        super.doStartElement(uri, localName, name, atts);
        if (localName.equals(SUCCESS)) {
            inSuccess = true;
        }
        else {
            inSuccess = false;
        }
    }

    @Override
    protected void doCharacters(String ch) {
        super.doCharacters(ch);
        if (inSuccess) {
            // parseBoolean gives true only for "true" in any letter case; any other text,
            // including empty text, records false.
            result.setPrivateLikeSentToServer(Boolean.parseBoolean(characters.toString()));
        }
    }

    @Override
    public Comment getResult() {
        return result;
    }
}
