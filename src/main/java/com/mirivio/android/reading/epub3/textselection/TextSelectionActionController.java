package com.mirivio.android.reading.epub3.textselection;

import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host logic for text selection actions that creates, applies, saves and deletes highlights
 * and interacts with the reader's WebView. UI actions are handled by TextSelectionActionListener.
 */
public class TextSelectionActionController {
  /**
   * Tag for every log line from this class, taken from the simple class name.
   */
  private static final String LOG_TAG = TextSelectionActionController.class.getSimpleName();

  /**
   * Pending highlight shared by create, apply and save. It is cleared after a successful save or
   * on a save error, so a second save without a new create or apply throws and ends in the error
   * dialog.
   */
  private Highlight highlightToBeSaved = null;
  private EPub3Viewer viewer;

  @Inject SaxLiveContentProvider mContentProvider;
  @Inject EPubUtil mEPubUtil;

  /**
   * Injection runs before the viewer is stored, so the injected fields are already set when any
   * method runs.
   */
  public TextSelectionActionController(EPub3Viewer viewer) {
    Application.getAppComponent().inject(this);
    this.viewer = viewer;
  }

  /**
   * Creates a highlight with the provided highlight text. This highlight will be "saved" into a local reference, which
   * will later be used to update and then save or delete.
   *
   * @param highlightText the text of the highlight to be created.
   * @return the Highlight entity.
   */
  public Highlight createHighlightToBeSaved(String highlightText) {
    Volume volume = viewer.getContent();

    // The chapter index from the viewer's TOC position is used to index the chapters in reading
    // order, so the two orders must agree.
    TOCItemList chapterItems = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
    String chapterTitle = viewer.getCurrentChapterName();
    int chapterIndex = viewer.getCurrentTocPosition();
    String fullPath = chapterItems.getEPubItem(chapterIndex).getFullPath();
    String chapterPath = mEPubUtil.getChapterContentPathFromFullPath(fullPath, volume.getId());

    highlightToBeSaved = new Highlight(volume.getId(), chapterIndex, chapterPath, chapterTitle,
        highlightText);
    return highlightToBeSaved;
  }

  /**
   * Applies the provided pre-existing highlight to the reader view.
   *
   * @param selection this is the calculation based on the serialized selection from the webview
   * @param storedHighlight this is the database representation of a highlighted annotation.
   */
  public void applyHighlight(ContentSelection selection, Highlight storedHighlight) {
    // Replaces any pending highlight, so a later saveHighlight persists this stored one.
    this.highlightToBeSaved = storedHighlight;
    viewer.getWebviewController()
        .highlightSelection(selection, storedHighlight.getId(), storedHighlight.isAnnotation(),
            storedHighlight.getHighlightColor());
  }

  /**
   * Completes the pending highlight with the serialized selection and its rects, persists it and
   * fires the add event. Any failure along the way is logged, drops the pending highlight and
   * shows the error dialog.
   */
  public void saveHighlight (String json, String highlightRects) {
    try {
      Volume volume = viewer.getContent();

      highlightToBeSaved.setJson(json);
      double chapterProgress = getChapterProgressFromHighlightRects(highlightRects);
      highlightToBeSaved.setChapterProgress(chapterProgress);

      // A sideloaded book's highlight is marked as sent, so it is never queued for the server.
      if(mEPubUtil.isEpubSideloaded(volume.getId())) {
        highlightToBeSaved.setSentToServer(true);
      }

      highlightToBeSaved.setLastModified(DateUtil.getStandardDate());

      mContentProvider.saveHighlight(highlightToBeSaved);

      viewer.getAnnotationsController().addShownHighlight(highlightToBeSaved, highlightRects);

      if (highlightToBeSaved.isAnnotation()) {
        EventEngineHelper.INSTANCE.fireAddNoteEvent(highlightToBeSaved.getHighlightText(), highlightToBeSaved.getNoteText(), volume);
      } else {
        EventEngineHelper.INSTANCE.fireAddHighlightEvent(highlightToBeSaved.getHighlightText(), volume);
      }

      // Cleared only after the database save and the event fire, so a failure before this point
      // still reaches the catch.
      highlightToBeSaved = null;
    } catch(Exception ex) {
      Log.e(LOG_TAG, "Error saving the highlight", ex);
      handleSaveHighlightError();
    }
  }

  /**
   * Progress comes from the top-left of the first rect, for example left 120, top 340 passed to
   * getContentProgress. Missing rects, an empty array or bad JSON give -1 rather than failing the
   * save.
   */
  private double getChapterProgressFromHighlightRects(String highlightRects) {
    double chapterProgress = -1;
    try {
      JSONObject rectsObject = new JSONObject(highlightRects);
      JSONArray rectArray = rectsObject.getJSONArray("rects");
      if(rectArray.length() > 0) {
        JSONObject firstRect = rectArray.getJSONObject(0);
        int firstLeft = firstRect.getInt("left");
        int firstTop  = firstRect.getInt("top");
        chapterProgress = viewer.getWebviewController().getContentProgress(firstLeft, firstTop);
      }
    }
    catch(Exception ex) {
      Log.e(LOG_TAG, "Unable to get chapter progress", ex);
    }
    return chapterProgress;
  }

  /**
   * Clearing first means the next save can't reuse a half-updated highlight.
   */
  public void handleSaveHighlightError() {
    highlightToBeSaved = null;
    DialogFactory.getErrorDialog(viewer, viewer.getString(R.string.highlight_not_saved_message)).show(viewer);
  }

  /**
   * Removes the highlight from the web view and from the shown highlights, and deletes it
   * from the database if requested.
   */
  public void onDeleteHighlight(Highlight highlight, boolean needDeleteFromDatabase) {
    // The WebView mark is removed at once on the calling thread, while the database and shown-list
    // updates run in the background.
    viewer.getWebviewController().deleteHighlight(highlight.getId());

    new StatelessAsyncTask() {
      @Override
      protected void doTask() {
        // False when the note screen has already deleted the highlight itself, so it is not
        // deleted twice.
        if(needDeleteFromDatabase) {
          mContentProvider.deleteHighlight(highlight);
        }
        viewer.getAnnotationsController().removeShownHighlight(highlight);
      }
    }.submit();
  }

  /**
   * Update the color in the database.
   */
  public void updateHighlightColor(final String highlightID, final Highlight.HighlightColor highlightColor) {
    // Only the database is touched here. Callers update the WebView and the shown highlights
    // themselves.
    new StatelessAsyncTask() {
      @Override
      protected void doTask() {
        mContentProvider.updateHighlightColor(highlightID, highlightColor);
      }
    }.submit();
  }

  /**
   * Handle the result from the activity used to add or edit a note.
   * @param requestCode requestCode the activity was started with
   * @param resultCode resultCode returned by the activity
   * @param data intent data returned by the activity
   */
  public void onAddNoteActivityReturned(int requestCode, int resultCode, Intent data) {
    // Request codes 194 and 199 must match the ones the note activity was launched with.
    if (requestCode == 194) { // add note
      if (resultCode == Activity.RESULT_OK) {
        onAddNoteCompleted(data);
      }
    } else if (requestCode == 199) { // edit note
      if (resultCode == Activity.RESULT_OK) {
        onEditNoteCompleted(data);
      } else if (resultCode == 1) { // note deleted
        Highlight highlight = (Highlight)data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
        onDeleteHighlight(highlight, false);
      }
    }
  }

  /**
   * Handles the completion of adding a note.
   */
  private void onAddNoteCompleted(Intent data){
    Highlight highlight = (Highlight)data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
    // Missing extras default to -1 for each node and offset.
    int selectionStartNode = data.getIntExtra("SELECTION_START_NODE_INTENT_PARAM", -1);
    int selectionStartOffset = data.getIntExtra("SELECTION_START_OFFSET_INTENT_PARAM", -1);
    int selectionEndNode = data.getIntExtra("SELECTION_END_NODE_INTENT_PARAM", -1);
    int selectionEndOffset = data.getIntExtra("SELECTION_END_OFFSET_INTENT_PARAM", -1);
    ContentSelection contentSelection = new ContentSelection(
      selectionStartNode,
      selectionStartOffset,
      selectionEndNode,
      selectionEndOffset,
      highlight.getHighlightText());
    applyHighlight(contentSelection, highlight);
  }

  private void onEditNoteCompleted(Intent data){
    Highlight highlight = (Highlight)data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
    // The WebView color is repainted only when the shown-list update reports a color change.
    boolean colorChanged = viewer.getAnnotationsController().updateShownHighlight(highlight);
    if(colorChanged) {
      viewer.getWebviewController().changeHighlightColor(highlight.getId(), highlight.getHighlightColor());
    }
  }
}
