/*
 * Lets the user create a collection or edit the one whose id comes in the SHELF_ID_EXTRA extra,
 * which the activity copies into the fragment's arguments. The fragment loads every library item
 * and the collection's current content ids off the UI thread, then shows the items as a grid of
 * cards. Each card shows whether the item is picked, and a tap toggles the pick. Saving creates a
 * new shelf from the picked ids, or renames the existing shelf and applies only the ids added and
 * removed since loading. The delete action removes the shelf and closes the screen.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Creates a collection (custom shelf), or edits the one of the SHELF_ID_EXTRA extra: its name and
 * which library items it holds.
 */
public class CustomizeCustomShelfActivity extends AbstractFragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CustomizeCustomShelfFragment fragment = new CustomizeCustomShelfFragment();
        Bundle arguments = new Bundle();
        // getStringExtra gives null when the extra is absent, and the fragment takes a null id to
        // mean a new collection.
        arguments.putString("SHELF_ID_EXTRA", getIntent().getStringExtra("SHELF_ID_EXTRA"));
        fragment.setArguments(arguments);
        mCurrentFragment = fragment;
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTrackingPageName() {
        return AnalyticsPageView.EDIT_COLLECTION.getUrl();
    }

    /**
     * The collection's name and the library's items; a tap on an item puts it in or takes it out.
     */
    public static class CustomizeCustomShelfFragment extends MainNavFragment implements SlideOutFragmentInterface {

        @Inject
        TagsProvider mTagsProvider;
        @Inject
        DeviceFactory mDeviceFactory;
        @Inject
        CustomShelvesPopulatorFactory mCustomShelvesPopulatorFactory;
        @Inject
        SettingsHelper mSettingsHelper;
        @Inject
        ImageHelper mImageHelper;
        @Inject
        AudiobooksFeature mAudiobooksFeature;

        /**
         * Ids currently picked; the card populator reads this set live, and save compares it with
         * mOriginalIds.
         */
        private final Set<String> mSelectedIds = new HashSet<>();
        /**
         * Ids the collection held when loading finished; stays empty for a new collection.
         */
        private final Set<String> mOriginalIds = new HashSet<>();
        /**
         * Holds the single load subscription so that onDestroy can dispose it and the success
         * callback no longer runs against a destroyed view.
         */
        private final SerialDisposable mLoadDisposable = new SerialDisposable();
        private String mShelfId;
        private EditText mNameView;
        private ItemsAdapter mAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Application.getAppComponent().inject(this);
            // A null mShelfId selects create mode here, in the options menu and in save.
            mShelfId = getArguments() != null ? getArguments().getString("SHELF_ID_EXTRA") : null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.customize_custom_shelf, container, false);
            mNameView = (EditText) view.findViewById(com.mirivio.android.R.id.customize_shelf_name);
            RecyclerView itemsView = (RecyclerView) view.findViewById(com.mirivio.android.R.id.customize_shelf_items);
            itemsView.setLayoutManager(new GridLayoutManager(getActivity(),
                    getResources().getInteger(R.integer.customize_shelf_columns)));
            // The populator gets mSelectedIds::contains, not a copy, so a rebind alone shows a
            // changed pick.
            CardPopulator cardPopulator = mCustomShelvesPopulatorFactory.create(getActivity(), mSelectedIds::contains);
            mAdapter = new ItemsAdapter(getActivity(), cardPopulator, this::toggleSelection);
            itemsView.setAdapter(mAdapter);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The name is filled only on a fresh start; after a restore, the EditText keeps
            // whatever the user had typed. If the id names no shelf, the name stays blank but the
            // content ids are still looked up.
            final Shelf shelf = mShelfId != null ? mTagsProvider.getCustomShelf(mShelfId) : null;
            if (shelf != null && savedInstanceState == null) {
                mNameView.setText(shelf.getName());
            }
            // Filled on the background thread; its contents reach the fields only in the success
            // callback, which runs on the UI thread, so the two id sets are never touched off the
            // UI thread.
            final Set<String> originalIds = new HashSet<>();
            mLoadDisposable.set(Single.fromCallable(() -> {
                        List<LibraryItem<Content>> items = mContentProvider.getLibraryItems(
                                mContentProvider.getShelfContents(LibraryListType.ALL, null));
                        if (mShelfId != null) {
                            originalIds.addAll(mTagsProvider.getCustomShelfContentIds(mShelfId));
                        }
                        return items;
                    })
                    .compose(RxHelper.<List<LibraryItem<Content>>>asyncToUiSingle())
                    .subscribe(items -> {
                        mOriginalIds.addAll(originalIds);
                        // The selection starts as the collection's current contents, so an
                        // unchanged save adds and removes nothing.
                        mSelectedIds.addAll(mOriginalIds);
                        mAdapter.setItems(new ArrayList<ContentHolderInterface<Content>>(items), true);
                    }, RxHelper.errorAction(CustomizeCustomShelfFragment.class.getSimpleName(), "Error loading library items")));
        }

        @Override
        public void onDestroy() {
            mLoadDisposable.dispose();
            super.onDestroy();
        }

        private void toggleSelection(ContentHolderInterface<Content> item) {
            // Set.remove returns false when the id was absent, so one call either removes the id
            // or falls through to add it.
            if (!mSelectedIds.remove(item.getId())) {
                mSelectedIds.add(item.getId());
            }
            // Only the tapped card is rebound, and it re-reads the selection through the
            // populator.
            mAdapter.notifyItemChanged(mAdapter.getItemPositionById(item.getId()));
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.customize_custom_shelf_menu, menu);
            // Deleting is offered only when editing an existing collection.
            menu.findItem(com.mirivio.android.R.id.customize_shelf_delete).setVisible(mShelfId != null);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == com.mirivio.android.R.id.customize_shelf_save) {
                save();
                return true;
            }
            if (item.getItemId() == com.mirivio.android.R.id.customize_shelf_delete) {
                mTagsProvider.removeShelf(mShelfId, null);
                getActivity().finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Saves the name and the picked items; a name must be given and must not be another
         * collection's.
         */
        private void save() {
            // Trimmed first, so a name of only spaces counts as empty.
            final String name = mNameView.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                mNameView.setError(getString(R.string.customize_shelf_name_empty));
                return;
            }
            final Shelf sameName = mTagsProvider.getCustomShelfByName(name);
            // When editing, a match on the collection's own id is allowed, so an unchanged name
            // still saves. In create mode mShelfId is null, so any existing shelf with that name
            // blocks the save.
            if (sameName != null && !TextUtils.equals(sameName.getId(), mShelfId)) {
                mNameView.setError(getString(R.string.customize_shelf_name_taken));
                return;
            }
            if (mShelfId == null) {
                mTagsProvider.newShelf(name, new ArrayList<>(mSelectedIds), null);
            } else {
                // Only the difference is sent. For example, original {a, b} and selected {b, c}
                // give added {c} and removed {a}.
                Set<String> added = new HashSet<>(mSelectedIds);
                added.removeAll(mOriginalIds);
                Set<String> removed = new HashSet<>(mOriginalIds);
                removed.removeAll(mSelectedIds);
                mTagsProvider.setShelfName(mShelfId, name, null);
                mTagsProvider.setShelfContent(mShelfId, added, removed, null);
            }
            // The keyboard is hidden while the name field is still attached, before finish closes
            // the screen.
            UIHelper.INSTANCE.hideKeyboard(mNameView);
            getActivity().finish();
        }

        @Override
        public String getTitle() {
            // Reads the argument directly rather than mShelfId, so the title does not depend on
            // onCreate having run.
            return Application.getContext().getString(getArguments().getString("SHELF_ID_EXTRA") == null ? R.string.add_shelf : R.string.edit_collection);
        }

        @Override
        public boolean isScreenTrackingEnabled() {
            return true;
        }

        @Override
        public AnalyticsPageView getScreenName() {
            return AnalyticsPageView.EDIT_COLLECTION;
        }

        /**
         * The screen is a support-library fragment, so the platform fragment getter returns null
         * and getSupportFragment returns this.
         */
        @Override
        public android.app.Fragment getFragment() {
            return null;
        }

        @Override
        public Fragment getSupportFragment() {
            return this;
        }
    }

    /** Library items as cards, each showing whether it is in the collection. */
    private static class ItemsAdapter extends BaseContentListAdapter {
        private final CardPopulator mCardPopulator;
        private final com.mirivio.android.util.Action1<ContentHolderInterface<Content>> mOnClick;

        ItemsAdapter(Activity activity, CardPopulator cardPopulator,
                     com.mirivio.android.util.Action1<ContentHolderInterface<Content>> onClick) {
            super(activity);
            mCardPopulator = cardPopulator;
            mOnClick = onClick;
        }

        @Override
        public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // viewType is inflated directly as a layout resource id.
            return new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
        }

        @Override
        public void onBindItem(GenericViewHolder holder, ContentHolderInterface<Content> item) {
            // The click listener is set again on every bind, so a recycled holder always reports
            // the item it currently shows.
            mCardPopulator.populate(item, (CardViewHolder) holder);
            ((CardViewHolder) holder).itemView.setOnClickListener(v -> mOnClick.call(item));
        }

        @Override
        protected int getListLayoutId() {
            return R.layout.library_book_card_view;
        }
    }
}
