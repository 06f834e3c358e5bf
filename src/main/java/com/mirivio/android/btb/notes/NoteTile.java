/*
 * Flow tile carrying one Comment with its position and adapter. It renders as a NotesTileView and
 * takes its ordering, type and column bias from BtbTile.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.btb.common.BtbTile;
import com.mirivio.android.content.Comment;

public class NoteTile extends BtbTile<Comment, NotesFlowAdapter> {

    NoteTile(Comment comment, int index, NotesFlowAdapter notesFlowAdapter) {
        super(comment, index, notesFlowAdapter);
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup viewgroup) {
        return new NotesTileView(context);
    }
}
