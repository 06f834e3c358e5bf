/*
 * Header carousel for recently purchased content with a "new" tag that shows until the user first
 * opens an item or the more view. Item clicks reuse the base listener with the RECENTLY_PURCHASED
 * code and origin, then store a boolean preference that hides the tag. The show and hide methods
 * keep the tag in step with the carousel, and the Japan app never shows it.
 */
package com.mirivio.android.screens.home.carousels

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.sort.SortType
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.walmart.R

class RecentlyPurchasedCarousel constructor(
    activity: Activity,
    parent: ViewGroup,
    analytics: CarouselAnalytics,
    private val recentlyPurchasedProvider: RecentlyPurchasedProvider
) : HeaderCarousel<Content>(activity, parent, analytics) {

    @BindView(R.id.tag_new)
    lateinit var mTag: TextView

    /**
     * Wraps the base listener: its onClick runs first, then the tag is cleared, so analytics still
     * fire on every click.
     */
    override fun createListItemClickListener(content: Content) =
        super.createListItemClickListener(content, CarouselAnalytics.RECENTLY_PURCHASED,
                Origin.RECENTLY_PURCHASED).run {
            View.OnClickListener {
                onClick(it)
                disableNewTag()
            }
        }

    override fun setTitleText() {
        mTitle.text = mActivity.getText(R.string.purchase_carousel_title)
    }

    override fun setSubtitleText() {
        mSubtitle.visibility = View.GONE
    }

    /**
     * Opens the full list from the provider's current ids, sorted newest added first, and counts
     * as a click for the tag.
     */
    override fun onMoreClick() {
        Application.getAppComponent().navigationHelper()
                .launchPileSlideOutActivity(mActivity,
                        recentlyPurchasedProvider.recentlyPurchasedContentIds,
                        mActivity.getString(R.string.purchase_carousel_title),
                        SortType.BY_DATE_ADDED_NEW_TO_OLD, -1,
                        ItemClickedOrigin.RECENTLY_PURCHASED)
        disableNewTag()
    }

    /**
     * The tag is hidden with the carousel so it cannot stay visible on its own.
     */
    override fun hide() {
        super.hide()
        mTag.visibility = View.GONE
    }

    /**
     * The visibility is rechecked on every show because the preference may have changed while the
     * carousel was hidden.
     */
    override fun show() {
        super.show()
        setTagVisibility()
        mTag.setText(R.string.recommended_tag_new)
    }

    /**
     * The tag is visible only if the click preference is false and the app is not the Japan build.
     */
    private fun setTagVisibility() {
        if (!SettingsProvider.BooleanPrefs.SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED.get() && !Application.IS_JAPAN_APP) {
            mTag.visibility = View.VISIBLE
        } else {
            mTag.visibility = View.GONE
        }
    }

    /**
     * The preference is written before recomputing, so the recomputation sees true and hides the
     * tag.
     */
    private fun disableNewTag() {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED.put(true)
        setTagVisibility()
    }
}
