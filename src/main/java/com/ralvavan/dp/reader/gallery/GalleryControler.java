package com.ralvavan.dp.reader.gallery;

import android.content.Context;
import android.graphics.Point;

import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.model.gallery.AVEGalleryGroup;
import com.ralvavan.dp.reader.model.gallery.AVEGallerySort;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * class contains all data and many function for easy gestion
 * 
 */
public class GalleryControler {
	/**
	 * variable static instance of GalleryControler
	 */
	private static GalleryControler _sInstance;

	/**
	 * AVEGallery
	 */
	private AVEGallery _gallery;

	/**
	 * current position item in the gallery
	 */
	private int _itemPosition;

	/**
	 * maximun size of {@link ImageGalleryItem}
	 */
	public static float MAX_WIDTH = 0;

	/**
	 * boundle rapresentation of groups and images of the group
	 */
	private Map<String, List<LEImageDescription>> _grouped;

	/**
	 * array of key rapresented groups
	 */
	private List<String> _groups;

	/**
	 * size of each group
	 */
	private List<Integer> _groupsSize;

	/**
	 * height of display
	 */
	public static float HEIGHT_DISPLAY;

	/**
	 * width of display
	 */
	public static float WIDTH_DISPLAY;

	private int _maxGallerySize;
	private Context _context;

	/**
	 * measure the display and return the maximum width of an item
	 * 
	 * @param c
	 * @return {@link Float}
	 */
	public static float measureMaxItemWidth(Context c) {
		Point point = DeviceUtils.getDisplaySize(c);
		HEIGHT_DISPLAY = (point.y);
		WIDTH_DISPLAY = (point.x);
		// Computed only once: later calls refresh display size but keep the first width, e.g. 1920
		// by 1080 gives 768.
		if (MAX_WIDTH == 0) {
			MAX_WIDTH = (WIDTH_DISPLAY > HEIGHT_DISPLAY ? WIDTH_DISPLAY
					: HEIGHT_DISPLAY)
					* (2.0f / 5.0f);
		}
		return MAX_WIDTH;
	}

	private GalleryControler(Context c, AVEGallery gallery) {
		_gallery = gallery;
		_itemPosition = 0;
		_grouped = new LinkedHashMap<String, List<LEImageDescription>>();
		_groups = new ArrayList<String>();
		_groupsSize = new ArrayList<Integer>();
		_context = c;
		// Negative marks the total scroll size as not computed yet.
		_maxGallerySize = -1;
		measureMaxItemWidth(_context);
		if (_gallery != null) {
			String[] ss = getSortType();
			if (ss != null && ss.length > 0)
				sortBy(ss[0]);
		}

	}

	/**
	 * return a static instance of the class
	 * 
	 * @return {@link GalleryControler}
	 */
	public static GalleryControler getInstance() {
		return _sInstance;
	}

	/**
	 * realease the instance
	 */
	public static void release() {
		_sInstance = null;
	}

	/**
	 * return the instance
	 * 
	 * @param context
	 * @param plugGallery
	 * @return {@link GalleryControler}
	 */
	public static GalleryControler getInstance(Context context,
			AVEGallery plugGallery) {
		// Later calls return the first instance and ignore new arguments until release.
		if (_sInstance == null) {
			_sInstance = new GalleryControler(context, plugGallery);
		}
		return _sInstance;
	}

	/**
	 * the gallery
	 * 
	 * @return {@link AVEGallery}
	 */
	public AVEGallery getGallery() {
		return _gallery;
	}

	/**
	 * current position item in the gallery
	 * 
	 * @return {@link Integer}
	 */
	public int getItemPosition() {
		return _itemPosition;
	}

	/**
	 * set current position item
	 * 
	 * @param _itemPosition
	 */
	public void setItemPosition(int _itemPosition) {
		this._itemPosition = _itemPosition;
	}

	/**
	 * return position of displayName in plug's gallery
	 * 
	 * @param displayNameFinded
	 * @return {@link Integer}
	 */
	public int getPositionOf(String displayNameFinded) {
		return _gallery.getPositionOf(displayNameFinded);
	}

	/**
	 * return the available sorting
	 * 
	 * @return {@link String}
	 */
	public String[] getSortType() {
		String[] ss = null;
		if (_gallery != null) {
			List<AVEGallerySort> arr = _gallery.getSorts();
			List<String> al = new ArrayList<String>();
			// Array may be larger than the distinct names; toArray then null-terminates the unused
			// slot.
			ss = new String[arr.size()];
			for (AVEGallerySort aveGallerySort : arr) {
				if (!al.contains(aveGallerySort.getName()))
					al.add(aveGallerySort.getName());
			}
			ss = al.toArray(ss);
		}
		return ss;
	}

	/**
	 * sort images by sort type
	 * 
	 * @param type : {@link String}
	 */
	public void sortBy(String type) {
		if (type != null) {
			AVEGallerySort sort = _gallery.getSortNamed(type);
			if (sort != null)
				_gallery.sortImagesBy(sort.getSort());
			else
				_gallery.sortImagesBy("author");

		} else
			_gallery.sortImagesBy("author");

		_grouped = new LinkedHashMap<String, List<LEImageDescription>>();

		List<LEImageDescription> imgDescs = _gallery.getImageCollection();
		List<LEImageDescription> imgDescList = new ArrayList<LEImageDescription>();
		LEImageDescription precImg;

		// Images are grouped by consecutive runs of equal compare values, so sorting first is
		// required.
		if (imgDescs.size() > 0) {
			precImg = imgDescs.get(0);
			for (LEImageDescription imgDesc : imgDescs) {
				if (_gallery.getDataCompared(precImg) != null
						&& _gallery.getDataCompared(imgDesc) != null) {
					if (!_gallery.getDataCompared(precImg).equals(
							_gallery.getDataCompared(imgDesc))) {
						// A null compare value never starts a new group, so such images join the
						// current run.
						if (imgDescList.size() > 0) {
							_grouped.put(_gallery.getDataCompared(precImg),
									imgDescList);
						}
						imgDescList = new ArrayList<LEImageDescription>();
					}
				}
				imgDescList.add(imgDesc);
				precImg = imgDesc;
			}

			// Always true; the last run is always stored.
			if (imgDescList != null)
				_grouped.put(_gallery.getDataCompared(precImg), imgDescList);

			_groups.clear();
			_groups.addAll(getGroupKeys());

			_groupsSize.clear();
			_groupsSize.addAll(getGroupSizes());
		}
	}

	/**
	 * return the width size of each group
	 * 
	 * @return {@link List<Integer>}
	 */
	public List<Integer> getGroupSizes() {
		List<Integer> keysSize = new ArrayList<Integer>();
		for (Entry<String, List<LEImageDescription>> entrySet : _grouped
				.entrySet()) {
			keysSize.add(getSizeOfGroup(_grouped.get(entrySet.getKey())));
		}
		return keysSize;
	}

	/**
	 * return width size for a group
	 * 
	 * @param key
	 * @return {@link Integer}
	 */
	public int getSizeOfGroup(String key) {
		float imageWidth;
		// Before the sizes are cached, computes directly from the group.
		if (_groupsSize.size() < 1)
			imageWidth = getSizeOfGroup(_grouped.get(key)).intValue();
		else
			imageWidth = _groupsSize.get(_groups.indexOf(key)).intValue();
		return (int) imageWidth;
	}

	/**
	 * return width size for a group
	 * 
	 * @param imgs
	 * @return {@link Integer}
	 */
	public Integer getSizeOfGroup(List<LEImageDescription> imgs) {
		float maxGalScale = 0;
		// Inner items get 130 margin and the first and last gallery images 80; each width is
		// MAX_WIDTH scaled by image scale over max scale.
		float margeItem = 30.0f + 50 + 50;

		if (imgs != null)
			for (LEImageDescription img : imgs) {

				// first and last images of the gallery get a smaller margin
				float margin = getPositionOf(img.getDisplayName()) == 0
						|| getPositionOf(img.getDisplayName()) == getImagesCount() - 1 ? 30.0f + 50
						: margeItem;

				maxGalScale += (MAX_WIDTH * (img.getGalleryScale() / _gallery
						.getMaxGalleryScale())) + margin;
			}
		return (int) maxGalScale;
	}

	/**
	 * Return the maximum scale for the images in the gallery
	 * 
	 * @return
	 */
	public float getMaxGalleryScale() {
		return _gallery.getMaxGalleryScale();
	}

	/**
	 * return group represented by key
	 * 
	 * @param key
	 * @return {@link AVEGalleryGroup}
	 */
	public AVEGalleryGroup getGroupOfKey(String key) {
		List<String> keys = getGroupKeys();
		return _gallery.getGalleryDescription()
				.getGroups()
				.get(keys.indexOf(key)
						% _gallery.getGalleryDescription().getGroups().size());

	}

	/**
	 * return a list of groups
	 * 
	 * @return {@link List<String>}
	 */
	public List<String> getGroups() {
		return _groups;
	}

	/**
	 * return a list of groups key
	 * 
	 * @return {@link List<String>}
	 */
	public List<String> getGroupKeys() {
		List<String> keysName = new ArrayList<String>();
		for (Entry<String, List<LEImageDescription>> entrySet : _grouped
				.entrySet()) {
			keysName.add(entrySet.getKey());
		}
		return keysName;
	}

	/**
	 * height of the groups
	 * 
	 * @return {@link Integer}
	 */
	public int getGroupHeight() {
		return _gallery.getGalleryDescription().getGroupsHeight();
	}

	/**
	 * number of images in the gallery
	 * 
	 * @return {@link Integer}
	 */
	public int getImagesCount() {
		return _gallery.getImageCollection().size();
	}

	/**
	 * return a group position fo a {@link ImageGalleryItem} positioned in the
	 * gallery
	 * 
	 * @param position
	 * @return {@link Integer}
	 */
	public int getGroupPosition(int position) {
		return _groups.indexOf(_gallery.getDataCompared(_gallery
				.getImageCollection().get(position)));
	}

	/**
	 * return scroll distance of {@link UIAGallery} to take
	 * groupPosition:{@link Integer}, imagePosition:{@link Integer}
	 * 
	 * @param groupPosition
	 * @param imagePosition
	 * @return {@link Integer}
	 */
	public int getDistanceToSroll(int groupPosition, int imagePosition) {
		measureMaxItemWidth(_context);
		// The first and last images never scroll.
		if (imagePosition != 0 && imagePosition != getImagesCount() - 1) {
			List<LEImageDescription> imgs = _grouped.get(_gallery
					.getDataCompared(_gallery.getImageCollection().get(
							imagePosition)));
			float margeItem = 30.0f + 50 + 50;
			float sizeGroup = _groupsSize.get(groupPosition);
			float sizeToAdd = 0f;
			float sizeSelectedItem = 0f;
			int i;

			if (imgs != null) {
				// Sums widths of items before the selected one in its group; the loop ends with i
				// on the selected item.
				for (i = 0; i < imgs.size(); i++) {
					if (imgs.get(i).equals(
							_gallery.getImageCollection().get(imagePosition)))
						break;

					// first and last images of the gallery get a smaller margin
					float margin = getPositionOf(imgs.get(i).getDisplayName()) == 0
							|| getPositionOf(imgs.get(i).getDisplayName()) == getImagesCount() - 1 ? 50.0f + 30.0f
							: margeItem;

					sizeSelectedItem += (MAX_WIDTH * (imgs.get(i)
							.getGalleryScale() / _gallery.getMaxGalleryScale()))
							+ margin;
				}

				// size of item selected
				sizeToAdd = (int) ((MAX_WIDTH * (imgs.get(i).getGalleryScale() / _gallery
						.getMaxGalleryScale())) + 30.0f);
				sizeSelectedItem += 50.0f;
			}

			float scrollDistanceA = sizeSelectedItem;

			// Groups past the middle measure from the group's right end.
			if (groupPosition > _groups.size() / 2) {
				scrollDistanceA = Math
						.abs((sizeGroup) - (scrollDistanceA + sizeToAdd));

				if (imagePosition > _gallery.getImageCollection().size() / 2)
					scrollDistanceA = -scrollDistanceA;

			} else {
				if (groupPosition == 1 && _groups.size() < 3)
					scrollDistanceA = -scrollDistanceA;
			}

			// GUI EXCEPTION
			if (imagePosition <= _gallery.getImageCollection().size() / 2
					&& groupPosition > _groups.size() / 2
					&& WIDTH_DISPLAY < sizeGroup) {
				scrollDistanceA = -(((sizeGroup) - WIDTH_DISPLAY) - 50.0f);
			} else if (imagePosition > _gallery.getImageCollection().size() / 2
					&& groupPosition <= _groups.size() / 2
					&& WIDTH_DISPLAY < sizeGroup) {
				scrollDistanceA = (((sizeGroup) - WIDTH_DISPLAY) - 50.0f);
			} else if (imagePosition > _gallery.getImageCollection().size() / 2
					&& groupPosition <= _groups.size() / 2) {
				scrollDistanceA = -(WIDTH_DISPLAY - ((sizeGroup) - scrollDistanceA));
			}
			return (int) scrollDistanceA;
		} else
			return 0;
	}

	/**
	 * return max size of scrolling for {@link UIAGallery}
	 * 
	 * @return {@link Integer}
	 */
	public int getSizeMaxOfScroll() {
		if (_maxGallerySize < 0)
			for (int i : _groupsSize) {
				// Starts from -1, so the total is one less than the sum of group sizes and is
				// computed only once.
				_maxGallerySize += i;
			}
		return _maxGallerySize;
	}

	/**
	 * boolean : true:canDisplay panPage, false:Cannot display panPage
	 */
	private boolean _galleryLunch;

	/**
	 * call when gallery is running
	 */
	public void galleryActivityRun() {
		_galleryLunch = true;
	}

	/**
	 * call when gallery is not activated
	 */
	public void galleryActivityFinish() {
		_galleryLunch = false;
	}

	/**
	 * return boolean activation
	 * 
	 * @return {@link Boolean}
	 */
	public boolean isGalleryActivityRun() {
		return _galleryLunch;
	}

	/**
	 * boolean : true:quit, false:notQuit
	 */
	private boolean _quitGallery;

	/**
	 * set {@link GalleryControler#_quitGallery} false
	 */
	public void notQuitGallery() {
		_quitGallery = false;
	}

	/**
	 * set {@link GalleryControler#_quitGallery} true
	 */
	public void quitGallery() {
		_quitGallery = true;
	}

	/**
	 * return boolean quitting
	 * 
	 * @return {@link Boolean}
	 */
	public boolean isGalleryQuitted() {
		return _quitGallery;
	}

	/**
	 * sort images by default: the first available sort type
	 */
	public void sortByDefault() {
		String[] ss = getSortType();
		if (ss != null && ss.length > 0)
			sortBy(ss[0]);
	}
}
