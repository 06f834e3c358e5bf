/*
 * Adds EPub-specific lines to the shared reading debug text. It adds the current chapter's content
 * file name, the page's start and end percentages, and extra rendering facts when the viewer is an
 * EPub3Viewer. It ends with a dump of the comments on the current page and their replies. Every
 * value is read from the viewer's chapter-location delegate when appendDebugText runs, so the text
 * reflects the page on screen at that moment.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractReadingDebugDialog;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import java.util.LinkedHashMap;
import java.util.Map;

public class EPubReadingDebugDialog extends AbstractReadingDebugDialog {

    public EPubReadingDebugDialog(AbstractContentViewer epubViewer, Volume volume) {
        super(epubViewer, volume);
    }

    @Override
    protected void appendDebugText(StringBuilder builder) {
        // The shared text is written first, so every line added here follows the base fields.
        super.appendDebugText(builder);

        CurrentChapterLocationDelegate cl = viewer.getCurrentChapterLocationDelegate();
        // The location delegate's chapter number indexes the reading-order chapter list. That
        // item's full path is then converted into a content path scoped to this volume's id.
        String fullPath = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItem(cl.getChapterNumber()).getFullPath();
        String chapterFileName = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(fullPath, volume.getId());

        builder.append( "ChapterFileName: ").append(chapterFileName).append("\n");
        builder.append( "Page Start Percentage: ").append(cl.getCurrentPageStartPercentage()).append("\n");
        builder.append( "Page End Percentage: ").append(cl.getCurrentPageEndPercentage()).append("\n");
        // Writing mode and the media-type checks are only available on EPub3Viewer, so other
        // viewer types skip this block.
        if (viewer instanceof EPub3Viewer) {
            EPub3Viewer epub3Viewer = (EPub3Viewer)viewer;
            builder.append("Chapter Writing Mode: ").append(epub3Viewer.getWebviewController().getWritingMode()).append("\n");
            builder.append("media-type: ").append(epub3Viewer.getCurrentChapterEPubItem().getMediaType()).append("\n");
            builder.append("is Image?: ").append(epub3Viewer.getCurrentChapterEPubItem().isImage(false)).append("\n");
            builder.append("is SVG?: ").append(epub3Viewer.getCurrentChapterEPubItem().isSVG(false)).append("\n");
            builder.append("is Image/SVG wrapped in Xhtml chapter?: ").append(epub3Viewer.getCurrentChapterEPubItem().isImageWrappedInXhtmlChapter()).append("\n");
        }

        // A blank line separates the chapter details from the comment section.
        builder.append("\n");

        // When no map comes back for the current page number, the whole comment section is
        // skipped, including the count line.
        Map<String, Comment> commentMap = CommentPageMap.INSTANCE.getCommentsForPage(cl.getCurrentPageNumber());
        if (commentMap != null) {
            builder.append("Top Level Comments: ").append(commentMap.size()).append("\n");
            for(Map.Entry<String, Comment> entry : commentMap.entrySet()){
                Comment comment = entry.getValue();
                builder.append("Comment: ").append(comment.getCloudId()).append(":").append(comment.getText()).append("\n");
                SocialContentProvider provider = SocialContentProvider.getInstance();
                // Replies are looked up by the comment's volume id, chapter path and local id,
                // with one provider query per top-level comment. Each reply is printed with a tab
                // indent under its parent.
                LinkedHashMap<String, Comment> replies = provider.getRepliesToComment(comment.getVolumeID(), comment.getChapterPath(), comment.getLocalId(), -1L, 1);
                for (Comment reply : replies.values()) {
                    builder.append("\t").append("Reply: ").append(reply.getCloudId()).append(":").append(reply.getText()).append("\n");
                }
            }
        }
    }

}
