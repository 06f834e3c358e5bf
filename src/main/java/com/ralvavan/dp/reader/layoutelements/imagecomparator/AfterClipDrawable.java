package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * The "after" image of the comparator: drawn right of the cursor, whose position is the level of
 * the drawable (0 to 10000 across its width); at level 0 the whole image shows.
 */
public class AfterClipDrawable extends BitmapDrawable
{
    private final Rect _clip = new Rect();

    public AfterClipDrawable(Resources res, Bitmap bitmap)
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
        _clip.set(bounds.left + bounds.width() * getLevel() / 10000, bounds.top, bounds.right, bounds.bottom);
        canvas.save();
        canvas.clipRect(_clip);
        super.draw(canvas);
        canvas.restore();
    }
}
