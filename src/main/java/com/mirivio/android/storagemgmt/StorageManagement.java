/*
 * Screen that lists downloaded titles with their storage sizes so the user can select and remove
 * them. The activity acts as the passive view: the injected presenter drives it through the
 * StorageManagementView callbacks (setItems, updateItem, removeItems, setTotal, enable and disable
 * of the remove button). User actions flow back to the presenter through the adapter's selection
 * listener and the remove button. onCreate fixes the required order: inject, build the views and
 * adapter, then tell the presenter the view exists. onDestroy notifies the presenter so it can
 * stop its work.
 */
package com.mirivio.android.storagemgmt;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class StorageManagement extends SlideOutActivity implements StorageManagementView {
    private StorageManagementAdapter mAdapter;
    private View mProgress;
    private ListView mList;
    private View mEmpty;
    private View mRemoveButton;
    private TextView mTotalView;

    /**
     * Injected in onCreate before any view callback can run. The same instance also serves as the
     * adapter's selection listener.
     */
    @Inject StorageManagementPresenter mPresenter;

    @Override
    public void setItems(List<StorageManagementItem> items) {
        mAdapter.setItems(items);
    }

    @Override
    public Collection<StorageManagementItem> getItems() {
        return mAdapter.getItems();
    }

    @Override
    public void showLoading() {
        Helper.setViewVisibility(mProgress, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        Helper.setViewVisibility(mProgress, View.GONE);
    }

    /**
     * Updates that arrive while no adapter exists are dropped. The other callbacks assume
     * setupView has already created mAdapter.
     */
    @Override
    public void updateItem(StorageManagementItem updatedItem) {
        if (mAdapter != null) {
            mAdapter.updateItem(updatedItem);
        }
    }

    @Override
    public void checkEmpty() {
        // Toggles between the list and the empty placeholder. Call this after items change,
        // because setItems and removeItems do not switch the views themselves.
        if (mAdapter.getCount() == 0) {
            mList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The same megabyte value is shown with one of two labels: a selection total while items are
     * picked, otherwise the library total.
     */
    @Override
    public void setTotal(double sizeMb, boolean inSelectedMode) {
        int resourceId = inSelectedMode ? R.string.selected_file_size : R.string.total_file_size;
        mTotalView.setText(getString(resourceId, sizeMb));
    }

    @Override
    public void disableButton() {
        mRemoveButton.setEnabled(false);
    }

    @Override
    public void enableButton() {
        mRemoveButton.setEnabled(true);
    }

    @Override
    public void showRemovedToast() {
        UIHelper.INSTANCE.showMessageToast(R.string.download_removed);
    }

    @Override
    public void removeItems(List<String> ids) {
        // Items are removed one id at a time. With notify-on-change enabled, each removal can
        // refresh the list.
        Helper.forEach(ids, mAdapter::removeItemByID);
    }

    @Override
    protected ActionBarController initActionBarController(ActionBar actionBar) {
        ActionBarController actionBarController = new SlideOutActionBarController(this, actionBar);
        actionBarController.setTitle(R.string.manage_library);
        return actionBarController;
    }

    @Override
    public String getTrackingPageName() {
        return "/ManageLibrary";
    }

    /**
     * The presenter is told after the base class is torn down, so it must not touch views at that
     * point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onViewDestroyed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, which guarantees mPresenter is set before
        // setupView hands it to the adapter and the remove button.
        Application.getAppComponent()
                .plus(new StorageManagementViewModule(this))
                .injectMembers(this);
        super.onCreate(savedInstanceState);
        setupTitle(getString(R.string.manage_library));
        setupView();
        // Called last, after every view field is assigned, because the presenter answers by
        // calling setItems, showLoading and the other view methods.
        mPresenter.onViewCreated();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.storage_management;
    }

    private void setupView() {
        mProgress = findViewById(com.mirivio.android.R.id.progress_large);
        mList = findViewById(com.mirivio.android.R.id.storage_mgmt_list);
        mEmpty = findViewById(com.mirivio.android.R.id.storage_mgmt_empty);
        mAdapter = new StorageManagementAdapter(this, mPresenter);
        // Enables automatic refresh after adapter mutations such as removeItemByID.
        mAdapter.setNotifyOnChange(true);
        mList.setAdapter(mAdapter);
        mRemoveButton = findViewById(com.mirivio.android.R.id.storage_mgmt_remove);
        mRemoveButton.setOnClickListener(v -> mPresenter.onRemoveClicked());
        mTotalView = findViewById(com.mirivio.android.R.id.storage_mgmt_size_total);
    }
}
