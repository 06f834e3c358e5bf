/*
 * Fills one AVEGalleryDescription from the child tags of a gallery layout block, with a parent
 * handler forwarding SAX events to it. Each recognised tag sets its fields directly. Image names
 * become paths under the folder given at construction. Colours go through RGBA-to-ARGB conversion,
 * with a default for each field. The depth counter tracks only the children, so the unmatched end
 * of the enclosing layout element sets the done flag that the caller polls before reading
 * getGalleryDescription.
 */
package com.ralvavan.dp.reader.parser.gallery;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.gallery.AVEGalleryDescription;
import com.ralvavan.dp.reader.model.gallery.AVEGalleryGroup;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the look of a gallery, the children of its "layout" element; image names are files of the
 * layout folder, colors are RGBA.
 *
 * &ltbackground image="bg.png" color="FFFFFFFF"/&gt
 * &ltslider width="40" left="left.png" right="right.png" cursor="cursor.png"/&gt
 * &ltbuttons sort="sort.png" sortTextColor="000000FF" fullScreen="fs.png" detail="detail.png" gallery="gallery.png" quit="quit.png"/&gt
 * &ltfullScreen backgroundColor="000000FF" captionColor="FFFFFFFF" captionCSS="..."/&gt
 * &ltgroups height="60"&gt &ltgroup image="group.png" separator="separator.png" color="..." textColor="..."/&gt &lt/groups&gt
 *
 * It is done when the "layout" element it is in closes.
 */
public class AVEGalleryDescriptionParser extends DefaultHandler
{
    /**
     * Folder that every image name is joined to; it is also stored in the description.
     */
    private final String _folderPath;

    private AVEGalleryDescription _description = new AVEGalleryDescription();

    private DefaultHandler _parentParser;

    /**
     * Number of children currently open; it starts at 0 because the layout start tag is never
     * received.
     */
    private int _depth = 0;

    private boolean _done = false;

    public AVEGalleryDescriptionParser(String folderPath)
    {
        _folderPath = folderPath;
        _description.setFolder(folderPath);
    }

    public void setParentParser(DefaultHandler parentParser)
    {
        _parentParser = parentParser;
    }

    public AVEGalleryDescription getGalleryDescription()
    {
        return _description;
    }

    public boolean isDone()
    {
        return _done;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Every tag is counted, recognised or not, so unknown children still balance against their
        // end tags.
        _depth++;

        if (localName.contentEquals("background"))
        {
            _description.setBackgroundImage(path(attributes.getValue("image")));
            // Missing colour attributes take defaults: black for backgrounds, white for text and
            // captions, and transparent for the group colour.
            _description.setBackgroundColor(color(attributes.getValue("color"), Color.BLACK));
        }
        else if (localName.contentEquals("slider"))
        {
            _description.setSliderWidth(Constants.parseInt(attributes.getValue("width"), 0));
            _description.setSliderImageLeft(path(attributes.getValue("left")));
            _description.setSliderImageRight(path(attributes.getValue("right")));
            _description.setSliderImageCursor(path(attributes.getValue("cursor")));
        }
        else if (localName.contentEquals("buttons"))
        {
            _description.setImageSortButton(path(attributes.getValue("sort")));
            _description.setTextColorSortButton(color(attributes.getValue("sortTextColor"), Color.WHITE));
            _description.setFullScreenButtonImage(path(attributes.getValue("fullScreen")));
            _description.setImageDetailButton(path(attributes.getValue("detail")));
            _description.setImageGalleryButton(path(attributes.getValue("gallery")));
            _description.setImageQuitButton(path(attributes.getValue("quit")));
        }
        else if (localName.contentEquals("fullScreen"))
        {
            _description.setFullScreenBackgroundColor(color(attributes.getValue("backgroundColor"), Color.BLACK));
            _description.setFullScreenCaptionColor(color(attributes.getValue("captionColor"), Color.WHITE));
            _description.setFullscreenCaptionCSS(attributes.getValue("captionCSS"));
        }
        else if (localName.contentEquals("groups"))
        {
            // A missing width or height is read as 0.
            _description.setGroupsHeight(Constants.parseInt(attributes.getValue("height"), 0));
        }
        else if (localName.contentEquals("group"))
        {
            // Groups are appended in document order, one per group tag.
            AVEGalleryGroup group = new AVEGalleryGroup();
            group.setImage(path(attributes.getValue("image")));
            group.setSeparator(path(attributes.getValue("separator")));
            group.setColor(color(attributes.getValue("color"), Color.TRANSPARENT));
            group.setTextColor(color(attributes.getValue("textColor"), Color.WHITE));
            _description.addAveGroup(group);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The layout element itself is not given to this parser, only its end: an end with no
        // matching start closes the description.
        if (_depth == 0)
        {
            // For example, the background start tag raises the depth to 1 and its end lowers it to
            // 0; the layout end that follows then arrives at 0 and lands here.
            _done = true;
        }
        else
        {
            _depth--;
        }
    }

    private String path(String fileName)
    {
        // A missing name stays null instead of becoming a path; "bg.png" under folder F gives F,
        // then the separator, then bg.png.
        return fileName == null ? null : _folderPath + File.separator + fileName;
    }

    private static int color(String rgba, int defaultColor)
    {
        // A value that Color.parseColor cannot read throws IllegalArgumentException, which
        // propagates out of startElement.
        return rgba == null ? defaultColor : Color.parseColor(Constants.RGBAtoARGB(rgba));
    }
}
