/*
 * Turns taps on the text selection popup into highlight operations: deleting, recoloring, creating
 * a highlight, adding a note and sharing. The one piece of state is the highlight field, which
 * holds the existing highlight the popup is acting on; when it is null, each action falls back to
 * the popup controller's current ContentSelection. Storing, WebView drawing and database work are
 * passed on to TextSelectionActionController, EPub3WebViewController and AnnotationsController.
 * Those collaborators are taken from the viewer once, at construction.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3WebViewController;
import com.mirivio.android.share.ShareableQuote;

/**
 * This class is responsible for handling UI actions from the text selection popups:
 * deleting highlights, quick highlights, adding notes and sharing.
 *
 * This Listener stores a reference to the highlight representing the current text selection,
 * if there is one.
 */
public class TextSelectionActionListener {
  private static final String LOG_TAG = TextSelectionActionListener.class.getSimpleName();

  private EPub3Viewer viewer;
  private TextSelectionActionController textSelectionActionController;
  private EPub3WebViewController webviewController;
  private AnnotationsController annotationsController;
  private TextSelectionPopupController textSelectionPopupController;

  private Highlight highlight = null;

  /**
   * The viewer must already hold its popup, action, WebView and annotations controllers, because
   * they are copied here and never read from the viewer again.
   */
  public TextSelectionActionListener(EPub3Viewer viewer){
    this.viewer = viewer;
    this.textSelectionPopupController = viewer.getTextSelectionPopupController();
    this.textSelectionActionController = viewer.getTextSelectionActionController();
    this.webviewController = viewer.getWebviewController();
    this.annotationsController = viewer.getAnnotationsController();
  }

  /**
   * Deletes the current highlight. If it is an annotation, prompts for confirmation before deleting.
   */
  public void delete(){
    Runnable action = null;
    if (highlight != null) {
      action = () -> {
        // Passing true also removes the row from the database. Clearing the field afterwards makes
        // the next color tap create a new highlight instead of recoloring the deleted one.
        textSelectionActionController.onDeleteHighlight(highlight, true);
        highlight = null;
        textSelectionPopupController.hideAllPopups();
      };
    }
    // action is only set when there is a highlight to delete
    if (action != null) {
      // A highlight that carries a note goes through a confirmation dialog that runs the same
      // action. A plain highlight is removed at once.
      if (highlight.isAnnotation()) {
        DialogFactory.getDeleteHighlightDialog(viewer, action).show(viewer);
      } else {
        action.run();
      }
    }
  }

  public void addNote() {
    // When a highlight already exists, contentSelection stays null, so the note screen gets the
    // existing highlight and no selection.
    Highlight highlightToAddNoteTo = highlight;
    ContentSelection contentSelection = null;

    if(highlight == null) { // if it's a new selection - have to create highlight
      contentSelection = textSelectionPopupController.getContentSelection();
      if(null != contentSelection) {
        // The new highlight becomes the controller's pending highlight to be saved. It is not
        // drawn in the WebView here.
        highlightToAddNoteTo = textSelectionActionController.createHighlightToBeSaved(contentSelection.getText());
      }
      else {
        Log.e(LOG_TAG, "SelectionInfo is null. Can't add note");
      }
    }
    if(null != highlightToAddNoteTo) {
      // Overlays and selection mode are cleared before the note screen is launched.
      textSelectionPopupController.removeSelectionOverlays();
      Application.getAppComponent().navigationHelper()
          .launchTextAnnotation(viewer, contentSelection, highlightToAddNoteTo, true);
    }
    else{
      Log.e(LOG_TAG, "Highlight is null. Can't add note");
    }
  }

  public void shareText() {
    ContentSelection contentSelection = textSelectionPopupController.getContentSelection();
    // An existing highlight takes precedence over a live selection. The false flag here is the
    // only difference from shareToFacebook, which passes true.
    if(highlight != null) {
      showShareTypeSelectionDialog( new ShareableQuote(viewer.getContent(), highlight, false));
    }
    else if(contentSelection != null) {
      String chapterTitle = viewer.getCurrentChapterName();
      showShareTypeSelectionDialog(new ShareableQuote(viewer.getContent(), chapterTitle,
          contentSelection.getText(), false));
    }
    else {
      Log.e(LOG_TAG, "No Highlight or SelectionInfo to share");
    }
  }
  
  public void shareToFacebook() {
    ContentSelection contentSelection = textSelectionPopupController.getContentSelection();

    ShareableQuote shareableQuote;
    if (highlight != null) {
      shareableQuote = new ShareableQuote(viewer.getContent(), highlight, true);
    }
    else if (contentSelection != null) {
      shareableQuote = new ShareableQuote(viewer.getContent(),
                                          viewer.getCurrentChapterName(),
                                          contentSelection.getText(),
                                          true);

    }
    else {
      Log.e(LOG_TAG, "No Highlight or SelectionInfo to share");
      // Returning here means no share dialog is shown without a quote.
      return;
    }

    showShareTypeSelectionDialog(shareableQuote);
  }
  
  private void showShareTypeSelectionDialog(ShareableQuote shareableQuote) {
    shareableQuote.getVolumeIfSet();
    // When picture quotes are off, the quote is shared directly, and the overlays and status bar
    // are left as they are.
    if (!viewer.allowPictureQuotes()) {
      shareableQuote.share(viewer);
      return;
    }

    viewer.getResources();
    textSelectionPopupController.removeSelectionOverlays();
    // show the status bar before launching the photo quote screen
    viewer.showStatusBar();
    Application.getAppComponent().navigationHelper().launchCreatePhotoQuoteActivity(viewer, shareableQuote);
  }

  public void highlightYellow(){
    highlight(false, Highlight.HighlightColor.YELLOW);
  }

  public void highlightBlue(){
    highlight(false, Highlight.HighlightColor.BLUE);
  }

  public void highlightGreen(){
    highlight(false, Highlight.HighlightColor.GREEN);
  }

  public void highlightPink(){
    highlight(false, Highlight.HighlightColor.PINK);
  }

  private void highlight(boolean isAnnotation, Highlight.HighlightColor highlightColor){
    // First tap on a new selection: the highlight is created, colored and drawn through
    // applyHighlight, but not stored in the database here. Keeping it in the field makes the next
    // color tap take the recolor branch.
    if(highlight == null){
      ContentSelection contentSelection = textSelectionPopupController.getContentSelection();
      if(contentSelection != null){
        highlight = textSelectionActionController.createHighlightToBeSaved(contentSelection.getText());
        highlight.setHighlightColor(highlightColor);
        textSelectionActionController.applyHighlight(contentSelection, highlight);
      }
      else{
        Log.e(LOG_TAG,"SelectionInfo is null");
      }
    }
    else{
      // A recolor updates the model, the shown-highlight list, the WebView and then the database.
      // The database update runs in a background task.
      highlight.setHighlightColor(highlightColor);
      viewer.getAnnotationsController().updateShownHighlight(highlight);
      webviewController.changeHighlightColor(highlight.getId(), highlightColor);
      textSelectionActionController.updateHighlightColor(highlight.getId(), highlightColor);
      if (highlight.isAnnotation()) {
        annotationsController.updateNoteIndicatorColor(highlight);
      }
    }
  }

  /**
   * Passing null returns the listener to acting on the popup controller's current selection.
   */
  public void setHighlight(Highlight highlight) {
    this.highlight = highlight;
  }

}
