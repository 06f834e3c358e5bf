/*
 * Shows a popup menu for one card, with one menu item for each option builder. Each builder is
 * asked once, at construction, to build its entry, so titles and visibility reflect the item's
 * state at that moment. A tap is routed back to the builder at the tapped position, which runs its
 * onClick.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.walmart.R

class CardViewPopup(anchor: View,
                    private val activity: Activity,
                    private val contentHolder: ContentHolderInterface<out Content>,
                    private val menuOptions: Array<out CardViewOptionBuilder>) :
    PopupMenu(activity, anchor) {

    init {
        getMenuInflater().inflate(R.menu.empty_menu, getMenu())
        setupMenuItems()
        setOnMenuItemClickListener { item -> handleClick(item) }
    }

    // Menu item ids are the indices into menuOptions
    private fun handleClick(item: MenuItem): Boolean {
        menuOptions[item.itemId].onClick(activity, contentHolder)
        return true
    }

    private fun setupMenuItems() {
        for (index in 0 until menuOptions.size) {
            val option = menuOptions[index].build(activity, contentHolder)
            // Hidden entries are still added, so every item id stays equal to its builder's index
            // and handleClick reaches the right builder.
            val item = getMenu().add(Menu.NONE, index, Menu.NONE, option.title)
            item.setVisible(option.visibility)
        }
    }
}
