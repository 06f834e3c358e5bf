/*
 * Places a column of tappable note icons beside the page text, one for each note that is shown.
 * setShownNotes replaces the note list and builds one ImageView per entry in the same order, so
 * child i always belongs to notes entry i. onMeasure then sizes each icon, and onLayout maps each
 * note's rect top into view coordinates through the viewer's web view controller and stacks the
 * icons so none overlap. Tapping an icon reloads the note by id and opens its annotation screen,
 * while updateNoteIndicator recolors an icon that is already shown.
 */
package com.mirivio.android.reading.epub3.textselection.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public class NoteIndicatorsContainer extends ViewGroup {
    private static final String LOG_TAG = NoteIndicatorsContainer.class.getSimpleName();
    
    /**
     * Parallel to the children: entry i holds the note and its content-space rect for child i.
     * setShownNotes replaces it as a whole.
     */
    private List<Pair<Highlight, Rect>> notes = new ArrayList<Pair<Highlight, Rect>>();
    private EPub3Viewer viewer;
    /**
     * Full-width rects already placed during the current layout pass, kept sorted by top so
     * getNextAvailableRect can scan for a gap; onLayout empties it at the start of each pass.
     */
    private List<Rect> occupiedRects;
    private int noteIndicatorPadding;

    public NoteIndicatorsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hosting context must be an EPub3Viewer; inflating this view anywhere else fails here
        // with a ClassCastException.
        this.viewer = (EPub3Viewer) context;
        this.occupiedRects = new ArrayList<Rect>();
        this.noteIndicatorPadding = context.getResources().getDimensionPixelSize(R.dimen.note_indicator_padding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int widthWithoutPadding = getWidth() - getPaddingLeft() - getPaddingRight();
        // Start fresh so that icons placed in the previous pass don't push this pass's icons down.
        occupiedRects.clear();
        for(int index = 0; index < getChildCount(); index++) {
            Rect rect = notes.get(index).second;
            Point convertedPointTopLeft = viewer.getWebviewController().getViewCoordinates(rect.left, rect.top, true, true);
            View view = getChildAt(index);
            // Lift the icon by the top padding it gets in setShownNotes, so the drawn image, not
            // its padded box, lines up with the note's first line.
            int adjustedY = convertedPointTopLeft.y - noteIndicatorPadding;
            Rect viewRect = createRect(view, adjustedY, widthWithoutPadding);
            // Shifts viewRect down in place past any icon already placed and records it, so the
            // same rect object is then used for the layout call.
            getNextAvailableRect(viewRect);
            view.layout(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
        }
    }
    
    private Rect createRect(View view, int adjustedY, int widthWithoutPadding) {
        return new Rect(0, adjustedY, widthWithoutPadding, view.getMeasuredHeight() + adjustedY);
    }
    
    // Moves myRect down until it no longer overlaps an occupied rect, then records it
    private void getNextAvailableRect(Rect myRect) {
        Rect previousRect = null;
        int index = 0;
        while (index < occupiedRects.size()) {
            Rect nextRect = occupiedRects.get(index);
            
            // The rect fits in the gap between the rect above and the next one. Example with
            // occupied [0..50] and [60..100] and a new rect 40..70: it overlaps the first and
            // moves to 51..81, passes it, overlaps the second and moves to 101..131, passes that
            // too and is appended at the end.
            if ((previousRect == null || myRect.top > previousRect.bottom) && 
                (nextRect == null || myRect.bottom < nextRect.top)) {
                break;
            }
            else if (previousRect != null && myRect.top <= previousRect.bottom) {
                myRect.offsetTo(myRect.left, previousRect.bottom + 1);
            }
            else if (nextRect != null && myRect.bottom >= nextRect.top && myRect.top <= nextRect.bottom) {
                myRect.offsetTo(myRect.left, nextRect.bottom + 1);
            }
            else {
                // The rect lies wholly below nextRect, so keep scanning with nextRect as the rect
                // above.
                previousRect = nextRect;
                index++;
            }
        }
        
        // If no gap was found before the end, the rect goes last. Otherwise it is inserted at
        // index, before the rect it fits above.
        if (index >= occupiedRects.size()) {
            occupiedRects.add(myRect);
        }
        else {
            occupiedRects.add(index, myRect);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getChildCount();
        
        // Icons may be at most as wide as the container and take whatever height their image and
        // padding need; onLayout reads that measured height.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        
        for(int index = 0; index < count; index++) {
            getChildAt(index).measure(widthSpec, heightSpec);
        }
        
        // The container takes the full size it is offered, whatever the children measure.
        setMeasuredDimension(width, height);
    }

    public void setShownNotes(List<Pair<Highlight, Rect>> newNotes) {
    	boolean isNightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
    	
        this.notes = newNotes;
        // Drop the old icons so the children again match newNotes one to one.
        removeAllViews();
        for(int index = 0; index < notes.size(); index++) {
            final Highlight note = notes.get(index).first;
            
            ImageView noteIndicator = new ImageView(getContext());
            noteIndicator.setImageResource(getDrawableForColor(note.getHighlightColor(), isNightMode));
            noteIndicator.setScaleType(ImageView.ScaleType.CENTER);
            noteIndicator.setPadding(0, noteIndicatorPadding, 0, noteIndicatorPadding);
            // The note id tag lets updateNoteIndicator find this icon later.
            noteIndicator.setTag(note.getId());
            noteIndicator.setOnClickListener(v -> {
                viewer.removeSelectionOverlaysIfShowing();
                // Looks the note up again by id instead of using the captured one, so the
                // annotation screen gets current data; a note that has gone since the icons were
                // built is only logged.
                Highlight currentNote = viewer.getAnnotationsController().getHighlight(note.getId());
                if (currentNote != null) {
                	Application.getAppComponent().navigationHelper().launchTextAnnotation(viewer, currentNote, true);
    			}
    			else {
    				Log.e(LOG_TAG, "can't find note for id: " + note.getId());
    			}
            }); 
            addView(noteIndicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        requestLayout();
    }
    
    public void updateNoteIndicator(Highlight note) {
    	// Only an icon for a note that is currently shown is found; otherwise the call does
    	// nothing.
    	ImageView noteIndicator = (ImageView) findViewWithTag(note.getId());
    	if (noteIndicator != null) {
    		boolean isNightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
    		noteIndicator.setImageResource(getDrawableForColor(note.getHighlightColor(), isNightMode));
    	}
    }
    
    /**
     * Maps a highlight color to the icon selector for day or night mode; GREEN, YELLOW and PINK
     * have their own, and every other color gets the cyan one.
     */
    private int getDrawableForColor(Highlight.HighlightColor color, boolean nightMode) {
        int drawableRes;
        switch (color) {
        case GREEN:
            drawableRes = nightMode ?  R.drawable.note_indicator_green_selector_night : R.drawable.note_indicator_green_selector; 
            break;
            
        case YELLOW:
            drawableRes = nightMode ?  R.drawable.note_indicator_yellow_selector_night : R.drawable.note_indicator_yellow_selector;
            break;
            
        case PINK:
            drawableRes = nightMode ? R.drawable.note_indicator_magenta_selector_night : R.drawable.note_indicator_magenta_selector;
            break;

        default:
            drawableRes = nightMode ? R.drawable.note_indicator_cyan_selector_night : R.drawable.note_indicator_cyan_selector;
            break;
        }
        return drawableRes;
    }
}
