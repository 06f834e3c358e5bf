/*
 * Custom text view that, when inflated from XML, reads four drawable attributes from its own
 * styleable and sets them as the left, top, right and bottom compound drawables. Each constructor
 * that receives attributes calls initAttributes, which obtains the TypedArray, calls one getter
 * per side, applies all four at once and then recycles the array. Every getter goes through
 * getDrawableFromStyleable, which reads from the TypedArray directly on API 21 and up and looks
 * the resource id up through AppCompatResources below that.
 */
package com.mirivio.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.mirivio.android.R

/**
 * TextView that reads left, top, right and bottom compound drawables from its own XML attributes,
 * loading them through AppCompatResources on older APIs.
 */
class DrawableCompatTextView : AppCompatTextView {
    /**
     * Built from code without attributes, so no compound drawables are read here; callers must set
     * them themselves.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        // A null set means there is nothing to read, so the view's drawables are left untouched.
        if (attributeSet != null) {
            val attributeArray = context.obtainStyledAttributes(attributeSet, R.styleable.DrawableCompatTextView)
            val drawableLeft: Drawable? = getDrawableLeft(context, attributeArray)
            val drawableTop: Drawable? = getDrawableTop(context, attributeArray)
            val drawableRight: Drawable? = getDrawableRight(context, attributeArray)
            val drawableBottom: Drawable? = getDrawableBottom(context, attributeArray)
            // All four sides are replaced in one call, and each drawable is sized to its intrinsic
            // bounds. A side whose attribute is absent gets null, which clears that side.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)
            // Recycled only after every getter has read from the array, because the array must not
            // be used once it has been returned.
            attributeArray.recycle()
        }
    }

    private fun getDrawableFromStyleable(context: Context, attributeArray: TypedArray, styleableId: Int): Drawable? {
        val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // For Api >= 21 you can obtain Drawables directly from TypedArray
            attributeArray.getDrawable(styleableId)
        } else {
            // For APIs < 21 get the Resource id, and use AppCompatResources to handle older drawables
            val drawableLeftId = attributeArray.getResourceId(styleableId, -1)
            // -1 is the default passed to getResourceId, so an unset attribute gives null instead
            // of a lookup. For example, a view with only a top drawable gets null for the other
            // three sides.
            if (drawableLeftId != -1) {
                AppCompatResources.getDrawable(context, drawableLeftId)
            } else null
        }
        return drawable
    }

    // Indexes into the DrawableCompatTextView styleable
    private fun getDrawableTop(context: Context, attributeArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(context, attributeArray, 3)
    }

    private fun getDrawableLeft(context: Context, attributeArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(context, attributeArray, 1)
    }

    private fun getDrawableRight(context: Context, attributeArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(context, attributeArray, 2)
    }

    private fun getDrawableBottom(context: Context, attributeArray: TypedArray): Drawable? {
        return getDrawableFromStyleable(context, attributeArray, 0)
    }

    companion object
}
