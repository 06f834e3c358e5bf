/*
 * Floating toolbar shown for a text selection or an existing highlight, offering highlight colors,
 * remove, add note, share, share to Facebook, search or dictionary lookup, and an optional marker
 * bar toggle. init inflates the layout and wires every button to a TextSelectionActionListener,
 * but that listener and the controller come only from setState, which has to run before any button
 * is tapped. setState also marks the current color and decides which optional buttons show. show
 * either fades the popup in place or, in anchor mode, measures it, places it beside the selection
 * handle and animates it there through FadeAnimationHelper, whose handleAnimationEnd sets the
 * final visibility from whether a target point was given.
 */
package com.mirivio.android.reading.epub3.textselection.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3SearchController;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionListener;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.ui.AtomicAnimation;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

public class TextSelectionPopup extends LinearLayout {
	private static final String LOG_TAG = TextSelectionPopup.class.getSimpleName();

	/**
	 * Shared placeholder target: outside anchor mode only matters whether show passes a point or
	 * null, not the point's value.
	 */
	private static final Point EMPTY_POINT = new Point();

	private View backgroundView;
	/**
	 * The color button drawn as selected, or null; a tap on it is ignored so the same color isn't
	 * applied twice.
	 */
	private View currentHighlightButton = null;

	/**
	 * Popup size from the first findPositionForPopup call, reused after that; -1 means not yet
	 * measured.
	 */
	private int exactWidth = -1;
	private int exactHeight = -1;

	private ImageView buttonRemove;
	private ImageView buttonAddNote;
	private ImageView buttonSearch;
	private ImageView buttonHighlightYellow;
	private ImageView buttonHighlightCyan;
	private ImageView buttonHighlightGreen;
	private ImageView buttonHighlightMagenta;
	private ImageView buttonShare;
	private ImageView buttonShareToFB;
	private ImageView buttonShowMarkers;

	private View markerBarView;

	private ImageView div1;
	private ImageView div2;
	private ImageView div3;
	private ImageView div4;

	private ImageView leftDiv;
	private ImageView rightDiv;

	/**
	 * Gates both the remove button's visibility and its click action.
	 */
	private boolean allowRemove;

	private TextSelectionPopupController controller;
	private TextSelectionActionListener listener;
	private EPub3Viewer viewer;

	/**
	 * Read from resources in init: true lays the buttons out horizontally and moves the popup next
	 * to the selection; false stacks them vertically and only fades in place.
	 */
	private boolean isAnchorMode;

	private int webViewSidePadding; //horizontal padding in the web view, none of the pop up code should go past these bounds
	private int gapFromHandle; //y padding from handle to the popup to be positioned aligning with the top/bottom of the stem

	/**
	 * Last translation, relative to the popup's laid-out position, that the anchor-mode animation
	 * moved to; 0,0 means there is no previous position.
	 */
	private int lastX = 0;
	private int lastY = 0;

	// constructors
	public TextSelectionPopup(Context context) {
		super(context);
		init(context);
	}

	public TextSelectionPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextSelectionPopup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Binds the popup to a viewer and a highlight, or to a fresh selection when highlight is null.
	 * A new listener is created on every call, and resetState runs first so that remove, color and
	 * marker state from the last selection doesn't carry over.
	 */
	public void setState(EPub3Viewer viewer, Highlight highlight) {
		this.viewer = viewer;
		controller = viewer.getTextSelectionPopupController();

		listener = controller.createSelectionActionListener();

		resetState();

		listener.setHighlight(highlight);
		if (highlight != null) {
			setAllowRemove(true);
			// Marks the button matching the highlight's color; BLUE maps to the cyan button and
			// PINK to the magenta one.
			switch (highlight.getHighlightColor()) {
				case YELLOW:
					selectCurrentHighlightButton(buttonHighlightYellow);
					break;
				case BLUE:
					selectCurrentHighlightButton(buttonHighlightCyan);
					break;
				case GREEN:
					selectCurrentHighlightButton(buttonHighlightGreen);
					break;
				case PINK:
					selectCurrentHighlightButton(buttonHighlightMagenta);
					break;
			}

			if(markerBarView != null) markerBarView.setVisibility(View.VISIBLE);
		} 

		buttonShareToFB.setVisibility(viewer.getContent().isSocialEnabled() ? View.VISIBLE : View.GONE);
		// Each divider copies the visibility of the button it is paired with here, so it is hidden
		// along with that button.
		div2.setVisibility(buttonShareToFB.getVisibility());

		buttonShare.setVisibility(viewer.getContent().canShareContent() ? View.VISIBLE : View.GONE);
		div3.setVisibility(buttonShare.getVisibility());

		// The outer dividers show only in landscape.
		int orientation = Application.getAppComponent().deviceUtil().getScreenOrientation();
		Helper.setViewVisibility(leftDiv, orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
		Helper.setViewVisibility(rightDiv, orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
	}

	private void resetState() {
		setAppearance();
		setAllowRemove(false);
		selectCurrentHighlightButton(null);

		if (markerBarView != null) markerBarView.setVisibility(View.GONE);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup is hidden on any configuration change. Outside anchor mode the views are
		// inflated again from resources for the new configuration, which also resets remove and
		// color selection, while the listener from setState is kept.
		setVisibility(GONE);
		if(!isAnchorMode) {
			removeAllViews();
			init(getContext());
			requestLayout();
		}
	}

	private void init(Context context) {
		isAnchorMode = getResources().getBoolean(R.bool.text_selection_popup_anchor_with_content);
		gapFromHandle = getResources().getDimensionPixelSize(R.dimen.text_selector_popup_gap_from_handle);
		if(context instanceof EPub3Viewer) webViewSidePadding = ((EPub3Viewer)context).getWebviewController().getSidePadding();

		// animationHelper is declared further down, but as a field initializer it is already set
		// before any constructor calls init.
		animationHelper.reset();
		setOrientation(isAnchorMode ? HORIZONTAL : VERTICAL);
		// inflate attaches the layout's views to this popup, so each init call after
		// removeAllViews rebuilds them.
		View view = inflate(context, R.layout.text_selection_popup, this);
		backgroundView = view.findViewById(com.mirivio.android.R.id.text_selection_popup_background);

		buttonRemove = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_remove);
		buttonAddNote = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_add_note);
		buttonShare = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_share);
		buttonShareToFB = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_share_to_fb);
		buttonSearch = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_search);

		buttonHighlightYellow = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_highlight_yellow);
		buttonHighlightCyan = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_highlight_cyan);
		buttonHighlightGreen = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_highlight_green);
		buttonHighlightMagenta = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_highlight_magenta);
		buttonShowMarkers = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_button_show_markers);

		div1 = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_div_1);
		div2 = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_div_2);
		div3 = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_div_3);
		div4 = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_div_4);
		leftDiv = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_left_div);
		rightDiv = (ImageView) view.findViewById(com.mirivio.android.R.id.text_selection_right_div);

		buttonRemove.setOnClickListener(button -> {
			// Deletes only when allowRemove is set, so the remove button does nothing while
			// removal isn't allowed.
			if(allowRemove) listener.delete();
		});

		buttonAddNote.setOnClickListener(button -> listener.addNote());
		buttonShare.setOnClickListener(button -> listener.shareText());
		buttonShareToFB.setOnClickListener(button -> listener.shareToFacebook());

		buttonSearch.setOnClickListener(button -> {
			// Trims whitespace and punctuation from the selection and closes the selection
			// overlays. It then opens book search for that word when the viewer allows it;
			// otherwise it opens dictionary lookup with the English dictionary and no definition,
			// unless a visible dictionary popup supplies its current ones.
			String word = controller.getSelectedText();
			word = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(word);

			controller.removeSelectionOverlays();

			Epub3SearchController.INSTANCE.setLastSelectedWord(word);
			if (viewer.allowsSearch()) {
				Application.getAppComponent().navigationHelper().launchBookSearchActivity(viewer, Epub3SearchController.INSTANCE.getLastSelectedWord(), viewer.getContent().getId(), viewer.getCurrentChapterEPubItem().getDecodedFullPath());
			} else {
				String definition = null;
				String dictionary = DictionaryInfo.ENGLISH.getId();
				DictionaryPopup popup = controller.getDictionaryPopup();
				if (popup != null && popup.getVisibility() == View.VISIBLE) {
					definition = popup.getCurrentDefinition();
					dictionary = popup.getCurrentDictionary();
				}
				Application.getAppComponent().navigationHelper().launchLookupActivity(viewer, dictionary, word, definition, viewer.getContent().getId(), viewer.getCurrentChapterEPubItem().getDecodedFullPath());
			}
		});

		buttonHighlightYellow.setOnClickListener(button -> {
			// A tap on the color that is already selected does nothing; any other color is applied
			// through the listener and then marked as selected.
			if (button != currentHighlightButton) {
				listener.highlightYellow();
				selectCurrentHighlightButton(button);
			}
		});

		buttonHighlightCyan.setOnClickListener(button -> {
			if (button != currentHighlightButton) {
				listener.highlightBlue();
				selectCurrentHighlightButton(button);
			}
		});

		buttonHighlightGreen.setOnClickListener(button -> {
			if (button != currentHighlightButton) {
				listener.highlightGreen();
				selectCurrentHighlightButton(button);
			}
		});

		buttonHighlightMagenta.setOnClickListener(button -> {
			if (button != currentHighlightButton) {
				listener.highlightPink();
				selectCurrentHighlightButton(button);
			}
		});

		// The marker toggle button is optional in the layout. Only when it exists does the
		// background view act as the marker bar; otherwise markerBarView stays null, and the null
		// checks elsewhere rely on that.
		if (buttonShowMarkers != null) {
			markerBarView = backgroundView;

			buttonShowMarkers.setOnClickListener(button -> {
				toggleMarkerVisibility();
				DictionaryPopup popup = controller.getDictionaryPopup();
				// The toggle runs first, then its new state is read: while the marker bar shows, a
				// dictionary popup holding a word is hidden, and it is shown again when the bar is
				// hidden.
				if (popup != null && !TextUtils.isEmpty(popup.getCurrentWord())) {
					if (this.markerBarView.getVisibility() == View.VISIBLE) {
						popup.setVisibility(GONE, false);
					}
					else {
						popup.setVisibility(VISIBLE);
					}
				}
			});
		}

		setClickable(true);
		// Starts in the reset state: remove hidden, no color selected and the marker bar hidden.
		resetState();
	}

	private void toggleMarkerVisibility() {
		int visibility = this.markerBarView.getVisibility();
		if(visibility == GONE) {
			markerBarView.setVisibility(View.VISIBLE);
		}
		else {
			markerBarView.setVisibility(View.GONE);
		}
	}

	private final FadeAnimationHelper animationHelper = new FadeAnimationHelper();

	/**
	 * Builds the move and fade animations for the popup; a null target point means hide, and any
	 * other point means show.
	 */
	private class FadeAnimationHelper extends AtomicAnimation<Point> {

		@Override
		protected void handleAnimationEnd(Point location) {
			// Leaves the popup visible after a show and gone after a hide.
			boolean visible = location != null;
			setVisibility(visible ? VISIBLE : GONE);
		}

		@Override
		protected Object buildAnimation(View view, Point to, Runnable endTask) {
			if(isAnchorMode && to != null) {
				// A fade-out still pending (the popup hidden just before) would hide it again when it ends.
				view.clearAnimation();
				int x0 = lastX;
				int y0 = lastY;

				// Targets are stored as offsets from the popup's laid-out left and top, because
				// the move animation translates the view from there. Example: left 0 and target x
				// 300 give lastX 300.
				lastX = to.x - view.getLeft();
				lastY = to.y - view.getTop();

				if(x0 == 0 && y0 == 0) { // no previous position yet, so start at the target
					return UIHelper.INSTANCE.fadeMoveAnimation(view, lastX, lastY, lastX, lastY, true, endTask, 250L);
				} else {
					return UIHelper.INSTANCE.fadeMoveAnimation(view, x0, y0, lastX, lastY, true, endTask, 250L);
				}

			} else {
				// Fade in place: alpha goes from 0 to 1 for a show and from 1 to 0 for a hide. The
				// view is made visible first so a fade-out can be seen, and endTask runs when the
				// fade ends.
				boolean visible = to != null;

				setVisibility(VISIBLE);


					float x = visible ? 0 : 1;
					AlphaAnimation alphaAnimation = new AlphaAnimation(x, 1 - x);

					alphaAnimation.setDuration(250L);
					alphaAnimation.setAnimationListener(new BaseAnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							endTask.run();
						}
					});

					view.startAnimation(alphaAnimation);
					return alphaAnimation;

			}

		}

		@Override
		protected Point copyState(Point p) {
			return new Point(p);
		}
	}

	/**
	 * Passing null hides the popup. Otherwise any non-null point means show outside anchor mode,
	 * while in anchor mode the position is computed from the selection anchor within the parent's
	 * measured size.
	 */
	public void show(SelectionAnchor location) {
		viewer.hideSearchBar();

		Point point = location == null ? null : EMPTY_POINT;
		if(isAnchorMode && location != null) {
			View parent = (View)getParent();
			point = findPositionForPopup(location, parent, this);
		}

		boolean animated = animationHelper.animate(this, point);
		// animate returns false when it doesn't start an animation; the request is then dropped
		// with only a warning, and the popup keeps its current state.
		if (!animated) {
			Log.w(LOG_TAG, "animation did not start. probably already going");
		}
	}

	public void onReadingModeChange() {
		setAppearance();
	}

	/**
	 * Applies day or night drawables. The color buttons and the background always switch; when the
	 * layout has a marker toggle the method stops there, so the other icons and dividers keep the
	 * images from the layout.
	 */
	private void setAppearance() {
		boolean nightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
		backgroundView.setBackgroundResource(nightMode ? R.drawable.popup_background_dark_grey_night : R.drawable.popup_background_dark_grey);
		buttonHighlightYellow.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.YELLOW, nightMode));
		buttonHighlightCyan.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.BLUE, nightMode));
		buttonHighlightGreen.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.GREEN, nightMode));
		buttonHighlightMagenta.setImageResource(Highlight.HighlightColor.getDrawableForColor(Highlight.HighlightColor.PINK, nightMode));

		if(buttonShowMarkers != null) return;

		Helper.setImageResource(buttonAddNote, nightMode ? R.drawable.text_selection_button_add_note_night_selector : R.drawable.text_selection_button_add_note_selector);
		Helper.setImageResource(buttonShare, nightMode ? R.drawable.text_selection_button_share_night_selector : R.drawable.text_selection_button_share_selector);
		Helper.setImageResource(buttonShareToFB, nightMode ? R.drawable.text_selection_button_share_to_fb_night_selector : R.drawable.text_selection_button_share_to_fb_selector);
		Helper.setImageResource(buttonSearch, nightMode ? R.drawable.text_selection_button_search_night_selector : R.drawable.text_selection_button_search_selector);

		Helper.setImageResource(div1, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
		Helper.setImageResource(div2, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
		Helper.setImageResource(div3, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
		Helper.setImageResource(div4, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);

		Helper.setImageResource(leftDiv, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
		Helper.setImageResource(rightDiv, nightMode ? R.drawable.vertical_divider_night : R.drawable.arl__vertical_divider);
	}

	/**
	 * Demo mode hides add note and both share buttons. Leaving it shows all three, which overrides
	 * the content-based share visibility set in setState until setState runs again.
	 */
	public void updateDemoViews(boolean isDemoMode) {
	    if (isDemoMode) {
	        buttonAddNote.setVisibility(View.GONE);
	        buttonShare.setVisibility(View.GONE);
	        buttonShareToFB.setVisibility(View.GONE);
	    } else {
            buttonAddNote.setVisibility(View.VISIBLE);
            buttonShare.setVisibility(View.VISIBLE);
            buttonShareToFB.setVisibility(View.VISIBLE);
	    }
	}
	
	public void setAllowRemove(boolean allowRemove) {
		this.allowRemove = allowRemove;
		updateRemove();
	}

	private void updateRemove() {
		if (buttonRemove != null) {
			buttonRemove.setVisibility(allowRemove ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Moves the selected state from the previous button to this one; null clears the selection.
	 */
	private void selectCurrentHighlightButton(View button) {
		if (currentHighlightButton != null) {
			currentHighlightButton.setSelected(false);
		}
		currentHighlightButton = button;
		if (currentHighlightButton != null) {
			currentHighlightButton.setSelected(true);
		}
	}

	/**
	 * Returns the top-left point for the popup in parent coordinates, centered on the handle and
	 * placed above or below it.
	 */
	private Point findPositionForPopup(SelectionAnchor refLocation, View parent, View toPosition) {

		int parentW = parent.getMeasuredWidth();
		int parentH = parent.getMeasuredHeight();

		// The size is measured once and cached. A hidden remove button is made INVISIBLE for the
		// measurement so its space is counted, then hidden again, so the cached size fits the
		// popup with or without that button.
		if (exactHeight < 0 || exactWidth < 0) {
			boolean restore = false;
			if(buttonRemove.getVisibility() == View.GONE) {
				buttonRemove.setVisibility(View.INVISIBLE);
				restore = true;
			}

			int wspec = MeasureSpec.makeMeasureSpec(parentW, MeasureSpec.AT_MOST);
			int hspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			toPosition.measure(wspec, hspec);

			exactWidth = toPosition.getMeasuredWidth();
			exactHeight = toPosition.getMeasuredHeight();

			if(restore) {
				buttonRemove.setVisibility(View.GONE);
			}
		}
		int popupW = exactWidth;
		int popupH = exactHeight;

		int handleHeight = refLocation.getHeight();
		int handleAndPopupGap = gapFromHandle;

		int xHandle = refLocation.getX() + refLocation.getWidth() / 2; 

		// Centered on the handle, kept right of the left padding, then pulled left if it would
		// pass the right padding. Example: parent 1000 wide, padding 20, popup 400 and handle x
		// 900 with width 20 give center 910 and destX 710; the overflow is 710 + 400 - 980 = 130,
		// so destX becomes 580.
		int destX = Math.max(xHandle - popupW/2, webViewSidePadding);
		int endOverflow = destX + popupW - (parentW - webViewSidePadding);
		if(endOverflow > 0) {
			destX -= endOverflow;
		}

		int yHandle = refLocation.getY();

		int yAboveHandle = yHandle - handleAndPopupGap- popupH;
		int yBelowHandle = yHandle + handleHeight + handleAndPopupGap;

		int yPosition;

		// A prefer-top popup goes above unless that would start above the parent's top; any other
		// goes below unless that would run past the bottom. Example: handle y 100, gap 10 and a
		// popup 150 high would put it above at -60, so a prefer-top popup goes below at 110 plus
		// the handle height.
		if(refLocation.isPreferredPositionOnTop()) {
			yPosition = yAboveHandle < 0 ? yBelowHandle : yAboveHandle;
		} else {
			yPosition = yBelowHandle + popupH > parentH ? yAboveHandle : yBelowHandle;	
		}

		// Both coordinates are clamped to at least 0, so a popup larger than the room on either
		// side still starts inside the parent.
		return new Point(Math.max(0, destX), Math.max(0, yPosition));
	}

	/**
	 * Space the popup takes above or below a handle, including the gap. It uses the current
	 * measured height, so before the first measure it returns only the gap.
	 */
	public int getHeightAndHandleGap() {
		return getMeasuredHeight() + gapFromHandle;
	}
}
