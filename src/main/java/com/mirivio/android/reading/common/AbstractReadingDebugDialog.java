/*
 * Debug dialog for a reading screen. It lists identifiers and rendering properties of the open
 * volume and viewer, and can open the volume's OPF file in a separate activity. Subclasses add
 * lines by overriding appendDebugText and calling the base version. The text is built once in
 * onCreate, so it shows the state at the moment the dialog was created.
 */
package com.mirivio.android.reading.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.screens.FileContentsDisplayActivity;
import com.mirivio.android.walmart.R;

import java.io.File;

public abstract class AbstractReadingDebugDialog extends Dialog {

    protected AbstractContentViewer viewer;
    protected Volume volume;

    public AbstractReadingDebugDialog(AbstractContentViewer viewer, Volume volume) {
        super(viewer);
        this.viewer = viewer;
        this.volume = volume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reading_debug_dialog);

        TextView debugText = (TextView) findViewById(com.mirivio.android.R.id.debug_text);
        StringBuilder debugBuffer = new StringBuilder();
        appendDebugText(debugBuffer);
        debugText.setText(debugBuffer.toString());

        Button seeOPFMap = (Button) findViewById(com.mirivio.android.R.id.debug_see_opf);
        // The OPF file is looked up at click time from the volume id and its current EPub level,
        // then its absolute path is passed under the FILE_CONTENTS_DISPLAY_FILE_PATH extra.
        seeOPFMap.setOnClickListener(view -> {
            File opfFile = Application.getAppComponent().epubUtil().getOPFFile(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());

            Intent i = new Intent();
            i.setClass(getContext(), FileContentsDisplayActivity.class);
            i.putExtra("FILE_CONTENTS_DISPLAY_FILE_PATH", opfFile.getAbsolutePath());

            getContext().startActivity(i);
        });

        Button closeButton = (Button) findViewById(com.mirivio.android.R.id.close);
        closeButton.setOnClickListener(view -> dismiss());
    }

    /**
     * Every line ends with a newline, so lines added by an override after calling this method
     * start on a fresh line.
     */
    protected void appendDebugText(StringBuilder builder) {
        builder.append("Reading Debug Stats").append("\n");
        builder.append("UserID: ").append(Application.getAppComponent().userProvider().getUser().getUserID()).append("\n");
        builder.append("VolumeID: ").append(volume.getId()).append("\n");
        builder.append("Viewer: ").append(viewer.getClass().getSimpleName()).append("\n");
        builder.append("Volume Language: ").append(volume.getLanguage()).append("\n");
        builder.append("is Right-To-Left page progression: ").append(viewer.isPageProgressionRightToLeft()).append("\n");
        builder.append("EPubInfo Type: ").append(volume.getEPubInfo().getType().name()).append("\n");
        builder.append("rendition:spread property:  ").append(volume.getEPubInfo().getRenditionSpreadType().name()).append("\n");
    }

}
