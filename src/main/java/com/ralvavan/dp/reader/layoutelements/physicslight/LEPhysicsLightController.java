/*
 * Runs a JBox2D simulation behind a set of layout elements and keeps each element's on-screen
 * bounds and rotation in step with its physics body. createWorld builds walls from the world
 * element's rectangle. It then builds one body per described PhysicsBody, placed at its element's
 * center with y negated and pixels multiplied by MTP_RATIO. setPaused(false) starts a Timer that
 * steps the world, copies each body's position and angle into its PhysicsBody, and posts
 * _updateBoundsRunnable to the handler, which moves the views and fires flagged collision actions.
 * Touch listeners choose _bodySelected, which dragBody and the stop methods then drive under the
 * controller's lock, the same lock held around each world step.
 */
package com.ralvavan.dp.reader.layoutelements.physicslight;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEPhysicsLightDescription;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsBody;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsCollisionAction;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsShape;
import com.ralvavan.utils.SafeHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class LEPhysicsLightController {

    /**
     * Pixels per meter: screen values are divided by 50 to get world meters, so a 100 px wide view
     * becomes a 2 m wide box.
     */
    public static final float PTM_RATIO = 50;
    /**
     * Inverse of PTM_RATIO, multiplied into pixel values to turn them into meters.
     */
    public static final float MTP_RATIO = 1f / PTM_RATIO;
    /**
     * Starts true; only setPaused changes it.
     */
    private boolean _paused = true;
    private LEPhysicsLightDescription _model;
    private World _world;
    private HashMap<String, LayoutElement<?>> _layoutElements;
    private PhysicsBody _bodySelected;
    private PointF _gravity;
    /**
     * Starts true in the constructor; createWorld clears it and destroyWorld sets it again, so
     * destroyWorld only touches the world after createWorld has run.
     */
    private boolean _isDestroyed;
    private Timer _timer;
    /**
     * Display scale applied when body positions are turned back into pixels; reset returns it to
     * 1.
     */
    private Double _scale;
    /**
     * Set through setGestureIsFinish; while true, dragBody stops pushing the selected body and the
     * stop methods may zero its velocity.
     */
    private boolean _gestureIsFinish;
    private LEPhysicsLightListener _contactList;
    private LEPhysicsLight _mainLayout;
    /**
     * Timer period in milliseconds, chosen in the constructor from the drag-and-drop flag.
     */
    private long _tickPeriod;

    /**
     * Hands work from the timer thread to the view side: bounds updates and the first step of the
     * cursor pulse.
     */
    private final Handler _handler = SafeHandler.getInstance().createHandler();


    /**
     * Set through setPageIsStarted; the cursor pulse only starts from the tick and keeps looping
     * while this is true.
     */
    private boolean _isStarted = false;
    /**
     * Set by dragBody in drag-and-drop mode to halt the looping cursor pulse; reset and
     * destroyWorld clear it.
     */
    private boolean _stopAnimCursor = false;

    /**
     * Grows a view from 85% to full size around its center; paired with _inScaleAnimation to form
     * the cursor pulse.
     */
    private final Animation _outScaleAnimation = new ScaleAnimation(0.85f, 1f, 0.85f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    private final Animation _inScaleAnimation = new ScaleAnimation(1f, 0.85f, 1f, 0.85f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Posted once per tick; turns each body's meter position back into a pixel rectangle centered
     * on that point, flipping y and applying _scale, then runs pending collision actions.
     */
    private Runnable _updateBoundsRunnable = new Runnable() {

        @Override
        public void run() {
            for (PhysicsBody temp : _model.getBodyList()) {
                LayoutElement<?> tempLayout = _layoutElements.get(temp.getIdImg());

                if (tempLayout != null) {
                    // Enabled bodies follow the simulated position; disabled ones are drawn at
                    // posCurrent, which holds the position saved before the body was parked at a
                    // random spot.
                    if (temp.isEnable()) {
                        // With scale 1, position (2, -3) m and a 100x60 view: x = 2*50 - 50 = 50
                        // and y = 150 - 30 = 120.
                        tempLayout.setBounds(new Constants.Rect(temp.getPos().x * PTM_RATIO * _scale - tempLayout.getBounds().size.width / 2, -(temp.getPos().y * PTM_RATIO) * _scale - tempLayout.getBounds().size.height / 2,
                                tempLayout.getBounds().size.width, tempLayout.getBounds().size.height));
                        // Radians to degrees, so an angle of PI/2 becomes 90.
                        rotateView(tempLayout, temp, (float) ((temp.getAngle() * 180f) / Math.PI));
                    } else {
                        tempLayout.setBounds(new Constants.Rect(temp.getPosCurrent().x * PTM_RATIO * _scale - tempLayout.getBounds().size.width / 2, -(temp.getPosCurrent().y * PTM_RATIO) * _scale - tempLayout.getBounds().size.height / 2,
                                tempLayout.getBounds().size.width, tempLayout.getBounds().size.height));
                        rotateView(tempLayout, temp, (float) ((temp.getAngle() * 180f) / Math.PI));
                    }
                }
            }

            // The contact listener marks a collision as fulfilled; the flag is cleared once its
            // actions run, so each fulfilment fires its actions once.
            if (_model.getCollisionList() != null) {
                for (PhysicsCollisionAction collision : _model.getCollisionList()) {
                    if (collision.isFulfiled() && _mainLayout != null) {
                        // "contact" and "contactEnd" fire as soon as they are flagged;
                        // "TouchUpInside" waits until the listener's getsetTouchUpInside returns
                        // true. Any other type stays flagged.
                        if (collision.getCollisionType().equals("contact") || collision.getCollisionType().equals("contactEnd")) {
                            _mainLayout.performOnAveActions(_model.getAction().getAveActionsList(collision));
                            collision.setFulfiled(false);
                        } else {
                            if (collision.getCollisionType().equals("TouchUpInside")) {
                                if (_contactList.getsetTouchUpInside()) {
                                    _mainLayout.performOnAveActions(_model.getAction().getAveActionsList(collision));
                                    collision.setFulfiled(false);
                                }

                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * Only stores references and picks the timing; no world exists until createWorld is called.
     * The listener is built from the collision list here and reused by every later world.
     */
    public LEPhysicsLightController(LEPhysicsLightDescription model, HashMap<String, LayoutElement<?>> layoutElementById, LEPhysicsLight mainLayout) {
        _mainLayout = mainLayout;
        _layoutElements = layoutElementById;
        _model = model;
        _gravity = new PointF();
        _isDestroyed = true;
        _timer = new Timer();
        _scale = 1d;
        _gestureIsFinish = false;
        _contactList = new LEPhysicsLightListener(_model.getCollisionList());

        // Drag-and-drop pages tick every 33 ms with a 1/30 s step in setPaused; other pages tick
        // every 6 ms with a 1/130 s step.
        if (_model.isDragNDrop() == false) {
            _tickPeriod = 6;
        } else {
            _tickPeriod = 33;
        }

    }

    /**
     * Permet de mettre à jour la gravité
     *
     * @param gravity
     */
    public void setGravityAcc(PointF gravity) {
        // Applied to the world only on ticks where the model's accelerometer flag is set, and used
        // as-is in world units.
        _gravity = gravity;
    }

    public void setScale(double scale) {
        // Only affects the conversion back to pixels in _updateBoundsRunnable; bodies keep their
        // world positions.
        _scale = scale;
    }


    public void setGestureIsFinish(boolean stop) {
        // Mirrors the flag into the contact listener's touch-up state, which gates "TouchUpInside"
        // collision actions.
        _gestureIsFinish = stop;
        if (stop) {
            _contactList.setTouchUpInside(true);
        } else {
            _contactList.setTouchUpInside(false);
        }
    }

    /**
     * Création du monde physique avec la gravité définie
     */
    public void createWorld() {
        _isDestroyed = false;
        // Model gravity is a magnitude and is negated because world y grows upward while screen y
        // grows downward.
        Vec2 gravity = new Vec2(0.0f, -_model.getGravity());

        _world = new World(gravity);
        // Continuous collision is on and sleeping is off, so bodies keep reacting to gravity
        // changes without being woken.
        _world.setContinuousPhysics(true);
        _world.setAllowSleep(false);
        // The listener is only attached when collisions are described.
        if (_model.getCollisionList() != null) {
            _world.setContactListener(_contactList);
        }
        // Walls come first; createWorldBox appends its entry to the body list, so the loop below
        // visits it too. Entries whose image id maps to no element are skipped.
        createWorldBox();
        for (PhysicsBody body : _model.getBodyList()) {

            BodyDef bodyDef = new BodyDef();
            final LayoutElement<?> elementController = _layoutElements.get(body.getIdImg());
            if (elementController != null) {

                // Draggable views store their body name as a tag so the touch listener can find
                // the matching body.
                if (body.isDraggable()) {
                    elementController.setTag(body.getBodyName());
                    elementController.setBlockGesture(true);
                    elementController.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {


                            // Matches the tag by reference against each body name; returning false
                            // leaves the touch to other handlers.
                            for (PhysicsBody temp : getBodyList()) {
                                if (temp.getBodyName() == v.getTag()) {
                                    _bodySelected = temp;
                                }
                            }

                            return false;
                        }
                    });

                }
                // Bounds must be initialised before they are read. The body center is the view
                // center with y negated: origin (40, 100) and size 60x80 give (70, -140) px.
                elementController.initBounds();
                body.setPos(new PointF((float) (elementController.getBounds().origin.x + elementController.getBounds().size.width / 2), (float) -(elementController.getBounds().origin.y + elementController.getBounds().size.height / 2)));
                body.setPosOrigin(body.getPos());
                body.setPosCurrent(body.getPos());
                body.setSize(new Point(elementController.getWidth(), elementController.getHeight()));

                // Disabled bodies are parked at a random point with both coordinates in [1, 3) px
                // before conversion; their real center stays in posCurrent.
                if (body.isEnable() == false) {
                    float val = (float) Math.random() * 2 + 1;
                    body.setPosCurrent(body.getPos());
                    body.setPos(new PointF(val, val));
                }

                // Pixels to meters: (70, -140) px becomes (1.4, -2.8) m.
                bodyDef.position.set(body.getPos().x * MTP_RATIO, body.getPos().y * MTP_RATIO);


                // Degrees to radians, so 90 becomes PI/2.
                bodyDef.angle = (float) (Math.PI * body.getAngle() / (180));
                if (body.isStatic() == true) {
                    bodyDef.type = BodyType.STATIC;
                    bodyDef.userData = body;
                } else {
                    bodyDef.type = BodyType.DYNAMIC;
                    bodyDef.userData = body;
                }

                Body b = _world.createBody(bodyDef);

                b.setFixedRotation(body.isFixedRot());

                // Rotating views pivot on their center so the view turns about the same point as
                // the body.
                if (body.isFixedRot() == false) {
                    elementController.setPivotX((float) (elementController.getBounds().size.width / 2));
                    elementController.setPivotY((float) (elementController.getBounds().size.height / 2));
                }
                // Maze pages swap roles: linear damping is fixed at 0.2 and the body's linear
                // damping value is used as angular damping.
                if (_model.isMaze() == false) {
                    b.setLinearDamping(body.getLinearDamping());
                    b.setAngularDamping(0.1f);
                } else {
                    b.setLinearDamping(0.2f);
                    b.setAngularDamping(body.getLinearDamping());
                }
                // Draggable bodies are treated as bullets, so fast drags are checked continuously
                // against other dynamic bodies.
                if (body.isDraggable()) {
                    b.setBullet(true);
                }
                body.setBody(b);

                // Each shape becomes one fixture; a null definition adds nothing and shapes with
                // no type are ignored.
                for (PhysicsShape element : body.getShapeList()) {
                    if (element.getType() != null) {
                        switch (element.getType()) {
                            case CIRCLE: {
                                if (createCircle(element, elementController, body) != null) {
                                    b.createFixture(createCircle(element, elementController, body));
                                }

                            }
                            break;
                            case SQUARE:
                                if (createSquare(element, elementController, body) != null) {
                                    b.createFixture(createSquare(element, elementController, body));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // posCurrent was in pixels; converting it here leaves it in meters, which
                // setToggleBodyEnable passes straight to setTransform.
                if (body.isEnable() == false) {
                    body.setPosCurrent(new PointF(body.getPosCurrent().x * MTP_RATIO, body.getPosCurrent().y * MTP_RATIO));
                }
            }

        }
    }

    public FixtureDef createCircle(PhysicsShape element, LayoutElement<?> elementController, PhysicsBody body) {
        // A plain circle takes the smaller side of the body's own view as diameter and sits on the
        // body center. A compound circle takes its size from a separate frame element and is
        // offset from the body, returning null if the frame is not mapped.
        if (element.getIsCompound() == false) {
            // A 60x80 view gives a 60 px diameter, which becomes a 0.6 m radius below.
            if (elementController.getBounds().size.width <= elementController.getBounds().size.height) {
                element.setSizeCircle((float) elementController.getBounds().size.width);
            } else {
                if (elementController.getBounds().size.height <= elementController.getBounds().size.width) {
                    element.setSizeCircle((float) elementController.getBounds().size.height);
                }
            }
            element.setOffset(new PointF(0, 0));
        } else {
            LayoutElement<?> frame = _layoutElements.get(element.getIdFrame());
            if (frame == null) {
                return null;
            }
            if (frame.getBounds().size.width <= frame.getBounds().size.height) {
                element.setSizeCircle((float) frame.getBounds().size.width);
                // Offset is frame center minus body center in world axes: frame center (90, 150)
                // and posCurrent (70, -140) give (20, -(150 - 140)) = (20, -10) px.
                element.setOffset(new PointF((float) (frame.getBounds().origin.x + frame.getBounds().size.width / 2 - body.getPosCurrent().x), (float) -(frame.getBounds().origin.y + frame.getBounds().size.height / 2 + body.getPosCurrent().y)));
            } else {
                if (frame.getBounds().size.height <= frame.getBounds().size.width) {
                    element.setSizeCircle((float) frame.getBounds().size.height);
                    element.setOffset(new PointF((float) (frame.getBounds().origin.x + frame.getBounds().size.width / 2 - body.getPosCurrent().x), (float) -(frame.getBounds().origin.y + frame.getBounds().size.height / 2 + body.getPosCurrent().y)));
                }
            }
        }

        CircleShape circle = new CircleShape();

        circle.m_radius = element.getSizeCircle() / 2 * MTP_RATIO;
        circle.m_p.set(element.getOffset().x * MTP_RATIO, element.getOffset().y * MTP_RATIO);


        FixtureDef def = new FixtureDef();

        def.shape = circle;
        def.density = element.getDensity();
        def.friction = element.getFriction();
        def.restitution = element.getElasticity();
        def.isSensor = element.getIsSensor();

        // Category and mask filtering from the body applies only outside maze mode; maze fixtures
        // keep the library's default filter.
        if (_model.isMaze() == false) {
            def.filter.maskBits = body.getFilterList();
            def.filter.categoryBits = body.getCollisionType();
        }

        return def;
    }

    public FixtureDef createSquare(PhysicsShape element, LayoutElement<?> elementController, PhysicsBody body) {
        // Same steps as createCircle but for a box covering the whole view or frame rectangle;
        // returns null when the body's element or a compound frame is missing.
        if (elementController == null) {
            return null;
        }
        if (element.getIsCompound() == false) {
            element.setSizeSquare(elementController.getBounds().size);
            element.setOffset(new PointF(0, 0));
        } else {
            LayoutElement<?> frame = _layoutElements.get(element.getIdFrame());
            if (frame == null) {
                return null;
            }

            element.setSizeSquare(frame.getBounds().size);
            element.setOffset(new PointF((float) (frame.getBounds().origin.x + frame.getBounds().size.width / 2 - body.getPosCurrent().x), (float) -(frame.getBounds().origin.y + frame.getBounds().size.height / 2 + body.getPosCurrent().y)));
        }
        FixtureDef def;
        PolygonShape squareShape = new PolygonShape();

        Vec2 offSet = new Vec2(element.getOffset().x * MTP_RATIO, element.getOffset().y * MTP_RATIO);

        // setAsBox takes half extents: a 60x80 view becomes a box 0.6 m by 0.8 m in half-size,
        // placed at the offset with no rotation.
        squareShape.setAsBox((float) (element.getSizeSquare().width * MTP_RATIO) / 2, (float) (element.getSizeSquare().height * MTP_RATIO) / 2, offSet, 0);
        def = new FixtureDef();
        def.shape = squareShape;
        def.density = element.getDensity();
        def.friction = element.getFriction();
        def.restitution = element.getElasticity();
        def.isSensor = element.getIsSensor();
        if (_model.isMaze() == false) {
            def.filter.categoryBits = body.getCollisionType();
            def.filter.maskBits = body.getFilterList();
        }

        return def;
    }

    /**
     * Création des murs du monde physique
     */
    public void createWorldBox() {
        // Surrounds the world element's rectangle with four static bodies: a floor at its bottom
        // edge, walls at its left and right edges and a ceiling at its top edge. Category and mask
        // -1 set every filter bit, so the walls collide with everything. The element for the world
        // id must be mapped.
        LayoutElement<?> leWorld = _layoutElements.get(_model.getIdWorld());
        leWorld.initBounds();
        final PhysicsBody world = new PhysicsBody();
        world.setBodyName("world");
        world.setEnable(true);
        world.setWasEnable(true);
        world.setStatic(true);
        world.setIdBody(_model.getIdWorld());

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.type = BodyType.STATIC;
        // Floor center is the rectangle's horizontal middle at its bottom edge: origin (0, 0) and
        // size 500x400 give (5, -8) m.
        groundBodyDef.position.set((float) (leWorld.getBounds().origin.x * MTP_RATIO + (leWorld.getBounds().size.width / 2) * MTP_RATIO), (float) (-leWorld.getBounds().size.height * MTP_RATIO - leWorld.getBounds().origin.y * MTP_RATIO));
        Body groundBody = _world.createBody(groundBodyDef);
        world.setBody(groundBody);
        FixtureDef groundFixture = new FixtureDef();

        groundBodyDef.userData = world;
        PolygonShape groundBox = new PolygonShape();
        groundFixture.shape = groundBox;
        groundFixture.filter.categoryBits = -1;
        groundFixture.filter.maskBits = -1;
        // Half-width equals the full width and half-height is 1 px in meters, so the floor is a
        // thin bar twice the rectangle's width.
        groundBox.setAsBox((float) (leWorld.getBounds().size.width) * MTP_RATIO, 1f * MTP_RATIO);
        groundBody.createFixture(groundFixture);

        BodyDef leftWallBodyDef = new BodyDef();
        leftWallBodyDef.type = BodyType.STATIC;
        leftWallBodyDef.userData = world;
        FixtureDef leftFixture = new FixtureDef();
        leftWallBodyDef.userData = world;
        PolygonShape leftBox = new PolygonShape();
        leftFixture.shape = leftBox;
        leftFixture.filter.categoryBits = -1;
        leftFixture.filter.maskBits = -1;
        // Left wall is centered on the left edge at mid height, with a half-height equal to the
        // full height.
        leftWallBodyDef.position.set((float) (leWorld.getBounds().origin.x * MTP_RATIO), (float) (-leWorld.getBounds().size.height / 2 * MTP_RATIO - leWorld.getBounds().origin.y * MTP_RATIO));
        Body leftWallBody = _world.createBody(leftWallBodyDef);
        leftBox.setAsBox(1f * MTP_RATIO, (float) (leWorld.getBounds().size.height) * MTP_RATIO);
        leftWallBody.createFixture(leftFixture);

        BodyDef rightWallBodyDef = new BodyDef();
        rightWallBodyDef.type = BodyType.STATIC;
        rightWallBodyDef.userData = world;
        FixtureDef rightFixture = new FixtureDef();
        leftWallBodyDef.userData = world;
        PolygonShape rightBox = new PolygonShape();
        rightFixture.shape = rightBox;
        rightFixture.filter.categoryBits = -1;
        rightFixture.filter.maskBits = -1;
        // Right wall mirrors the left one on the rectangle's right edge.
        rightWallBodyDef.position.set((float) (leWorld.getBounds().origin.x * MTP_RATIO + (leWorld.getBounds().size.width) * MTP_RATIO), (float) (-leWorld.getBounds().size.height / 2 * MTP_RATIO - leWorld.getBounds().origin.y * MTP_RATIO));
        Body rightWallBody = _world.createBody(rightWallBodyDef);
        rightBox.setAsBox(1f * MTP_RATIO, (float) (leWorld.getBounds().size.height) * MTP_RATIO);
        rightWallBody.createFixture(rightFixture);

        BodyDef ceilingBodyDef = new BodyDef();
        ceilingBodyDef.type = BodyType.STATIC;
        ceilingBodyDef.userData = world;

        FixtureDef ceilingFixture = new FixtureDef();
        leftWallBodyDef.userData = world;
        PolygonShape ceilingBox = new PolygonShape();
        ceilingFixture.shape = ceilingBox;
        ceilingFixture.filter.categoryBits = -1;
        ceilingFixture.filter.maskBits = -1;
        // Ceiling sits on the top edge, where world y is -origin.y.
        ceilingBodyDef.position.set((float) (leWorld.getBounds().origin.x * MTP_RATIO + (leWorld.getBounds().size.width / 2) * MTP_RATIO), (float) (-leWorld.getBounds().origin.y * MTP_RATIO));
        Body ceilingBody = _world.createBody(ceilingBodyDef);
        ceilingBox.setAsBox((float) (leWorld.getBounds().size.width) * MTP_RATIO, 1f * MTP_RATIO);
        ceilingBody.createFixture(ceilingFixture);

        // All four walls share this one entry, whose body is the floor. Adding it to the model
        // list makes reset and the other list walks see it.
        _model.getBodyList().add(world);
    }

    public boolean isPaused() {
        return _paused;
    }

    public void setPaused(boolean pPaused) {
        // A cancelled Timer cannot be reused, so resuming always builds a new one. Each tick steps
        // the world under the controller lock, copies body state, then posts the view update to
        // the handler.
        if (pPaused) {
            _timer.cancel();
            _timer.purge();
        } else {
            _timer = new Timer();
            _timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Fixed step per tick: 1/30 s in drag-and-drop mode, 1/130 s otherwise.
                    float timeStep;
                    if (!_model.isDragNDrop()) {
                        timeStep = 1f / 130f;
                    } else {
                        timeStep = 1f / 30f;
                    }
                    int velocityIterations = 10;
                    int positionIterations = 10;

                    // Stepping shares the lock with dragBody, the stop methods,
                    // setToggleBodyEnable and reset, so bodies are not changed mid-step.
                    // Exceptions thrown by the step are caught and ignored.
                    synchronized (LEPhysicsLightController.this) {
                        try {
                            _world.step(timeStep, velocityIterations, positionIterations);
                        } catch (Exception e) {
                        }
                    }

                    Body b = _world.getBodyList();
                    PhysicsBody temp = new PhysicsBody();

                    // Gravity is set after the step, so a new accelerometer value takes effect
                    // from the next tick.
                    if (_model.getAccelerometer()) {
                        _world.setGravity(new Vec2(_gravity.x, _gravity.y));
                    }
                    // Walks the world's linked body list; each body with user data has its meter
                    // position and radian angle stored for the view pass.
                    while (b != null) {
                        if (b.getUserData() != null) {

                            temp = (PhysicsBody) b.getUserData();
                            temp.setPos(new PointF(b.getPosition().x, b.getPosition().y));
                            temp.setAngle(b.getAngle());
                            // While the page is started in drag-and-drop mode, every draggable
                            // body asks for the cursor pulse; startCursorAnimation does nothing
                            // once its view already has an animation.
                            if (_model.isDragNDrop() && temp.isDraggable() && _isStarted) {
                                startCursorAnimation(temp.getIdImg());
                            }
                        }
                        b = b.getNext();
                    }
                    _handler.post(_updateBoundsRunnable);
                }
            }, 0, _tickPeriod);
        }
        _paused = pPaused;
    }


    /**
     * Rotation is only applied outside drag-and-drop mode. The angle is negated because view
     * rotation is clockwise-positive while the body angle is counterclockwise-positive in a y-up
     * world.
     */
    public void rotateView(LayoutElement<?> tempLayout, PhysicsBody body, float angle) {
        if (_model.isDragNDrop() == false) {
            tempLayout.setPivotX((float) (tempLayout.getBounds().size.width / 2));
            tempLayout.setPivotY((float) (tempLayout.getBounds().size.height / 2));
            tempLayout.setRotation(-angle);
            body.setPreviousAngle(angle);
        }

    }

    public List<PhysicsBody> getBodyList() {
        return _model.getBodyList();
    }

    public void destroyTick() {
        // Stops ticking, drops any queued bounds update and cancels both pulse animations; the
        // world itself is kept.
        _outScaleAnimation.cancel();
        _inScaleAnimation.cancel();
        _timer.purge();
        _timer.cancel();
        _handler.removeCallbacks(_updateBoundsRunnable);
    }

    /**
     * Permet de détruire le monde physique
     */
    public void destroyWorld() {
        // Only acts after createWorld has run; either way the world is then marked destroyed and
        // the cursor stop flag is cleared.
        if (_isDestroyed == false) {
            Body bNext = _world.getBodyList();
            _world.clearForces();
            for (Body b = _world.getBodyList(); b != null; b = null) {
                bNext = b;
                _world.destroyBody(b);
                b.setUserData(null);
            }
            bNext.getNext();
        }
        _isDestroyed = true;
        _stopAnimCursor = false;
    }

    /**
     * déplace un body en fonction d'une vélocité
     *
     * @param speed
     */
    public synchronized void dragBody(PointF speed) {
        // Only while a body is selected and the gesture is not finished: the listener is told a
        // drag is under way and the speed is applied with x negated. In drag-and-drop mode any
        // drag also halts the cursor pulse and clears the selected view's animation.
        if (_bodySelected != null && !_gestureIsFinish) {
            _contactList.setDragged(true);
            _bodySelected.getBody().setLinearVelocity(new Vec2(-speed.x, speed.y));
        }
        if (_model.isDragNDrop()) {
            _stopAnimCursor = true;
            if (_bodySelected != null) {
                _layoutElements.get(_bodySelected.getIdImg()).setAnimation(null);
            }
        }
    }

    /**
     * Permet d'arrêter le body si le dragNDrop est faux
     */
    public synchronized void stopBodyIfNotDropable() {
        // Zeroes the selected body's velocity only once the gesture has finished and the body is
        // not droppable; waking the body keeps the change in effect.
        if (_bodySelected != null) {
            if (!_bodySelected.isDropable() && _gestureIsFinish) {
                _bodySelected.getBody().setLinearVelocity(new Vec2(0f, 0f));
                _bodySelected.getBody().setAwake(true);
            }
        }
    }

    public synchronized void stopBody() {
        // Same as stopBodyIfNotDropable without the droppable check.
        if (_bodySelected != null) {
            if (_gestureIsFinish) {
                _bodySelected.getBody().setLinearVelocity(new Vec2(0f, 0f));
                _bodySelected.getBody().setAwake(true);
            }
        }
    }

    public void unselectDragView() {
        // Later drags have no effect until a touch selects a body again.
        _bodySelected = null;
    }

    public boolean isABodySelected() {
        return _bodySelected != null;
    }

    public PhysicsBody getSelectedBody() {
        return _bodySelected;
    }

    public LEPhysicsLight getMainLayout() {
        return _mainLayout;
    }


    public double getScale() {
        return _scale;
    }


    public double getTickPeriod() {
        return _tickPeriod;
    }

    /**
     * Bodies are matched by name, and only those with a world body are changed. Enabling moves the
     * body to posCurrent in meters with zero angle, active, awake and still. Disabling saves its
     * current position in posCurrent and parks it inactive at a random point with x in [0, 3) and
     * y in [1, 4) m.
     */
    public synchronized void setToggleBodyEnable(String bodyName, boolean enable) {
        if (enable) {
            for (PhysicsBody body : _model.getBodyList()) {
                if (body.getBodyName().equals(bodyName)) {

                    if (body.getBody() != null) {
                        Vec2 posOrigin = new Vec2(body.getPosCurrent().x, body.getPosCurrent().y);
                        body.getBody().setTransform(posOrigin, 0f);
                        body.getBody().setActive(true);
                        body.getBody().setAwake(true);
                        body.getBody().setLinearVelocity(new Vec2(0f, 0f));
                        body.setEnable(true);
                    }
                }
            }
        } else {
            for (PhysicsBody body : _model.getBodyList()) {
                if (body.getBodyName().equals(bodyName)) {
                    if (body.getBody() != null) {
                        body.setPosCurrent(body.getPos());

                        Vec2 posOrigin = new Vec2((float) (Math.random() * 3), (float) (Math.random() * 3 + 1));
                        body.getBody().setTransform(posOrigin, 0f);
                        body.getBody().setActive(false);
                        body.getBody().setAwake(false);
                        body.setEnable(false);
                    }
                }
            }
        }
    }

    /**
     * Pauses, returns every body except the walls to its original place with zero angle and
     * velocity, then resumes with a fresh timer and no selection.
     */
    public synchronized void reset() {
        _stopAnimCursor = false;

        _scale = 1d;
        setPaused(true);
        for (final PhysicsBody body : _model.getBodyList()) {
            if (body.getBody() != null) {
                // the world's walls are left untouched
                if (body.getIdBody() != _model.getIdWorld()) {
                    // Bodies that started enabled but are now disabled get their origin, converted
                    // from pixels to meters, as the re-enable position and are re-enabled through
                    // setToggleBodyEnable.
                    if (body.isWasEnable() == true && body.isEnable() == false) {

                        PointF orig = new PointF(body.getPosOrigin().x * MTP_RATIO, body.getPosOrigin().y * MTP_RATIO);
                        body.setPosCurrent(orig);

                        setToggleBodyEnable(body.getBodyName(), true);
                    } else {
                        // An index error from setTransform is logged and the loop goes on with the
                        // next body.
                        try {
                            body.getBody().setLinearVelocity(new Vec2());
                            body.getBody().setTransform(new Vec2(body.getPosOrigin().x * MTP_RATIO, body.getPosOrigin().y * MTP_RATIO), 0);
                        } catch (
                                ArrayIndexOutOfBoundsException e
                                )

                        {
                            Log.w("Physics", "Bug with transform");
                            e.printStackTrace();
                        }

                    }
                }
            }

        }


        setPaused(false);
        _bodySelected = null;

    }

    public LEPhysicsLightDescription getModel() {
        return _model;
    }


    public LEPhysicsLightListener getContactList() {
        return _contactList;
    }


    /**
     * Clearing this stops the cursor pulse at the end of its current half and keeps the tick from
     * starting new pulses.
     */
    public void setPageIsStarted(boolean start) {
        _isStarted = start;
    }


    /**
     * Starts a pulse on the cursor's view only if the view has no animation yet: a 900 ms shrink,
     * then a 900 ms grow, each end listener starting the other while the page is started and the
     * stop flag is clear. The first shrink is posted to the handler. Both animations are shared
     * fields, so their listeners refer to the most recent cursor view.
     */
    public void startCursorAnimation(String cursorId) {
        final LayoutElement<?> elementController = _layoutElements.get(cursorId);
        if (elementController.getAnimation() == null) {
            _inScaleAnimation.setDuration(900);
            _outScaleAnimation.setDuration(900);

            // Fill-after keeps the view at full size once the grow ends.
            _outScaleAnimation.setFillAfter(true);
            _outScaleAnimation.setFillEnabled(true);

            _inScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if ((_isStarted) && (!_stopAnimCursor)) {
                        // Rewinds the finished animation before the other one starts.
                        animation.reset();
                        elementController.startAnimation(_outScaleAnimation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            _handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!_stopAnimCursor) {
                        elementController.startAnimation(_inScaleAnimation);
                    }
                }
            });

            _outScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if ((_isStarted) && (!_stopAnimCursor)) {
                        animation.reset();
                        elementController.startAnimation(_inScaleAnimation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


}
