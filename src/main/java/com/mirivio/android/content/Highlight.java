/*
 * Holds one text highlight or note in a chapter: start and end element paths with character
 * offsets, the selected and note text, a color, and sync fields. setJson fills the object from a
 * JSON string. toJSONObjectWithoutText writes back only the position, flags, ID, timestamp and
 * color class, with no text or chapter fields. Identity rests on the highlight ID alone: equals
 * and hashCode use it, getParentId links it to its chapter, and the static span helpers convert
 * between an ID and its first span ID. The nested HighlightColor enum maps CSS class names to
 * colors and drawables.
 */
package com.mirivio.android.content;

import android.graphics.Color;
import android.text.TextUtils;

import com.mirivio.android.content.sort.AnnotationComparator;
import com.mirivio.android.walmart.R;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Highlight implements Annotation, Serializable {
    private static final long serialVersionUID = -2503082544501838027L;


    /**
     * Starts as an empty string; both note getters also turn a null set through setNoteText back
     * into "".
     */
    private String noteText = "";
    private String highlightText;
	private boolean isAnnotation;
	private boolean isKoboBook = false;
	/**
	 * A new highlight is BLUE until a color is set or read from JSON.
	 */
	private HighlightColor highlightColor = HighlightColor.getDefault();
	private long lastModified;


	// ##### Location related
    private int chapterNumber;

    private String chapterPath;
    private String chapterTitle;
    private double chapterProgress;



    /**
     * With the three fields below, marks the selected range; hasNoSelectionLength compares the
     * start and end pairs.
     */
    private String startElementPath;
	private int startCharOffset;
	private String endElementPath;
	private int endCharOffset;
	private String highlightID;

	private boolean isDeleted;
	private boolean sentToServer = false;

	private String cloudID;
    private String version;

	private String contentID;


	/**
	 * Leaves the ID null, and hashCode dereferences it, so call setId, generateId or setJson with
	 * a HighlightID before putting the object in a hash-based collection.
	 */
	public Highlight() {

	}

	/**
	 * Gets a fresh random ID; offsets and element paths keep their defaults until their setters
	 * run.
	 */
	public Highlight(String contentID, int chapterNumber, String chapterPath, String chapterTitle, String highlightText) {
	    this.contentID = contentID;
	    this.chapterNumber = chapterNumber;
	    this.chapterPath = chapterPath;
	    this.chapterTitle = chapterTitle;
	    this.highlightText = highlightText;
	    generateId();
	}

	// ###### Load and Save to JSON

	/* Parses the JSON representation of a highlight into this object.
	 */
	public void setJson(String jsonString) throws JSONException {
		// A malformed string throws JSONException before any field changes.
		JSONObject jsonObject = new JSONObject(jsonString);

		// getString, getInt and getBoolean throw when a key is missing, so these six keys are
		// required. Fields are assigned in order, so a missing EndElementPath leaves the start
		// fields already overwritten.
		startElementPath = jsonObject.getString("StartElementPath");
		startCharOffset = jsonObject.getInt("StartCharOffset");
		endElementPath = jsonObject.getString("EndElementPath");
		endCharOffset = jsonObject.getInt("EndCharOffset");
		isDeleted = jsonObject.getBoolean("IsDeleted");

		isKoboBook = jsonObject.getBoolean("IsKoboBook");
		// Each opt call falls back to the field's current value, so a missing key keeps what the
		// object already held.
		isAnnotation = jsonObject.optBoolean("IsAnnotation", isAnnotation);
		highlightID = jsonObject.optString("HighlightID", highlightID);
		lastModified = jsonObject.optLong("LastModified", lastModified);
		highlightText = jsonObject.optString("HighlightText", highlightText);
		noteText =  jsonObject.optString("NoteText", noteText);

		// See if we have any Chapter Info, if not, leave as default.
		chapterNumber = jsonObject.optInt("ChapterNumber", chapterNumber);
		chapterPath = jsonObject.optString("ChapterPath",  chapterPath);
		chapterTitle = jsonObject.optString("ChapterTitle", chapterTitle);

		contentID = jsonObject.optString("ContentID", contentID);

		chapterProgress = jsonObject.optDouble("ChapterProgress", chapterProgress);

		// optString without a fallback gives "" for a missing key, which matches no class name and
		// resolves to BLUE. A missing color therefore resets the highlight to the default instead
		// of keeping its current color.
		String highlightColorString = jsonObject.optString("HighlightColor");
		setHighlightColor(highlightColorString);
	}

	/**
	 * Includes all six keys that setJson requires, so the output can be read back. Text, chapter,
	 * content ID and progress are absent, so a reader keeps its own values for those.
	 */
	public JSONObject toJSONObjectWithoutText() throws JSONException {
		JSONObject ret = new JSONObject();
		ret.put("HighlightID", highlightID);
		ret.put("LastModified", lastModified);
		ret.put("StartElementPath", startElementPath);
		ret.put("StartCharOffset", startCharOffset);
		ret.put("EndElementPath", endElementPath);
		ret.put("EndCharOffset", endCharOffset);
		ret.put("IsDeleted", isDeleted);
		ret.put("IsAnnotation", isAnnotation);
		ret.put("IsKoboBook", isKoboBook);
		// The class name is what setJson maps back through fromCssClassName.
		ret.put("HighlightColor", highlightColor.getCssClassName());
		return ret;
	}


	// ###### Getters/Setters

	public String getContentID() {
	    return contentID;
	}
	public void setContentID(String contentID) {
	    this.contentID = contentID;
	}


	@Override
	public int getChapterNumber() {
		return chapterNumber;
	}
	public void setChapterNumber(int chapterNumber) {
	    this.chapterNumber = chapterNumber;
	}

	/** @inheritDoc */
	@Override
	public double getChapterProgress() {
		return chapterProgress;
	}


    @Override
    public String getElementPath() {
        // Only the start path is reported; the end path plays no part in ordering.
        return startElementPath;
    }


    @Override
    public AnnotationComparator.AnnotationSortField getSortBy() {
        // When the boolean flag is set, highlights order by element path, otherwise by chapter
        // progress.
        return isKoboBook ? AnnotationComparator.AnnotationSortField.ELEMENT_PATH : AnnotationComparator.AnnotationSortField.CHAPTER_PROGRESS;
    }


    public void setChapterProgress(double progress) {
	    this.chapterProgress = progress;
	}

    @Override
    public String getId() {
        return highlightID;
    }

    @Override
    public String getParentId() {
        // Depends on contentID and chapterNumber both being set, so a highlight built with the
        // no-argument constructor gets its parent from whatever setJson or the setters supplied.
        return Chapter.createChapterId(contentID, chapterNumber);
    }

    public void setId(String highlightID) {
        this.highlightID = highlightID;
    }

    public void generateId()
    {
    	// Each call replaces any existing ID, which changes equals and hashCode results for this
    	// object.
    	setId(UUID.randomUUID().toString());
    }

    public String getStartElementPath() {
        return startElementPath;
    }
	public void setStartElementPath(String startElementPath) {
	    this.startElementPath = startElementPath;
	}

	public int getStartCharOffset() {
	    return startCharOffset;
	}
	public void setStartCharOffset(int startCharOffset) {
	    this.startCharOffset = startCharOffset;
	}

	public String getEndElementPath() {
	    return endElementPath;
	}
	public void setEndElementPath(String endElementPath) {
	    this.endElementPath = endElementPath;
	}

	public int getEndCharOffset() {
	    return endCharOffset;
	}
	public void setEndCharOffset(int endCharOffset) {
	    this.endCharOffset = endCharOffset;
	}

	public void setHighlightText(String text) {
		this.highlightText = text;
	}

	public String getHighlightText() {
		return highlightText;
	}


	public void setDeleted(boolean isDeleted) {
	    this.isDeleted = isDeleted;
	}

	public boolean isDeleted() {
	    return isDeleted;
	}

	public boolean isAnnotation() {
		return isAnnotation;
	}

	public void setAnnotation(boolean isAnnotation) {
		this.isAnnotation = isAnnotation;
	}

	public String getNoteTextWithNoExcessWhitespace() {
		// Collapses each run of spaces, tabs or newlines into one space without trimming: "a\n\n
		// b" becomes "a b", and leading whitespace becomes a single leading space.
		return TextUtils.isEmpty(noteText) ? "" : noteText.replaceAll("\\s+", " ");
	}

	public String getNoteText() {
		return TextUtils.isEmpty(noteText) ? "" : noteText;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	public boolean isKoboBook() {
		return isKoboBook;
	}

	public void setIsKoboBook(boolean isKoboBook) {
		this.isKoboBook = isKoboBook;
	}


	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (obj instanceof Highlight) {
			return equals((Highlight) obj);
		} else {
			return false;
		}
	}

	private boolean equals(Highlight highlight) {
		// Compares IDs only; text, position, color and deleted state are ignored.
		return highlight != null && highlight.getId().equals(highlightID);
	}

	@Override
	public int hashCode() {
		return highlightID.hashCode();
	}

	@Override
	public String toString() {
		return "ID: " + highlightID + "\n" +
			"Chapter: " + chapterNumber + " | isAnnotation: " + isAnnotation +
			" | isDeleted: " + isDeleted + " | isSentToServer: " + sentToServer + "\n"
			+ "Starting Text: " +  highlightText + "\n";
	}

	public void setChapterPath(String path) {
		this.chapterPath = path;
	}
	public String getChapterPath() {
		return chapterPath;
	}

	public void setChapterTitle(String title) {
		this.chapterTitle = title;
	}
	public String getChapterTitle() {
		return chapterTitle;
	}

	public String getCloudID() {
		return cloudID;
	}
	public void setCloudID(String cloudID) {
		this.cloudID = cloudID;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isSentToServer() {
		return sentToServer;
	}
	public void setSentToServer(boolean sentToServer) {
		this.sentToServer = sentToServer;
	}

	public long getLastModified() {
		return this.lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public HighlightColor getHighlightColor() {
		return highlightColor;
	}

	public void setHighlightColor(HighlightColor highlightColor) {
		this.highlightColor = highlightColor;
	}

	public void setHighlightColor(String cssClassName) {
		this.highlightColor = HighlightColor.fromCssClassName(cssClassName);
	}

	public void removeServerSpecificFields() {
		// Clears the cloud ID, version and sent flag while keeping the highlight ID, text and
		// position.
		cloudID = null;
        version = null;
        sentToServer = false;
	}

	public boolean hasNoSelectionLength() {
	    // TextUtils.equals treats two nulls as equal, so a highlight with no paths set and both
	    // offsets at 0 reports no selection length.
	    return TextUtils.equals(startElementPath, endElementPath) && startCharOffset == endCharOffset;
	}

    /*
     * Span ids of a highlight are built from its HighlightID; this returns the first one.
     */
    public static String getFirstSpanIdForHighlight(String highlightID) {
        // For ID "abc" this gives "abc_-_0".
        return highlightID + "_-_0";
    }

    public static String getHighlightIDFromSpanID(String spanID) {
		// The inverse of getFirstSpanIdForHighlight: "abc_-_0" gives "abc", while any other span
		// ID, such as "abc_-_1", gives "".
		return spanID.endsWith("_-_0") ? spanID.substring(0, spanID.length() - "_-_0".length()) : "";
	}


	// ###########################################
	// ######## Highlight Color related ###########
	// ##########################################
	public static enum HighlightColor {
        /**
         * SELECTION and SEARCH have null labels and a fully transparent color (alpha 0); the four
         * user colors use alpha 77 of 255.
         */
        SELECTION("KBSelection", null, Color.argb(0, 0, 0, 0)), SEARCH("KBSearch", null, Color.argb(0, 0, 0, 0)), 
        GREEN("KBGreen", "Green", Color.argb(77, 96, 199, 0)), YELLOW("KBYellow", "Yellow", Color.argb(77, 234, 221, 0)), 
        PINK("KBPink", "Pink", Color.argb(77, 255, 53, 182)), BLUE("KBBlue", "Blue", Color.argb(77, 0, 180, 201));

	    private String cssClassName;
	    private String label;
	    private int color;
	    
	    private HighlightColor(String cssClassName, String label, int color) {
	    	this.cssClassName = cssClassName;
	    	this.label = label;
	    	this.color = color;
	    }
	    
	    public String getCssClassName() {
	        return cssClassName;
	    }
	    public String getLabel() {
	        return label;
	    }
	    public int getColor() {
	        return color;
	    }
	    
	    /**
	     * Return the HighlightColor for the corresponding cssClass, or the default one
	     */
	    public static HighlightColor fromCssClassName(String className) {
	        // Linear scan over all constants; a null or unknown name matches none and yields BLUE.
	        for(HighlightColor type: HighlightColor.values()) {
	            if(type.getCssClassName().equals(className)) return type;
	        }
	        return HighlightColor.getDefault();
	    }

		public static HighlightColor getDefault() {
			return HighlightColor.BLUE;
		}

		/**
		 * color must not be null, because switching on a null enum throws NullPointerException.
		 * BLUE, SELECTION and SEARCH all fall to the default branch and use the cyan drawables,
		 * and PINK uses the magenta ones.
		 */
		public static int getDrawableForColor(HighlightColor color, boolean isNightMode) {
			switch (color) {
				case GREEN:
					return isNightMode ? R.drawable.text_selection_button_highlight_green_night_selector : R.drawable.text_selection_button_highlight_green_selector;

				case YELLOW:
					return isNightMode ? R.drawable.text_selection_button_highlight_yellow_night_selector : R.drawable.text_selection_button_highlight_yellow_selector;

				case PINK:
					return isNightMode ? R.drawable.text_selection_button_highlight_magenta_night_selector : R.drawable.text_selection_button_highlight_magenta_selector;

				default:
					return  isNightMode ? R.drawable.text_selection_button_highlight_cyan_night_selector : R.drawable.text_selection_button_highlight_cyan_selector;
			}
		}
	}

}
