/*
 * Common base for home-screen widget builders: it holds the injected providers, merges update
 * requests, builds the launch intents and PendingIntents for widget clicks, and loads and scales
 * cover images into RemoteViews. postUpdate sets an atomic pending flag and schedules
 * WidgetUpdateService only once. update clears that flag before delegating to doUpdate, so a
 * request that arrives during rendering schedules a new pass. Spotlight intents are used unless
 * debug prefs turn them off, and the code falls back to recommendation intents when navigation
 * returns null.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;

import dagger.Lazy;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class BaseWidgetBuilder implements WidgetBuilder {

	/**
	 * Computed when the class loads from the application context, so that context must already
	 * exist before any builder class is touched.
	 */
	static final String LAUNCH_SPOTLIGHT_ACTION = Application.getContext().getPackageName() + ".LAUNCH_SPOTLIGHT_ACTION";

	final ImageProvider mImageProvider;
	final Lazy<Navigation> mNavigationHelper;
	final ImageDirectory mImageDirectory;

	private final UserProvider mUserProvider;
	private final DebugPrefs mDebugPrefs;
	/**
	 * True from the moment an update is scheduled until update() starts rendering; it blocks
	 * duplicate scheduling in between.
	 */
	private final AtomicBoolean hasPendingUpdate;

	BaseWidgetBuilder(
			DebugPrefs debugPrefs,
			UserProvider userProvider,
			ImageProvider imageProvider,
			Lazy<Navigation> navigationHelper,
			ImageDirectory imageDirectory
	) {
		mDebugPrefs = debugPrefs;
		mUserProvider = userProvider;
		mImageProvider = imageProvider;
		mNavigationHelper = navigationHelper;
		mImageDirectory = imageDirectory;
		hasPendingUpdate = new AtomicBoolean();
	}

	@Override
	public void postUpdate(Context context) {
		// Passes null ids; with the default isUpdateNotInstanceSpecific of true, ids are dropped
		// anyway.
		postUpdate(context, null);
	}

	@Override
	public void postUpdate(Context context, int[] ids) {
		// For example, three postUpdate calls before the service renders schedule one update,
		// because only the first call flips false to true.
		if (hasPendingUpdate.compareAndSet(false, true)) {
			WidgetUpdateService.scheduleUpdate(
					context,
					isUpdateNotInstanceSpecific() ? null : ids,
					getType()
			);
		}
	}

	@Override
	public void resetUpdates(Context context) {
		hasPendingUpdate.set(false);
	}

	/**
	 * Zero means the widget has no collection view; AbstractDatasetWidgetBuilder treats a nonzero
	 * id as the switch to data-set updates.
	 */
	public int getNotifyDataSetChangedViewId() {
		return 0;
	}

	PendingIntent createRecommendationIntent(Context context, int requestCode) {
		Intent widgetItemIntent = createRecommendationIntent(context, null, null, null);
		// FLAG_UPDATE_CURRENT reuses any PendingIntent with the same request code and replaces its
		// extras with this intent's extras.
		return PendingIntent.getActivity(
				context,
				requestCode,
				widgetItemIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
		);
	}

	/**
	 * Null or empty arguments are skipped, so the intent carries only the extras that were
	 * supplied; the two-argument overload relies on this to build a plain launch.
	 */
	Intent createRecommendationIntent(Context context, String contentId, ContentType contentType, String crossRevisionId) {
		Intent widgetItemIntent = new Intent(context, AppLoading.class);
		widgetItemIntent.setAction("com.mirivio.android.walmart.LaunchRecommendationsView");
		// CLEAR_TOP makes a widget tap bring an existing AppLoading to the front instead of
		// stacking a new one.
		widgetItemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		WidgetHelper.addTrackingToIntent(widgetItemIntent, getType());

		if (!TextUtils.isEmpty(contentId)){
			widgetItemIntent.putExtra("INDIVIDUAL_RECOMMENDATION_BOOK", contentId);
		}
		if (contentType != null) {
			widgetItemIntent.putExtra("ContentType", contentType);
		}
		if (!TextUtils.isEmpty(crossRevisionId)){
			widgetItemIntent.putExtra("CrossRevisionId", crossRevisionId);
		}
		return widgetItemIntent;
	}

	Intent createMerchListIntent(Context context, int tabTitleResId, String tabServerId) {
		Intent widgetItemIntent = new Intent(context, AppLoading.class);
		widgetItemIntent.setAction("com.mirivio.android.walmart.LaunchMerchList");
		widgetItemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		widgetItemIntent.putExtra("TabDisplayName", context.getString(tabTitleResId));
		widgetItemIntent.putExtra("CategoryId", tabServerId);

		WidgetHelper.addTrackingToIntent(widgetItemIntent, getType());
		return widgetItemIntent;
	}

	/**
	 * A fill intent holds only extras for one collection item, which are merged into the template
	 * PendingIntent; unlike createRecommendationIntent, it writes null values as they are.
	 */
	private Intent createRecommendationFillIntent(String volumeId, ContentType contentType, String crossRevisionId) {
		Intent fillIntent = new Intent();
		fillIntent.putExtra("INDIVIDUAL_RECOMMENDATION_BOOK", volumeId);
		fillIntent.putExtra("ContentType", contentType);
		fillIntent.putExtra("CrossRevisionId", crossRevisionId);
		return fillIntent;
	}

	/**
	 * Builds the click template shared by all collection items: a broadcast when spotlight is
	 * enabled and navigation supplies an intent, and otherwise an activity launch of the
	 * recommendations view.
	 */
	PendingIntent createBookDetailTemplateIntent(Context context, int requestCode) {
		if (shouldUseSpotlight()) {
			Intent widgetItemIntent = mNavigationHelper.get().createSpotlightTemplateIntent(context);
			if (widgetItemIntent != null) {
				widgetItemIntent.setAction(LAUNCH_SPOTLIGHT_ACTION);
				return PendingIntent.getBroadcast(
						context,
						requestCode,
						widgetItemIntent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);
			}
		}
		Intent widgetItemIntent = createRecommendationIntent(context, null, null, null);
		return PendingIntent.getActivity(
				context,
				requestCode,
				widgetItemIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
		);
	}

	Intent createBookDetailFillIntent(Recommendation item) {
		Intent fillIntent = null;
		// The fill intent stays null for a null item; spotlight is tried first, and the plain
		// recommendation extras are used only if spotlight is off or returns null.
		if (item != null && shouldUseSpotlight()) {
			fillIntent = mNavigationHelper.get().createSpotlightFillIntent(item);
		}
		if (fillIntent == null && item != null) {
			fillIntent = createRecommendationFillIntent(item.getId(), item.getContent().getType(),
					item.getCrossRevisionId());
		}
		return fillIntent;
	}

	PendingIntent createBookDetailIntent(
			Context context,
			Content content,
			CachedWidgetBuilder<? extends SpotlightItem> builder
	) {
		if (shouldUseSpotlight()) {
			// Looks the item up in the builder's cache, which can call its cacheFallback on a
			// miss; a null result drops to the recommendation intent.
			SpotlightItem item = builder.getCachedItem(content.getId());
			if (item != null) {
				Intent widgetItemIntent = mNavigationHelper.get().createSpotlightIntent(context, item);
				if (widgetItemIntent != null) {
					widgetItemIntent.setAction(LAUNCH_SPOTLIGHT_ACTION);
					return PendingIntent.getBroadcast(
							context,
							content.getId().hashCode(),
							widgetItemIntent,
							PendingIntent.FLAG_UPDATE_CURRENT
					);
				}
			}
		}
		Intent widgetItemIntent = createRecommendationIntent(
				context,
				content.getId(),
				content.getType(),
				content.getCrossRevisionId()
		);
		WidgetHelper.addTrackingToIntent(widgetItemIntent, getType());
		return PendingIntent.getActivity(
				context,
				content.getId().hashCode(),
				widgetItemIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
		);
	}

	private boolean shouldUseSpotlight() {
		return !mDebugPrefs.shouldAvoidSpotlightViewInWidgets();
	}

	PendingIntent createNativeStoreTabActivityIntent(
			Context context,
			String displayName,
			String categoryId,
			int requestCode
	) {
		Intent intent = mNavigationHelper.get().getNativeStoreTabActivityIntent(
				context,
				categoryId,
				displayName,
				AnalyticsPageView.HOME_TOP50
		);
		// The store-tab intent is wrapped by navigation before tracking is added, so the tracking
		// extras go on the intent that is actually launched.
		intent = mNavigationHelper.get().wrapIntentForPostSetup(context, intent);

		WidgetHelper.addTrackingToIntent(intent, getType());

		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public boolean isUpdateNotInstanceSpecific() {
		return true;
	}

	@Override
	public final int update(Context context, int widgetId, RemoteViews views) {
		// The flag is cleared before rendering, not after, so a postUpdate made while doUpdate
		// runs is not lost.
		hasPendingUpdate.set(false);
		return doUpdate(context, widgetId, views);
	}

	@Override
	public final int update(Context context, RemoteViews views) {
		hasPendingUpdate.set(false);
		return doUpdate(context, views);
	}

	/**
	 * By default the widget id is ignored and every instance renders the same; a subclass
	 * overrides this to render per instance.
	 */
	int doUpdate(Context context, int widgetId, RemoteViews views) {
		return doUpdate(context, views);
	}

	protected abstract int doUpdate(Context context, RemoteViews views);

	void setBookTitleAndAuthorVisibleForView(RemoteViews views, SpotlightItem volume) {
		int visibility = View.INVISIBLE;

		// Title text is shown only when the volume has no real cover: a null image id or either of
		// two fixed ids; otherwise the text stays INVISIBLE over the image.
		if (volume != null &&
				( "placeholderImageID".equals(volume.getImageId()) ||
				"AO7_wAAAAAAAAAAAAAAAAA".equals(volume.getImageId()) ||
				volume.getImageId() == null ) ){// no image
			visibility = View.VISIBLE;
			views.setTextViewText(R.id.default_cover_book_title, volume.getTitle());
		}

		views.setViewVisibility(R.id.default_cover_title_and_author, visibility);
	}

	void setImage(Context ctx, RemoteViews views, int viewID, ImageConfig imageConfig,
				  int wResID, int hResID, boolean isSideLoaded){
		if (imageConfig != null) {
			// blockingAwait runs the whole image load on the calling thread until it ends. Errors
			// set the default drawable, and onErrorComplete swallows them so the caller never sees
			// an exception.
			mImageProvider
					.start(isSideLoaded ? mImageDirectory.getImageSavePath(imageConfig) : imageConfig.getImageRequestURL())
					.save()
					.map(BitmapWrapper::unwrap)
					.map(bitmap -> createScaled(bitmap, wResID, hResID, ctx))
					.doOnError(e -> views.setImageViewResource(viewID, com.mirivio.android.walmart.R.drawable.default_tab_img))
					.doOnSuccess(bitmap -> views.setImageViewBitmap(viewID, bitmap))
					.toCompletable()
					.onErrorComplete()
					.blockingAwait();
		} else {
			// With no image config the default tab image is shown at once, and no load is
			// attempted.
			views.setImageViewResource(viewID, com.mirivio.android.walmart.R.drawable.default_tab_img);
		}
	}

	/**
	 *
	 * @return bitmap scaled to fit into the container dimensions
	 */
	private Bitmap createScaled(Bitmap source , int containerWidthId, int containerHeightId, Context context) {
		// Zero resource ids mean that no container size is known, so the bitmap is returned
		// unscaled; CurrentReadingWidgetBuilder passes 0 and 0.
		if ((source == null) || (containerWidthId == 0) || (containerHeightId == 0)) {
			return source;
		}

		final int containerWidth = context.getResources().getDimensionPixelSize(containerWidthId);
		final int containerHeight = context.getResources().getDimensionPixelSize(containerHeightId);

		int imageWidth = source.getWidth();
		int imageHeight = source.getHeight();

		// A bitmap with zero or negative size yields null instead of a scaled bitmap.
		if ((imageWidth <= 0) || (imageHeight <= 0)) {
			return null;
		}

		final float inverseImageRatio = (float)imageHeight / imageWidth;
		final float inverseContainerRatio = (float)containerHeight / containerWidth;

		// The image is fitted inside the container. For a 200x300 image (ratio 1.5) in a 100x100
		// container (ratio 1.0), height becomes 100 and width 100/1.5=66. In a 100x200 container
		// (ratio 2.0), width becomes 100 and height 150.
		if (inverseContainerRatio > inverseImageRatio) {
			imageWidth = containerWidth;
			imageHeight = (int)((float)imageWidth * inverseImageRatio);
		} else {
			imageHeight = containerHeight;
			imageWidth = (int) ((float)imageHeight / inverseImageRatio);
		}

		source = Bitmap.createScaledBitmap(
				source,
				imageWidth,
				imageHeight,
				true
		);
		return source;
	}

	/**
	 * For child users the normal widget content is replaced by the child overlay, and true is
	 * returned so the caller can tell that the overlay was applied.
	 */
	boolean addChildOverlay(RemoteViews views) {
		if (!mUserProvider.isUserChild()) {
			return false;
		}

		// Existing children are removed first so that repeated updates do not stack one overlay on
		// another.
		views.removeAllViews(R.id.widget);
		RemoteViews remoteViews = new RemoteViews(
				Application.getContext().getPackageName(),
				com.mirivio.android.walmart.R.layout.widget_child_overlay
		);
		views.addView(R.id.widget, remoteViews);
		return true;
	}
}
