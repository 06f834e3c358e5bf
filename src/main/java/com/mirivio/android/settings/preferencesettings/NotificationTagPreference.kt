/*
 * Extends a material preference with a tag view placed beside its title. Construction reads two
 * attributes: the tag's layout and its left margin. onCreateView inflates that layout and adds it
 * to the RelativeLayout holding the title. onBindView then applies the stored visibility.
 * setNotificationTagVisibility only stores the value, so the change shows on the next bind. The
 * tag starts out GONE.
 */
package com.mirivio.android.settings.preferencesettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jenzz.materialpreference.Preference
import com.mirivio.android.R

class NotificationTagPreference : Preference {
    companion object {
        /**
         * This is used as a raw pixel count; getDimensionPixelSize returns a default unchanged,
         * without converting it from dp.
         */
        const val LEFT_MARGIN_DEFAULT = 20
    }

    private var notificationTagLayoutResId: Int = 0
    /**
     * Set only in onCreateView. onBindView reads it, so binding before creation throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationTagView: View
    private var tagLeftMargin: Int = 0
    private var notificationTagVisibility: Int = View.GONE

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    override fun onCreateView(parent: ViewGroup): View {
        val preferenceView = super.onCreateView(parent)
        notificationTagView = inflateAndGetTagView(parent)
        addTagViewToPreferenceView(preferenceView, notificationTagView)
        return preferenceView
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        notificationTagView.visibility = notificationTagVisibility
    }

    fun setNotificationTagVisibility(visibility: Int) {
        notificationTagVisibility = visibility
    }

    /**
     * With a null attribute set, both fields keep their initial values, so the margin stays 0
     * rather than 20.
     */
    private fun init(attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val attributeArray = context
                    .obtainStyledAttributes(attributeSet, R.styleable.NotificationTagPreference)
            // The tag layout is -1 when unset, which would fail at inflation.
            notificationTagLayoutResId = attributeArray.getResourceId(R.styleable.NotificationTagPreference_notificationTagView, -1)
            // The left margin falls back to 20 pixels when absent.
            tagLeftMargin = attributeArray.getDimensionPixelSize(R.styleable.NotificationTagPreference_notificationTagMarginLeft, LEFT_MARGIN_DEFAULT)
            // A TypedArray must be recycled once its values have been read.
            attributeArray.recycle()
        }
    }

    /**
     * Id of the title view. The lookup of the title's parent and the tag's layout rules both use
     * it.
     */
    private val preferenceTitleResId: Int
        get() = R.id.title

    private fun inflateAndGetTagView(parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing attachToRoot as false returns the tag view itself, with layout params built for
        // the parent. It can then be added to the title's layout instead of to the parent.
        return inflater.inflate(notificationTagLayoutResId, parent, false)
    }

    private fun addTagViewToPreferenceView(preferenceView: View, tagView: View) {
        val titleParentRelativeLayout = getTitleParentRelativeLayout(preferenceView)
        titleParentRelativeLayout.addView(tagView, getTagLayoutParams(tagView))
    }

    private fun getTitleParentRelativeLayout(view: View): RelativeLayout {
        // Expects the title to be a TextView whose direct parent is a RelativeLayout; otherwise a
        // cast throws ClassCastException.
        return (view.findViewById<View>(preferenceTitleResId) as TextView).parent as RelativeLayout
    }

    private fun getTagLayoutParams(tagView: View?): ViewGroup.LayoutParams {
        // Starts from the width and height the tag was inflated with.
        val tagLayoutParams = RelativeLayout.LayoutParams(tagView?.layoutParams)
        addLayoutParamsToTagView(tagLayoutParams)
        return tagLayoutParams
    }

    private fun addLayoutParamsToTagView(tagLayoutParams: RelativeLayout.LayoutParams) {
        // With the default margin of 20, the tag sits 20 pixels right of the title, and its bottom
        // edge lines up with the title's bottom.
        tagLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, preferenceTitleResId)
        tagLayoutParams.addRule(RelativeLayout.RIGHT_OF, preferenceTitleResId)
        tagLayoutParams.leftMargin = tagLeftMargin
    }
}
