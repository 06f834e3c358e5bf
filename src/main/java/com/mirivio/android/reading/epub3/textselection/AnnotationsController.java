/*
 * Tracks which highlights of the current chapter are shown in the EPUB viewer and keeps the
 * side-margin note indicators in step with them. A map of shown highlights by ID and a
 * HighlightIndexer of their rects and pages hold the shared state. Callers add, update or remove
 * highlights here, and a change to an annotation rebuilds the current page's indicators on the UI
 * thread. A broadcast can set a flag, and the next resume then reloads the chapter's highlights
 * off the UI thread and pushes removals and color changes to the web view.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.ViewGroup;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.textselection.ui.NoteIndicatorsContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AnnotationsController implements ContentViewerLifecycleDispatcher.OnPageTurnListener<Volume>, ContentViewerLifecycleDispatcher.OnViewerListener<Volume> {

	/**
	 * Matches the single action the receiver below checks; broadcasts with this action set or
	 * clear the refresh flag.
	 */
	public static IntentFilter REFRESH_HIGHLIGHTS_ON_RESUME_ACTION_FILTER = new IntentFilter("com.mirivio.android.walmart.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction");

	@Inject
	SaxLiveContentProvider mContentProvider;

	private EPub3Viewer epubViewer;
	private NoteIndicatorsContainer noteIndicatorsContainer;

	private Map<String, Highlight> shownHighlights = new LinkedHashMap<String, Highlight>();
	private HighlightIndexer highlightIndexer;
	/**
	 * Set by the broadcast, then read and reset by the next onResume that finds no chapter
	 * loading.
	 */
	private boolean refreshHighlightsOnResume = false;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.mirivio.android.walmart.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction".equals(intent.getAction())) {
				// The current value is passed as the default, so an intent without the extra
				// leaves the flag unchanged.
				refreshHighlightsOnResume = intent.getBooleanExtra("REFRESH_HIGHLIGHTS_ON_RESUME_INTENT_PARAM", refreshHighlightsOnResume);
			}
		}
	};

	public AnnotationsController(EPub3Viewer epubViewer) {
		// Injection runs first, so mContentProvider is set before any highlight lookup can happen.
		Application.getAppComponent().inject(this);

		this.epubViewer = epubViewer;

		// The receiver stays registered until onDestroy unregisters it.
		epubViewer.registerReceiver(receiver, REFRESH_HIGHLIGHTS_ON_RESUME_ACTION_FILTER);

		highlightIndexer = new HighlightIndexer();

		setupUI();
	}

	private void setupUI() {
		noteIndicatorsContainer = (NoteIndicatorsContainer) epubViewer.findViewById(R.id.note_indicators_container);

		ViewGroup.LayoutParams params = noteIndicatorsContainer.getLayoutParams();
		// The indicator column is as wide as the web view's side padding, so the indicators sit in
		// the margin beside the text.
		params.width = this.epubViewer.getWebviewController().getSidePadding();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	public HighlightIndexer getHighlightIndexer() {
		return highlightIndexer;
	}

	@Override
	public void onCreate(AbstractContentViewer<Volume> viewer) {
	}

	@Override
	public void onResume(AbstractContentViewer<Volume> viewer) {
		// Skipped while a chapter is still loading, and the flag stays set, so a later resume
		// tries again.
		if (!epubViewer.isChapterLoadingInProgress() && refreshHighlightsOnResume) {
			new StatelessAsyncTask() {
				@Override
				protected void doTask() {
					// The content-provider query runs here in doTask, off the UI thread.
					Map<String, Highlight> currentHighlights = retrieveCurrentHighlights();
					// The shown map and the indexer are read on the UI thread, so they are changed there.
					epubViewer.runOnUiThread(() -> {
						ArrayList<Highlight> colorChanged = new ArrayList<Highlight>();
						// Removing each still-current ID leaves in shownHighlights only the
						// highlights that disappeared. For example, shown {a, b} and current {b,
						// c} leave {a}, while b is checked for a color change.
						for (String highlightID : currentHighlights.keySet()) {
							Highlight shownHighlight = shownHighlights.remove(highlightID);
							if (shownHighlight != null) {
								Highlight currentHighlight = currentHighlights.get(highlightID);
								if (currentHighlight.getHighlightColor() != shownHighlight.getHighlightColor()) {
									colorChanged.add(currentHighlight);
								}
							}
						}
						//Update color changed highlights
						epubViewer.getWebviewController().changeHighlightCSS(shownHighlights.keySet(), colorChanged);
						// Remove highlights that where on screen before, that are no longer shown
						for (String highlightID : shownHighlights.keySet()) {
							highlightIndexer.removeHighlight(highlightID);
						}
						// Keep the current highlights as the shown ones
						shownHighlights = currentHighlights;
						refreshHighlightsOnResume = false;
					});
				}

				@Override
				protected void onPostExecute() {
					// Rebuilds the note indicators for the current page after the background query
					// has finished.
					updateAnnotationsForCurrentPage();
				}

			}.submit();
		}
	}

	@Override
	public void onPostResume(AbstractContentViewer<Volume> viewer) {
	}

	@Override
	public void onPause(AbstractContentViewer<Volume> viewer) {
	}

	@Override
	public void onDestroy(AbstractContentViewer<Volume> viewer) {
		epubViewer.unregisterReceiver(receiver);
	}

	/**
	 * Called once a highlight has been drawn. highlightRectsJson is one object with an id and a
	 * rects array. Only an annotation affects the indicators, so plain highlights skip the
	 * rebuild.
	 */
	public void addShownHighlight(Highlight highlight, String highlightRectsJson) {
		shownHighlights.put(highlight.getId(), highlight);
		highlightIndexer.addHighlight(highlightRectsJson);
		if (highlight.isAnnotation()) {
			updateAnnotationsForCurrentPage();
		}
	}

	/**
	 * @return true if the color was changed
	 */
	public boolean updateShownHighlight(Highlight highlight) {
		// A missing old entry counts as a color change, so the first update of an unseen ID always
		// rebuilds the indicators and returns true.
		Highlight oldHighlight = shownHighlights.get(highlight.getId());
		shownHighlights.put(highlight.getId(), highlight);
		// This is true only when the highlight becomes an annotation. One that stays an
		// annotation, or stops being one, triggers a rebuild only through a color change.
		boolean updateIndicators = highlight.isAnnotation() && (oldHighlight == null || !oldHighlight.isAnnotation());
		boolean colorChanged = oldHighlight == null || highlight.getHighlightColor() != oldHighlight.getHighlightColor();
		if (updateIndicators || colorChanged) {
			updateAnnotationsForCurrentPage();
		}
		return colorChanged;
	}

	public void updateNoteIndicatorColor(Highlight note) {
		noteIndicatorsContainer.updateNoteIndicator(note);
	}

	/**
	 * The ID is removed from both the map and the indexer, so the two stay in step.
	 */
	public void removeShownHighlight(Highlight highlight) {
		shownHighlights.remove(highlight.getId());
		highlightIndexer.removeHighlight(highlight.getId());
		if (highlight.isAnnotation()) {
			updateAnnotationsForCurrentPage();
		}
	}

	public void updateShownHighlights() {
		// Replaces only the map. The indexer keeps the rects from earlier additions.
		shownHighlights = retrieveCurrentHighlights();
	}

	private Map<String, Highlight> retrieveCurrentHighlights() {
		int currentChapterNumber = this.epubViewer.getCurrentTocPosition();
		Volume volume = this.epubViewer.getContent();
		// The chapter is the viewer's current TOC position, so the result covers the whole
		// chapter, not just the current page.
		List<Highlight> highlights = mContentProvider.getHighlightsToApplyForChapter(volume.getId(), currentChapterNumber);
		// Keyed by ID in provider order. A repeated ID keeps its first position but takes the
		// later Highlight.
		Map<String, Highlight> highlightMap = new LinkedHashMap<String, Highlight>();
		for (Highlight h : highlights) {
			highlightMap.put(h.getId(), h);
		}
		return highlightMap;
	}

	/**
	 * Returns a live view of the map's values, which follows later changes until the map itself is
	 * replaced.
	 */
	public Collection<Highlight> getShownHighlights() {
		return shownHighlights.values();
	}

	public Highlight getHighlight(String highlightID) {
		return shownHighlights.get(highlightID);
	}

	/**
	 * Get SelectionAnchor for a highlight ID
	 * @param highlightID
	 * @return the anchor, or null if there are no rects for the ID
	 */
	public SelectionAnchor getHighlightAnchor(String highlightID) {
		SelectionAnchor anchor = null;
		// The anchor spans from the top-left of the first rect to the bottom-right of the last,
		// each converted to view coordinates. For rects (10,20,90,40) and (10,50,60,70), it uses
		// the points (10,20) and (60,70) before conversion.
		List<Rect> rects = highlightIndexer.getHighlightRects(highlightID);
		if (rects != null && !rects.isEmpty()) {
			Rect start = rects.get(0);
			Rect end = rects.get(rects.size() - 1);
			Point startAnchor = epubViewer.getWebviewController().getViewCoordinates(start.left, start.top, true, true);
			Point endAnchor = epubViewer.getWebviewController().getViewCoordinates(end.right, end.bottom, true, true);
			anchor = new SelectionAnchor(startAnchor.x, startAnchor.y, endAnchor.x, endAnchor.y);
		}
		return anchor;
	}

	@Override
	public void onPageLoaded(AbstractContentViewer<Volume> viewer) {
		updateAnnotationsForCurrentPage();
	}

	@Override
	public void onGoForward(AbstractContentViewer<Volume> viewer) {
	}

	@Override
	public void onGoBackward(AbstractContentViewer<Volume> viewer) {
	}

	private void updateAnnotationsForCurrentPage() {
		// Posted to the UI thread because it reads the indexer and the map and updates views,
		// while callers include the background refresh path.
		epubViewer.runOnUiThread(() -> {
            List<Pair<Highlight, Rect>> annotations = new ArrayList<>();
			// Only IDs that the indexer lists for the current page of the chapter are considered,
			// and each indicator is placed by its highlight's first rect.
			int page = epubViewer.getCurrentChapterPageNumber();
			List<String> ids = highlightIndexer.getIdsForPage(page);
			if (ids != null && !ids.isEmpty()) {
				for (String id : ids) {
					Highlight highlight = shownHighlights.get(id);
					if (highlight != null && highlight.isAnnotation()) {
						Rect rect = highlightIndexer.getFirstRect(id);
						if (rect != null) {
							annotations.add(new Pair<>(highlight, rect));
						}
					}
				}
			}
			// The list is passed even when it is empty, so the container is always told the
			// current page's full set of notes.
			noteIndicatorsContainer.setShownNotes(annotations);
		});
	}

	public void setNoteIndicatorsContainerVisibility(int visibility) {
		this.noteIndicatorsContainer.setVisibility(visibility);
	}
}
