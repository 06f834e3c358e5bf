/*
 * An activity that lists items found on device storage and imports the ones the user picks.
 * onCreate wires the list to a SideLoadingListAdapter and starts an ImportSearchTask. The import
 * button hands the picked items, the delete-after-import choice and a ProgressHandler to an
 * ImportSideLoadedItemsTask. The public on-methods only update views and refresh the adapter, and
 * a failed import also shows an error dialog.
 */
package com.mirivio.android.sideloading.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mirivio.android.content.Content;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.sideloading.ImportResult;
import com.mirivio.android.sideloading.ImportSearchContext;
import com.mirivio.android.sideloading.ImportSearchResult;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsContext;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.walmart.R;

import java.util.List;

/**
 * Imports books and magazines (EPUB, ZAVE files) from the device storage into the library: lists
 * what a search of the storage finds, then imports the picked items.
 */
public class SideLoadingPage extends AppCompatKoboActivity {

    private SideLoadingListAdapter mListAdapter;
    private ImportSearchTask mSearchTask;
    private View mSearchProgress;
    private View mEmptyView;
    private ListView mListView;
    private CheckBox mDeleteAfterImport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_loading_page);
        setSupportActionBar((Toolbar) findViewById(com.mirivio.android.R.id.side_loading_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.side_loading_page_title);

        mSearchProgress = findViewById(com.mirivio.android.R.id.side_loading_search_progress);
        mEmptyView = findViewById(com.mirivio.android.R.id.side_loading_empty);
        mDeleteAfterImport = (CheckBox) findViewById(com.mirivio.android.R.id.side_loading_delete_after_import);
        mListView = (ListView) findViewById(com.mirivio.android.R.id.side_loading_list);
        mListAdapter = new SideLoadingListAdapter(this);
        mListView.setAdapter(mListAdapter);
        findViewById(com.mirivio.android.R.id.side_loading_import_button).setOnClickListener(v -> importSelectedItems());

        // The search is submitted during onCreate, so it begins as soon as the page is created.
        // Its context carries the page and the adapter.
        mSearchTask = new ImportSearchTask(new ImportSearchContext(this, mListAdapter));
        mSearchTask.submit();
    }

    @Override
    protected void onDestroy() {
        // mSearchTask is null only if onCreate did not reach its creation. The check keeps
        // onDestroy from throwing in that case.
        if (mSearchTask != null) {
            mSearchTask.cancelSearch();
        }
        super.onDestroy();
    }

    /** The search found its first item. */
    public void onStartLoadingContent() {
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /** The search is done (or cancelled). */
    public void onFinishLoadingContent() {
        mSearchProgress.setVisibility(View.GONE);
        // The empty view is chosen from the adapter's final count. A search that finds nothing
        // shows it, and one that finds any item keeps it hidden.
        mEmptyView.setVisibility(mListAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Items were imported (or failed); their rows now show their state. */
    @SafeVarargs
    public final void onItemImported(ImportSearchResult<? extends Content>... results) {
        // Redraws every row, so imported items now show a checked, disabled box.
        mListAdapter.notifyDataSetChanged();
    }

    public void onImportFinished(ImportResult result) {
        mListAdapter.notifyDataSetChanged();
        // Any result other than SUCCESS shows an error dialog with that result's message. The rows
        // are refreshed first either way.
        if (result != ImportResult.SUCCESS) {
            DialogFactory.getErrorDialog(this, getString(result.getMessageID()), false).show(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void importSelectedItems() {
        final List<ImportSearchResult<? extends Content>> selected = mListAdapter.getSelectedItems();
        // With nothing picked, no dialog opens and no task starts.
        if (selected.isEmpty()) {
            return;
        }
        // The dialog's maximum is the number of picked items, so progress counts items: with 3
        // picked, setProgress(2) shows 2 of 3.
        ProgressHandler progressHandler = new ProgressHandler(selected.size());
        new ImportSideLoadedItemsTask(new ImportSideLoadedItemsContext(this, mDeleteAfterImport.isChecked(), progressHandler))
                .submit(selected.toArray(new ImportSearchResult[selected.size()]));
    }

    /**
     * The dialog showing how many of the picked items were imported; it may be closed from the
     * import's background thread.
     */
    public class ProgressHandler {
        /**
         * Created and shown at once in the constructor. It cannot be cancelled, so only dismiss
         * closes it.
         */
        private final ProgressDialog mDialog;

        ProgressHandler(int total) {
            mDialog = new ProgressDialog(SideLoadingPage.this);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setMessage(getString(R.string.side_loading_importing));
            mDialog.setCancelable(false);
            mDialog.setMax(total);
            mDialog.show();
        }

        public void setProgress(int progress) {
            mDialog.setProgress(progress);
        }

        public void dismiss() {
            // The dismiss is posted to the UI thread, so it can be called from the background
            // import. The isShowing check makes a repeated dismiss do nothing.
            runOnUiThread(() -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            });
        }
    }
}
