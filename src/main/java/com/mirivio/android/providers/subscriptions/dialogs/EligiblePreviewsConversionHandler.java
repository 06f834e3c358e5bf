/*
 * Watches a boolean preference. When it turns true, the handler finds library volumes that are
 * previews the user could obtain via subscription and starts an activity that shows a dialog for
 * them. The scan runs on the io scheduler and the result is handled on the main thread. There the
 * preference is reset to false even when nothing is found. The single instance injects its
 * providers in its private constructor.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

public final class EligiblePreviewsConversionHandler {

    /**
     * Created when the class is initialized, so the app component must already exist by then.
     */
    public static final EligiblePreviewsConversionHandler INSTANCE = new EligiblePreviewsConversionHandler();

    @Inject SaxLiveContentProvider mContentProvider;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject SubscriptionProvider mSubscriptionProvider;

    private EligiblePreviewsConversionHandler() {
        Application.getAppComponent().inject(this);
    }

    Disposable setupDialogTrigger(Context context) {
        // The filter drops false values, so resetting the preference to false in the subscriber
        // does not start another scan.
        return SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG
                .changes(true)
                .observeOn(Schedulers.io())
                .filter(Boolean::booleanValue)
                .map(ignore -> getConvertiblePreviewsIds())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    convertiblePreviews -> {
                        SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.put(false);
                        if (!convertiblePreviews.isEmpty()) {
                            showDialog(context, convertiblePreviews);
                        }
                    },
                    RxHelper.errorAction(EligiblePreviewsConversionHandler.class.getSimpleName(), "Error triggering dialog")
                );
    }

    /**
     * The returned set is pruned in place through iterator.remove and then returned. For example,
     * A (preview, obtainable), B (not a preview) and C (preview, not obtainable) leave just A.
     */
    private Collection<String> getConvertiblePreviewsIds() {
        Set<String> contentIds = mContentProvider.getLibraryContentIdsForContentType(Collections.singleton(ContentType.Volume));
        Iterator<String> it = contentIds.iterator();
        while (it.hasNext()) {
            String contentId = it.next();
            // A true result means the id was already removed, so the second check is skipped and
            // it.remove() is never called twice on one element, which would throw
            // IllegalStateException.
            if (!removeNonPreview(it, contentId)) {
                removeNonObtainableViaSubscription(it, contentId);
            }
        }
        return contentIds;
    }

    private boolean removeNonPreview(Iterator<String> it, String contentId) {
        ReadableEntitlement bookEntitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
        // A missing entitlement counts as not a preview, so that id is removed.
        boolean isPreview = (bookEntitlement != null) && bookEntitlement.isPreview();
        if (!isPreview) {
            it.remove();
            return true;
        }
        return false;
    }

    private void removeNonObtainableViaSubscription(Iterator<String> it, String contentId) {
        Content content = mContentProvider.getContent(contentId, ContentType.Volume);
        // Null or non-Book content makes canUserObtainViaSubscription return false, so the id is
        // removed.
        boolean obtainableViaSubscription = mSubscriptionProvider.canUserObtainViaSubscription(content);
        if (!obtainableViaSubscription) {
            it.remove();
        }
    }

    private void showDialog(Context context, Collection<String> convertiblePreviews) {
        Intent intent = new Intent("com.mirivio.android.walmart.LaunchShowDialog");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.user_subscribed);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra("com.mirivio.android.walmart.ConvertiblePreviews", new ArrayList<>(convertiblePreviews));
        context.startActivity(intent);
    }

}
