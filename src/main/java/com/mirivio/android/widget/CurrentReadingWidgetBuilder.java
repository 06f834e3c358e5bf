/*
 * Renders the 1x1 currently-reading widget. doUpdate has the widget helper fill the book views and
 * return the volume, builds an image config for that volume's cover, shows the title text when
 * there is no real cover, and loads the cover into book_cover. getType and getProviderClass tie
 * this builder to CURRENTLY_READING_SMALL and CurrentlyReading1x1WidgetProvider.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CurrentReadingWidgetBuilder extends BaseWidgetBuilder {

    @Inject
    CurrentReadingWidgetBuilder(
            DebugPrefs debugPrefs,
            UserProvider userProvider,
            ImageProvider imageProvider,
            Lazy<Navigation> navigationHelper,
            ImageDirectory imageDirectory
    ) {
        super(
                debugPrefs,
                userProvider,
                imageProvider,
                navigationHelper,
                imageDirectory
        );
    }

    @Override
    public WidgetType getType() {
        return WidgetType.CURRENTLY_READING_SMALL;
    }

    @Override
    protected int doUpdate(Context context, RemoteViews views) {
        Content volume = Application.getAppComponent().widgetHelper().doBookViewUpdate(
                context, views, getType()
        );

        // A null volume gives a null config, which makes setImage show the default tab image.
        ImageConfig imageConfig =
                volume != null ? Application.getAppComponent().imageConfigFactory().create(volume.getImageId(), ImageType.TabOrTOC)
                : null;

        setBookTitleAndAuthorVisibleForView(views, volume);
        // Passing 0 for both dimension resources makes createScaled return the loaded bitmap
        // unscaled.
        setImage(context, views, R.id.book_cover, imageConfig,0, 0,
                volume != null && volume.isSideloaded());

        return 0;
    }

    @Override
    public int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.currently_reading_small_widget;
    }

    @Override
    public Class<? extends AppWidgetProvider> getProviderClass() {
        return CurrentlyReading1x1WidgetProvider.class;
    }
}
