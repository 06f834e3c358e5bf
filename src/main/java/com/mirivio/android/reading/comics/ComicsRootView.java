package com.mirivio.android.reading.comics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ComicsRootView extends RelativeLayout {

    /**
     * The maximum dimensions for pages used for the comics viewer are equal to the maximum size textures
     * allowed by the GPU.
     */
    private int[] maxTextureSize = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};


    public ComicsRootView(Context context) {
        super(context);
    }

    public ComicsRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComicsRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware-accelerated canvas reports GPU texture limits.
        if (isHardwareAccelerated()) {
            //store maximum texture size allowed by GPU
            maxTextureSize[0] = canvas.getMaximumBitmapWidth();
            maxTextureSize[1] = canvas.getMaximumBitmapHeight();
        }
    }

    /**
     * @return maximum texture size allowed by GPU
     */
    public int[] getMaxTextureSize() {
        // The live array is returned, so callers see later updates from onDraw.
        return maxTextureSize;
    }
}
