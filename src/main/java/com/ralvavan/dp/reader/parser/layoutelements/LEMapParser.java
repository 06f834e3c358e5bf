/*
 * Builds a map description from SAX events after the base parser has seen each one, and ignores
 * everything inside action blocks. Root attributes set the type and gestures, and startPosition
 * and annotation elements add coordinates read by parseCoordinates. The toolBar element adds item
 * codes. A button element opens a current button that the next fileSource is attached to until its
 * end tag clears it, so startElement and endElement share that state.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.MapAnnotationDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.MapCoordinatesGPS;
import com.ralvavan.dp.reader.model.layoutelements.map.MapImageButtonDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.MapStartPosition;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "map": its type and gestures, where it starts (startPosition), its pins (annotation),
 * the items of its tool bar (toolBar items, codes of LEMapItems separated by commas) and the images
 * of its buttons (the fileSource of toolBarButton, fullScreenButton and quitFullScreenButton).
 *
 * &ltmap mapType="2" panEnabled="1" zoomEnabled="1" showUserLocation="0"&gt
 * &lt	&ltstartPosition latitude="48.85" longitude="2.35" zoom="12" latitudinalMeters="0" longitudinalMeters="0"/&gt
 * &lt	&ltannotation latitude="48.85" longitude="2.35" title="..." subTitle="..." pinColor="RED" callOutShowed="1"/&gt
 * &lt	&lttoolBar items="2,3,4"/&gt
 * &lt	&ltfullScreenButton&gt&ltfileSource path="fs.png"/&gt&lt/fullScreenButton&gt
 * &lt/map&gt
 */
public class LEMapParser extends LEParser<LEMapDescription>
{
    /**
     * The button whose fileSource is expected next. It is set when a button element opens and
     * cleared when it closes, so a fileSource is routed to the button rather than to the map.
     */
    private MapImageButtonDescription _currentButton;

    public LEMapParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEMapDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEMapDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return false;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        // Elements inside an action block belong to the action parser.
        if (_actionParser != null)
        {
            return;
        }

        if (localName.contentEquals("map"))
        {
            // A missing or unreadable mapType falls back to the value of STANDARD before being
            // turned into a map type.
            _layoutElementDescription.setMapType(LEMapDescription.LEMapType.getMapType(Constants.parseInt(attributes.getValue("mapType"), LEMapDescription.LEMapType.STANDARD.getValue())));
            // Panning and zooming stay enabled unless their attributes turn them off.
            _layoutElementDescription.setPanEnabl(Constants.parseBoolean(attributes.getValue("panEnabled"), true));
            _layoutElementDescription.setZoomEnabl(Constants.parseBoolean(attributes.getValue("zoomEnabled"), true));
            _layoutElementDescription.setShowUserLocation(Constants.parseBoolean(attributes.getValue("showUserLocation")));
        }
        else if (localName.contentEquals("startPosition"))
        {
            MapStartPosition startPosition = new MapStartPosition();
            // The latitude and longitude attributes must both be present; see parseCoordinates.
            startPosition.setLatLng(parseCoordinates(attributes));
            startPosition.setZoom(Constants.parseInt(attributes.getValue("zoom"), 0));
            startPosition.setLatitudinalMeters(Constants.parseFloat(attributes.getValue("latitudinalMeters"), 0));
            startPosition.setLongitudinalMeters(Constants.parseFloat(attributes.getValue("longitudinalMeters"), 0));
            _layoutElementDescription.setStartPosition(startPosition);
        }
        else if (localName.contentEquals("annotation"))
        {
            MapAnnotationDescription annotation = new MapAnnotationDescription();
            annotation.setLatLng(parseCoordinates(attributes));
            annotation.setTitle(attributes.getValue("title"));
            annotation.setSubTitle(attributes.getValue("subTitle"));
            // The callout is shown unless callOutShowed turns it off.
            annotation.setCallOutShowed(Constants.parseBoolean(attributes.getValue("callOutShowed"), true));
            String pinColor = attributes.getValue("pinColor");
            if (pinColor != null)
            {
                // pinColor must match a MapPinColor constant name exactly, such as RED, and any
                // other text makes valueOf throw IllegalArgumentException; without it the
                // annotation keeps its default color.
                annotation.setPinColor(MapAnnotationDescription.MapPinColor.valueOf(pinColor));
            }
            // Annotations are added in document order.
            _layoutElementDescription.getAnnotations().add(annotation);
        }
        else if (localName.contentEquals("toolBar") && attributes.getValue("items") != null)
        {
            // For items 2,3,4 the loop passes 2, 3 and 4 in turn; spaces around each code are
            // trimmed, and a code that is not a number is passed as -1.
            for (String item : attributes.getValue("items").split(","))
            {
                _layoutElementDescription.setToolBarItems(LEMapDescription.LEMapItems.getMapItem(Constants.parseInt(item.trim(), -1)));
            }
        }
        else if (localName.contentEquals("toolBarButton") || localName.contentEquals("fullScreenButton") || localName.contentEquals("quitFullScreenButton"))
        {
            // The new button is attached at once, so it is registered even if it holds no
            // fileSource.
            _currentButton = new MapImageButtonDescription();
            if (localName.contentEquals("toolBarButton"))
            {
                _layoutElementDescription.setToolBarImageButton(_currentButton);
            }
            else if (localName.contentEquals("fullScreenButton"))
            {
                _layoutElementDescription.setImageButtonFullScreen(_currentButton);
            }
            else
            {
                _layoutElementDescription.setImageButtonQuitFullScreen(_currentButton);
            }
        }
        else if (localName.contentEquals("fileSource"))
        {
            if (_currentButton != null)
            {
                // Inside a button element the image belongs to that button.
                _currentButton.setFileSource(parserFileSource(attributes));
            }
            else
            {
                // Outside any button the fileSource is the map's own.
                _layoutElementDescription.setFileSource(parserFileSource(attributes));
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        if (localName.contentEquals("toolBarButton") || localName.contentEquals("fullScreenButton") || localName.contentEquals("quitFullScreenButton"))
        {
            // Clearing the button here keeps a later fileSource from landing on a button that is
            // already closed.
            _currentButton = null;
        }
    }

    private static MapCoordinatesGPS parseCoordinates(Attributes attributes)
    {
        // Both attributes are required: a missing one makes Double.parseDouble throw
        // NullPointerException, and a value that is not a number throws NumberFormatException.
        return new MapCoordinatesGPS(Double.parseDouble(attributes.getValue("latitude")), Double.parseDouble(attributes.getValue("longitude")));
    }
}
