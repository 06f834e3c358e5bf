package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsBody;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsCollisionAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A LE holding all objects needed for a physics engine based interactivity Version with actions inherited from
 * LEActionConcentratorDescription.
 * 
 * 
 */
public class LEPhysicsLightDescription extends LEActionConcentratorDescription<PhysicsCollisionAction>
{
    /**
     * ShapeType enums
     */
    public static enum ShapeType
    {
        /**
         * Circle shape
         */
        CIRCLE(1),
        /**
         * Square shape
         */
        SQUARE(2);

        /**
         * Raw value as written in xml: 1 for circle, 2 for square.
         */
        private int _value;

        /**
         * Construct shape from type
         * 
         * @param value The type as integer
         */
        private ShapeType(int value)
        {
            _value = value;
        }

        /**
         * Get the value of the shape as integer
         * 
         * @return The shape as integer
         */
        public int getRawValue()
        {
            return _value;
        }

        /**
         * Return the shape type from an integer coming from xml
         * 
         * @param intFromXML The integer as defined in xml schema
         * 
         * @return The shape type
         */
        public static ShapeType decodeShape(int intFromXML)
        {
            // Any value other than 2, including 1 and unknown values, decodes to CIRCLE.
            ShapeType toReturn = CIRCLE;

            switch (intFromXML)
            {
                case 2:
                    toReturn = SQUARE;
                    break;
            }

            return toReturn;
        }
    }

    private static final long serialVersionUID = 5508007353944827938L;

    private List<PhysicsBody> _bodyList = new ArrayList<PhysicsBody>();
    private String _idWorld;
    private float _gravity;
    /**
     * Always created in the constructor, so getCollisionList never returns null.
     */
    private List<PhysicsCollisionAction> _collisionList;
    private boolean _accelerometer;
    private String _backGroundColor;
    /**
     * Defaults to a non-maze world unless set from the description.
     */
    private boolean _isMaze = false;

    /**
     * Separate action holder that addAction fills; it is distinct from the state inherited from
     * the superclass.
     */
    private LEActionConcentratorDescription<PhysicsCollisionAction> _action = new LEActionConcentratorDescription<PhysicsCollisionAction>();

    private boolean _isDragNDrop;
    private boolean _isDebugActivated;

    public LEPhysicsLightDescription()
    {
        _collisionList = new ArrayList<PhysicsCollisionAction>();
    }

    public LEActionConcentratorDescription<PhysicsCollisionAction> getAction()
    {
        return _action;
    }

    public boolean isMaze()
    {
        return _isMaze;
    }

    public void setIsMaze(boolean isMaze)
    {
        _isMaze = isMaze;
    }

    /**
     * Maps a collision to the actions run when it happens; delegated to the inner action holder.
     */
    public void addAction(PhysicsCollisionAction collision, List<AveActionDescription> firrstActionList)
    {
        _action.addAveActionsList(collision, firrstActionList);
    }

    public boolean isDebugActivate()
    {
        return _isDebugActivated;
    }

    public void setDebugActivate(boolean isDebugActivated)
    {
        _isDebugActivated = isDebugActivated;
    }

    /**
     * Returns the live list; changes made by callers affect this description.
     */
    public List<PhysicsCollisionAction> getCollisionList()
    {
        return _collisionList;
    }

    public boolean isDragNDrop()
    {
        return _isDragNDrop;
    }

    public void setIsDragNDrop(boolean isDragNDrop)
    {
        _isDragNDrop = isDragNDrop;
    }

    /**
     * @return the bodyList
     */
    public List<PhysicsBody> getBodyList()
    {
        return _bodyList;
    }

    /**
     * @return the gravity
     */
    public float getGravity()
    {
        return _gravity;
    }

    /**
     * @param gravity the gravity to set
     */
    public void setGravity(float gravity)
    {
        this._gravity = gravity;
    }

    /**
     * @return the idWorld
     */
    public String getIdWorld()
    {
        return _idWorld;
    }

    /**
     * @param idWorld the idWorld to set
     */
    public void setIdWorld(String idWorld)
    {
        this._idWorld = idWorld;
    }

    public void addToCollisionList(PhysicsCollisionAction physicsCollisionDescription)
    {
        _collisionList.add(physicsCollisionDescription);
    }

    public void addBody(PhysicsBody body)
    {
        _bodyList.add(body);
    }

    public void setAccelerometer(boolean acceleromter)
    {
        _accelerometer = acceleromter;
    }

    public boolean getAccelerometer()
    {
        return _accelerometer;
    }

    public void setBGroundColor(String bGroud)
    {
        _backGroundColor = bGroud;
    }

    public String getBGroundColor()
    {
        return _backGroundColor;
    }

}
