/*
 * Turns a simpleMaze2 element into a drag-and-drop physics description: a zero-gravity maze world
 * without accelerometer, a draggable cursor body, and one static sensor body per actionZone. For
 * each zone it also registers a collision action between the cursor and that zone, and binds the
 * actions from an actions subtree to the most recent collision action. Bodies are built in
 * _tempBody and _tempShape at the element start and added when the element closes, so child
 * objectReference elements can still set their image id.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEPhysicsLightDescription;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsBody;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsCollisionAction;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsShape;
import com.ralvavan.dp.reader.parser.AVEActionsParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LEDragNDropParser extends LEParser<LEPhysicsLightDescription> {

	/**
	 * Non-null while an actions subtree is open; start, end and text events then go to it.
	 */
	private AVEActionsParser<?> _actionsParser;
	
	private PhysicsShape _tempShape;
	private PhysicsBody _tempBody;
	/**
	 * Collision action of the last actionZone, kept until an actions subtree is bound to it.
	 */
	private PhysicsCollisionAction _tempCollisionAction;
	/**
	 * Starts at 0 and numbers zone bodies in document order.
	 */
	private int _zoneCount;

	public LEDragNDropParser(AVEDocument aveDocument) {
		super(aveDocument);
	}

	@Override
	public LEPhysicsLightDescription getLayoutElementDescription() {
		if (_layoutElementDescription == null) {
			_layoutElementDescription = new LEPhysicsLightDescription();
			_layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
		}
		return _layoutElementDescription;
	}

	@Override
	public boolean isParsingChildLayoutElement() {
		return false;
	}

	// ------------------
	// SAX handler
	// ------------------
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);

		if (_actionsParser != null) {
			_actionsParser.startElement(uri, localName, qName, attributes);
		} else if (localName.contentEquals("simpleMaze2")) {
			_layoutElementDescription.setIsMaze(true);
			_layoutElementDescription.setIsDragNDrop(true);
			_layoutElementDescription.setGravity(0f);
			_layoutElementDescription.setAccelerometer(false);
			_layoutElementDescription.setIdWorld(attributes.getValue("id"));
			_layoutElementDescription.setBGroundColor(attributes.getValue("backgroundColor"));
			
		} else if (localName.contentEquals("cursor")) {
			_tempBody = new PhysicsBody();											
			
			_tempBody.setBodyName("cursor");
			_tempBody.setEnable(true);
			_tempBody.setWasEnable(true);
			_tempBody.setDraggable(true);
			_tempBody.setDropable(false);
			_tempBody.setStatic(false);
			// Only the bullet flag comes from the document, defaulting to false; the rest of the
			// cursor setup is fixed: draggable, not static, gravity scale 1.
			_tempBody.setBullet( Constants.parseBoolean(attributes.getValue("isBullet"), false));
			_tempBody.setFixedRot(false);
			_tempBody.setGravityScale(1f);
			
			_tempShape = new PhysicsShape();
			// Zero density, elasticity and friction; unlike the zone shapes, the cursor's shape is
			// not a sensor.
			_tempShape.setType(2);
			_tempShape.setDensity(0f);
			_tempShape.setElasticity(0f);
			_tempShape.setFriction(0f);
			_tempShape.setIsSensor(false);
			_tempShape.setIsCompound(false);
			
			_tempBody.addToShapeList(_tempShape);
		} else if (localName.contentEquals("actionZone")) {
			_tempBody = new PhysicsBody();
			
			// Post-increment names the first zone zone0, the second zone1, and so on.
			_tempBody.setBodyName("zone" + _zoneCount++);
			_tempBody.setEnable(true);
			_tempBody.setWasEnable(true);
			_tempBody.setDraggable(false);
			_tempBody.setDropable(false);
			_tempBody.setStatic(true);
			_tempBody.setBullet( false);
			
			_tempShape = new PhysicsShape();
			_tempShape.setType(2);
			_tempShape.setDensity(0f);
			_tempShape.setElasticity(0f);
			_tempShape.setFriction(0f);
			// Zone shapes are sensors, while the cursor's is not.
			_tempShape.setIsSensor(true);
			_tempShape.setIsCompound(false);
			
			_tempBody.addToShapeList(_tempShape);
			
			_tempCollisionAction = new PhysicsCollisionAction();
			// Every zone has its own numbered name, so each collision action has its own name
			// and links the cursor to that zone only.
			_tempCollisionAction.setCollisionActionName("Action n°" + _tempBody.getBodyName());
			// A mode that parses to 0 gives a contact trigger; any other value gives
			// TouchUpInside.
			if (Constants.parseFloat(attributes.getValue("mode")) == 0.0) {
				_tempCollisionAction.setCollisionType("contact");
			}
			else {
				_tempCollisionAction.setCollisionType("TouchUpInside");
			}
			_tempCollisionAction.setNameBodyA("cursor");
			_tempCollisionAction.setNameBodyB(_tempBody.getBodyName());
			
			// The collision action is listed at the zone's start, before its actions are known;
			// they are attached later in endElement.
			_layoutElementDescription.addToCollisionList(_tempCollisionAction);
		} else if (localName.contentEquals("objectReference") && _tempBody.getIdImg() == null) {
			_tempBody.setIdImg(attributes.getValue("id"));
		} else if (localName.contentEquals("actions")) {
			if (_actionsParser == null) {
				_actionsParser = new AVEActionsParser<>(_aveDocument);
				_actionsParser.setParentParser(this);
				_actionsParser.startElement(uri, localName, qName, attributes);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);

		if (localName.contentEquals("cursor")) {
			// Bodies are added only at their closing tag, after nested objectReference elements
			// have filled them in.
			_layoutElementDescription.addBody(_tempBody);
		} else if (localName.contentEquals("actionZone")) {
			_layoutElementDescription.addBody(_tempBody);
		} else if (localName.contentEquals("actions") && _actionsParser != null) {
			// The closing actions tag is forwarded, and the subtree is collected only once the
			// actions parser reports done.
			_actionsParser.endElement(uri, localName, qName);
			if (_actionsParser.isDone()) {
				// Binds the actions to the current zone's collision action, then clears both so
				// the next actionZone starts with a new collision action.
				_layoutElementDescription.addAction(_tempCollisionAction, _actionsParser.getAveActions());
				
				_actionsParser = null;
				_tempCollisionAction = null;
			}
		} else if (_actionsParser != null) {
			_actionsParser.endElement(uri, localName, qName);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// Only an open actions subtree takes character data; the world, cursor, zone and reference
		// elements are read from attributes only.
		if (_actionsParser != null) {
			_actionsParser.characters(ch, start, length);
		}
	}
}
