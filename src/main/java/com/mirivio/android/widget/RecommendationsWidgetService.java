/*
 * Supplies the views for the widget's cover stack. The platform binds to this service, which
 * returns a factory that loads up to 20 local recommendations and renders each one through the
 * injected RecommendationsWidgetBuilder. While loading, the factory also starts a
 * download-and-save for each cover, using the builder's cover image type.
 */
package com.mirivio.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.mirivio.android.Application;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import javax.inject.Inject;

public class RecommendationsWidgetService extends RemoteViewsService {
    @Inject
    RecommendationsWidgetBuilder mRecommendationsWidgetBuilder;

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection runs in onCreate, which precedes binding, so mRecommendationsWidgetBuilder is
        // set before onGetViewFactory reads it.
        Application.getAppComponent().inject(this);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(getApplicationContext(), mRecommendationsWidgetBuilder);
    }

    protected static class StackRemoteViewsFactory extends ListRemoteViewsFactory<Recommendation, Recommendation> {
        private final RecommendationsWidgetBuilder mRecommendationsWidgetBuilder;

        StackRemoteViewsFactory(Context context,
                                RecommendationsWidgetBuilder bookRecommendationsWidgetBuilder) {
            super(context);
            mRecommendationsWidgetBuilder = bookRecommendationsWidgetBuilder;
        }

        @Override
        protected DatasetWidgetBuilder<Recommendation> getBuilder() {
            return mRecommendationsWidgetBuilder;
        }

        @Override
        protected Recommendation getItemConfig(int position) {
            // The position indexes the list filled by populateItems.
            return this.items.get(position);
        }

        @Override
        protected void populateItems() {
            this.items.clear();

            // While the debug flag forces empty states, items stays empty, so the stack shows its
            // empty layout.
            if (!Application.getAppComponent().debugPrefs().shouldForceWidgetEmptyStates()) {
                List<Recommendation> allRecos = RecommendationProvider.getInstance().getLocalUserRecommendations();
                // Caps the list at 20 items. With 35 recommendations, positions 0 to 19 are kept;
                // with 5, all five are kept; with none, the list is empty.
                this.items = allRecos.subList(0, Math.min(20, allRecos.size()));

                for (Recommendation reco : this.items) {
                    // These downloads are not awaited, so populateItems returns before the images
                    // are saved.
                    getRecommendationImage(reco);
                }
            }

        }

        @SuppressLint("RxLeakedSubscription")
        private void getRecommendationImage(SpotlightItem reco) {
            ImageConfigFactory configFactory = Application.getAppComponent().imageConfigFactory();
            ImageConfig imageConfig = configFactory.create(reco.getImageId(), RecommendationsWidgetBuilder.COVER_IMAGE_TYPE);

            // Success values are dropped by the empty consumer. Errors are only logged under this
            // class's simple name.
            Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL())
                    .save()
                    .subscribe(Functions.emptyConsumer(),
                            RxHelper.errorAction(
                                    getClass().getSimpleName(),
                                    "Error downloading image"));
        }
    }
}
