/*
 * Tracks what the reader is acting on: either a live ContentSelection coming from WebView
 * selection callbacks, or an existing Highlight that was tapped. The two setters keep these
 * exclusive. The text selection popup and the dictionary popup are found by id or inflated from
 * ViewStubs on demand. hideAllPopups drops both references, so the next show initializes them
 * again. While the selection handles move, the popups are put away and brought back after a delay.
 * Anchoring, touch handling and selection views are left to subclasses through overridable hooks,
 * and in this class those hooks do nothing or return null.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3WebViewController;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionPopup;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionView;

public class TextSelectionPopupController implements TextSelectionView.OnSelectionMoveListener {
  private static final String LOG_TAG = TextSelectionPopupController.class.getSimpleName();

  private DictionaryPopup dictionaryPopup = null;
  private TextSelectionPopup selectionPopup = null;
  private EPub3Viewer viewer;

  /**
   * The Handler binds to the looper of the thread that builds this controller, so the delayed
   * reshow runs on that thread.
   */
  private Handler handler = new Handler();

  private boolean isDemoMode;
  private ContentSelection contentSelection;

  private Highlight highlight;

  /**
   * Clearing highlight here, and contentSelection in setHighlight, means at most one of the two is
   * ever set through these setters.
   */
  public void setContentSelection(ContentSelection contentSelection) {
    this.contentSelection = contentSelection;
    this.highlight = null;
  }

  public ContentSelection getContentSelection() {
    return contentSelection;
  }

  private void setHighlight(Highlight highlight) {
    this.highlight = highlight;
    this.contentSelection = null;
  }

  public TextSelectionActionListener createSelectionActionListener() {
    return new TextSelectionActionListener(viewer);
  }

  /**
   * Remove the selection overlays from the view and stop text selection mode
   */
  public boolean removeSelectionOverlays(){
    boolean selectionRemoved = hideSelectionViews();
    EPub3WebViewController webViewController = viewer.getWebviewController();
    if(webViewController.isTextSelectionModeActive()) {
      webViewController.stopTextSelectionMode(); // in case we are still in select mode
    }
    return selectionRemoved;
  }

  public void onSelectionStart(ContentSelection info) {
    viewer.hideOverlay();
    setContentSelection(info);
    // Empty selected text is treated as the start of a first selection and passed to the subclass
    // hook.
    boolean isFirstSelection = TextUtils.isEmpty(info.getText());
    initSelectionView(isFirstSelection);
  }

  public void onSelectionDone() {}

  public void onSelectionMove(ContentSelection info) {
    setContentSelection(info);
  }

  @Override
  public void onMovementStarts() {
    if (selectionPopup != null) {
      // This is the same null-anchor call that hideAllPopups makes before hiding the popup.
      selectionPopup.show(null);
    }
    if (dictionaryPopup != null) {
      dictionaryPopup.hide();
    }
  }

  @Override
  public void onMovementEnds() {
    // small delay before showing the popups again
    handler.postDelayed(() -> {
      // After the 500 ms delay, popups are reshown only if none became visible in the meantime.
      // The true flag initializes both popups.
      if (!areAnyPopupsShown()) {
        String selectedText = getSelectedText();
        showPopups(null, true, selectedText);
      }
    }, 500);
  }

  public String getSelectedText() {
    // A live selection wins over a highlight; the result is null when neither is set.
    return contentSelection != null ? contentSelection.getText()
      : highlight != null ? highlight.getHighlightText() : null;
  }

  /**
   * This will display a popup when tapping on a highlight that allows options of modifying
   * the color and the ability to delete. It should mainly be used when editing existing highlights.
   *
   * @param selectionAnchor The location of selection that the popup should be anchored to
   * @param highlight The highlight item being modified
   */
  public void editExistingHighlight(SelectionAnchor selectionAnchor, Highlight highlight) {
    viewer.hideOverlay();
    // Both popups are rebuilt with the highlight's state and left GONE until showPopups makes them
    // visible.
    initTextSelectionPopup(highlight);
    initDictionaryPopup(highlight);
    if (selectionPopup != null) {
      setHighlight(highlight);
      showPopups(selectionAnchor, false, highlight.getHighlightText());
    }
  }

  private void initTextSelectionPopup(Highlight highlight) {
    selectionPopup = viewer.findViewById(R.id.text_selection_popup_view);
    if (selectionPopup == null) {
      ViewStub stub = viewer.findViewById(R.id.text_selection_popup_view_stub);
      selectionPopup = (TextSelectionPopup) stub.inflate();
    }

    // Each init resets the popup's state, hides it and applies the current demo flag.
    selectionPopup.setState(viewer, highlight);
    selectionPopup.setVisibility(View.GONE);
    selectionPopup.updateDemoViews(isDemoMode);
  }

  private void initDictionaryPopup(Highlight highlight) {
    dictionaryPopup = viewer.findViewById(R.id.dictionary_popup_view);
    if (dictionaryPopup == null) {
      ViewStub stub = viewer.findViewById(R.id.dictionary_popup_view_stub);
      dictionaryPopup = (DictionaryPopup)stub.inflate();
    }
    dictionaryPopup.updateAppearance();
    dictionaryPopup.updateDemoViews(isDemoMode);

    dictionaryPopup.setVisibility(View.GONE);
  }

  public TextSelectionPopup getTextSelectionPopup() {
    return selectionPopup;
  }

  public DictionaryPopup getDictionaryPopup() {
    return dictionaryPopup;
  }

  /**
   * True before the first init and again after hideAllPopups has dropped the references.
   */
  public boolean needInit() {
    return selectionPopup == null || dictionaryPopup == null;
  }

  public void showPopups(SelectionAnchor anchor, boolean simulateMovement, String text) {
    // One flag drives both popups. For example, false with no popup yet created shows nothing.
    showPopups(anchor, simulateMovement, simulateMovement, text);
  }

  public void showPopups(SelectionAnchor anchor, boolean showSelectionPopup, boolean showDictionaryPopup, String text) {
    // The selection popup is only created when missing, while the dictionary popup is
    // re-initialized, and so hidden again, on every request.
    if (selectionPopup == null && showSelectionPopup) {
      initTextSelectionPopup(null);
    }
    if (showDictionaryPopup) {
      initDictionaryPopup(null);
    }
    if (selectionPopup != null) {
      if (anchor == null) {
        // In this class getDefaultAnchor returns null, so a call with a null anchor ends in the
        // log below unless a subclass supplies an anchor.
        anchor = getDefaultAnchor();
      }
      if (anchor != null) {
        selectionPopup.show(anchor);

        // The dictionary is offered only for a live selection. After editExistingHighlight,
        // setHighlight has nulled contentSelection, so it is skipped.
        if (contentSelection != null && dictionaryPopup != null) {
          dictionaryPopup.displayIfDefinitionExists(text, anchor);
        }
      }
      else {
        Log.e(LOG_TAG, "SelectionAnchor is null. Can't show the popups");
      }
    }
  }

  protected SelectionAnchor getDefaultAnchor() {
    return null;
  }

  /**
   * Hide the popups and remove them
   *
   * @return true if both popups existed and were removed
   */
  public boolean hideAllPopups() {
    boolean popupShouldHide = false;
    // Nothing happens, and false is returned, unless both popups exist. Nulling them forces a
    // fresh init on the next show.
    if (selectionPopup != null && dictionaryPopup != null) {
      selectionPopup.show(null);
      selectionPopup.setVisibility(View.GONE);
      selectionPopup = null;
      dictionaryPopup.hide();
      dictionaryPopup.setVisibility(View.GONE);
      dictionaryPopup = null;
      viewer.getWebviewController().deselectHighlight();
      popupShouldHide = true;
    }
    return popupShouldHide;
  }

  public boolean areAnyPopupsShown() {
    return (selectionPopup != null && selectionPopup.getVisibility() == View.VISIBLE)
        || (dictionaryPopup != null && dictionaryPopup.getVisibility() == View.VISIBLE);
  }

  // to be overridden in subclasses.
  protected void initSelectionView(boolean isFirstSelection) {}

  // to be overriden in subclasses.
  protected boolean hideSelectionViews() {
    // The result reaches removeSelectionOverlays as its return value.
    return hideAllPopups();
  }

  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The base class consumes no touch events.
    return  false;
  }

  // to be overriden in subclasses.
  public boolean isSelectionOverlaysVisible() {
    return false;
  }

  public void setViewer(EPub3Viewer viewer) {
    this.viewer = viewer;
    // hideAllPopups reads the new viewer's WebView controller, so the assignment must come first.
    hideAllPopups();
  }

  public void setIsDemoMode(boolean isDemoMode) {
    // The flag only reaches the popups at their next init; popups already shown keep their old
    // demo views.
    this.isDemoMode = isDemoMode;
  }
}
