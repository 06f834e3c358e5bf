/*
 * Parses an EPUB OPF package document as a SAX stream and writes what it finds into the given
 * Volume and its EPubInfo: title, author, language, identifier, description, book type, page
 * progression, viewport and spread, and manifest items, which go into the volume's shared item
 * map. startElement clears bodyText and sets a flag for the element being entered, characters
 * collects its text, and endElement uses that text according to the first flag set. Spine entries
 * are collected in order. endDocument then resolves links that may point forward (media overlays,
 * fallbacks), publishes the gathered flags and saves the spine list for the volume.
 */
package com.mirivio.android.util;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import javax.inject.Inject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OPFHandler extends DefaultHandler {

    /**
     * Both injected fields are assigned by the injection call at the start of the constructor and
     * are null before it runs.
     */
    @Inject EPubUtil             mEPubUtil;
    @Inject FileUtil             mFileUtil;

    /**
     * Holds the text of the element opened most recently; it is cleared at every start tag, so
     * only characters after the latest start tag reach endElement.
     */
    private StringBuilder        bodyText;

    /**
     * Each flag is set in startElement and cleared in endElement once its section has closed or
     * its text has been used.
     */
    private boolean              inManifest;
    private boolean              inSpine;
    private boolean              inMetadata;
    private boolean              inUniqueIdentifier;
    private boolean              inDescription;
    private boolean              inRenditionPaginated;
    private boolean              inRenditionLayout;
    private boolean              inRenditionSpread;
    private boolean              inViewport;
    private boolean              inOMFVersion;
    private boolean              authorFound;
    private boolean              langFound;
    private boolean              fallbackLangFound;

    /**
     * Holds the id named by the package element's unique-identifier attribute; identifier elements
     * are matched against it, so the package element must be read before the metadata.
     */
    private String               uniqueIdentifierID;
    private Volume               volume;
    private List<SpineItem>      spineItems;

    /**
     * Holds the volume's items keyed by path; it is the same object held by the volume's EPubInfo,
     * so items added here stay with the volume.
     */
    private EPubDecryptKeysStringStorableHashmap ePubItems;
    /**
     * Maps manifest items by OPF id, used to resolve spine idrefs and fallback ids.
     */
    private HashMap<String, EPubItem> ePubItemsById;
    private String               opfParentPath;
    /**
     * Holds the reading order given to the next spine entry; it advances only when an itemref
     * resolves to a manifest item.
     */
    private int                  currentChapterOrderIncrement;
    /**
     * Holds the manifest id named by a cover meta element; only manifest items read after that
     * meta can match it.
     */
    private String               coverImageItemId;
    private boolean              lookForImportData;
    private String               fallbackLang;
    private boolean              isPreview;
    private String              navigationDocumentPath;
    private String              ncxPath;
    private boolean              hasMediaContent                = false;
    private RenditionSpreadType         renditionSpreadType     = RenditionSpreadType.getDefaultSpreadType();

    /**
     * Set when a manifest item ending in .ncx exists on disk; spine entries read after that skip
     * the preview ordering.
     */
    private boolean              ncxFileExists                  = false;
    /**
     * Maps media overlay pairs by the SMIL item's id; either half may be filled first, and pairs
     * are applied in endDocument.
     */
    private HashMap<String, SMILContentMapItem> smilContentMap = new HashMap<>();
    /**
     * Maps each item to its fallback id; resolution waits for endDocument because the fallback
     * item may be declared later in the manifest.
     */
    private HashMap<EPubItem, String> fallbackContentMap       = new HashMap<>();


    public OPFHandler(Volume mVolume, String mOpfParentPath,
                      boolean mIsPreview, boolean mLookForImportData) {

        // Injection must come first because the validity check below uses mEPubUtil.
        Application.getAppComponent().inject(this);

        // A missing volume or an unsupported EPUB level is rejected with EPubParsingException
        // before any state is set.
        if (mVolume == null || !mEPubUtil.isValidEPubLevel(mVolume.getEPubInfo().getCurrentEPubLevel())) {
            throw new EPubParsingException("EPubLevel invalid or not set");
        }

        ePubItems = mVolume.getEPubInfo().getEPubItems();

        // With no item map yet, a new one keyed by the volume id is created and attached to the
        // EPubInfo so the parsed items stay reachable from the volume.
        if (ePubItems == null) {
            ePubItems = new EPubDecryptKeysStringStorableHashmap(mVolume.getId());
            mVolume.getEPubInfo().setEPubItems(ePubItems);
        }

        ePubItemsById = new HashMap<String, EPubItem>();
        this.volume = mVolume;
        this.opfParentPath = mOpfParentPath;
        this.lookForImportData = mLookForImportData;
        this.isPreview = mIsPreview;
        currentChapterOrderIncrement = 0;
        bodyText = new StringBuilder();
        spineItems = new ArrayList<>();
    }

    public void characters(char[] buffer, int start, int length) {
        // SAX may deliver one element's text in several chunks, so chunks are appended rather than
        // replaced.
        bodyText.append(buffer, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        // The branches form one else-if chain, so at most one runs per end tag, and a pending
        // rendition or viewport flag takes priority over title, author and the section-end checks.
        if (inRenditionPaginated) {
            // Paginated "all" makes the book FLEPUB unless it is already EPUB3 or a comic.
            if (bodyText.toString().trim().equals("all") &&
                    volume.getEPubInfo().getType() != EPubInfo.Type.EPUB3 && !volume.getEPubInfo().getType().isComic()) {
                volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
            }
            inRenditionPaginated = false;
        } else if (inRenditionLayout) {
            // Pre-paginated layout makes any non-comic book FLEPUB, EPUB3 included.
            if (bodyText.toString().trim().equals("pre-paginated") && !volume.getEPubInfo().getType().isComic()) {
                volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
            }
            inRenditionLayout = false;
        } else if (inRenditionSpread) {
            renditionSpreadType = RenditionSpreadType.fromText(bodyText.toString().trim());
            inRenditionSpread = false;
        } else if (inOMFVersion) {
            // Any OMF version value marks a non-comic book as FLEPUB.
            if (!TextUtils.isEmpty(bodyText.toString().trim()) && !volume.getEPubInfo().getType().isComic()) {
                volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
            }
            inOMFVersion = false;
        } else if (inViewport) {
            setViewport(bodyText.toString().trim());
            inViewport = false;
        } else if (localName.equals("title")) {
            if (TextUtils.isEmpty(volume.getTitle()) && !TextUtils.isEmpty(bodyText.toString().trim())) {
                volume.setTitle(bodyText.toString().trim());
            }
        } else if (authorFound) {
            final String author = bodyText.toString().trim();
            volume.setAuthor(author);
            // Stores both the name and its trimmed form from StringUtil.invertName.
            volume.setInvertedAuthor(StringUtil.INSTANCE.invertName(author).trim());
            authorFound = false;
        } else if (inManifest && localName.equals("manifest")) {
            inManifest = false;

        } else if (inSpine && localName.equals("spine")) {
            inSpine = false;
        } else if (inMetadata && localName.equals("metadata")) {
            inMetadata = false;
        } else if (lookForImportData && inUniqueIdentifier) {
            final String sideLoadedUniqueID = bodyText.toString().trim();
            volume.setSideLoadedUniqueID(sideLoadedUniqueID);
            volume.setISBN(sideLoadedUniqueID);
            inUniqueIdentifier = false;
        } else if (lookForImportData && inDescription) {
            volume.setDescription(bodyText.toString().trim());
            inDescription = false;
        } else if (langFound) {
            final String language = bodyText.toString().trim();
            // The first language is kept, except that a value LangUtil reports as Traditional
            // Chinese replaces whatever was set before.
            if (TextUtils.isEmpty(volume.getLanguage()) || LangUtil.isTraditionalChinese(language)) {
                volume.setLanguage(language);
            }
            langFound = false;
        } else if (fallbackLangFound) {
            // A lang element's text is kept only as a fallback and is applied in endDocument if no
            // language element set one.
            fallbackLang = bodyText.toString().trim();
            fallbackLangFound = false;
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing here makes the text seen by endElement belong to the most recently started
        // element.
        bodyText.setLength(0);
        if (localName.equals("manifest")) {
            inManifest = true;
        } else if (localName.equals("spine")) {
            inSpine = true;
            // Only the exact value "rtl" changes the progression; any other value leaves the
            // EPubInfo as it was.
            if ("rtl".equals(attributes.getValue("page-progression-direction"))) {
                volume.getEPubInfo().setPageProgression(EPubInfo.PageProgression.RIGHT_TO_LEFT);
            }
        } else if (localName.equals("metadata")) {
            inMetadata = true;
        } else if (localName.equals("creator")) {
            // getValue looks up by qualified name, so a prefixed attribute such as opf:role is
            // found instead by the local-name scan in findAttribute.
            String role = attributes.getValue("role");
            if (role == null) {
                role = findAttribute("role", attributes);
            }
            // A creator with role aut always sets the author, replacing earlier ones; a creator
            // with any other role, or none, is used only while no author is set.
            if (role != null && role.equals("aut")) {
                authorFound = true;
            } else {
                if (TextUtils.isEmpty(volume.getAuthor())) {
                    authorFound = true;
                }
            }
        } else if (localName.equals("language")) {
            langFound = true;
        } else if (localName.equals("lang")) {
            // This is checked only while no language and no fallback exist, so the first lang
            // element wins.
            if (TextUtils.isEmpty(volume.getLanguage()) && TextUtils.isEmpty(fallbackLang)) {
                fallbackLangFound = true;
            }
        } else if (inMetadata) {
            if (localName.equals("meta")) {
                String metaName = attributes.getValue("name");
                if (metaName != null) {
                    // Names and property values are lower-cased first, so their matching ignores
                    // case.
                    metaName = metaName.toLowerCase();
                    if (metaName.equals("cover")) {
                        coverImageItemId = attributes.getValue("content");
                    } else if (metaName.equals("rendition:paginated")) {
                        inRenditionPaginated = true;
                    }
                }
                String metaProperty = attributes.getValue("property");
                if (metaProperty != null) {
                    metaProperty = metaProperty.toLowerCase();
                    if (metaProperty.equals("rendition:layout")) {
                        inRenditionLayout = true;
                    } else if (metaProperty.equals("rendition:spread")) {
                        inRenditionSpread = true;
                    } else if (metaProperty.equals("omf:version")) {
                        inOMFVersion = true;
                    } else if (metaProperty.endsWith("viewport")) {
                        inViewport = true;
                    }
                }
            } else if (localName.equals("identifier")) {
                final String id = attributes.getValue("id");
                // Only the identifier whose id equals the package's unique-identifier is used;
                // other identifiers are ignored.
                if (id != null && id.equals(uniqueIdentifierID)) {
                    inUniqueIdentifier = true;
                }
            } else if (localName.equals("description")) {
                inDescription = true;
            }
        } else if (inManifest && localName.equals("item")) {
            String hrefPath = attributes.getValue("href");
            if (hrefPath != null) {
                hrefPath = mEPubUtil.stripAnchor(hrefPath);
                // Items whose href is empty after stripAnchor are skipped entirely.
                if (hrefPath.length() > 0) {
                    // Example: opfParentPath "OEBPS/" and href "ch%201.xhtml" join to
                    // "OEBPS/ch%201.xhtml", which decodes to "OEBPS/ch 1.xhtml" if normalization
                    // leaves it as is.
                    String absolutePath = mEPubUtil.normalizeAbsolutePath(opfParentPath + hrefPath);
                    try {
                        absolutePath = URLDecoder.decode(absolutePath, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure is rethrown as KoboException carrying the path.
                        throw new KoboException("Unable to decode the absolute path: " + absolutePath, e);
                    }
                    // Items already present from earlier parsing are reused and only their path is
                    // refreshed, so other data stored on them is kept.
                    EPubItem currentItem = ePubItems.get(absolutePath);
                    if (currentItem == null) {
                        currentItem = new EPubItem();
                        currentItem.setFullPath(absolutePath);
                        ePubItems.put(currentItem.getKey(), currentItem);
                    } else {
                        currentItem.setFullPath(absolutePath);
                    }
                    String id = attributes.getValue("id");
                    if (id != null) {
                        ePubItemsById.put(id, currentItem);
                        // A manifest id equal to the cover meta's content or to the literal
                        // "cover-image" sets the volume image, but only when importing and only if
                        // the path matches the image pattern.
                        if ((id.equals(coverImageItemId) || id.equals("cover-image")) && lookForImportData &&
                                EPubItem.imagePattern.matcher(absolutePath).find()) {
                            volume.setImageId(absolutePath);
                        }
                        currentItem.setOpfID(id);
                        // The OPF id also serves as the item's title.
                        currentItem.setTitle(id);

                        String fallbackId = attributes.getValue("fallback");
                        if (fallbackId != null) {
                            fallbackContentMap.put(currentItem, fallbackId);
                        }
                    }
                    if (absolutePath.endsWith(".ncx") && !TextUtils.isEmpty(absolutePath)) {
                        File ncxFile = new File(absolutePath);
                        // The .ncx path is recorded only when a file exists on disk at that path.
                        if (ncxFile.exists()) {
                            ncxPath = absolutePath;
                            ncxFileExists = true;
                        }
                    }
                    final String properties = attributes.getValue("properties");
                    if (properties != null) {
                        // properties is compared as a whole string, so the nav document is
                        // recognized only when the attribute is exactly "nav", and the cover only
                        // when it is exactly "cover-image".
                        if (properties.equals("nav")) {
                            navigationDocumentPath = absolutePath;
                        } else if (properties.equals("cover-image") && lookForImportData &&
                                EPubItem.imagePattern.matcher(absolutePath).find()) {
                            volume.setImageId(absolutePath);
                        }
                    }

                    // Size is read from disk through the decoded path.
                    currentItem.setSize(mFileUtil.getFileSize(currentItem.getDecodedFullPath()));

                    String mediaOverlayId = attributes.getValue("media-overlay");
                    String mediaType = attributes.getValue("media-type");

                    // A content item carrying media-overlay fills the content half of the pair
                    // keyed by that overlay id; a SMIL item fills the path half under its own id.
                    if (!TextUtils.isEmpty(mediaOverlayId)) {
                        SMILContentMapItem smilContentMapItem = getSMILContentMapItem(mediaOverlayId);
                        smilContentMapItem.epubItem = currentItem;
                    } else if (!TextUtils.isEmpty(mediaType) && mediaType.equalsIgnoreCase("application/smil+xml") && !TextUtils.isEmpty(id)) {
                        SMILContentMapItem smilContentMapItem = getSMILContentMapItem(id);
                        smilContentMapItem.smilPath = absolutePath;
                    }

                    if (!TextUtils.isEmpty(mediaType)) {
                        // Any audio or video item marks the book as having media content.
                        if (mediaType.startsWith("audio/") || mediaType.startsWith("video/")) {
                            hasMediaContent = true;
                        }
                        currentItem.setMediaType(mediaType);
                    }
                }
            }
        } else if (inSpine && localName.equals("itemref")) {
            String opfID = attributes.getValue("idref");
            if (opfID != null) {
                // Only one of the three exact property values sets the spread; any other value,
                // including a space-separated list, leaves NONE.
                PageSpreadType pageSpread = PageSpreadType.NONE;
                String properties = attributes.getValue("properties");
                if(!TextUtils.isEmpty(properties)) {
                    if(properties.equals("rendition:page-spread-center")) {
                        pageSpread = PageSpreadType.CENTER;
                    } else if (properties.equals("page-spread-left")) {
                        pageSpread = PageSpreadType.LEFT;
                    } else if (properties.equals("page-spread-right")) {
                        pageSpread = PageSpreadType.RIGHT;
                    } //NONE is the default. we dont have to check for it.
                }
                // Every itemref with an idref is added, even when no manifest item has that id,
                // with the counter's current value as its order; refs a (known), x (unknown) and b
                // (known) get orders 0, 1 and 1.
                spineItems.add(new SpineItem(currentChapterOrderIncrement, opfID, pageSpread));
                // This lookup only finds items whose manifest entries were read before the spine.
                EPubItem item = ePubItemsById.get(opfID);
                if (item != null) {
                    item.setIsChapter(true);
                    // In a preview with no .ncx found so far, chapters whose file exists get their
                    // spine order as their ncx order.
                    if (isPreview && !ncxFileExists) {
                        File epubFile = new File(item.getDecodedFullPath());
                        if (epubFile.exists()) {
                            item.setNcxOrder(currentChapterOrderIncrement);
                        }
                    }
                    currentChapterOrderIncrement++;
                }
            }
        } else if (localName.equals("package")) {
            uniqueIdentifierID = attributes.getValue("unique-identifier");
            // Version 3.0 makes the book EPUB3 unless it is already FLEPUB or a comic; because
            // this runs at the root element, a later pre-paginated layout or omf:version value can
            // still turn it into FLEPUB.
            if (attributes.getValue("version").trim().equals("3.0") && !volume.getEPubInfo().isFLEPubOrComic()) {
                volume.getEPubInfo().setType(EPubInfo.Type.EPUB3);
            }
        }
    }

    /**
     * Width and height are searched for separately with EPubUtil's patterns and their first group
     * is parsed as an int; a dimension that is not found keeps its previous value.
     */
    private void setViewport(String viewport) {
        if(!TextUtils.isEmpty(viewport)){
            Matcher m = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(viewport);
            if (m.find()){
                volume.getEPubInfo().setViewportWidth(Integer.parseInt(m.group(1)));
            }
            m = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(viewport);
            if (m.find()){
                volume.getEPubInfo().setViewportHeight(Integer.parseInt(m.group(1)));
            }
        }
    }

    /**
     * Runs once after the last element: overlays and fallbacks are resolved, flags are written to
     * EPubInfo, the language and cover fallbacks are applied, and the spine items are saved for
     * the volume id.
     */
    public void endDocument() throws org.xml.sax.SAXException {

        EPubInfo epubInfo = volume.getEPubInfo();

        boolean hasSMILData = false;
        for (OPFHandler.SMILContentMapItem smilContentMapItem : this.smilContentMap.values()) {
            // Only pairs with both a content item and a SMIL path are applied; a half-filled pair
            // is dropped and does not count as SMIL data.
            if (smilContentMapItem.isValidSMILItem()) {
                smilContentMapItem.epubItem.setSMILPath(smilContentMapItem.smilPath);
                hasSMILData = true;
            }
        }

        for (EPubItem item : fallbackContentMap.keySet()) {
            String fallbackId = fallbackContentMap.get(item);
            // Fallback ids with no matching manifest item are ignored.
            if(ePubItemsById.containsKey(fallbackId)) {
                item.setFallbackItem(ePubItemsById.get(fallbackId));
            }
        }


        epubInfo.setHasMediaContent(hasMediaContent);
        epubInfo.setHasSMILData(hasSMILData);
        epubInfo.setNavigationDocumentPath(navigationDocumentPath);
        epubInfo.setNCXPath(ncxPath);
        epubInfo.setRenditionSpreadType(renditionSpreadType);

        if (TextUtils.isEmpty(volume.getLanguage()) && !TextUtils.isEmpty(fallbackLang)) {
            volume.setLanguage(fallbackLang);
        }

        // When importing without a cover, the first spine entry's item becomes the cover if its
        // path is an image.
        if (lookForImportData && volume.getImageId() == null) {
            final String imageId = getFirstPageImageFromSideloadedOMF();
            if (!TextUtils.isEmpty(imageId)) {
                volume.setImageId(imageId);
            }
        }

        super.endDocument();

        // Spine items reach the content provider only here, after the whole document has been
        // read.
        Application.getAppComponent().contentProvider().saveSpineItemsForVolume(volume.getId(), spineItems);
    }

    /**
     * Returns the full path of an item whose OPF id equals the first spine entry's idref, provided
     * that path matches the image pattern, and null otherwise.
     */
    private String getFirstPageImageFromSideloadedOMF() {
        String imageId = null;

        final String itemIdRef;
        final SpineItem tempSpineItem = spineItems.get(0);
        if (tempSpineItem != null) {
            itemIdRef = tempSpineItem.getEPubItemIdRef();
        } else {
            itemIdRef = null;
        }

        for (EPubItem epubItem : ePubItems.values()) {
            if (epubItem.getOpfID().equals(itemIdRef)) {
                final String imagePath = epubItem.getFullPath();
                if (EPubItem.imagePattern.matcher(imagePath).find()) {
                    imageId = imagePath;
                    break;
                }
            }
        }

        return imageId;
    }

    /**
     * Scans the attributes by local name, ignoring any prefix, and returns the first match or
     * null.
     */
    private String findAttribute(String localName, Attributes attributes) {
        String value;
        for (int i = 0; i < attributes.getLength(); ++i) {
            if (localName.equals(attributes.getLocalName(i))) {
                value = attributes.getValue(i);
                return value;
            }
        }
        value = null;
        return value;
    }

    /**
     * Returns the entry for the id, creating and storing an empty one on first use, so both halves
     * of a pair fill the same object.
     */
    private SMILContentMapItem getSMILContentMapItem(String smilID) {
        SMILContentMapItem smilContentMapItem = this.smilContentMap.get(smilID);
        if (smilContentMapItem == null) {
            smilContentMapItem = new SMILContentMapItem();
            this.smilContentMap.put(smilID, smilContentMapItem);
        }
        return smilContentMapItem;
    }

    /**
     * Holds one media overlay pair: the content item and the path of its SMIL document.
     */
    private class SMILContentMapItem {
        public EPubItem epubItem;
        public String smilPath;

        public boolean isValidSMILItem() {
            return this.epubItem != null && !TextUtils.isEmpty(this.smilPath);
        }
    }
}
