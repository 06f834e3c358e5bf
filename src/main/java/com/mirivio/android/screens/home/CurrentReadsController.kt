/*
 * Controls the home screen's current-reads strip, a horizontal list of library items. The strip
 * swaps to a separate single card when there is exactly one item and to an empty state when there
 * are none. createCurrentReadsAdapter must run first, because the other paths go through the
 * nullable adapter and do nothing without it. The recycler view's count listener toggles between
 * the lazily built single card and the list. The empty listener clears the empty view, loads the
 * user profile in the background if needed, and then fills and reattaches the empty view on the UI
 * thread; onDestroy disposes that pending load.
 */
package com.mirivio.android.screens.home

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.library.CurrentReadsEmptyStateView
import com.mirivio.android.library.HomeEmptyStateControllerFactory
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.Action1
import com.mirivio.android.util.Helper
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.cards.CardViewHolder
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory
import com.mirivio.android.views.recycler.EmptyStateRecyclerView
import com.mirivio.android.views.recycler.PaddingItemDecoration
import com.mirivio.android.walmart.R

import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Action

import javax.inject.Inject

class CurrentReadsController(private val activity: FragmentActivity,
                             private val currentReadsView: CurrentReadsView,
                             val userProvider: UserProvider) {
    private val TAG = "CurrentReadsController"

    @Inject
    lateinit var currentReadsPopulatorFactory: CurrentReadsPopulatorFactory

    @Inject
    lateinit var homeEmptyStateControllerFactory: HomeEmptyStateControllerFactory

    @Inject
    lateinit var libraryItemHandlerFactory: LibraryItemClickHandlerFactory

    private var currentReadsAdapter: CurrentReadsAdapter? = null
    /**
     * Built on the first count of one and reused after that; reloadOnConfigurationChanged resets
     * it to null so it is rebuilt with the new layout values.
     */
    private var currentReadsSingleStateViewHolder: CardViewHolder? = null
    /**
     * Setting a new subscription disposes the previous one, so repeated empty notifications leave
     * only the latest profile load pending.
     */
    private val loadUserDisposable = SerialDisposable()

    /**
     * Injection runs during construction, so the lateinit factories are set before any public
     * method can use them.
     */
    init {
        Application.getAppComponent().inject(this)
    }

    fun isCurrentReadsAdapterNull(): Boolean = currentReadsAdapter == null

    /**
     * The items are copied into a new ArrayList for the adapter; this does nothing until
     * createCurrentReadsAdapter has run.
     */
    fun setAdapterItems(items: Collection<LibraryItem<Content>>, notify: Boolean) {
        currentReadsAdapter?.setItems(ArrayList(items), notify)
    }

    /**
     * Each click gets a new handler from the factory, and every handler shares one Intent whose
     * Origin extra is HOME.
     */
    fun createCurrentReadsAdapter(activity: FragmentActivity) {
        val cardPopulator = currentReadsPopulatorFactory.create(activity, ItemClickedOrigin.CURRENT_READS.analyticsValue)
        val intent = Intent().putExtra("Origin", Origin.HOME)

        val onClickHandler: Action1<LibraryItem<*>> = object : Action1<LibraryItem<*>> {
            override fun call(it: LibraryItem<*>?) {
                libraryItemHandlerFactory.create(false, intent, activity).onClick(it)
            }
        }
        currentReadsView.initRecyclerView()
        currentReadsAdapter = CurrentReadsAdapter(activity, onClickHandler, cardPopulator)
        currentReadsView.currentReadsRecyclerView.setAdapter(currentReadsAdapter)
    }

    fun setupCurrentReads() {
        currentReadsView.setCurrentHeaderText()

        // Only the empty case is handled here; switching between the card and the list is left to
        // the count listener below.
        currentReadsView.currentReadsRecyclerView.setEmptyStateListener(object : EmptyStateRecyclerView.EmptyStateListener {
            override fun notifyEmpty(empty: Boolean) {
                if (empty) {
                    setCurrentReadsEmptyState()
                }
            }
        })

        currentReadsView.currentReadsRecyclerView.setCountChangeListener(object : EmptyStateRecyclerView.CountChangeListener {
            override fun notifyCount(count: Int) {
                // For example, a count of 1 hides the list and shows the single card, building it
                // on first use. A count of 0 or 3 hides the card, if it exists, and shows the
                // list.
                if (count == 1) {
                    populateCurrentRead()
                    currentReadsSingleStateViewHolder?.itemView?.visibility = View.VISIBLE
                    currentReadsView.currentReadsRecyclerView.visibility = View.GONE
                } else {
                    currentReadsSingleStateViewHolder?.itemView?.visibility = View.GONE
                    currentReadsView.currentReadsRecyclerView.visibility = View.VISIBLE
                }
            }
        })

        val itemPadding = activity.getResources().getDimensionPixelSize(R.dimen.new_home_current_read_gap)
        val paddingItemDecoration = PaddingItemDecoration(0, itemPadding, 0, 0)
        currentReadsView.currentReadsRecyclerView.addItemDecoration(paddingItemDecoration)

    }

    private fun setCurrentReadsEmptyState() {
        // Detaches the empty view; adjustEmptyView reattaches it only after the profile check
        // completes.
        currentReadsView.setRecycerEmptyView(null)

        // If the profile is already loaded, the completable finishes at once and adjustEmptyView
        // still runs.
        val loadUserCompletable = Completable.fromAction {
            if (!userProvider.hasLoadedProfile()) {
                userProvider.loadProfileSynchronously(true); //do in background
            }
        }
        // On error, the failure is logged under TAG and the completion action never runs, so the
        // empty view stays detached.
        loadUserDisposable.set(loadUserCompletable.compose(RxHelper.asyncToUiCompletable())
                .subscribe(
                        Action {
                            adjustEmptyView()
                        },
                        RxHelper.errorAction(TAG, "Error subscribing to loadProfileSynchronously")
                )
        )
    }

    /**
     * Each call wraps the same emptyView in a new CurrentReadsEmptyStateView and lets a new
     * controller set up its content. The view is then attached as the recycler's empty view.
     */
    private fun adjustEmptyView() {
        val currentReadsEmptyStateView = CurrentReadsEmptyStateView(currentReadsView.emptyView)
        val emptyStateController = homeEmptyStateControllerFactory.create(activity, currentReadsEmptyStateView)
        emptyStateController.setupEmptyState()
        currentReadsView.setRecycerEmptyView(currentReadsView.emptyView)
    }

    /**
     * The first call builds the holder from the adapter and adds its view to the container. Later
     * calls rebind adapter position 0 into the same holder.
     */
    private fun populateCurrentRead() {
        if (currentReadsSingleStateViewHolder == null) {
            //not initialized yet
            currentReadsSingleStateViewHolder = currentReadsAdapter?.buildSingleItemViewHolder(currentReadsView.currentReadsContainer)
            currentReadsView.currentReadsContainer.addView(currentReadsSingleStateViewHolder?.itemView)
        } else {
            currentReadsAdapter?.updateSingleItemView(currentReadsSingleStateViewHolder, 0)
        }

    }

    /**
     * Steps run in this order: refresh the empty state, apply the height and horizontal padding
     * from the current resources, rebuild the single card, then detach and reattach the list with
     * a new layout manager.
     */
    fun reloadOnConfigurationChanged() {
        setCurrentReadsEmptyState()

        currentReadsView.currentReadsRecyclerView.layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.new_home_current_reads_height)
        val horizontalPadding = activity.getResources().getDimensionPixelSize(R.dimen.new_home_main_horizontal_padding)


        currentReadsView.currentReadsHeader.setPadding(horizontalPadding,
                currentReadsView.currentReadsHeader.getPaddingTop(),
                horizontalPadding,
                currentReadsView.currentReadsHeader.getPaddingBottom())

        currentReadsView.currentReadsRecyclerView.setPadding(horizontalPadding,
                currentReadsView.currentReadsRecyclerView.getPaddingTop(),
                horizontalPadding,
                currentReadsView.currentReadsRecyclerView.getPaddingBottom())

        // The card is rebuilt only if it was built before and the adapter has items. Its prior
        // visibility is kept, for example GONE while the list is showing several items.
        if (currentReadsSingleStateViewHolder != null && currentReadsAdapter != null
                && currentReadsAdapter?.isEmpty() != true) {
            // if there is a currentRead displayed, store visibility then remove it
            val visibility = (currentReadsSingleStateViewHolder?.itemView?.visibility ?: View.GONE)

            currentReadsView.currentReadsContainer.removeView(currentReadsSingleStateViewHolder?.itemView)

            // Clearing the field sends populateCurrentRead down its build branch instead of
            // rebinding the stale view.
            currentReadsSingleStateViewHolder = null

            //re populate it using the changed view params
            populateCurrentRead()

            //then set it to it's original visibility
            currentReadsSingleStateViewHolder?.itemView?.setVisibility(visibility)

        }

        currentReadsView.currentReadsRecyclerView.setAdapter(null)

        //set the layout manager and set the adapter again to delete any recycler view metric cache and reset it
        currentReadsView.currentReadsRecyclerView.setLayoutManager(null)
        currentReadsView.currentReadsRecyclerView.setLayoutManager(LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL,
                false))
        currentReadsView.currentReadsRecyclerView.setAdapter(currentReadsAdapter)

    }

    /**
     * Maps the adapter's data with an unchecked cast to LibraryItem<Content> and copies the result
     * into a new list. What a null adapter yields depends on Helper.map.
     */
    fun getCurrentReads(): List<LibraryItem<Content>> = ArrayList<LibraryItem<Content>>(Helper.map(currentReadsAdapter?.data, {
        it as LibraryItem<Content>

    }))


    /**
     * Disposes any pending profile load so its callback cannot reach these views after the screen
     * is destroyed.
     */
    fun onDestroy() {
        RxHelper.unsubscribe(loadUserDisposable)
    }
}
