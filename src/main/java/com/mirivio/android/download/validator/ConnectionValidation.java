/*
 * Checks network state before an item is queued. With no connection it shows the error dialog and
 * emits false. On a connection other than Wi-Fi it lets the handler's mobile-data prompt decide
 * through two callbacks. On Wi-Fi it emits true.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ConnectionUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ConnectionValidation implements QueueValidation {

    private final ConnectionUtil mConnectionUtil;

    @Inject
    ConnectionValidation(ConnectionUtil connectionUtil) {
        mConnectionUtil = connectionUtil;
    }

    @Override
    public Single<Boolean> validate(LibraryItem<?> content, final QueueErrorHandler errorHandler) {
        // The checks run on the main thread at subscription because the handler may show dialogs;
        // the result is delivered on io. In the mobile-data branch the Single stays pending until
        // the handler runs one of the two runnables.
        return Single.<Boolean>create(event -> {
                    if (!mConnectionUtil.isConnected()) {
                        errorHandler.showConnectionErrorDialog();
                        event.onSuccess(false);
                    } else if (!mConnectionUtil.isWifiConnected()) {
                        errorHandler.show3GDialog(content, () -> event.onSuccess(true), () -> event.onSuccess(false));
                    } else {
                        event.onSuccess(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }
}
