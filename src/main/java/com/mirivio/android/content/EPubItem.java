/*
 * Describes one resource in an EPUB package: path, OPF id, media type, decrypt key, chapter and
 * table-of-contents data, and anchors. setFullPath derives the lookup key's source, the decoded
 * path and three file-kind flags from the extension. isHTML, isSVG and isImage choose between
 * those flags and the OPF media type. Anchors are kept in a list, with a lookup map that is built
 * lazily and dropped on each addAnchor.
 */
package com.mirivio.android.content;

import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class EPubItem implements Serializable {

	private static final long serialVersionUID = -8016268483332310954L;

	/**
	 * Matches an htm, html, xhtml or xml extension in any case, followed by any non-space
	 * characters to the end. For example, "text/ch1.xhtml#sec2" matches.
	 */
	public static final Pattern htmlPattern = Pattern.compile("((\\.(?i)(htm|html|xhtml|xml))[#\\S+]*$)");

	/**
	 * Not anchored to the end, so find() succeeds wherever the extension appears in the path.
	 */
	public static final Pattern imagePattern = Pattern.compile("(\\.(?i)(jpg|jpeg|png|gif))");

	// unique ID within the package document
	private String opfID;
	private String title; 
	private String mediaType;
	private String decryptKey;
	private boolean isObfuscated;
	private String smilPath;

	private boolean isChapter;
	/**
	 * -1 means the item has no position in that ordering.
	 */
	private int ncxOrder = -1;
	private int navOrder = -1;

	private long size;
	private String fullPath;
	private String decodedFullPath;
	private boolean isHtml;
	private boolean isSvg;
	private boolean isImage;

	private boolean isImageInXHTML;
	private EPubItem imageItem;
	private String imageItemKey;
	private EPubItem fallbackItem;
	
	private int level = 1;
	private boolean showInTOC = true;

	/**
	 * Built on demand by getAnchorByValue; null means it must be rebuilt from anchors.
	 */
	private Map<String, Anchor> anchorsByValue;

	private List<Anchor> anchors = new ArrayList<Anchor>();

	/**
	 * Lowercases with a fixed English locale, so keys don't vary with device language. For
	 * example, "OEBPS/Ch1.XHTML" gives "oebps/ch1.xhtml".
	 */
	public String getKey() {
		return fullPath == null ?  null : fullPath.toLowerCase(Locale.ENGLISH);
	}

	public String getFullPath() {
		return fullPath;
	}

	public String getDecodedFullPath() {
		return decodedFullPath;
	}

	/**
	 * The path must be non-null, since the matcher and decode work on it. The flags are exclusive:
	 * HTML wins over SVG, and both win over image. For example, "ch%201.xhtml" decodes to "ch
	 * 1.xhtml" and sets only isHtml.
	 */
	public void setFullPath(final String path) {
		fullPath = path;
		decodedFullPath = Uri.decode(path);
		isHtml = htmlPattern.matcher(path).find();
		// Tests the decoded, lowercased path for a plain "svg" ending, so no dot is required
		// before it.
		isSvg = isHtml ? false : decodedFullPath.toLowerCase(Locale.ENGLISH).endsWith("svg");
		isImage = (isHtml || isSvg) ? false : imagePattern.matcher(path).find();
	}

	public String getOpfID() {
		return opfID;
	}

	public void setOpfID(final String id) {
		opfID = id;
	}

	public String getDecryptKey() {
		return decryptKey;
	}

	public void setDecryptKey(final String key) {
		decryptKey = key;
	}

	public boolean isObfuscated() {
		return isObfuscated;
	}

	public void setIsObfuscated(final boolean isObfuscated) {
		this.isObfuscated = isObfuscated; 
	}

	public String getTitle() {
		return title; 
	}

	public void setTitle(final String title) {
		this.title = title; 
	}
	
	public int getNcxOrder() {
		return ncxOrder;
	}
	
	public void setNcxOrder(final int ncxOrder) {
		this.ncxOrder = ncxOrder;
	}
	
	public int getNavOrder() {
		return navOrder;
	}
	
	public void setNavOrder(final int navOrder) {
		this.navOrder = navOrder;
	}
	
	public String getSMILPath() {
		return smilPath; 
	}
	
	public void setSMILPath(final String smilPath) {
		this.smilPath = smilPath; 
	}
	
	
	public boolean isChapter() {
		return isChapter; 
	}

	public void setIsChapter(final boolean isChapter) {
		this.isChapter = isChapter; 
	}
	
	// Uses the OPF media type when requested and available, otherwise the file extension.
	public boolean isHTML(boolean useOpfMediaType) {		
		// The media type is trimmed and compared without case, so " Application/XHTML+XML " counts
		// as HTML. A null or empty media type falls back to the extension flag.
		return useOpfMediaType && !TextUtils.isEmpty(mediaType) ?
				("text/html".equalsIgnoreCase(mediaType.trim()) || "application/xhtml+xml".equalsIgnoreCase(mediaType.trim())) :
				isHtml;
	}

	public boolean isSVG(boolean useOpfMediaType) {
		return useOpfMediaType && !TextUtils.isEmpty(mediaType) ?
				"image/svg+xml".equalsIgnoreCase(mediaType.trim()) :
				isSvg;
	}

	public boolean isImage(boolean useOpfMediaType) {
		return useOpfMediaType && !TextUtils.isEmpty(mediaType) ?
				("image/gif".equalsIgnoreCase(mediaType.trim()) ||
				 "image/jpeg".equalsIgnoreCase(mediaType.trim()) ||
				 "image/png".equalsIgnoreCase(mediaType.trim())) :
				isImage;
	}


	public int getLevel() {
		return level;
	}

	public void setLevel(final int level) {
		this.level = level;
	}

	public boolean getShowInTOC() {
		return showInTOC;
	}

	public void setShowInTOC(final boolean showInTOC) {
		this.showInTOC = showInTOC;
	}

	public List<Anchor> getAnchorsList() {
		return anchors;
	}

	/**
	 * Builds the map once from the anchor list. With duplicate values, the later anchor in the
	 * list wins because put overwrites.
	 */
	public Anchor getAnchorByValue(String value) {
		if (anchorsByValue == null) {
			try {
				anchorsByValue = new HashMap<String, Anchor>();

				for (Anchor anchor : anchors) {
					anchorsByValue.put(anchor.getValue(), anchor);
				}
			} catch (Exception e) {
				Log.e("EPubItem", "Chapter has multiple anchors with the same id");
				anchorsByValue = new HashMap<String, Anchor>();
			}
		}
		return anchorsByValue.get(value);
	}

	/**
	 * Dropping the map ensures the next lookup also sees the new anchor.
	 */
	public void addAnchor(Anchor anchor) {
		if (anchorsByValue != null) {
			anchorsByValue.clear();
			anchorsByValue = null;  // setting it to null forces lazy evaluation in getAnchorByValue()
		}
		anchors.add(anchor);
	}

	public boolean isHtmlChapter() {
		// Either the extension or the media type is enough to make an HTML chapter.
		return isChapter() && (isHTML(false) || isHTML(true));
	}

	public boolean isEncrypted() {
		return decryptKey != null && !decryptKey.isEmpty();
	}

	public boolean isImageChapter() {
		// Uses only the extension flags, never the media type.
		return isChapter() && (isSVG(false) || isImage(false));
	}

	public void setIsImageInXHTML(boolean isImageInXHTML) {
		this.isImageInXHTML = isImageInXHTML;
	}

	public boolean isImageWrappedInXhtmlChapter() {
		return isChapter() && isImageInXHTML;
	}

	public long getSize() {
		return size;
	}

	public void setSize(final long size) {
		this.size = size;
	}

	public boolean hasValidTitle() {
		// A title that just repeats the OPF id doesn't count as valid.
		return !TextUtils.isEmpty(title) && !title.equals(opfID);
	}

	public boolean hasAnchors() {
		return !anchors.isEmpty();
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(final String mediaType) {
		this.mediaType = mediaType;
	}

	public EPubItem getImageItem() {
		return imageItem;
	}

	public void setImageItem(final EPubItem imageItem) {
		this.imageItem = imageItem;
	}

	public void setImageItemKey(String imagePath) {
		imageItemKey = imagePath;
	}

	public String getImageItemKey() {
		return imageItemKey;
	}

	public void setFallbackItem(final EPubItem fallbackItem) {
		this.fallbackItem = fallbackItem;
	}

	public EPubItem getFallbackItem() {
		return fallbackItem;
	}

	@Override
	public String toString() {
		// Needs a non-null full path, because File rejects null.
		return "EPubItem [filename="+ new File(getFullPath()).getName() +", title=" + title + ", opfID="
				+ opfID + ", mediaType=" + mediaType + ", decryptKey="
				+ decryptKey + ", obfuscationKey=" + isObfuscated
				+ ", smilPath=" + smilPath + ", isChapter=" + isChapter
				+ ", ncxOrder=" + ncxOrder + ", navOrder=" + navOrder
				+ ", fullPath=" + fullPath + ", decodedFullPath=" + decodedFullPath
				+ ", isHtml=" + isHtml
				+ ", isSvg=" + isSvg
				+ ", isImage=" + isImage
				+ ", imageItemKey=" + imageItemKey
				+ ", level=" + level + ", showInTOC=" + showInTOC + ", anchors=" + anchors + ", Size=" + size + "]";
	}

}
