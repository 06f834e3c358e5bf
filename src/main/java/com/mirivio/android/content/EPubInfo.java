/*
 * Holds per-volume EPUB metadata: format type, page progression, viewport size, SMIL and media
 * flags, navigation paths and spread type. It also holds three EPubData slots for levels 1, 2 and
 * 3, which getEpubByLevel maps as toc, sample and full. getHighestEpubLevel and hasValidEpubLevel
 * judge which editions exist from those slots. The decrypt-key item map is loaded lazily from the
 * content provider by getEPubItems. That call needs setVolumeID to have been called first.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;

import java.io.Serializable;
import java.util.EnumSet;

public class EPubInfo {

    /**
     * UNSUPPORTED is left out, so isBook is false only for it.
     */
    private static final EnumSet<EPubInfo.Type> BOOK_TYPES = EnumSet.of(Type.COMICS, Type.EPUB, Type.EPUB3, Type.FLEPUB, Type.KEPUB);

    public static enum PageProgression {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT;

        /**
         * Maps a stored ordinal back to a constant, so reordering the constants changes what
         * stored values mean. An unknown ordinal falls back to LEFT_TO_RIGHT; for example, 5 or -1
         * both give LEFT_TO_RIGHT.
         */
        public static PageProgression fromOrdinal(final int ordinal) {

            PageProgression result = LEFT_TO_RIGHT;

            for (final PageProgression p : PageProgression.values()) {

                if (p.ordinal() == ordinal) {

                    result = p;
                    break;
                }
            }

            return result;
        }
    }

    public static enum Type {
        EPUB,
        KEPUB,
        FLEPUB,
        EPUB3,
        COMICS,
        UNSUPPORTED;

        /**
         * Same lookup with EPUB as the fallback; for example, 4 gives COMICS and 9 gives EPUB.
         */
        public static Type fromOrdinal(final int ordinal) {
            Type result = EPUB;

            for (final Type type : Type.values()) {
                if (type.ordinal() == ordinal) {
                    result = type;
                    break;
                }
            }
            return result;
        }

        public boolean isFLEPUB() {
            return this == FLEPUB;
        }

        public boolean isEPUB3() {
            return this == EPUB3;
        }

        public boolean isComic() {
            return this == COMICS;
        }

        public boolean isBook() {
            return BOOK_TYPES.contains(this);
        }
    }

    /**
     * One downloadable edition at a fixed level, with its url, size and an explicit exists flag.
     */
    public static class EPubData implements Serializable {
        private static final long serialVersionUID = -3702340515472526538L;
        private final int level;
        private String url;
		private boolean ePubUrlExists;
        private long size;

        public EPubData(final int level) {
            super();
            this.level = level;
        }

        public String getURL() {
            return url;
        }

        public void setURL(final String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
		}

        public void setSize(final long internalSize) {
		    this.size = internalSize;
		}

        public int getLevel() {
            return level;
        }

        /**
         * Either a non-empty url or the flag set by setExists is enough.
         */
        public boolean exists() {
            return !TextUtils.isEmpty(url) || ePubUrlExists;
        }

        public void setExists(boolean ePubExists) {
        	ePubUrlExists = ePubExists;
        }

        /**
         * Equality needs both entries to exist and to share level and size; the url is not
         * compared. Two entries that don't exist never compare equal.
         */
        @Override
		public boolean equals(Object o) {
        	boolean isEqual = false;
        	
        	if (o instanceof EPubData) {
        		EPubData other = (EPubData)o;
        		
        		if (this.exists() && other.exists() &&
        			this.level == other.level &&
        			this.getSize() == other.getSize()) {
        			isEqual = true;
        		}
        	}
        	
			return isEqual;
		}    
        
        
    }

    /**
     * Levels are fixed here; getEpubByLevel and getHighestEpubLevel rely on these exact numbers.
     */
    private final EPubData tocEPub = new EPubData(1);
    private final EPubData sampleEPub = new EPubData(2);
    private final EPubData fullEPub = new EPubData(3);
    private String volumeID;
    
    /**
     * Set from outside and not checked against which editions exist.
     */
    private int currentEPubLevel;
    private EPubDecryptKeysStringStorableHashmap currentEPubItems;
    private String navigationDocumentPath;
    private String ncxPath;
    private boolean hasSMILData;
    private boolean hasMediaContent;
    private RenditionSpreadType renditionSpreadType = RenditionSpreadType.getDefaultSpreadType();
    private EPubInfo.Type type = Type.EPUB;
    private PageProgression pageProgression = PageProgression.LEFT_TO_RIGHT;

    /**
     * -1 means unset; isViewportSet needs both values to be positive.
     */
    private int viewportWidth = -1;
    private int viewportHeight = -1;

    public void setVolumeID(String volumeID) {
        this.volumeID = volumeID;
    }


    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public PageProgression getPageProgression() {
        return pageProgression;
    }

    public void setPageProgression(final PageProgression pageProgression) {
        this.pageProgression = pageProgression;
    }

    public boolean isViewportSet() {
        return viewportWidth > 0 && viewportHeight > 0;
    }

    public void setViewportWidth(final int viewportWidth) {
        this.viewportWidth = viewportWidth;
    }

    public int getViewportWidth() {
        return this.viewportWidth;
    }

    public void setViewportHeight(final int viewportHeight) {
        this.viewportHeight = viewportHeight;
    }

    public int getViewportHeight() {
        return this.viewportHeight;
    }

    public boolean hasSMILData() {
        return hasSMILData;
    }

    public void setHasSMILData(final boolean hasSMILData) {
        this.hasSMILData = hasSMILData;
    }

    /**
     * The stored flag counts only for FLEPUB. For example, an EPUB3 with the flag set still
     * returns false.
     */
    public boolean hasMediaContent() {
        return type == Type.FLEPUB && hasMediaContent;
    }

    public void setHasMediaContent(final boolean hasMediaContent) {
        this.hasMediaContent = hasMediaContent;
    }

    
    /**
     * Any other level returns null, including the 0 that getHighestEpubLevel reports when no
     * edition exists.
     */
    public EPubData getEpubByLevel(final int level) {
        if (level == 3) {
            return fullEPub;
        } else if (level == 2) {
            return sampleEPub;
        } else if (level == 1) {
            return tocEPub;
        } else {
            return null;
        }
    }

    /**
     * Checks full before sample, and the toc edition is never checked. So a volume with only a toc
     * edition reports 0. With a sample but no full edition, the result is 2.
     */
    public int getHighestEpubLevel() {
        int  result;
        if (fullEPub.exists()) {
            result = 3;
        } else if (sampleEPub.exists()) {
            result = 2;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * True only when the sample or full edition exists.
     */
    public boolean hasValidEpubLevel() {
        return this.getHighestEpubLevel() >= 2;
    }
    
    public EPubData getTocEPub() {
        return tocEPub;
    }

    public EPubData getSampleEPub() {
        return sampleEPub;
    }

    public EPubData getFullEPub() {
        return fullEPub;
    }

    public void setEPubItems(final EPubDecryptKeysStringStorableHashmap epubItems) {
        currentEPubItems = epubItems;
    }

    public EPubDecryptKeysStringStorableHashmap getEPubItems() {
    	return getEPubItems(false);
    }
    
    /**
     * Throws before locking when the volume id is unset. Otherwise it queries the provider when
     * forced or when the cached map is null or empty. An empty result is therefore fetched again
     * on the next call.
     */
    public EPubDecryptKeysStringStorableHashmap getEPubItems(final boolean readFromDatabase) {
    	if (volumeID == null) {
    		throw new KoboException("Volume ID not set!");
    	}

    	synchronized (this) {
	    	// Lazy-load currentEPubItems at this point.
	        if (readFromDatabase || (currentEPubItems == null || currentEPubItems.isEmpty())) {
	        	currentEPubItems = Application.getAppComponent().contentProvider().getEPubItemsForVolume(volumeID);
	        }
    	}
    	
        return currentEPubItems;
    }
   
    /**
     * Returns the cached map as it stands, possibly null, without checking the volume id.
     */
    public EPubDecryptKeysStringStorableHashmap getEPubItemsWithoutGoingToDatabase() {
        return currentEPubItems;
    }
    
    public void setCurrentEPubLevel(final int currentEPubLevel) {
        this.currentEPubLevel = currentEPubLevel;
    }

    public int getCurrentEPubLevel() {
        return currentEPubLevel;
    }


    public String getNavigationDocumentPath() {
        return navigationDocumentPath;
    }

    public void setNavigationDocumentPath(final String navigationDocumentPath) {
        this.navigationDocumentPath = navigationDocumentPath;
    }


    public String getNCXPath() {
        return ncxPath;
    }

    public void setNCXPath(final String ncxPath) {
        this.ncxPath = ncxPath;
    }

    public RenditionSpreadType getRenditionSpreadType() {
        return renditionSpreadType;
    }

    public void setRenditionSpreadType(final RenditionSpreadType type) {
        this.renditionSpreadType = type;
    }

    public boolean isFLEPubOrComic() {
        return type.isFLEPUB() || type.isComic();
    }

}
