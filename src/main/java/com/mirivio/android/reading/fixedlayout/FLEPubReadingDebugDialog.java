/*
 * Adds fixed-layout details to the reading debug dialog: the content paths of the current spread's
 * left and right chapters, and whether the book has SMIL or media content.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractReadingDebugDialog;

public class FLEPubReadingDebugDialog extends AbstractReadingDebugDialog {

    private AbstractFLEPubViewer viewer;

    public FLEPubReadingDebugDialog(AbstractFLEPubViewer flepubViewer, Volume volume) {
        super(flepubViewer, volume);
        viewer = flepubViewer;
    }

    @Override
    protected void appendDebugText(StringBuilder sb) {
        super.appendDebugText(sb);
        int spreadNum = viewer.getCurrentSpreadNumber();

        String fullPath = viewer.getChapterPath(spreadNum, false);
        String leftChapterPath;
        // If shortening the full path throws StringIndexOutOfBoundsException, the full path is
        // shown instead, so the dialog still builds its text.
        try {
            leftChapterPath = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(fullPath, volume.getId());
        } catch (StringIndexOutOfBoundsException e) {
            leftChapterPath = fullPath;
        }

        // The same lookup with the right-side flag gives the spread's second chapter.
        fullPath = viewer.getChapterPath(spreadNum, true);
        String rightChapterPath;
        try {
            rightChapterPath = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(fullPath, volume.getId());
        } catch (StringIndexOutOfBoundsException e) {
            rightChapterPath = fullPath;
        }

        sb.append("CurrentPageFileName: ").append(leftChapterPath).append("\n");
        sb.append("NextPageFileName: ").append(rightChapterPath).append("\n");
        sb.append("hasSMILContent: ").append(volume.getEPubInfo().hasSMILData()).append("\n");
        sb.append("hasMediaContent: ").append(volume.getEPubInfo().hasMediaContent()).append("\n");
        sb.append("\n");
    }
}
