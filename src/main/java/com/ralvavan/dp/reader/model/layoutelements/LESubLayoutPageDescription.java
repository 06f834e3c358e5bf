/*
 * Page variant that carries a scroll direction, defaulting to 0, and a fade size, defaulting to 5;
 * the sub-layout element copies the direction from its first page.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.Page;

public class LESubLayoutPageDescription extends Page
{
    private int _scrollDirection = 0;
    private float _fadeSize = 5;

    public LESubLayoutPageDescription()
    {
        super();
        this._scrollDirection = 0;
    }

    public void setFadeSize(float fadeSize)
    {
        this._fadeSize = fadeSize;
    }

    public void setScrollDirection(int direction)
    {
        this._scrollDirection = direction;
    }

    public int getScrollDirection()
    {
        return _scrollDirection;
    }
}
