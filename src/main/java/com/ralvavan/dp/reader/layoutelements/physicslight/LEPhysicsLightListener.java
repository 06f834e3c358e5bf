/*
 * Marks configured collision actions as fulfilled or not from the contact events that JBox2D
 * reports between bodies whose user data is a PhysicsBody. beginContact and endContact each scan
 * the shared action list and match the two body names, in either order, against each action's pair
 * and collision type. "contact" and "TouchUpInside" actions are set on begin, "contactEnd" is set
 * on end, and "TouchUpInside" is cleared on end, so it holds only while the bodies touch. The
 * dragged flag, set from outside, decides whether a draggable body in the contact is woken on
 * begin and put to sleep on end.
 */
package com.ralvavan.dp.reader.layoutelements.physicslight;

import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsBody;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsCollisionAction;

import java.util.List;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Class used to listen the LePhysicsLight contacts
 */
public class LEPhysicsLightListener implements ContactListener {

    private static final String TAG = LEPhysicsLightListener.class.getSimpleName();

    /**
     * Held by reference and changed in place, so whoever built the list sees the fulfilled flags
     * the contact callbacks write.
     */
    private final List<PhysicsCollisionAction> _collisionArray;
    /**
     * Only read and written through the touch-up-inside accessors; neither contact callback looks
     * at it.
     */
    private boolean _isInside;
    private boolean _isDragged;

    /**
     * Constructor
     *
     * @param collisionArray  the list of collisionAction for this layout element and its physic bodies
     */
    public LEPhysicsLightListener(List<PhysicsCollisionAction> collisionArray) {
        _collisionArray = collisionArray;
        _isInside = false;
        _isDragged = false;
    }

    @Override
    public void beginContact(Contact contact) {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();

        // A body with no user data yields null and the contact is skipped by the check below; user
        // data of another type would make this cast throw.
        final PhysicsBody actorA = (PhysicsBody) fixtureA.getBody().getUserData();
        final PhysicsBody actorB = (PhysicsBody) fixtureB.getBody().getUserData();

        if (actorA != null && actorB != null) {
            for (PhysicsCollisionAction collision : _collisionArray) {

                // Both name orders are tested because fixture A and B in a contact need not follow
                // the action's order. For example, an action with A "ball" and B "cup" still
                // matches a contact whose fixture A is the cup, through the second branch.
                if (actorA.getBodyName().equals(collision.getNameBodyA()) && actorB.getBodyName().equals(collision.getNameBodyB())
                        && (collision.getCollisionType().equals("contact") || collision.getCollisionType().equals("TouchUpInside"))) {
                    collision.setFulfiled(true);

                } else if (actorB.getBodyName().equals(collision.getNameBodyA()) && actorA.getBodyName().equals(collision.getNameBodyB())
                        && (collision.getCollisionType().equals("contact") || collision.getCollisionType().equals("TouchUpInside"))) {
                    collision.setFulfiled(true);
                }
            }

            // At most one body is woken per contact; if both are draggable, body A is chosen.
            if (actorA.isDraggable() && _isDragged) {
                actorA.getBody().setAwake(true);
            } else if (actorB.isDraggable() && _isDragged) {
                actorB.getBody().setAwake(true);
            }

        }
    }

    @Override
    public void endContact(Contact contact) {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();

        final PhysicsBody actorA = (PhysicsBody) fixtureA.getBody().getUserData();
        final PhysicsBody actorB = (PhysicsBody) fixtureB.getBody().getUserData();

        if (actorA != null && actorB != null) {

            // go through the collision array
            for (PhysicsCollisionAction collision : _collisionArray) {

                // "contactEnd" actions are fulfilled on separation in either name order, like the
                // begin case.
                if (actorA.getBodyName().equals(collision.getNameBodyA()) && actorB.getBodyName().equals(collision.getNameBodyB())
                        && collision.getCollisionType().equals("contactEnd")) {
                    collision.setFulfiled(true);

                } else if (actorB.getBodyName().equals(collision.getNameBodyA()) && actorA.getBodyName().equals(collision.getNameBodyB())
                        && collision.getCollisionType().equals("contactEnd")) {
                    collision.setFulfiled(true);

                } else if (actorB.getBodyName().equals(collision.getNameBodyA()) && actorA.getBodyName().equals(collision.getNameBodyB())
                        && collision.getCollisionType().equals("TouchUpInside")) {
                    collision.setFulfiled(false);

                } else if (actorA.getBodyName().equals(collision.getNameBodyA()) && actorB.getBodyName().equals(collision.getNameBodyB())
                        && collision.getCollisionType().equals("TouchUpInside")) {
                    collision.setFulfiled(false);
                }
            }

            // Mirrors beginContact: while dragging, the draggable body is put to sleep once its
            // contact ends, with body A again taking priority.
            if (actorA.isDraggable() && _isDragged) {
                actorA.getBody().setAwake(false);
            } else if (actorB.isDraggable() && _isDragged) {
                actorB.getBody().setAwake(false);
            }
        }
    }

    /**
     * Required by ContactListener; impulse and pre-solve data are not used.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    /**
     * Tell if the layout element is previously touch up inside or not.
     *
     * @return the touch up inside state
     */
    public boolean getsetTouchUpInside() {
        // Returns the flag last given to setTouchUpInside, false until then.
        return _isInside;
    }

    /**
     * Set the touch up inside state.
     *
     * @param isInside the touch up inside state
     */
    public void setTouchUpInside(boolean isInside) {
        _isInside = isInside;
    }

    /**
     * Set the dragged state.
     *
     * @param isDragged the draggged state
     */
    public void setDragged(boolean isDragged) {
        _isDragged = isDragged;
    }


    /**
     * Return true if the body is dragged.
     *
     * @return tell if body is dragged
     */
    public boolean isDragged() {
        return _isDragged;

    }

}
