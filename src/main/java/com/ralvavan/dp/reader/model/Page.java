/*
 * Describes one page: identity and file paths, size, indexes, its layout elements, background
 * elements, reading motions, markers, and the layout descriptions it can be shown with. Each page
 * owns a PageStatus built in the constructor. add() links an element to the page and subscribes to
 * the element's status, so that each element's load-state and memory events update the page's
 * loaded-element count and memory total. getBestLayout picks a layout description from the
 * device's current orientation, falling back to an undefined orientation and then to any entry.
 */
package com.ralvavan.dp.reader.model;

import android.content.Context;
import android.content.res.Configuration;

import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class Page {

    protected String _id;
    protected String _backgroundColor;
    protected Constants.Size _size;
    protected String _index;
    protected String _pageIndex;
    protected String _fileName;
    protected String _previewFilePath;
    protected String _name;
    protected String _thumbnailFilePath;
    protected String _statTag;
    /**
     * Only elements added through add() are subscribed to, so the loaded count in PageStatus
     * depends on every entry of this list going through add().
     */
    protected List<LayoutElementDescription> _layoutElements;
    protected List<LayoutElementDescription> _backgroundElements;
    protected List<ReadingMotion> _readingMotions;
    private List<LEMarkerDescription> _markers;
    /**
     * Keyed by string; it is empty-checked nowhere, so getBestLayout needs setLayoutDescriptions
     * to have supplied at least one entry.
     */
    private Hashtable<String, LayoutDescription> _layoutDescriptions;

    protected int _indexInPDF;
    protected String _parentArticleID;
    private int _indexInArticle;
    private int _articleIndex;
    private int _pageContentMode;
    private int _alignmentPosition;
    private PageStatus _pageStatus;
    private boolean _hasPreview;
    protected Layout _parentLayout;
    protected Object _tag;
    private String _resource;
    private PageTransition _transition;
    private String _resourcesPath;
    private float _originalScale;
    private ReaderSettings _readerSettings;
    private boolean _hasConcatPreview;

    public Page() {
        _parentArticleID = "No Parent Article";
        _indexInPDF = 0;
        _pageContentMode = -1;
        _alignmentPosition = -1;
        // The status keeps this page as its event source and reads this page's element list and
        // resource name.
        _pageStatus = new PageStatus(this);
        _transition = new PageTransition();
        _layoutElements = new ArrayList<LayoutElementDescription>();
        _backgroundElements = new ArrayList<LayoutElementDescription>();
        _readingMotions = new ArrayList<ReadingMotion>();
        _markers = new ArrayList<LEMarkerDescription>();
    }

    /**
     * Copies references only. Both pages share the same lists, hashtable, transition and
     * PageStatus, and that status still points at the original page for its element count.
     */
    public Page(Page pageToCopy) {
        this._id = pageToCopy._id;
        this._index = pageToCopy._index;
        this._parentArticleID = pageToCopy._parentArticleID;
        this._fileName = pageToCopy._fileName;
        this._previewFilePath = pageToCopy._previewFilePath;
        this._name = pageToCopy._name;
        this._thumbnailFilePath = pageToCopy._thumbnailFilePath;
        this._backgroundColor = pageToCopy._backgroundColor;
        this._layoutElements = pageToCopy._layoutElements;
        this._layoutDescriptions = pageToCopy._layoutDescriptions;
        this._backgroundElements = pageToCopy._backgroundElements;
        this._readingMotions = pageToCopy._readingMotions;
        this._size = pageToCopy._size;
        this._indexInPDF = pageToCopy._indexInPDF;
        this._pageIndex = pageToCopy._pageIndex;
        this._statTag = pageToCopy._statTag;
        this._tag = pageToCopy._tag;
        this._parentLayout = pageToCopy._parentLayout;
        this._articleIndex = pageToCopy._articleIndex;
        this._indexInArticle = pageToCopy._indexInArticle;
        this._pageStatus = pageToCopy._pageStatus;
        this._hasPreview = pageToCopy._hasPreview;
        this._resource = pageToCopy._resource;
        this._resourcesPath = pageToCopy._resourcesPath;
        this._originalScale = pageToCopy._originalScale;
        this._alignmentPosition = pageToCopy._alignmentPosition;
        this._pageContentMode = pageToCopy._pageContentMode;
        this._transition = pageToCopy._transition;
        this._markers = pageToCopy._markers;
        this._readerSettings = pageToCopy._readerSettings;
        this._hasConcatPreview = pageToCopy._hasConcatPreview;
    }

    /**
     * @param _transition the _transition to set
     */
    public void setTransition(PageTransition _transition) {
        this._transition = _transition;
    }

    /**
     * @return the _transition
     */
    public PageTransition getTransition() {
        return _transition;
    }

    public String getIndex() {
        return _index;
    }

    public void setIndex(String index) {
        this._index = index;
    }

    public void setParentArticleID(String ID) {
        this._parentArticleID = ID;
    }

    public String getFileName() {
        return _fileName;
    }

    public void setFileName(String fileName) {
        this._fileName = fileName;
    }

    public String getPreviewFilePath() {
        return _previewFilePath;
    }

    public void setPreviewFilePath(String previewFilePath) {
        this._previewFilePath = previewFilePath;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getThumbnailFilePath() {
        return _thumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this._thumbnailFilePath = thumbnailFilePath;
    }

    public String getBackgroundColor() {
        return _backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this._backgroundColor = backgroundColor;
    }

    public Constants.Size getSize() {
        return _size;
    }

    public void setSize(Constants.Size size) {
        this._size = size;
    }

    public int getIndexInPDF() {
        return _indexInPDF;
    }

    public void setIndexInPDF(int indexInPDF) {
        this._indexInPDF = indexInPDF;
    }

    public String getPageIndex() {
        return _pageIndex;
    }

    public void setPageIndex(String index) {
        this._pageIndex = index;
    }

    public void setArticleIndex(int index) {
        this._articleIndex = index;
    }

    public int getArticleIndex() {
        return this._articleIndex;
    }

    /**
     * @param index the indexInArticle to set
     */
    public void setIndexInArticle(int index) {
        this._indexInArticle = index;
    }

    /**
     * @return the indexInArticle
     */
    public int getIndexInArticle() {
        return this._indexInArticle;
    }

    public void setStatTag(String statTag) {
        this._statTag = statTag;
    }

    public List<LayoutElementDescription> getLayoutElements() {
        return _layoutElements;
    }

    public List<ReadingMotion> getReadingMotions() {
        return _readingMotions;
    }

    @Override
    public String toString() {
        return "\nPage [id=" + _index +
                ", fileName=" + _fileName +
                ", preview=" + _previewFilePath +
                ", name=" + _name +
                ", thumbnail=" + _thumbnailFilePath +
                ", backgroundColor=" + _backgroundColor +
                ", layoutElements=" + _layoutElements +
                ", readingMotions=" + _readingMotions +
                ", size=" + _size +
                ", indexInPDF=" + _indexInPDF
                + "]\n";
    }

    @Override
    public Page clone() {
        // The no-argument constructor supplies a fresh transition and empty background list, and
        // resets the parent article id to its default. Fields not assigned below, such as id,
        // layout descriptions, parent layout and tag, keep those defaults.
        Page o = new Page();

        o._index = _index;
        o._backgroundColor = _backgroundColor;
        o._fileName = _fileName;
        o._indexInPDF = _indexInPDF;
        o._name = _name;
        o._previewFilePath = _previewFilePath;
        o._thumbnailFilePath = _thumbnailFilePath;
        o._readerSettings = _readerSettings;
        // The status object is shared, not recreated, so load and memory changes seen by either
        // page show on both.
        o._pageStatus = _pageStatus;

        if (_size != null)
            o._size = _size.clone();

        if (_layoutElements != null)
            o._layoutElements = (List<LayoutElementDescription>) ((ArrayList<LayoutElementDescription>) _layoutElements).clone();

        if (_readingMotions != null)
            o._readingMotions = (List<ReadingMotion>) ((ArrayList<ReadingMotion>) _readingMotions).clone();

        if (_markers != null)
            o._markers = (List<LEMarkerDescription>) ((ArrayList<LEMarkerDescription>) _markers).clone();

        return o;
    }

    /**
     * @param value the _id to set
     */
    public void setId(String value) {
        this._id = value;
    }

    /**
     * @return the _id
     */
    public String getId() {
        return _id;
    }

    public Layout getParentLayout() {
        return _parentLayout;
    }

    public void setParentLayout(Layout parentLayout) {
        this._parentLayout = parentLayout;
    }

    /**
     * @return the markers of the page
     */
    public List<LEMarkerDescription> getMarkers() {
        return _markers;
    }

    /**
     * add a marker on the page
     * @param marker
     */
    public void addMarker(LEMarkerDescription marker) {
        _markers.add(marker);
    }

    /**
     * Reader can set currently used settings on the page.
     * @param readerSettings
     */
    public void setReaderSettings(ReaderSettings readerSettings) {
        _readerSettings = readerSettings;
    }

    /**
     * Return parameters used to display a page, set by the reader.
     * @return Reader settings used for this page
     */
    public ReaderSettings getReaderSettings() {
        return _readerSettings;
    }

    /**
     * @return the pageStatus
     */
    public PageStatus getStatus() {
        return _pageStatus;
    }

    private void registerLayoutPropertyChanged(LayoutElementDescription layoutElementDescription) {
        // The listener keeps PageStatus's loaded count in step with each element's load state.
        layoutElementDescription.getStatus().addPropertyChangeListener(LayoutElementStatus.Properties.STATE.toString(), new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                Status.LoadState newState = (Status.LoadState) event.getNewValue();
                Status.LoadState oldState = (Status.LoadState) event.getOldValue();

                // A new Loaded counts one up; leaving Loaded counts one down, so moves between
                // other states are not counted.
                if (newState == Status.LoadState.Loaded) {
                    // Becoming Loaded counts up, and PageStatus switches the page to Loaded once
                    // the count reaches the element total.
                    getStatus().incrLELoaded();
                } else if (oldState == Status.LoadState.Loaded) {
                    getStatus().decrLELoaded();
                }

            }
        });

        layoutElementDescription.getStatus().addPropertyChangeListener(LayoutElementStatus.Properties.MEMORY.toString(), new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // The values arrive boxed as Long because firePropertyChange takes objects for a
                // long.
                Long newMemorySize = (Long) event.getNewValue();
                Long oldMemorySize = (Long) event.getOldValue();
                long memorySize = getStatus().getMemorySize();

                // Adds only the change, so the page total is the sum of its elements. For example,
                // with a page at 100 and an element going from 30 to 50, the total becomes 100 +
                // 20 = 120.
                memorySize += (newMemorySize - oldMemorySize);

                getStatus().setMemorySize(memorySize);
            }
        });
    }

    public void add(LayoutElementDescription layoutElementDescription) {
        // The parent link is set before the element is stored and before the listeners are
        // attached.
        layoutElementDescription.setParentPage(this);
        _layoutElements.add(layoutElementDescription);

        // Events fired before this call are not counted, so an element already Loaded when added
        // does not count toward the page total.
        registerLayoutPropertyChanged(layoutElementDescription);
    }

    /**
     * @return if the page has a preview
     */
    public boolean hasPreview() {
        return _hasPreview;
    }

    /**
     * if the page has a preview
     *
     * @param _hasPreview
     */
    public void setHasPreview(boolean _hasPreview) {
        this._hasPreview = _hasPreview;
    }

    /**
     * @return the resource
     */
    public String getResourceName() {
        return _resource;
    }

    /**
     * @param value the resource to set
     */
    public void setResourceName(String value) {
        this._resource = value;
    }

    /**
     * @return the resourcesPath
     */
    public String getResourcesPath() {
        return _resourcesPath;
    }

    /**
     * @param resourcesPath the resourcesPath to set
     */
    public void setResourcesPath(String resourcesPath) {
        this._resourcesPath = resourcesPath;
    }

    /**
     * @param originalScale the originalScale to set
     */
    public void setOriginalScale(float originalScale) {
        this._originalScale = originalScale;
    }

    /**
     * Return the alignment of the page
     * @return int
     */
    public int getAlignmentPosition() {
        return _alignmentPosition;
    }

    /**
     * @param alignmentPosition the alignmentPosition to set
     */
    public void setAlignmentPosition(int alignmentPosition) {
        this._alignmentPosition = alignmentPosition;
    }

    /**
     * @return the pageContentMode
     */
    public int getPageContentMode() {
        return _pageContentMode;
    }

    /**
     * @param pageContentMode the pageContentMode to set
     */
    public void setPageContentMode(int pageContentMode) {
        this._pageContentMode = pageContentMode;
    }

    /**
     * @param layoutDescriptions the layoutDescriptions to set
     */
    public void setLayoutDescriptions(Hashtable<String, LayoutDescription> layoutDescriptions) {
        this._layoutDescriptions = layoutDescriptions;
    }

    /**
     * Portrait maps to vertical. Any other configuration, including landscape, maps to horizontal.
     */
    public LayoutDescription getBestLayout(Context context) {
        int currentOrientation = LayoutDescription.LAYOUT_ORIENTATION_HORIZONTAL;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = LayoutDescription.LAYOUT_ORIENTATION_VERTICAL;
        }

        LayoutDescription layoutDesc = findRefLayoutByOrientation(currentOrientation);

        // Second choice is a description with undefined orientation.
        if (layoutDesc == null)
            layoutDesc = findRefLayoutByOrientation(LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED);

        if (layoutDesc == null) {
            Enumeration<String> e = _layoutDescriptions.keys();
            // Last resort takes the first key the Hashtable enumerates, whose order is not
            // defined. With an empty table, nextElement throws NoSuchElementException.
            layoutDesc = _layoutDescriptions.get(e.nextElement());
        }

        return layoutDesc;
    }

    /**
     * Returns null when no description matches. When several match, it keeps the last one in
     * enumeration order, so which one wins is not fixed.
     */
    private LayoutDescription findRefLayoutByOrientation(int orientation) {
        LayoutDescription layoutDesc = null;
        Enumeration<String> e = _layoutDescriptions.keys();
        while (e.hasMoreElements()) {
            String key = e.nextElement();
            if (_layoutDescriptions.get(key).getOrientation() == orientation) {
                layoutDesc = _layoutDescriptions.get(key);
            }
        }
        return layoutDesc;
    }

    /**
     * Add a layoutElement defined as a background image.
     * @param layoutElementDescription
     */
    public void addBackgroundElement(LayoutElementDescription layoutElementDescription) {
        // Background elements are not linked to this page and get no listeners, so they never
        // affect the loaded count or memory total.
        _backgroundElements.add(layoutElementDescription);
    }

    /**
     * Return a list of layoutElement defined as background images.
     * @return List containing backgroundElements
     */
    public List<LayoutElementDescription> getBackgroundElements() {
        return _backgroundElements;
    }

    public boolean hasConcatPreview() {
        return _hasConcatPreview;
    }

    public void setHasConcatPreview(boolean b) {
        _hasConcatPreview = b;
    }
}
