/*
 * Two view checks under Robolectric: the filter footer, watching an EmptyStateRecyclerView, shows
 * the picked filter's text once the list fills after being empty; and a FadeAnimator whose hide
 * has finished leaves its view visible when shown again.
 */
package com.mirivio.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.ui.fastscroller.animator.FadeAnimator;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;
import com.mirivio.android.walmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The library list's filter footer and fast scroller views. */
@RunWith(RobolectricTestRunner.class)
public class LibraryListViewsTest {

    /**
     * The anonymous adapter reports this as its item count, and the test raises it from 0 to 1 to
     * fill the list.
     */
    private int mCount;

    @Test
    public void filterPickedWhileListEmptyShowsWhenListFills() {
        Application.init(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        FilterFooter footer = new FilterFooter(context, v -> { }, FilterType.NONE);
        footer.attachToContainer(new FrameLayout(context));
        EmptyStateRecyclerView list = new EmptyStateRecyclerView(context);
        // The footer starts watching before the adapter is set, so it is in place for both the
        // empty state and the later change.
        footer.observeChangesOf(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return mCount;
            }
        };
        list.setAdapter(adapter); // empty: the empty state shows

        // The filter is picked while the adapter still reports zero items, and the list becomes
        // non-empty only with the notifyDataSetChanged after mCount is set to 1.
        footer.show(FilterType.UNREAD);
        mCount = 1;
        adapter.notifyDataSetChanged();

        // The expected text is the footer's format string, filled with UNREAD's display title.
        String expected = context.getString(R.string.filter_footer_text, context.getString(FilterType.UNREAD.getDisplayTitleId()));
        assertEquals(expected, ((TextView) footer.findViewById(R.id.filter_footer_textview)).getText().toString());
    }

    @Test
    public void showOnVisibleViewLeavesItShown() {
        View view = new View(RuntimeEnvironment.getApplication());
        FadeAnimator animator = new FadeAnimator(view);
        animator.show(); // already visible, nothing animated yet
        animator.hide();
        // Idling the main looper for a second lets the pending hide run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The view is made visible by hand, so the next show starts from a visible view whose hide
        // has already finished.
        view.setVisibility(View.VISIBLE);
        animator.show(); // must not run the finished hide again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
