/*
 * Describes one part of a physics body: a circle size or a square size, its density, friction and
 * elasticity, an offset from the body, a frame id, sensor and compound flags, and its shape type.
 * The type can be set either from an integer, decoded through
 * LEPhysicsLightDescription.ShapeType.decodeShape, or directly from the enum. PhysicsDebugView
 * reads the type, the sizes and the offset of each shape.
 */
package com.ralvavan.dp.reader.model.layoutelements.physics;

import android.graphics.PointF;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEPhysicsLightDescription;

public class PhysicsShape
{
    /**
     * PhysicsDebugView halves this and multiplies it by the scale to get a radius, so it treats
     * the value as a diameter.
     */
    private float _sizeCircle;
    /**
     * Null until set; PhysicsDebugView skips a square whose size is null and uses its width and
     * height unscaled.
     */
    private Constants.Size _sizeSquare;
    private float _elasticity;
    private float _density;
    private float _friction;
    /**
     * Null until one of the setType overloads is called; PhysicsDebugView skips shapes whose type
     * is null.
     */
    private LEPhysicsLightDescription.ShapeType _type;
    /**
     * Null until setOffset is called, but PhysicsDebugView reads it without a check for both
     * squares and circles.
     */
    private PointF _offset;
    /**
     * Null until setIdFrame is called.
     */
    private String _idFrame   = null;
    private boolean _isSensor;
    private boolean _isCompound;

    /**
     * @return the _sizeCircle
     */
    public float getSizeCircle()
    {
        return _sizeCircle;
    }

    /**
     * @param sizeCircle the _sizeCircle to set
     */
    public void setSizeCircle(final float sizeCircle)
    {
        this._sizeCircle = sizeCircle;
    }

    /**
     * @return the _sizeSquare
     */
    public Constants.Size getSizeSquare()
    {
        return _sizeSquare;
    }

    /**
     * @param _sizeSquare the _sizeSquare to set
     */
    public void setSizeSquare(final Constants.Size _sizeSquare)
    {
        this._sizeSquare = _sizeSquare;
    }

    public float getElasticity()
    {
        return _elasticity;
    }

    public void setElasticity(final float elasticity)
    {
        this._elasticity = elasticity;
    }

    public float getDensity()
    {
        return _density;
    }

    public void setDensity(final float density)
    {
        this._density = density;
    }

    public float getFriction()
    {
        return _friction;
    }

    public void setFriction(final float friction)
    {
        this._friction = friction;
    }

    public LEPhysicsLightDescription.ShapeType getType()
    {
        return _type;
    }

    public void setType(final int type)
    {
        // Decodes the integer through ShapeType.decodeShape; this overload and the enum overload
        // write the same field, so whichever runs last wins.
        this._type = LEPhysicsLightDescription.ShapeType.decodeShape(type);
    }

    public PointF getOffset()
    {
        return _offset;
    }

    public void setOffset(final PointF offset)
    {
        _offset = offset;
    }

    /**
     * @return the _isSensor
     */
    public boolean getIsSensor()
    {
        return _isSensor;
    }

    /**
     * @param _isSensor the _isSensor to set
     */
    public void setIsSensor(final boolean _isSensor)
    {
        this._isSensor = _isSensor;
    }

    /**
     * @return the _idFrame
     */
    public String getIdFrame()
    {
        return _idFrame;
    }

    /**
     * @param _idFrame the _idFrame to set
     */
    public void setIdFrame(final String _idFrame)
    {
        this._idFrame = _idFrame;
    }

    /**
     * @return the _isCompound
     */
    public boolean getIsCompound()
    {
        return _isCompound;
    }

    /**
     * @param b the _isCompound to set
     */
    public void setIsCompound(final boolean b)
    {
        _isCompound = b;
    }

    public void setType(final LEPhysicsLightDescription.ShapeType shape)
    {
        _type = shape;
    }
}
