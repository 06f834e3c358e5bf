/*
 * Drives the in-book search bar, which is inflated from a ViewStub the first time it is shown.
 * Search state comes from the shared Epub3SearchController.INSTANCE: the selected index, result
 * count, pending request and selection direction. The same singleton performs navigation. As a
 * chapter and page listener it refreshes the chapter title and progress bar, and every refresh is
 * gated on isShown. close hides the bar, clears the search selection and updates the page history
 * view.
 */
package com.mirivio.android.reading.epub3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.views.ProgressIndicatorBar;

public class SearchBarController implements ContentViewerLifecycleDispatcher.OnChapterLoadListener<Volume>,
        ContentViewerLifecycleDispatcher.OnPageTurnListener<Volume> {

    /**
     * Set by show and cleared by close; update, onChapterLoaded and onPageLoaded do nothing while
     * it is false.
     */
    private boolean isShown;
    private final EPub3Viewer viewer;
    private View main;
    private ImageView prev;
    private ImageView next;
    private ProgressIndicatorBar bar;
    private TextView label;

    public SearchBarController(EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Inflates once and caches the result, since an inflated ViewStub is no longer in the
     * hierarchy to be found again; returns null if the stub is not found.
     */
    private View getMain() {
        if (main == null) {
            ViewStub stub = (ViewStub) viewer.findViewById(R.id.book_search_bar_stub);
            if (stub != null) {
                main = stub.inflate();
                initSubViews();
            }
        }

        return main;
    }

    private void initSubViews() {
        prev = (ImageView) main.findViewById(R.id.book_search_bar_back);
        next = (ImageView) main.findViewById(R.id.book_search_bar_forward);
        label = (TextView) main.findViewById(R.id.book_search_bar_text);
        bar = (ProgressIndicatorBar) main.findViewById(R.id.book_search_bar_progress);

        // With right-to-left page progression the two arrows swap roles, so the view with the back
        // id moves to the next result, and the progress bar fills in reverse.
        if (viewer.isPageProgressionRightToLeft()) {
            ImageView tmp = prev;
            prev = next;
            next = tmp;
            bar.setReverse(true);
        }

        View close = main.findViewById(R.id.book_search_bar_close);

        close.setOnClickListener((View v) -> close());
        next.setOnClickListener((View v) -> onNextSearch());
        prev.setOnClickListener((View v) -> onPrevSearch());
        label.setOnClickListener((View v) -> onResetToLastSearch());

        // prevent touches from getting to the actual page contents
        main.setOnTouchListener((View v, MotionEvent event) -> true);

        // Reached from show after isShown is already true, so these calls pass their guards and
        // fill the title, progress and buttons at once.
        onChapterLoaded(viewer);
        onPageLoaded(viewer);
        updateButtons();
    }

    public void show() {
        if (!isShown) {
            // Set before getMain so the first inflation's initial refresh sees the bar as shown.
            isShown = true;
            getMain().setVisibility(View.VISIBLE);
        }

        update();
    }

    public void update() {
        if (isShown) {
            updateButtons();
        }
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer<Volume> v) {
        if (isShown && label != null) {
            label.setText(Epub3SearchController.INSTANCE.getChapterTitle());
        }
    }

    @Override
    public void onGoForward(AbstractContentViewer<Volume> v) {
    }

    @Override
    public void onGoBackward(AbstractContentViewer<Volume> v) {
    }

    @Override
    public void onPageLoaded(AbstractContentViewer<Volume> viewer) {
        if (isShown && bar != null) {
            float progress = (float) viewer.getCurrentChapterLocationDelegate().getBookProgress();
            bar.setProgress(progress, true);
            updateButtons();
        }
    }

    public boolean isShown() {
        return isShown;
    }

    public void close() {
        if (main != null && isShown) {
            isShown = false;
            main.setVisibility(View.GONE);
            // The selection is reset before the page history view updates, so the history view
            // sees the cleared search state.
            Epub3SearchController.INSTANCE.resetSelection(viewer);
            viewer.getPageHistoryView().update();
        }
    }

    private void onNextSearch() {
        Epub3SearchController controller = Epub3SearchController.INSTANCE;
        int selected = controller.getSelected();
        int count = controller.getResultCount();

        // At the last result there is no wrap-around: with 5 results and selected 4, 5 < 5 fails
        // and the viewer navigates to result 4 again.
        if (selected + 1 < count) {
            controller.navigate(viewer, selected + 1);
            updateButtons();
        } else {
            controller.navigate(viewer, selected);
            updateButtons();
        }
    }

    private void onPrevSearch() {
        Epub3SearchController controller = Epub3SearchController.INSTANCE;
        int selected = controller.getSelected();

        // At the first result, selected 0, the viewer navigates to result 0 again instead of going
        // below it.
        if (selected - 1 >= 0) {
            controller.navigate(viewer, selected - 1);
            updateButtons();
        } else {
            controller.navigate(viewer, selected);
            updateButtons();
        }
    }

    private void onResetToLastSearch() {
        Epub3SearchController controller = Epub3SearchController.INSTANCE;
        int selected = controller.getSelected();

        // Tapping the label returns to the current result; a negative index skips navigation.
        if (selected >= 0) {
            controller.navigate(viewer, selected);
        }
    }

    private void updateButtons() {
        Epub3SearchController controller = Epub3SearchController.INSTANCE;

        // Both arrows stay disabled while a search request is pending or a chapter is loading, so
        // navigation cannot start mid-load.
        if (controller.isRequestPending() || viewer.isChapterLoadingInProgress()) {
            if (next != null)
                next.setEnabled(false);
            if (prev != null)
                prev.setEnabled(false);
        } else {
            int count = controller.getResultCount();
            int selected = controller.getSelected();
            int dir = controller.getSelectionDir(viewer);

            if (next != null) {
                // Enabled when a later result exists or the direction is positive: with 3 results
                // and selected 2, a direction of 0 disables it and 1 enables it.
                next.setEnabled(selected + 1 < count || dir > 0);
            }
            if (prev != null) {
                // Mirrors the next rule: enabled when an earlier result exists or the direction is
                // negative.
                prev.setEnabled(selected - 1 >= 0 || dir < 0);
            }
        }
    }
}
