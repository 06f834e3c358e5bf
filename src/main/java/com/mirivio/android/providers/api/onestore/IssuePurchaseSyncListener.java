/*
 * RxJava consumer that, given a library item id, adds a purchased magazine issue to the library
 * with download enabled. Ids with no stored item, or whose content is not a magazine, are ignored.
 * The content provider is field-injected from the application component in the constructor.
 */
package com.mirivio.android.providers.api.onestore;

import android.app.Activity;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class IssuePurchaseSyncListener implements Consumer<String> {

    private final Activity context;

    @Inject
    SaxLiveContentProvider mContentProvider;

    public IssuePurchaseSyncListener(Activity context) {
        // Fills mContentProvider, which accept depends on for the item lookup.
        Application.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void accept(String id) {
        LibraryItem<Content> item = mContentProvider.getLibraryItem(id);
        if (item == null || item.getContent().getType() != ContentType.Magazine) {
            return;
        }
        try {
            AddContentToLibraryContext contentContext = new AddContentContextBuilder(context, item.getContent(), 3).shouldDownload(true).build();
            BookAdder.INSTANCE.addPurchasedIssue(contentContext);
        } catch (Exception e) {
            // Failures while building the context or adding the issue are logged with the item id
            // and not rethrown.
            Log.e(IssuePurchaseSyncListener.class.getSimpleName(), "Could not get the content for id: " + item.getId(), e);
        }
    }
}
