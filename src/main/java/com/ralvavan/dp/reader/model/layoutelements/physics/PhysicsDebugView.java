/*
 * Draws the shapes of a list of physics bodies onto a view for debugging. On each draw it walks
 * the body list, skips bodies with no JBox2D Body attached and shapes with no type, and fills each
 * square or circle in black after rotating the canvas about the body's position. World coordinates
 * become pixels by multiplying by the scale times 50, flipping the y axis and subtracting the main
 * layout's origin. The draw ends by invalidating the view, so it keeps redrawing and follows the
 * bodies as they move.
 */
package com.ralvavan.dp.reader.model.layoutelements.physics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ralvavan.dp.reader.model.Constants;

import java.util.List;

/**
 * Android lint warns about custom views that lack the standard constructors; this view has only a
 * constructor that also takes the body list and layout rectangle.
 */
@SuppressLint("ViewConstructor")
public class PhysicsDebugView extends View
{
    /**
     * Kept by reference, so bodies that the caller adds or moves show up on the next draw.
     */
    private final List<PhysicsBody> _bodyList;
    private Paint       _paint;
    private float       _scale;
    private Constants.Rect _posOfTheMainLayout;

    /**
     * Constructor of the View
     * @param context of the application
     * @param bodyList of the layout
     * @param posOfMainLay of the main layout
     */
    public PhysicsDebugView(final Context context, final List<PhysicsBody> bodyList, final Constants.Rect posOfMainLay)
    {
        super(context);
        _bodyList = bodyList;
        _posOfTheMainLayout = posOfMainLay;
        _paint = new Paint();
        // A scale of 1 means one world unit is 50 pixels; setScale changes the factor used from
        // the next draw on.
        _scale = 1f;
        // Clears the will-not-draw flag, so the view's drawing pass is not skipped.
        this.setWillNotDraw(false);
    }

    /**
     * Set the value of the scale to display the geometry
     * @param scale value
     */
    public void setScale(final float scale)
    {
        _scale = scale;
    }

    @Override
    public void draw(final Canvas canvas)
    {
        // A new Paint fills by default, so the shapes are drawn filled in black rather than
        // outlined.
        _paint.setColor(Color.BLACK);
        for (PhysicsBody physicsBody : _bodyList)
        {
            if (physicsBody.getBody() != null)
            {
                for (PhysicsShape physicsShape : physicsBody.getShapeList())
                {
                    if (physicsShape.getType() != null)
                    {
                        switch (physicsShape.getType())
                        {
                            case SQUARE:
                                // A square with no size set is skipped entirely.
                                if (physicsShape.getSizeSquare() != null)
                                {
                                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                                    // Negates the angle and converts it from radians to degrees,
                                    // so an angle of π/2 rotates the canvas by -90.
                                    float degree = (float) (-physicsBody.getAngle() * 180 / Math.PI);
                                    // The pivot is the body's pixel position: with pos (2, 3),
                                    // scale 1 and origin (10, 20), x = 100 - 10 = 90 and y = -(150
                                    // + 20) = -170.
                                    canvas.rotate(degree, (float) (physicsBody.getPos().x * _scale * 50.0F -  _posOfTheMainLayout.origin.x), (float) (-(physicsBody.getPos().y * _scale * 50.0F + _posOfTheMainLayout.origin.y)));
                                    // The square's width and height are used unscaled, while its
                                    // offset is multiplied by the scale; with the example above
                                    // and a 40×30 square at offset (0, 0), the horizontal edges
                                    // are at 70 and 110 and the vertical ones at -155 and -185.
                                    canvas.drawRect((int) (physicsBody.getPos().x * _scale * 50.0F - physicsShape.getSizeSquare().width / 2.0 - _posOfTheMainLayout.origin.x + physicsShape.getOffset().x * _scale),
                                                    (int) (-(physicsBody.getPos().y * _scale * 50.0F - physicsShape.getSizeSquare().height / 2.0 + _posOfTheMainLayout.origin.y + physicsShape.getOffset().y * _scale)),
                                                    (int) (physicsBody.getPos().x * _scale * 50.0F + physicsShape.getSizeSquare().width / 2.0 - _posOfTheMainLayout.origin.x + physicsShape.getOffset().x * _scale),
                                                    (int) (-(physicsBody.getPos().y * _scale * 50.0F + physicsShape.getSizeSquare().height / 2.0 + _posOfTheMainLayout.origin.y + physicsShape.getOffset().y * _scale)),
                                                    _paint);
                                    // Restoring undoes this shape's rotation before the next shape
                                    // is drawn.
                                    canvas.restore();
                                }
                                break;
                            case CIRCLE:
                            {
                                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                                float degree = (float) (-physicsBody.getAngle() * 180 / Math.PI);
                                canvas.rotate(degree, (float) (physicsBody.getPos().x * _scale * 50.0F - _posOfTheMainLayout.origin.x), (float) (-(physicsBody.getPos().y * _scale * 50.0F + _posOfTheMainLayout.origin.y)));
                                // Uses the same center as the pivot plus the scaled offset; the
                                // radius is scale × sizeCircle / 2, so sizeCircle 20 at scale 2
                                // gives a radius of 20.
                                canvas.drawCircle((float) (physicsBody.getPos().x * _scale * 50.0F + physicsShape.getOffset().x * _scale - _posOfTheMainLayout.origin.x), (float) (-(physicsBody.getPos().y * _scale * 50.0F + physicsShape.getOffset().y * _scale + _posOfTheMainLayout.origin.y)),
                                                  _scale * physicsShape.getSizeCircle() / 2.0F, _paint);
                                canvas.restore();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Requesting a redraw at the end of every draw makes the view repaint continuously while
        // it is shown.
        this.invalidate();
    }
}
