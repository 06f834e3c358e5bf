/*
 * Provides an image button that shows a heart drawable chosen by its selected state and reports
 * clicks as a stream of booleans. Construction reads an XML flag that enables the animation,
 * builds a state-list drawable, installs the click listener and clears the background. A click
 * never changes the state; it only emits the current one, so the owner must call setHeartSelected
 * or setHeartUnselected to update the heart.
 */
package com.mirivio.android.wishlist.ui

import android.content.Context
import android.graphics.Color
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.AppCompatImageButton
import android.util.AttributeSet
import android.graphics.drawable.StateListDrawable

import com.mirivio.android.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class HeartButton : AppCompatImageButton {
    private val animation = HeartButtonAnimation()
    private var isAnimationEnabled: Boolean = false
    /**
     * A PublishSubject replays nothing, so subscribers receive only the clicks made after they
     * subscribe.
     */
    private val selectedStateEvents: PublishSubject<Boolean>
    private var shouldUseRedBorder = false

    /**
     * The subject is created before init because init installs the click listener that emits into
     * it.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        selectedStateEvents = PublishSubject.create()
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        selectedStateEvents = PublishSubject.create()
        init(context, attrs)
    }

    /**
     * Sets whether the heart is shown with a red border instead of the usual heart
     */
    fun setupWithRedBorder(shouldSetRedBorder: Boolean) {
        shouldUseRedBorder = shouldSetRedBorder
        // Rebuilds the whole selector so that the new tint applies at once.
        setupHeartImage()
    }

    /**
     * Emits the heart's selected state each time the heart is clicked
     */
    fun selectedStateEvents(): Observable<Boolean> = selectedStateEvents

    fun setHeartSelected(animate: Boolean) {
        onHeartSelected(animate)
    }

    fun setHeartUnselected() {
        onHeartUnselected()
    }

    private fun init(context: Context, attrs: AttributeSet) {
        setupCustomAttributes(context, attrs)
        setupHeartImage()
        setupOnClick()
        // Clearing the background leaves only the heart drawable visible.
        background = null
    }

    private fun setupOnClick() {
        // Emits isSelected as it is at the moment of the click. For example, a click on an
        // unselected heart emits false and the heart stays unselected.
        setOnClickListener { selectedStateEvents.onNext(isSelected) }
    }

    private fun onHeartSelected(animate: Boolean) {
        isSelected = true
        // Animates only when the XML attribute enabled it and the caller asked for it; unselecting
        // never animates.
        if (isAnimationEnabled && animate) startAnimation(animation)
    }

    private fun onHeartUnselected() {
        isSelected = false
    }

    /**
     * Set up any external attributes (e.g. showing animation when heart is clicked)
     */
    private fun setupCustomAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartButton)
        // Keeps false when the attribute is absent; the typed array is recycled right after it is
        // read.
        isAnimationEnabled = typedArray.getBoolean(R.styleable.HeartButton_heartAnimationEnabled, isAnimationEnabled)
        typedArray.recycle()
    }

    private fun setupHeartImage() {
        val selector = StateListDrawable()
        setupDefaultHeartImage(selector)
        val selectedDrawable = VectorDrawableCompat.create(context.resources, com.mirivio.android.walmart.R.drawable.ic_wishlist_item_added, null)
        // The selector now has one entry for not selected and one for selected, so each state
        // matches exactly one drawable.
        selector.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        setImageDrawable(selector)
    }

    private fun setupDefaultHeartImage(selector: StateListDrawable) {
        val defaultDrawable = VectorDrawableCompat.create(
            context.resources, com.mirivio.android.walmart.R.drawable.ic_wishlist_default, null)
        // Both branches add the same drawable for the not-selected state, and only the tint
        // differs: red or black. The tint is skipped if the vector could not be created.
        if (shouldUseRedBorder) {
            defaultDrawable?.setTint(Color.RED)
            selector.addState(intArrayOf(-android.R.attr.state_selected), defaultDrawable)
        } else {
            defaultDrawable?.setTint(Color.BLACK)
            selector.addState(intArrayOf(-android.R.attr.state_selected), defaultDrawable)
        }
    }
}
