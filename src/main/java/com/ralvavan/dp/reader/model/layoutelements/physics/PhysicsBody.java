/*
 * Keeps the mutable state of one physics body: its ids and name, collision filter and type, a list
 * of PhysicsShape parts, motion flags, size, angle, gravity scale, damping, positions, and the
 * JBox2D Body once one is attached. PhysicsDebugView reads getBody, getPos, getAngle and
 * getShapeList from each body to draw its outline. Each setter stores its argument as given, so
 * any PointF or Point passed in stays shared with the caller.
 */
package com.ralvavan.dp.reader.model.layoutelements.physics;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.dynamics.Body;

public class PhysicsBody
{
    private String _bodyName;
    private String _idBody;
    private int    _filterList;
    private int    _collisionType;
    private List<PhysicsShape> _shapeList;
    /**
     * Null until setIdImg is called.
     */
    private String             _idImg    = null;
    private boolean            _isStatic;
    private boolean            _isDraggable;
    private boolean            _isBullet;
    private boolean            _fixedRot;
    private boolean            _isDropable;
    private Point              _size;
    /**
     * PhysicsDebugView treats this as radians, converting it to degrees before it rotates the
     * canvas.
     */
    private float              _angle;
    /**
     * Only written here; no getter reads it back.
     */
    private float              _previousAngle;
    private float              _gravityScale;
    private float              _linearDamping;
    /**
     * PhysicsDebugView scales this position and reads it without a null check for every body that
     * has a Body attached, so it must be set before such a body is drawn.
     */
    private PointF             _pos;
    private PointF             _posOrigin;
    /**
     * Backs both getPosCurrent and setPosCurrent, so the value stored as the current position is
     * held in this field.
     */
    private PointF             _posPrevious;
    /**
     * Two separate flags that default to false; setting one never changes the other.
     */
    private boolean            _isEnable;
    private boolean            _wasEnable;
    /**
     * Null until setBody is called; PhysicsDebugView skips any body whose Body is still null.
     */
    private Body               _body;

    public PhysicsBody()
    {
        super();
        // The list is created here, so addToShapeList and getShapeList never see null on a new
        // body.
        _shapeList = new ArrayList<PhysicsShape>();
    }

    /**
     * @return the filterList
     */
    public int getFilterList()
    {
        return _filterList;
    }

    /**
     * @param filterList the filterList to set
     */
    public void setFilterList(final int filterList)
    {
        this._filterList = filterList;
    }

    public int getCollisionType()
    {
        return _collisionType;
    }

    public void setCollisionType(final int collisionType)
    {
        this._collisionType = collisionType;
    }

    public boolean isStatic()
    {
        return _isStatic;
    }

    public void setStatic(final boolean isStatic)
    {
        this._isStatic = isStatic;
    }

    public void setPreviousAngle(final float angle)
    {
        _previousAngle = angle;
    }

    public boolean isDraggable()
    {
        return _isDraggable;
    }

    public void setDraggable(final boolean isDraggable)
    {
        this._isDraggable = isDraggable;
    }

    public boolean isDropable()
    {
        return _isDropable;
    }

    public void setDropable(final boolean isDropable)
    {
        this._isDropable = isDropable;
    }

    public void setBullet(final boolean isBullet)
    {
        this._isBullet = isBullet;
    }

    public boolean isEnable()
    {
        return _isEnable;
    }

    public void setEnable(final boolean isEnable)
    {
        this._isEnable = isEnable;
    }

    public boolean isWasEnable()
    {
        return _wasEnable;
    }

    public void setWasEnable(final boolean wasEnable)
    {
        _wasEnable = wasEnable;
    }

    public boolean isFixedRot()
    {
        return _fixedRot;
    }

    public void setFixedRot(final boolean fixedRot)
    {
        this._fixedRot = fixedRot;
    }

    public String getIdBody()
    {
        return _idBody;
    }

    public void setIdBody(final String idBody)
    {
        this._idBody = idBody;
    }

    public String getIdImg()
    {
        return _idImg;
    }

    public void setIdImg(final String idImg)
    {
        _idImg = idImg;
    }

    public float getAngle()
    {
        return _angle;
    }

    public void setAngle(final float angle)
    {
        _angle = angle;
    }

    public float getGravityScale()
    {
        return _gravityScale;
    }

    public void setGravityScale(final float gravityScale)
    {
        this._gravityScale = gravityScale;
    }

    public float getLinearDamping()
    {
        return _linearDamping;
    }

    public void setLinearDamping(final float linearDamping)
    {
        this._linearDamping = linearDamping;
    }

    public PointF getPos()
    {
        return _pos;
    }

    public void setPos(final PointF point)
    {
        this._pos = point;
    }

    public void setSize(final Point size)
    {
        this._size = size;
    }

    public PointF getPosOrigin()
    {
        return _posOrigin;
    }

    public void setPosOrigin(final PointF posOrigin)
    {
        this._posOrigin = posOrigin;
    }

    /**
     * Returns the _posPrevious field, which is the value last passed to setPosCurrent.
     */
    public PointF getPosCurrent()
    {
        return _posPrevious;
    }

    public void setPosCurrent(final PointF posCurrent)
    {
        this._posPrevious = posCurrent;
    }

    public Body getBody()
    {
        return _body;
    }

    public void setBody(final Body body)
    {
        _body = body;
    }

    /**
     * Returns the live list rather than a copy, so adding to or removing from it changes this
     * body's shapes.
     */
    public List<PhysicsShape> getShapeList()
    {
        return _shapeList;
    }

    public void addToShapeList(final PhysicsShape shape)
    {
        _shapeList.add(shape);
    }

    /**
     * @return the _bodyName
     */
    public String getBodyName()
    {
        return _bodyName;
    }

    /**
     * @param _bodyName the _bodyName to set
     */
    public void setBodyName(final String _bodyName)
    {
        this._bodyName = _bodyName;
    }
}
