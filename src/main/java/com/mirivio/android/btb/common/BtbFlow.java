/*
 * Base FrameLayout for a notes flow screen. On construction it inflates a shared layout, asks the
 * subclass for its adapter and attaches it to the FlowView. It also wires the go-to-top button,
 * the drop shadow helper, the empty-state view, the list container and the loading spinner.
 * Subclasses decide what counts as empty and supply the adapter. They then call
 * updateListVisibility and updateListSpinner to switch between the empty message, the spinner and
 * the list.
 */
package com.mirivio.android.btb.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garridex.readerlibrary.flow.views.FlowView;
import com.mirivio.android.btb.notes.NotesFlowAdapter;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.walmart.R;

public abstract class BtbFlow<T extends NotesFlowAdapter>  extends FrameLayout {

    protected T flowAdapter;
    protected FlowView flowView;
    protected Activity activity;
    protected View emptyStateView;
    private View listSpinner;
    private View listContainer;

    protected BtbFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected BtbFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected BtbFlow(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from every constructor, so createFlowAdapter is called while the superclass constructor
     * is still executing, before any subclass field initializers have run. The context must be an
     * Activity, since it is cast below.
     */
    protected void init(Context context) {
        setBackgroundResource(R.color.home_page_bg_color);
        // inflating content
        LayoutInflater li = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.btb_notes_view_layout, this);

        activity = (Activity)context;
        flowAdapter = createFlowAdapter();
        flowView = (FlowView) findViewById(com.mirivio.android.R.id.flow_view);
        flowView.setAdapter(flowAdapter);

        View goTopButton = findViewById(com.mirivio.android.R.id.go_top);
        goTopButton.setOnClickListener(v -> flowView.scrollToTop());
        new ListDropShadowTopNavHelper(activity, this, flowView, com.mirivio.android.R.id.go_top,
                com.mirivio.android.R.id.btb_drop_shadow);

        emptyStateView = findViewById(com.mirivio.android.R.id.comments_empty_view);
        // Stays hidden until updateListVisibility finds that the subclass reports no content.
        emptyStateView.setVisibility(GONE);

        listContainer = findViewById(com.mirivio.android.R.id.comment_list_container);
        listSpinner = findViewById(com.mirivio.android.R.id.comment_list_spinner);
    }

    protected abstract boolean isEmpty();

    protected void updateListVisibility() {
        updateListVisibility(false);
    }

    /**
     * With forceListView true the list is shown even when isEmpty returns true. In the empty case
     * only the empty view changes; the list container keeps whatever visibility it already had.
     */
    protected void updateListVisibility(boolean forceListView) {
        if (!forceListView && isEmpty()) {
            emptyStateView.setVisibility(VISIBLE);
        } else {
            emptyStateView.setVisibility(GONE);
            listContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the FlowView's layout space while the spinner is up, so the
     * list does not collapse and reflow when loading ends.
     */
    protected void updateListSpinner(boolean showSpinner) {
        if (showSpinner) {
            flowView.setVisibility(INVISIBLE);
            listSpinner.setVisibility(VISIBLE);
        } else {
            flowView.setVisibility(VISIBLE);
            listSpinner.setVisibility(INVISIBLE);
        }
    }

    protected abstract T createFlowAdapter();

    public String[] supportedFilters() {
        return getResources().getStringArray(R.array.btb_filter_options);
    }
}
