/*
 * Lists a book's highlights, notes and dogears, grouped under chapter header rows when every
 * item's chapter number fits inside the table of contents, and as a flat list otherwise. setItems
 * picks the grouping and replaces the list model. getView binds a header row or an annotation row,
 * attaching a jump-to-position click handler and an overflow/long-press popup menu. The popup
 * reloads a highlight by id and offers delete, add or edit note and share actions, or offers
 * delete for a dogear. Deletions are handed to the AnnotationsListController.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.ChapterOnClickListener;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.ListModel;
import com.mirivio.android.screens.SimpleListModel;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AnnotationsListAdapter extends BaseListAdapter {

	private final Activity activity;
	private final TOCItemList toc;
	private final LibraryItem<? extends Content> content;
	private final AnnotationsListController annotationsListController;
	/**
	 * Chapter number to title. It stays null until a setChapters call gets a non-empty input, and
	 * the parent function of the tree model reads it to title non-highlight groups.
	 */
	private Map<Integer, String> chapterNumToName;
	/**
	 * True only when the last setItems found every item's chapter number below toc.size(). It
	 * chooses both the list model and whether rows get a jump click handler.
	 */
	private boolean hasChapters;

	@Inject
    SaxLiveContentProvider mContentProvider; 
	
	@Inject
    Navigation mNavigation;

	public AnnotationsListAdapter(Activity activity, TOCItemList chaptersInReadingOrder,
								  LibraryItem<? extends Content> content, AnnotationsListController annotationsListController) {
		super(activity);
        // Fills the two @Inject fields above. The popup menus rely on mContentProvider and
        // mNavigation being set from this point on.
        Application.getAppComponent().inject(this);
		this.activity = activity;
		this.toc = chaptersInReadingOrder;
		this.content = content;
		this.annotationsListController = annotationsListController;
	}


	/**
	 * Keys titles by each chapter's own number. A later chapter with the same number overwrites
	 * the earlier title. A null or empty input leaves any existing map untouched instead of
	 * clearing it.
	 */
	public void setChapters(Collection<Chapter> chapterList) {
		if (chapterList != null && !chapterList.isEmpty()) {
			chapterNumToName = new HashMap<Integer, String>();
			for (Chapter chapter : chapterList) {
				chapterNumToName.put(chapter.getChapterNumber(), chapter.getTitle());
			}
		}
	}

	/**
	 * Keys titles by position in the list, so index 0 maps to the first entry's title. Null or
	 * empty input keeps the previous map.
	 */
	public void setChapters(TOCItemList chapterList) {
		if (chapterList != null && !chapterList.isEmpty()) {
			chapterNumToName = new HashMap<Integer, String>();
			for (int i = 0; i < chapterList.size(); i++) {
				EPubItem ePubItem = chapterList.getEPubItem(i);
				chapterNumToName.put(i, ePubItem.getTitle());
			}
		}
	}

	@Override
	public void setItems(List<? extends ListItem> values) {

		// An empty list keeps hasChapters true, which gives a tree model with no groups.
		hasChapters = true;
		for (ListItem listItem : values) {
			int chapterNum = Chapter.getChapterNumFromId(listItem.getParentId());
			// Example: with 10 TOC entries, an item whose parent id parses to chapter 10 has no
			// entry, so the whole list falls back to the flat model. An exception from parsing the
			// id is not caught here.
			if (toc.size() <= chapterNum) {
				hasChapters = false;
				break;
			}
		}

		// Must come after the scan, because createListModel reads hasChapters, and before
		// super.setItems, so the new items go into the new model.
		listModel = createListModel();

		super.setItems(values);
	}
	
	/**
	 * Header rows and positions with no item are not clickable. Only highlight and dogear rows are
	 * enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		ListItem item = getItem(position);
		return item != null && !(item instanceof Chapter); // Chapter is not clickable always
	}

	@Override
 	public View getView(int position, View view, ViewGroup parent) {
		ListItem listItem = getItem(position);

		View result;
		if (listItem instanceof Chapter) {
			Chapter item = (Chapter) listItem;
			// reuseIfPossible is given the layout's id, so a recycled row is reused only when it
			// was inflated as the same kind of row.
			result = reuseIfPossible(view, R.id.highlight_chapter_title_layout_id,
                                        com.mirivio.android.walmart.R.layout.highlight_chapter_title_layout, parent);
			TextView titleText = (TextView) result.findViewById(R.id.chapter_title_text);
			String title = item.getTitle();
			// Titles that are empty or only whitespace are shown as the 'title unavailable'
			// string, so the header never renders blank.
			if (StringUtil.INSTANCE.isEmptyOrWhitespace(title)) {
				title = result.getResources().getString(com.mirivio.android.walmart.R.string.title_unavailable);
			}
			titleText.setText(title);
		} else {
			result = reuseIfPossible(view, R.id.all_annotations_item_layout_id,
                                     com.mirivio.android.walmart.R.layout.all_annotations_item_layout, parent);
			ImageView annotationImageView = (ImageView) result.findViewById(R.id.annotation_icon);
			if (listItem instanceof Highlight) {
				Highlight highlight = (Highlight) listItem;
				setupHighlightView(result, highlight);
				if (highlight.isAnnotation()) {
					annotationImageView.setImageResource(com.mirivio.android.walmart.R.drawable.annontation_icon_note);
				} else {
					annotationImageView.setImageResource(com.mirivio.android.walmart.R.drawable.annontation_icon_highlight);
				}
			} else if (listItem instanceof Dogear) {
				Dogear dogear = (Dogear) listItem;
				// Both tags are rewritten on every bind, because a recycled row may still hold a
				// highlight id from an earlier item.
				result.setTag(R.id.dogear_obj_tag_key, dogear);
				result.setTag(R.id.highlight_id_tag_key, null);
				// Without chapter grouping the listener is set to null, which also removes a jump
				// handler left on a recycled row. The dogear passes an empty highlight id and its
				// own tag id.
				if (hasChapters) {
					result.setOnClickListener(new ChapterOnClickListener<>(activity, content,
							dogear.getChapterNumber(), null, dogear.getChapterProgress(),
							"", dogear.getTagId()));
				} else {
					result.setOnClickListener(null);
				}
				final View threeDotsButton = result.findViewById(R.id.overflow_icon);
				threeDotsButton.setOnClickListener((v) -> {
					showMenu(threeDotsButton, null, dogear);
				});
				result.setOnLongClickListener((v) -> {
					showMenu(threeDotsButton, null, dogear);
					return true;
				});
				// Registered again on every bind, since the same row can be rebound to different
				// items.
				activity.registerForContextMenu(result);

				TextView text = (TextView) result.findViewById(R.id.highlight_item_text);
				text.setBackground(null);
				text.setTextColor(result.getResources().getColor(
						com.mirivio.android.walmart.R.color.grey_0c));
				text.setText(com.mirivio.android.walmart.R.string.dogear);

				TextView noteText = (TextView)result.findViewById(R.id.highlight_item_note);
				noteText.setVisibility(View.GONE);

				annotationImageView.setImageResource(com.mirivio.android.walmart.R.drawable.annontation_icon_dogear);
			}
		}
		return result;
	}

	/**
	 * Binds a highlight or note row: tags, colored text, optional note line, jump handler and menu
	 * triggers. It mirrors the dogear branch of getView, with the highlight id in place of the
	 * dogear.
	 */
	private void setupHighlightView(View result,
			final Highlight highlight) {
		result.setTag(R.id.highlight_id_tag_key, highlight.getId());
		result.setTag(R.id.dogear_obj_tag_key, null);
		// Resets the share tag to false for each bind, so a recycled row does not carry an earlier
		// share state.
		result.setTag(R.id.share_to_facebook_tag_key, false);
		TextView text = (TextView) result.findViewById(R.id.highlight_item_text);
		// The text is trimmed before being wrapped, and the same trimmed string is the only match
		// passed in. As a result the whole visible text gets the highlight's background color.
		String highlightText = highlight.getHighlightText().trim();
		SpannableString spannableString = new SpannableString(highlightText);
		StringUtil.INSTANCE.highlightText(spannableString, new String[] {highlightText},
                        new StringUtil.HighlightTextParams().backgroundColor(
                                                                    highlight.getHighlightColor().getColor()));
		text.setText(spannableString);
		text.setTextColor(result.getResources().getColor(com.mirivio.android.walmart.R.color.grey_0c));

		TextView noteText = (TextView) result.findViewById(R.id.highlight_item_note);
		// The note line is shown only for highlights that carry a note. It is hidden otherwise,
		// because a recycled row may have shown one.
		if (highlight.isAnnotation()) {
			noteText.setText(highlight.getNoteTextWithNoExcessWhitespace());
			noteText.setVisibility(View.VISIBLE);
		} else {
			noteText.setVisibility(View.GONE);
		}

		if (hasChapters) {
			result.setOnClickListener(new ChapterOnClickListener<>(activity, content,
					highlight.getChapterNumber(), null, highlight.getChapterProgress(), highlight.getId(), ""));
		} else {
			result.setOnClickListener(null);
		}

		final View threeDotsButton = result.findViewById(R.id.overflow_icon);
		threeDotsButton.setOnClickListener((v) -> {
			showMenu(threeDotsButton, highlight.getId(), null);
		});
		result.setOnLongClickListener((v) -> {
			showMenu(threeDotsButton, highlight.getId(), null);
			return true;
		});
		activity.registerForContextMenu(result);
	}

	/**
	 * Exactly one of highlightID and dogear is expected to be non-null. The popup builds its menu
	 * for whichever one is given.
	 */
	private void showMenu(View anchor, String highlightID, Dogear dogear) {
		PopupMenu popup = new AnnotationsPopupMenu(activity, anchor, dogear, highlightID);
		popup.show();
	}

	/**
	 * Flat model when grouping is off. Otherwise a TreeModel built from a parent function, which
	 * maps an item to its Chapter header, and a comparator that orders those headers.
	 */
	@Override
	protected ListModel<ListItem> createListModel() {
		return !hasChapters
                    ? new SimpleListModel<ListItem>()
                    : new TreeModel<ListItem>(listItem -> {
				Chapter chapter = null;
				try {
					String chapterId = listItem.getParentId();

					// Highlights carry their own chapter title, so they are grouped under their
					// parent id with no map lookup.
					if (listItem instanceof  Highlight) {
						chapter = new Chapter(chapterId, ((Highlight) listItem).getChapterTitle());
					} else {
						int chapterNum = Chapter.getChapterNumFromId(chapterId);
						String chapterTitle = null;
						if (chapterNumToName != null) {
							chapterTitle = chapterNumToName.get(chapterNum);

							// Example: a dogear in chapter 5 with map entries for 4 but not 5
							// takes chapter 4's title. It also gets a new id built for chapter 4,
							// so it is grouped under chapter 4. If chapter 4's title is empty, the
							// id is left as chapter 5.
							if (chapterTitle == null) {
								// fall back to the previous chapter's title
								chapterTitle = chapterNumToName.get(chapterNum - 1);
								if (!TextUtils.isEmpty(chapterTitle)) {
									chapterId = Chapter.createChapterId(content.getId(), chapterNum - 1);
								}
							}
						}
						// Last resort: the TOC entry at the parsed chapter number supplies the
						// title when the map is missing or gave nothing.
						if (TextUtils.isEmpty(chapterTitle)) {
							EPubItem ePubItem = toc.getEPubItem(chapterNum);
							chapterTitle = ePubItem.getTitle();
						}

						chapter = new Chapter(chapterId, chapterTitle);
					}
				} catch (Exception e) {
					Log.e(getClass().getName(), "Can't get a parent for list item: " + String.valueOf(listItem), e);
				}
				return chapter;
		}, (lhs, rhs) -> {
				int result = 0;
				try {
					int chapterNum1 = Chapter.getChapterNumFromId(lhs.getId());
					int chapterNum2 = Chapter.getChapterNumFromId(rhs.getId());
					result = chapterNum1 - chapterNum2;
				} catch (Exception e) {
					Log.e(getClass().getName(), "Can't compare list items " + String.valueOf(lhs) + ", " + String.valueOf(rhs), e);
				}
				return result;
		});
	}

	/**
	 * Inner class, so it reads the adapter's activity, content, controller and injected fields
	 * directly. The menu is built once, in the constructor.
	 */
	private class AnnotationsPopupMenu extends PopupMenu {

		private final Dogear dogear;
		private final String highlightID;
		private final LibraryItem<? extends Content> mVolume;
		private final View anchor;

		AnnotationsPopupMenu(Context context, View view, Dogear dogearObj, String id) {
			super(context, view);
			dogear = dogearObj;
			highlightID = id;
			mVolume = content;
			anchor = view;
			build();
		}

		/**
		 * Builds the highlight items when an id is given and the dogear items when a dogear is
		 * given. A single call can produce either set.
		 */
		private void build() {
			if (!TextUtils.isEmpty(highlightID)) {
				Highlight highlight = mContentProvider.getHighlight(highlightID);
				// The highlight is reloaded from the content provider by id. If it no longer
				// exists, the method returns before the dogear part, leaving the menu empty.
				if (highlight == null) {
					return;
				}
				activity.getMenuInflater().inflate(com.mirivio.android.walmart.R.menu.highlights_context_menu,
						getMenu());

				MenuItem deleteMenuItem = getMenu().findItem(R.id.delete_highlight);
				deleteMenuItem.setOnMenuItemClickListener((MenuItem item) -> {
					Runnable deleteAction = () -> annotationsListController.deleteHighlightFromListAdapter(highlight, true);
					// Highlights with a note are deleted only after a confirmation dialog. Plain
					// highlights are deleted immediately through the same action.
					if (highlight.isAnnotation()) {
						DialogFactory.getDeleteHighlightDialog(activity, deleteAction).show(activity);
					} else {
						deleteAction.run();
					}
					return true;
				});

				MenuItem addNoteItem = getMenu().findItem(R.id.add_note);
				// The same menu entry opens the note editor in both cases. Only its label changes
				// to 'edit note' when a note exists.
				if (highlight.isAnnotation()) {
					addNoteItem.setTitle(com.mirivio.android.walmart.R.string.edit_note);
				}

				addNoteItem.setOnMenuItemClickListener((MenuItem item) -> {
					mNavigation.launchTextAnnotation(activity, highlight, false);
					return true;
				});


				// Share entries are kept only for social-enabled content. The Facebook entry opens
				// a second popup anchored to the same overflow view.
				if (mVolume.getContent().isSocialEnabled()) {
					MenuItem shareToFacebookItem = getMenu().findItem(R.id.share_to_facebook);
					shareToFacebookItem.setOnMenuItemClickListener((MenuItem item) -> {
						PopupMenu popup = new PopupMenu(activity, anchor);
						activity.getMenuInflater().inflate(com.mirivio.android.walmart.R.menu.share_context_menu,
								popup.getMenu());
						UIHelper.INSTANCE.setupShareMenu(popup.getMenu(), activity,
								mVolume.getContent(), highlight);
						popup.show();
						return true;
					});


					MenuItem shareItem = getMenu().findItem(R.id.share_menu_item);
					shareItem.setOnMenuItemClickListener((MenuItem item) -> {
						ShareHelper.INSTANCE.shareHighlight(activity, mVolume.getContent(), highlight);
						return true;
					});

					// Content that cannot be shared keeps the Facebook entry but loses the general
					// share entry.
					if (!mVolume.getContent().canShareContent()) {
						getMenu().removeItem(R.id.share_menu_item);
					}
				} else {
					getMenu().removeItem(R.id.share_to_facebook);
					getMenu().removeItem(R.id.share_menu_item);
				}
			}
			// Inflates the dogear menu, whose delete entry hands the dogear to the controller with
			// no confirmation.
			if (dogear != null) {
				activity.getMenuInflater().inflate(com.mirivio.android.walmart.R.menu.dogear_context_menu,
						getMenu());

				MenuItem deleteDogearItem = getMenu().findItem(R.id.delete_dogear);
				deleteDogearItem.setOnMenuItemClickListener((MenuItem item) -> {
					annotationsListController.deleteDogearFromListAdapter(dogear);
					return true;
				});
			}
		}

	}

}
