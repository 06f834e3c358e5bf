package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * The "before" image of the comparator: drawn left of the cursor, whose position is the level of
 * the drawable (0 to 10000 across its width).
 */
public class BeforeDrawable extends BitmapDrawable
{
    private final Rect _clip = new Rect();

    public BeforeDrawable(Resources res, Bitmap bitmap)
    {
        super(res, bitmap);
    }

    @Override
    protected boolean onLevelChange(int level)
    {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas)
    {
        Rect bounds = getBounds();
        _clip.set(bounds.left, bounds.top, bounds.left + bounds.width() * getLevel() / 10000, bounds.bottom);
        canvas.save();
        canvas.clipRect(_clip);
        super.draw(canvas);
        canvas.restore();
    }
}
