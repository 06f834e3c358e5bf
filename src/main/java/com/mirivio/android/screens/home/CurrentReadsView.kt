/*
 * Wraps the current-reads section of an inflated layout. The constructor binds its views, and the
 * caller then sets up the horizontal list, the header title and the empty-state view through
 * separate calls, each of which needs that binding done first.
 */
package com.mirivio.android.screens.home

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.mirivio.android.R
import com.mirivio.android.views.recycler.EmptyStateRecyclerView

class CurrentReadsView(activity: Activity, layout: View ) {

    @BindView(R.id.current_reads_container)
    lateinit var currentReadsContainer: ViewGroup
    @BindView(R.id.current_reads_header)
    lateinit var currentReadsHeader: View
    @BindView(R.id.empty_view)
    lateinit var emptyView: LinearLayout
    @BindView(R.id.current_reads_recycler_view)
    lateinit var currentReadsRecyclerView: EmptyStateRecyclerView

    private val activity: Activity

    init {
        // Binding fills the lateinit fields, so reading any of them before this line throws.
        ButterKnife.bind(this, layout)
        this.activity = activity
    }

    fun initRecyclerView() {
        // The list is horizontal and not reversed, so items run in one left-to-right scrolling
        // row.
        currentReadsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setCurrentHeaderText() {
        (currentReadsHeader.findViewById<View>(R.id.title) as TextView).setText(com.mirivio.android.walmart.R.string.current_reads_header)
    }

    fun setRecycerEmptyView(linearLayout: LinearLayout?) {
        // A null argument is passed on unchanged to the recycler view.
        currentReadsRecyclerView.setEmptyStateView(linearLayout)
    }
}
