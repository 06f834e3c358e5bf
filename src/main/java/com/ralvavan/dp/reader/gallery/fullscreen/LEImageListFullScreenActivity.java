/*
 * Shows a gallery's images full screen in a pager with pan and zoom, plus a navigation bar that a
 * single tap toggles. onCreate takes the gallery and start index either from the shared
 * GalleryControler or, when there is none, from the intent's serialized gallery, builds the views,
 * then moves the pager to that index through the handler. Touches reach the pager and the current
 * image through one EventWellLayout, whose pan-zoom target isAtIndex swaps on each page change
 * while writing the position back to the controller. The navigation callbacks open the gallery
 * grid or the detail screen, or close the gallery.
 */
package com.ralvavan.dp.reader.gallery.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.gallery.GalleryActivity;
import com.ralvavan.dp.reader.gallery.GalleryControler;
import com.ralvavan.dp.reader.gallery.GalleryNavigationBar;
import com.ralvavan.dp.reader.gallery.GalleryNavigationBarListener;
import com.ralvavan.dp.reader.gallery.detail.GalleryDetailActivity;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.layoutelements.imagescollection.ImagesCollectionAdapter;
import com.ralvavan.dp.reader.layoutelements.imagescollection.ImagesCollectionItem;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.utils.SafeHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class LEImageListFullScreenActivity extends Activity implements OnPagerChangeListener, GalleryNavigationBarListener,
        PropertyChangeListener {

    private Handler _handler;

    private Pager _pager;

    private EventWellLayout _eventWell;

    private ImagesCollectionAdapter _pagerAdapter;

    private GalleryNavigationBar _navigationBar;

    private List<LEImageDescription> _layoutElementImageDesc;

    private String _imageDisplay;

    private AVEGallery _aveGallery;

    /**
     * Index into _layoutElementImageDesc of the image shown first; it picks both the pager's start
     * page and the one image whose load status is observed.
     */
    private int _extraImagesCollectionIndex;

    private ImagesCollectionItem _currentImagesColItem;

    /**
     * Position of the requested image as resolved by the controller in the intent-only path,
     * copied into the start index.
     */
    private int _actionPosition;

    /**
     * Counts swallowed Loaded notifications; only the first one is swallowed, see propertyChange.
     */
    private int _countLayoutElementLoaded = 0;

    /**
     * The pager runs this on a double tap, so a double tap behaves like the gallery button.
     */
    private Runnable _finishActivityRunnable = new Runnable() {

        @Override
        public void run() {

            LEImageListFullScreenActivity.this.onGalleryButtonPressed();
        }
    };

    /**
     * Tracks the navigation bar's visibility so the tap toggle knows which way to switch; it
     * starts false because buildUI creates the bar invisible.
     */
    private boolean _isVisible = false;

    private Runnable changeNavigationBarVisibility = new Runnable() {

        @Override
        public void run() {

            if (_isVisible) {
                _navigationBar.setVisibility(View.INVISIBLE);
                _isVisible = false;
            }
            else {
                _navigationBar.setVisibility(View.VISIBLE);
                _isVisible = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        _layoutElementImageDesc = new ArrayList<LEImageDescription>();

        _handler = SafeHandler.getInstance().createHandler();

        Intent intent = getIntent();

        if (GalleryControler.getInstance() != null) {

            _aveGallery = GalleryControler.getInstance().getGallery();

            // An extra of -1, or no extra at all since -1 is the default, falls back to the
            // position the controller last stored.
            _extraImagesCollectionIndex = (intent.getIntExtra("ExtraGalleryPosition", -1) == -1) ? GalleryControler.getInstance()
                    .getItemPosition() : intent.getIntExtra("ExtraGalleryPosition", -1);
            _layoutElementImageDesc.addAll(_aveGallery.getImageCollection());

        }
        else if (intent != null) {

            if (intent.getExtras() != null) {

                // Without a controller the gallery must come as a serializable extra, and the
                // controller is reached through getInstance(this, _aveGallery); the rest of the
                // class calls getInstance() with no arguments, so it relies on a controller being
                // available by then.
                _aveGallery = (AVEGallery) intent.getSerializableExtra("ExtraGalleryDescription");

                if (_aveGallery != null) {

                    _imageDisplay = intent.getStringExtra("ExtraDiaporamaIndex");

                    _actionPosition = GalleryControler.getInstance(this, _aveGallery).getPositionOf(_imageDisplay);

                    _extraImagesCollectionIndex = _actionPosition;

                    _layoutElementImageDesc.addAll(_aveGallery.getImageCollection());

                    // Sorts using the first entry returned by getSortType().
                    GalleryControler.getInstance(this, _aveGallery).sortBy(
                            GalleryControler.getInstance(this, _aveGallery).getSortType()[0]);
                }
            }
        }

        // Runs in both paths: a non-null ExtraDiaporamaIndex extra replaces the start index with
        // the controller's position for that image and stores it as the current item position.
        testIntentAction();

        // With no images there is nothing to page through, so the gallery is quit and the activity
        // finishes before any view is built; the return is needed because the code below uses
        // _pager.
        if (_layoutElementImageDesc.size() == 0) {

            if (GalleryControler.getInstance() != null) {
                GalleryControler.getInstance().quitGallery();
            }
            finish();
            return;

        }
        else {

            buildUI();

        }
        _layoutElementImageDesc.get(_extraImagesCollectionIndex).getStatus().addPropertyChangeListener(this);

        // Deferred through the handler instead of being run inline while onCreate is still
        // building the activity.
        _handler.post(new Runnable() {

            @Override
            public void run() {

                _pager.goToArticle(_extraImagesCollectionIndex, false);
            }
        });

    }

    /**
     * Stacks three full-size layers in a FrameLayout in the order they are added: the pager at the
     * bottom, then the event well that catches touches and forwards them to the pager's own event
     * well, then the navigation bar on top. The window and the root are transparent, so only the
     * pager paints the gallery background color.
     */
    protected void buildUI() {

        FrameLayout rootLayout = new FrameLayout(this);

        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(cd);

        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _eventWell = new EventWellLayout(this);
        _eventWell.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _pager = new Pager(this, AVEDocument.NavigationModeType.SCROLL);

        _pager.addEffect(EffectDecorator.EffectType.ELLASTIC);

        _pager.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _pager.addOnPagerChangeListener(this);

        _pager.setActionOnDoubleClick(_finishActivityRunnable);

        _pager.setActionOnClick(changeNavigationBarVisibility);

        _pager.setBackgroundColor(_aveGallery.getGalleryDescription().getFullScreenBackgroundColor());

        _pagerAdapter = new ImagesCollectionAdapter(this, _layoutElementImageDesc, LEImage.LEImageType.PanZoom, true);

        _pagerAdapter.setOffsetForCaption(-1);
        // The start image is shown without its opening animation.
        _pagerAdapter.setDisableFirstAnimation(_extraImagesCollectionIndex);

        _pager.setAdapter(_pagerAdapter, false);
        _eventWell.addViewToReceiveEvents(_pager.getPagerLayoutEventWell());

        _navigationBar = new GalleryNavigationBar(this, _aveGallery, 1);
        _navigationBar.setVisibility(View.INVISIBLE);
        _navigationBar.setListener(this);

        rootLayout.addView(_pager);
        rootLayout.addView(_eventWell);
        rootLayout.addView(_navigationBar);

        setContentView(rootLayout);

    }

    @Override
    public void onBackPressed() {

        GalleryControler.getInstance().quitGallery();
        overridePendingTransition(0, android.R.anim.fade_out);
        super.onBackPressed();
    }

    /**
     * Called when the pager settles on a page. The previous item's pan-zoom receiver is removed
     * before the new one is added, so pan and zoom gestures reach only the visible image alongside
     * the pager. The item's pager index becomes the controller's current position, which onCreate
     * later reads through getItemPosition when no position extra is given.
     */
    @Override
    public void isAtIndex(Pager sender, int article, ITouchEventWell eventWell) {

        if (_currentImagesColItem != null && _currentImagesColItem.getLEImage() != null) {
            _eventWell.removeViewToReceiveEvents(_currentImagesColItem.getPanZoomImageViewEventWell());
        }
        _currentImagesColItem = (ImagesCollectionItem) sender.getCurrentLayoutPager();
        _eventWell.addViewToReceiveEvents(_currentImagesColItem.getPanZoomImageViewEventWell());

        if (_currentImagesColItem != null) {
            GalleryControler.getInstance().setItemPosition(_currentImagesColItem.getPagerIndex());
        }
    }

    @Override
    protected void onDestroy() {

        // The null check in the loop condition covers an activity that finished before buildUI
        // created the pager.
        for (int i = 0; _pager != null && i < _pager.getChildCount(); i++) {
            View child = _pager.getChildAt(i);
            if (child instanceof ImagesCollectionItem) {
                ((ImagesCollectionItem) child).destroy();
            }
        }

        super.onDestroy();
    }

    /**
     * Returns true only when the start index was replaced from the ExtraDiaporamaIndex extra.
     */
    private boolean testIntentAction() {

        boolean bool = false;

        Intent intent = getIntent();
        if (intent.getStringExtra("ExtraDiaporamaIndex") != null) {

            if (_imageDisplay != intent.getStringExtra("ExtraDiaporamaIndex")) {

                _imageDisplay = intent.getStringExtra("ExtraDiaporamaIndex");

                _extraImagesCollectionIndex = GalleryControler.getInstance().getPositionOf(_imageDisplay);

                GalleryControler.getInstance().setItemPosition(_extraImagesCollectionIndex);

                bool = true;
            }

        }

        return bool;
    }

    @Override
    public void onResume() {

        super.onResume();

        _navigationBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);

        // The fade is set right after the start call, which is when Android applies a pending
        // transition override.
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    @Override
    public void finish() {

        super.finish();
        
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Registered only on the start image's status. The first Loaded notice only increments the
     * counter, and each later one reapplies the gallery background color to the pager.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {

        if (event.getNewValue() == Status.LoadState.Loaded) {

            if (_countLayoutElementLoaded > 0) {

                _pager.setBackgroundColor(_aveGallery.getGalleryDescription().getFullScreenBackgroundColor());

            }
            else {

                _countLayoutElementLoaded++;

            }
        }

    }

    @Override
    public void onQuitButtonPressed() {

        GalleryControler.getInstance().quitGallery();
        finish();

    }

    /**
     * When the grid activity is not running, it is started with its resume flag set and recorded
     * as running, and this activity stays open. Otherwise the gallery is marked as not quitting
     * and this activity finishes with a fade.
     */
    @Override
    public void onGalleryButtonPressed() {

        if (!GalleryControler.getInstance().isGalleryActivityRun()) {

            GalleryActivity._sResumeFromActivity = true;

            Intent i = new Intent(this, GalleryActivity.class);
            startActivity(i);

            GalleryControler.getInstance().galleryActivityRun();
        }
        else {

            GalleryControler.getInstance().notQuitGallery();
            overridePendingTransition(android.R.anim.fade_in, 0);
            finish();
        }

    }

    @Override
    public void onFullscreenButtonPressed() {

        // Nothing to do here
    }

    @Override
    public void onDetailButtonPressed() {

        Intent i = new Intent(this, GalleryDetailActivity.class);
        // Opens the detail screen with request code 1 and marks the gallery as not quitting.
        startActivityForResult(i, 1);

        overridePendingTransition(android.R.anim.fade_in, 0);

        GalleryControler.getInstance().notQuitGallery();

    }
}
