/*
 * Declares two RxJava streams for a toolbar: one emits the prepared Menu, the other emits each
 * clicked MenuItem.
 */
package com.mirivio.android.audio.ui.toolbar;

import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.Observable;

public interface AudiobookPlayerToolbarEmitter {
    Observable<Menu> toolbarItemsPrepared();
    Observable<MenuItem> toolbarItemsClicked();
}
