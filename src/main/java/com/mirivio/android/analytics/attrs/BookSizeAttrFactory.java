/*
 * Creates a BookSizeAttr for a library item and passes it a FileSizeUtil that is fetched from the
 * injected provider on each create() call, not once in the constructor.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.FileSizeUtil;

import javax.inject.Inject;
import javax.inject.Provider;

public class BookSizeAttrFactory {

    private final Provider<FileSizeUtil> mFileSizeUtilProvider;

    @Inject
    BookSizeAttrFactory(Provider<FileSizeUtil> fileSizeUtilProvider) {
        mFileSizeUtilProvider = fileSizeUtilProvider;
    }

    public BookSizeAttr create(LibraryItem<?> item) {
        return new BookSizeAttr(item, mFileSizeUtilProvider.get());
    }
}
