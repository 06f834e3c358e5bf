/*
 * Builds a physics-world description from a "physicsLight" element: world settings, bodies with
 * their shapes and collision filters, and collision actions with their action lists. The parser
 * works on one current body, one current shape and one current collision action at a time. Child
 * tags fill in whichever of these is current, so document order matters: a "body" must open before
 * its shapes and references, and a "collisionAction" must come before the "actions" that belong to
 * it. Everything inside an "actions" block goes to an actions sub-parser until that block
 * completes. The base class runs first on every tag, so the first element's common attributes are
 * also read there.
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

/**
 * Parser class implementation for Physics Light layout elements parsing.
 */
public class LEPhysicsLightParser extends LEParser<LEPhysicsLightDescription> {

	private AVEActionsParser<?> _actionsParser;

	/**
	 * Current body; shapes and filters attach to it, and it is added to the description at its end
	 * tag.
	 */
	private PhysicsBody _tempBody;
	private PhysicsShape _tempShape;
	private PhysicsCollisionAction _tempCollisionAction;

	/**
	 * Running sum of collisionNumFilter values for the current "collideWith" block.
	 */
	private int _filterList = 0;

	public LEPhysicsLightParser(AVEDocument aveDocument) {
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

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// While an actions block is open, every start tag goes to its sub-parser, even tag names
		// this class would otherwise handle.
		if (_actionsParser != null) {
			_actionsParser.startElement(uri, localName, qName, attributes);
		} else if (localName.contentEquals("physicsLight")) {
			_layoutElementDescription.setDebugActivate(Constants.parseBoolean(attributes.getValue("debug"), false));
			_layoutElementDescription.setGravity(Constants.parseFloat(attributes.getValue("gravity")));
			_layoutElementDescription.setAccelerometer(Constants.parseBoolean(attributes.getValue("accelerometer"), false));
			_layoutElementDescription.setIdWorld(attributes.getValue("id"));
		} else if (localName.contentEquals("body")) {
			_tempBody = new PhysicsBody();
			_tempBody.setBodyName(attributes.getValue("name"));
			_tempBody.setEnable(Constants.parseBoolean(attributes.getValue("enable"), true));
			_tempBody.setWasEnable(Constants.parseBoolean(attributes.getValue("enable"), true));
			_tempBody.setDraggable(Constants.parseBoolean(attributes.getValue("isDragable"), false));
			_tempBody.setDropable(Constants.parseBoolean(attributes.getValue("isDropable"), false));
			_tempBody.setStatic(Constants.parseBoolean(attributes.getValue("isStatic"), false));
			_tempBody.setBullet(Constants.parseBoolean(attributes.getValue("isBullet"), false));
			_tempBody.setFixedRot(Constants.parseBoolean(attributes.getValue("fixedRotation"), false));
			_tempBody.setGravityScale(Constants.parseFloat(attributes.getValue("gravityScale")));
			_tempBody.setLinearDamping(Constants.parseFloat(attributes.getValue("damping")));
			_tempBody.setCollisionType(Constants.parseInt(attributes.getValue("collisionNum")));
		} else if (localName.contentEquals("objectReference") && _tempBody.getIdImg() == null) {
			_tempBody.setIdImg(attributes.getValue("id"));
		} else if (localName.contentEquals("shapeDef")) {
			// Only simple shape definitions create a shape, and that shape is added to the body at
			// once; other typeId values are ignored.
			if (attributes.getValue("typeId").equals("local.shapeSimpleDef")) {
				_tempShape = new PhysicsShape();
				_tempShape.setType(Constants.parseInt(attributes.getValue("typeShape")));
				_tempShape.setDensity(Constants.parseFloat(attributes.getValue("density")));
				_tempShape.setElasticity(Constants.parseFloat(attributes.getValue("elasticity")));
				_tempShape.setFriction(Constants.parseFloat(attributes.getValue("friction")));
				_tempShape.setIsSensor(Constants.parseBoolean(attributes.getValue("isSensor"), false));
				_tempShape.setIsCompound(false);
				_tempBody.addToShapeList(_tempShape);
			}
		} else if (localName.contentEquals("shape")) {
			// A compound shape is added to the body only when its objectReference supplies a frame
			// id.
			_tempShape = new PhysicsShape();
			_tempShape.setType(Constants.parseInt(attributes.getValue("typeShape")));
			_tempShape.setDensity(Constants.parseFloat(attributes.getValue("density")));
			_tempShape.setElasticity(Constants.parseFloat(attributes.getValue("elasticity")));
			_tempShape.setFriction(Constants.parseFloat(attributes.getValue("friction")));
			_tempShape.setIsSensor(Constants.parseBoolean(attributes.getValue("isSensor"), false));
			_tempShape.setIsCompound(true);
		} else if (localName.contentEquals("objectReference") && _tempShape.getIdFrame() == null) {
			_tempShape.setIdFrame(attributes.getValue("id"));
			_tempBody.addToShapeList(_tempShape);
		} else if (localName.contentEquals("collisionAction")) {
			_tempCollisionAction = new PhysicsCollisionAction();
			_tempCollisionAction.setCollisionActionName(attributes.getValue("collisionActionName"));
			_tempCollisionAction.setCollisionType(attributes.getValue("typeCollision"));
			_tempCollisionAction.setNameBodyA(attributes.getValue("bodyA"));
			_tempCollisionAction.setNameBodyB(attributes.getValue("bodyB"));
			// Added to the list immediately; its action list is attached later, when the following
			// "actions" block finishes.
			_layoutElementDescription.addToCollisionList(_tempCollisionAction);
		} else if (localName.contentEquals("actions")) {
			if (_actionsParser == null) {
				_actionsParser = new AVEActionsParser<>(_aveDocument);
				_actionsParser.setParentParser(this);
				_actionsParser.startElement(uri, localName, qName, attributes);
			}
		} else if (localName.contains("filter")) {
			_filterList += Constants.parseInt(attributes.getValue("collisionNumFilter"));
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.contentEquals("body")) {
			_layoutElementDescription.addBody(_tempBody);
		} else if (localName.contentEquals("collideWith")) {
			// A "collideWith" block with no filters, or with filters that sum to 0, stores 1
			// instead. The sum is then reset for the next block.
			if (_filterList == 0) {
				_filterList = 1;
			}
			_tempBody.setFilterList(_filterList);
			_filterList = 0;
		} else if (localName.contentEquals("actions")) {
			if (_actionsParser != null) {
				_actionsParser.endElement(uri, localName, qName);
				if (_actionsParser.isDone()) {
					// Pairs the finished action list with the most recent collisionAction, then
					// clears both so the next block starts fresh.
					_layoutElementDescription.addAction(_tempCollisionAction, _actionsParser.getAveActions());
					_actionsParser = null;
					_tempCollisionAction = null;
				}
			}
		} else {
			// End tags of other elements are forwarded while an actions block is open, so the
			// sub-parser can track its own nesting.
			if (_actionsParser != null) {
				_actionsParser.endElement(uri, localName, qName);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (_actionsParser != null) {
			_actionsParser.characters(ch, start, length);
		}
    }

}
