package com.mirivio.android.screens;

import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.ShelfFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Tells which library shelf is shown when the user pages between the library's tabs.
 */
public final class FragmentChangeObserver {

    public static final FragmentChangeObserver INSTANCE = new FragmentChangeObserver();

    private final Subject<LibraryListType> mShelfChanges = BehaviorSubject.<LibraryListType>create().toSerialized();

    private FragmentChangeObserver() {
    }

    /**
     * Records the fragment now shown; only shelf fragments with a shelf count.
     */
    public void updateFragmentShowing(MainNavFragment fragment) {
        if (fragment instanceof ShelfFragment) {
            LibraryListType shelfType = ((ShelfFragment) fragment).getShelfType();
            if (shelfType != null) {
                mShelfChanges.onNext(shelfType);
            }
        }
    }

    /**
     * The type of the shelf shown, the latest one first on subscribing.
     */
    public Observable<LibraryListType> shelfChanged() {
        return mShelfChanges;
    }
}
