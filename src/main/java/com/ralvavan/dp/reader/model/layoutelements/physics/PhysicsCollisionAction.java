package com.ralvavan.dp.reader.model.layoutelements.physics;

/**
 * Describes an action fired when two named bodies collide. Equality depends only on the action
 * name.
 */
public class PhysicsCollisionAction
{
    String _nameBodyA;
    String _nameBodyB;
    String _collisionType;
    String _collisionActionName;
    /**
     * Set by callers once the action has been carried out. It starts false.
     */
    boolean _isFulfiled;
    
    
    /**
     * @return the _nameBodyA
     */
    public String getNameBodyA()
    {
        return _nameBodyA;
    }
    /**
     * @param name the _nameBodyA to set
     */
    public void setNameBodyA(final String name)
    {
        this._nameBodyA = name;
    }
    /**
     * @return the _nameBodyB
     */
    public String getNameBodyB()
    {
        return _nameBodyB;
    }
    /**
     * @param name the _nameBodyB to set
     */
    public void setNameBodyB(final String name)
    {
        this._nameBodyB = name;
    }
    /**
     * Set the name of the collision Action
     * @param collisionActionName the name to set
     */
    public void setCollisionActionName(final String collisionActionName)
    {
        this._collisionActionName = collisionActionName;
    }
    /**
     * @return the _collisionType
     */
    public String getCollisionType()
    {
        return _collisionType;
    }
    /**
     * @param _collisionType the _collisionType to set
     */
    public void setCollisionType(final String _collisionType)
    {
        this._collisionType = _collisionType;
    }
    /**
     * Return if the collision action is fulfilled
     * @return the _isFulfiled
     */
    public boolean isFulfiled()
    {
        return _isFulfiled;
    }
    /**
     * @param _isFulfiled the _isFulfiled to set
     */
    public void setFulfiled(final boolean _isFulfiled)
    {
        this._isFulfiled = _isFulfiled;
    }

    /**
     * An argument that is not a PhysicsCollisionAction always compares unequal. Otherwise it is
     * compared by _collisionActionName alone, so two actions with the same name but different
     * bodies are equal.
     */
    @Override
    public boolean equals(final Object other)
    {
        boolean result = false;
        if (other instanceof PhysicsCollisionAction)
        {
            PhysicsCollisionAction collisionAction = (PhysicsCollisionAction) other;
            result = (collisionAction._collisionActionName == null
                    ? _collisionActionName == null
                    : collisionAction._collisionActionName.equals(_collisionActionName));
        }

        return result;
    }
}
