/*
 * Shows a gallery as two linked horizontal strips, images above and group labels below, with a
 * navigation bar on top and a bottom bar holding a sort spinner and a slider. The current image
 * position lives in the GalleryControler singleton; onCreate takes the gallery from it or from the
 * launching intent, then builds the navigation bar, the image strip, the group strip and the
 * bottom bar in that order. Dragging the slider scrolls both strips, and selecting an image moves
 * the slider and stores the position in the controller. A double tap or a navigation button
 * animates the selected bitmap into a target rectangle and then opens the full-screen or detail
 * activity for a result. When that activity returns, onActivityResult removes the overlay and sets
 * a static flag so that onResume reselects the controller's position.
 */
package com.ralvavan.dp.reader.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.gallery.detail.GalleryDetailActivity;
import com.ralvavan.dp.reader.gallery.fullscreen.LEImageListFullScreenActivity;
import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.model.gallery.AVEGalleryDescription;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.ViewUtils;
import com.ralvavan.utils.adapter.AFGenAdapter;
import com.ralvavan.utils.animation.ViewBoundsAnimation;
import com.ralvavan.utils.widgets.SeekBarView;
import com.ralvavan.utils.widgets.galleryview.GalleryAbsSpinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Each listener interface is served by this instance: spinner selection, slider changes, item
 * double taps, navigation bar buttons and strip selection changes, all registered while the views
 * are built.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, GalleryItemListener,
        GalleryNavigationBarListener, GalleryAbsSpinner.OnItemSelectedChangeListener
{
    /**
     * Last value read from the "ExtraCurrentImage" extra; testIntentAction compares against it by
     * reference.
     */
    private String _imageDisplay;

    /**
     * Set by onActivityResult when a child activity returns without quitting the gallery; onResume
     * reads it and clears it. It is static, so every instance of this activity shares it.
     */
    public static boolean _sResumeFromActivity = false;

    private FrameLayout _contentLayout;

    private LinearLayout _imageLayout;

    private LinearLayout _subContentLayout;

    /**
     * Image strip; its selection drives the slider, the controller position and the group strip.
     */
    private GalleryAbsSpinner _imagesHorizontalListView;

    /**
     * Group strip drawn over the bottom of the image strip's container; it scrolls together with
     * the image strip.
     */
    private GalleryAbsSpinner _groupHorizontalListView;

    private AVEGallery _gallery;

    private AVEGalleryDescription _galleryDescription;

    private FrameLayout _listViewContainer;

    private GalleryImageAdapter _horizontalLVAdapter;

    private AFGenAdapter<String> _groupHLVAdapter;

    private SeekBarView _slider;

    private RelativeLayout _bottomBarContainer;

    /**
     * Overlay view that carries the bitmap during the transition animation; onActivityResult
     * removes it.
     */
    private ImageView _imageAnimated;

    private LinearLayout _typeSortContainer;

    private Spinner _spinnerSort;

    /**
     * Controller position of the image named by the intent extra.
     */
    private int _actionPosition;

    /**
     * Slider progress seen last; onProgressChanged scrolls by the difference from it, and
     * onItemSelectedChange resets it so a later drag starts from the synced value.
     */
    private int _progressPrec;

    /**
     * Static display size, refreshed by initDisplaySizes before each size computation and on
     * configuration changes.
     */
    private static int _sheightDisplay;

    private static int _swidthDisplay;

    /**
     * Spinner index applied last. It starts at 0, so the spinner's first callback for index 0 does
     * not sort again.
     */
    private int _positionSpinner;

    /**
     * Set when a transition animation starts and cleared in onActivityResult; while set, more
     * double taps are ignored and strip selection does not update the slider or the controller.
     */
    private boolean _isActivityChangeAnimationRun;

    private GalleryNavigationBar _navigationBar;

    /**
     * Picks the activity opened after the transition and its target rectangle. Only
     * runDetailActivity and runFullScreenActivity change it, so a plain double tap reopens the
     * kind chosen last.
     */
    private boolean _detailActivityIsLastOpen = false;

    public GalleryActivity()
    {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Uses the existing controller's gallery when one exists; otherwise the gallery is read
        // from the serializable "ExtraGallery" extra.
        if (GalleryControler.getInstance() != null)
        {
            _gallery = GalleryControler.getInstance().getGallery();
        } else if (intent != null && intent.getExtras() != null)
        {
            _gallery = (AVEGallery) intent.getSerializableExtra("ExtraGallery");
            // Gets the controller through the two-argument getInstance with this activity and the
            // gallery, then sorts by the first listed sort type.
            GalleryControler.getInstance(this, _gallery).sortBy(GalleryControler.getInstance(this, _gallery).getSortType()[0]);
        }
        // Runs after the controller is available because it calls getInstance(); any position it
        // stores is read by the strip builders below.
        testIntentAction();

        // Create the differents layouts
        _contentLayout = new FrameLayout(this);
        _contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _subContentLayout = new LinearLayout(this);
        _subContentLayout.setOrientation(LinearLayout.VERTICAL);
        _subContentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One of the two branches above must have set _gallery, because everything below reads its
        // description.
        _galleryDescription = _gallery.getGalleryDescription();

        _navigationBar = new GalleryNavigationBar(this, _gallery, 0);
        _navigationBar.setListener(this);

        // The image strip must exist before the group strip, which registers scroll dispatch with
        // it in both directions.
        buildHorizontalListView();
        buildGroupHorizontalListView();

        // Navigation bar first, then the list container; buildSpinner appends the bottom bar last,
        // giving that vertical order on screen.
        _subContentLayout.addView(_navigationBar);
        _subContentLayout.addView(_listViewContainer);

        buildSpinner();

        // Set the background color and image
        _subContentLayout.setBackgroundColor(_galleryDescription.getBackgroundColor());

        // The background image is optional and is a file path; it is decoded only when the file
        // exists and is then laid over the background color.
        if (_galleryDescription.getBackgroundImage() != null)
        {
            try
            {
                File bgFile = new File(_galleryDescription.getBackgroundImage());

                if (bgFile.exists())
                {
                    InputStream backgroundStream = new FileInputStream(bgFile);

                    BitmapDrawable bmp = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(backgroundStream));
                    if (bmp != null)
                    {
                        ViewUtils.setBackgroundDrawable(_subContentLayout, bmp);
                    }
                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        _contentLayout.addView(_subContentLayout);

        setContentView(_contentLayout);

        // Tells the controller the gallery activity is now running.
        GalleryControler.getInstance().galleryActivityRun();
    }

    private void initDisplaySizes()
    {
        // Written into static fields, so each caller sees the size for the current orientation.
        Point p = DeviceUtils.getDisplaySize(this);
        _sheightDisplay = p.y;
        _swidthDisplay = p.x;
    }

    private void buildHorizontalListView()
    {
        // The window shows the full-screen background color behind the layouts.
        ColorDrawable cd = new ColorDrawable(_gallery.getGalleryDescription().getFullScreenBackgroundColor());
        getWindow().setBackgroundDrawable(cd);
        initDisplaySizes();

        _listViewContainer = new FrameLayout(GalleryActivity.this);
        // Container height is the display height less 40dp and 60dp, where 60dp matches the bottom
        // bar. Example: 1280 px tall at density 2 gives 1280 - (80 + 120) = 1080.
        _listViewContainer.setLayoutParams(new ViewGroup.LayoutParams(_swidthDisplay, _sheightDisplay
                - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))));

        _imageLayout = new LinearLayout(this);
        _imageLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _imageLayout.setGravity(Gravity.TOP);

        ((FrameLayout.LayoutParams) _imageLayout.getLayoutParams()).setMargins(0, Pixels.convertDipsToPixels(GalleryActivity.this, 7), 0, 0);

        _imagesHorizontalListView = new GalleryAbsSpinner(GalleryActivity.this);
        // Strip height is the container height plus two shadow sizes, minus the groups height and
        // 7. With a container of 1080 and a groups height of 150, this is 923 plus twice
        // ITEM_SHADOW_SIZE.
        _imagesHorizontalListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _sheightDisplay
                - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))
                + ImageGalleryItem.ITEM_SHADOW_SIZE * 2 - _gallery.getGalleryDescription().getGroupsHeight() - 7));
        _imagesHorizontalListView.setSpacing(100);
        _imagesHorizontalListView.setGravity(Gravity.BOTTOM);
        _imagesHorizontalListView.setGalleryType(GalleryAbsSpinner.HORIZONTAL_LIST_VIEW);

        _horizontalLVAdapter = new GalleryImageAdapter(this, _gallery.getImageCollection(), ImageGalleryItem.class);

        _horizontalLVAdapter.addGalleryItemListener(this);
        _imagesHorizontalListView.setAdapter(_horizontalLVAdapter);

        _imagesHorizontalListView.setGravity(Gravity.CENTER_VERTICAL);
        _imagesHorizontalListView.setCenterItemSelected(false);
        _imagesHorizontalListView.setFadingEdgeLength(0);
        _imagesHorizontalListView.setVelocityDecelerationCoeficiant(0.7f);
        _imagesHorizontalListView.setDoubleTapListenerEnable(false);
        _imagesHorizontalListView.addItemSelectedListener(this);

        // Restores the controller's current position, which testIntentAction may just have set.
        int imagePosition = GalleryControler.getInstance().getItemPosition();
        _imagesHorizontalListView.setSelection(imagePosition);

        _imageLayout.addView(_imagesHorizontalListView);

        _listViewContainer.addView(_imageLayout);
    }

    /**
     * Builds the group strip and places it at the bottom of the same FrameLayout container as the
     * image strip.
     */
    private void buildGroupHorizontalListView()
    {

        initDisplaySizes();
        _groupHorizontalListView = new GalleryAbsSpinner(GalleryActivity.this);
        _groupHorizontalListView.setAnimationClass(GalleryItemGroupAnimation.class);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(_swidthDisplay, _gallery.getGalleryDescription().getGroupsHeight());
        // Top margin equals container height minus groups height, so the strip sits flush with the
        // container's bottom. Example: 1080 - 150 = 930.
        layoutParams.setMargins(0, _sheightDisplay
                - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))
                - _gallery.getGalleryDescription().getGroupsHeight(), 0, 0);
        layoutParams.gravity = Gravity.NO_GRAVITY;
        _groupHorizontalListView.setLayoutParams(layoutParams);
        _groupHorizontalListView.setSpacing(0);
        _groupHorizontalListView.setAutoScrollActivate(false);
        _groupHorizontalListView.setGalleryType(GalleryAbsSpinner.HORIZONTAL_LIST_VIEW);

        _groupHLVAdapter = new AFGenAdapter<String>(this, GalleryControler.getInstance().getGroups(), GroupGalleryItem.class);

        _groupHorizontalListView.setAdapter(_groupHLVAdapter);

        _groupHorizontalListView.setGravity(Gravity.CENTER_VERTICAL);
        _groupHorizontalListView.setCenterItemSelected(false);
        _groupHorizontalListView.setFadingEdgeLength(0);

        // Scrolling is dispatched both ways, so dragging either strip moves the other.
        _imagesHorizontalListView.addViewToDispatchScroll(_groupHorizontalListView);
        _groupHorizontalListView.addViewToDispatchScroll(_imagesHorizontalListView);
        _groupHorizontalListView.setVelocityDecelerationCoeficiant(0.7f);
        _groupHorizontalListView.setDoubleTapListenerEnable(false);

        _listViewContainer.addView(_groupHorizontalListView);

        int imagePosition = GalleryControler.getInstance().getItemPosition();
        int groupPosition = GalleryControler.getInstance().getGroupPosition(imagePosition);
        // Selects the group that holds the current image, with the scroll offset the controller
        // computes from both positions.
        _groupHorizontalListView.setSelection(groupPosition, GalleryControler.getInstance().getDistanceToSroll(groupPosition, imagePosition), true);
    }

    /**
     * Builds the bottom bar with the sort spinner and the slider and appends it below the list
     * container, so it must run after that container is added.
     */
    private void buildSpinner()
    {
        _spinnerSort = new Spinner(GalleryActivity.this);
        // The spinner lists the controller's sort types, the same array whose first entry onCreate
        // sorts by.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.afdpreaderengine_gallery_spinner_button, GalleryControler.getInstance()
                .getSortType());
        spinnerAdapter.setDropDownViewResource(R.layout.afdpreaderengine_gallery_spinner_item);
        Drawable myIcon = getResources().getDrawable(R.drawable.afdpreaderengine_gallery_spinner);

        ViewUtils.setBackgroundDrawable(_spinnerSort, myIcon);

        _spinnerSort.setAdapter(spinnerAdapter);
        _spinnerSort.setOnItemSelectedListener(this);

        File cursorFile = new File(_gallery.getGalleryDescription().getSliderImageCursor());
        File imageLeftFile = new File(_gallery.getGalleryDescription().getSliderImageLeft());
        File imageRightFile = new File(_gallery.getGalleryDescription().getSliderImageRight());

        // Custom slider images are used only when all three files exist; otherwise the default
        // SeekBarView is used. Both paths set the width from dips.
        if (imageRightFile.exists() && imageLeftFile.exists() && cursorFile.exists())
        {
            _slider = new SeekBarView(GalleryActivity.this, _gallery.getGalleryDescription()
                    .getSliderImageCursor(), _gallery.getGalleryDescription().getSliderImageLeft(), null, _gallery.getGalleryDescription()
                    .getSliderImageRight());
            _slider.setSeekBarSize(Pixels.convertDipsToPixels(GalleryActivity.this, _gallery.getGalleryDescription().getSliderWidth()), 0);
        } else
        {
            _slider = new SeekBarView(GalleryActivity.this);
            _slider.setSeekBarSize(Pixels.convertDipsToPixels(GalleryActivity.this, _gallery.getGalleryDescription().getSliderWidth()), 0);
        }

        _slider.setSeekBarChangeListener(GalleryActivity.this);

        _typeSortContainer = new LinearLayout(GalleryActivity.this);
        _typeSortContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _typeSortContainer.setGravity(Gravity.CENTER);

        _typeSortContainer.addView(_spinnerSort);

        _bottomBarContainer = new RelativeLayout(GalleryActivity.this);
        _bottomBarContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Pixels.convertDipsToPixels(
                GalleryActivity.this, 60)));
        _bottomBarContainer.addView(_typeSortContainer);
        _bottomBarContainer.addView(_slider);

        _subContentLayout.addView(_bottomBarContainer);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Returns true when the intent carries a current image different from the one stored. The
     * comparison is by reference, so a string newly read from the extras counts as new even if its
     * text matches. A new image becomes the controller's item position.
     */
    private boolean testIntentAction()
    {
        boolean isNewImage = false;
        Intent intent = getIntent();

        if (intent.getStringExtra("ExtraCurrentImage") != null)
            if (_imageDisplay != intent.getStringExtra("ExtraCurrentImage"))
            {
                isNewImage = true;
                _imageDisplay = intent.getStringExtra("ExtraCurrentImage");
                _actionPosition = GalleryControler.getInstance().getPositionOf(_imageDisplay);
                GalleryControler.getInstance().setItemPosition(_actionPosition);
            }

        return isNewImage;
    }

    public void onResume()
    {
        super.onResume();
        // After a child activity returns, both strips are reselected from the controller; in other
        // cases only the group strip is realigned.
        if (_sResumeFromActivity)
        {

            testIntentAction();

            int imagePosition = GalleryControler.getInstance().getItemPosition();
            _imagesHorizontalListView.setSelection(imagePosition);
            int groupPosition = GalleryControler.getInstance().getGroupPosition(imagePosition);
            // -1 means the controller found no group for the position, so the group strip is left
            // as it is.
            if (groupPosition != -1)
                _groupHorizontalListView.setSelection(groupPosition,
                        GalleryControler.getInstance().getDistanceToSroll(groupPosition, imagePosition), false);

            _sResumeFromActivity = false;
        } else
        {
            int imagePosition = GalleryControler.getInstance().getItemPosition();
            int groupPosition = GalleryControler.getInstance().getGroupPosition(imagePosition);
            if (groupPosition != -1)
                _groupHorizontalListView.setSelection(groupPosition,
                        GalleryControler.getInstance().getDistanceToSroll(groupPosition, imagePosition), true);
        }
    }

    /**
     * Sort spinner callback: it re-sorts only when the index differs from the one applied last.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if (_positionSpinner != position)
        {
            // The content fades in over 500 ms to cover the reorder.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setInterpolator(new AccelerateInterpolator());
            fadeIn.setDuration(500);
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);

            _contentLayout.setAnimation(animation);
            GalleryControler.getInstance().sortBy((String) parent.getItemAtPosition(position));

            try
            {
                Thread.sleep(100);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            // Both adapters are refreshed after sortBy so they redraw from the controller's data,
            // and both strips go back to the first item.
            _horizontalLVAdapter.notifyDataSetChanged();
            _groupHLVAdapter.notifyDataSetChanged();
            _groupHorizontalListView.setSelection(0);
            _imagesHorizontalListView.setSelection(0);

            _positionSpinner = position;
        }
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
    }

    public void finish()
    {
        super.finish();
        // Exit fades out instead of using the default transition.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags scroll the strips; progress set by onItemSelectedChange arrives with
        // fromUser false and is ignored here.
        if (fromUser)
        {
            int diffProgress = progress - _progressPrec;
            int position;
            position = (int) (GalleryControler.getInstance().getGallery().getImageCollection().size() * (progress / 100f));

            if (position < 0)
                position = 0;

            if (position > GalleryControler.getInstance().getGallery().getImageCollection().size() - 1)
                position = GalleryControler.getInstance().getGallery().getImageCollection().size() - 1;

            // Scroll distance is the scrollable width times the progress change in percent,
            // multiplied before the integer division. Example: max scroll 5000, width 1000, change
            // +10 gives -(4000 * 10 / 100) = -400 px for both strips.
            _imagesHorizontalListView.scrollByPixel(-(((GalleryControler.getInstance().getSizeMaxOfScroll() - _swidthDisplay))
                    * diffProgress / 100));

            _groupHorizontalListView.scrollByPixel(-(((GalleryControler.getInstance().getSizeMaxOfScroll() - _swidthDisplay))
                    * diffProgress / 100));
            _progressPrec = progress;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    public void onItemSelectedChange(int newItemPosition)
    {
        // Skipped while a transition animation runs, so the slider and controller keep the
        // position being opened.
        if (!_isActivityChangeAnimationRun)
        {
            // Maps the item position to a slider percentage using position + 2, or position + 1 if
            // that would exceed the count. Example: 10 images, position 3 gives 5 * 100 / 10 = 50;
            // position 9 gives 10 and so 100.
            int progressPosition = newItemPosition + 2 > GalleryControler.getInstance().getGallery().getImageCollection().size() ? newItemPosition + 1
                    : newItemPosition + 2;
            int progress = (progressPosition * 100) / GalleryControler.getInstance().getGallery().getImageCollection().size();

            if (progress < 0)
                progress = 0;

            if (progress > 100)
                progress = 100;
            _slider.setSeekBarProgress(progress);
            // Matching _progressPrec to the new progress keeps the next drag from scrolling by the
            // gap.
            _progressPrec = progress;
            GalleryControler.getInstance().setItemPosition(newItemPosition);
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // If the child activity quit the gallery, this activity finishes too; otherwise it clears
        // the overlay and the animations still filled after, and flags onResume to reselect the
        // stored position.
        if (!GalleryControler.getInstance().isGalleryQuitted())
        {
            _isActivityChangeAnimationRun = false;
            _contentLayout.removeView(_imageAnimated);
            _contentLayout.clearAnimation();
            _subContentLayout.clearAnimation();
            _sResumeFromActivity = true;
        } else
        {
            GalleryControler.getInstance().galleryActivityFinish();
            finish();
        }
    }

    /**
     * Adds the bitmap as an overlay at the begin rectangle through FrameLayout margins; it is
     * drawn above the content because it is added last.
     */
    public void animateViewToPosition(Bitmap b, Rect beginPosition, final Rect finalPosition)
    {

        _imageAnimated = new ImageView(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(beginPosition.width(), beginPosition.height());
        layoutParams.setMargins(beginPosition.left, beginPosition.top, 0, 0);
        layoutParams.gravity = Gravity.NO_GRAVITY;
        _imageAnimated.setLayoutParams(layoutParams);

        _imageAnimated.setImageBitmap(b);

        _contentLayout.addView(_imageAnimated);

        ViewBoundsAnimation an = new ViewBoundsAnimation(beginPosition, finalPosition);

        // Bounds animation of 700 ms held at its end; at its start the content underneath fades
        // out over 500 ms and stays hidden until onActivityResult clears it.
        an.setDuration(700);
        an.setFillAfter(true);
        an.setAnimationListener(new Animation.AnimationListener()
        {

            public void onAnimationStart(Animation paramAnimation)
            {
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setDuration(500);
                fadeOut.setFillAfter(true);

                _subContentLayout.setAnimation(fadeOut);
            }

            public void onAnimationRepeat(Animation paramAnimation)
            {
            }

            // Opens the full-screen or detail activity with the current position under their
            // different extra names. Request code 1 routes the return through onActivityResult.
            public void onAnimationEnd(Animation paramAnimation)
            {
                if (!_detailActivityIsLastOpen)
                {
                    Intent intent = new Intent(GalleryActivity.this, LEImageListFullScreenActivity.class);
                    intent.putExtra("ExtraGalleryPosition", GalleryControler.getInstance().getItemPosition());
                    startActivityForResult(intent, 1);
                    overridePendingTransition(android.R.anim.fade_in, 0);
                } else
                {
                    Intent intent = new Intent(GalleryActivity.this, GalleryDetailActivity.class);
                    intent.putExtra("ExtraDiaporamaIndex", GalleryControler.getInstance().getItemPosition());
                    startActivityForResult(intent, 1);
                    overridePendingTransition(android.R.anim.fade_in, 0);
                }

            }
        });
        _imageAnimated.setAnimation(an);
    }

    /**
     * The start rectangle comes from the item's image margins and size; the target is the whole
     * display for full screen, or a box below the navigation bar for detail.
     */
    public void onGalleryItemDoubleTapPressed(ImageGalleryItem item)
    {
        if (!_isActivityChangeAnimationRun)
        {
            _isActivityChangeAnimationRun = true;
            int posAnim = 0;
            Rect itemImageParam = new Rect();
            itemImageParam.bottom = (int) (item.getImageHeight() + item.getImageMarginTop() + posAnim);
            itemImageParam.top = (int) (item.getImageMarginTop() + posAnim);
            itemImageParam.left = (int) item.getImageMarginLeft();
            itemImageParam.right = (int) (item.getImageWidth() + item.getImageMarginLeft());

            Rect finalPositionParams = new Rect();

            if (!_detailActivityIsLastOpen)
            {
                int posAnimb = 0;

                finalPositionParams.bottom = _sheightDisplay + posAnimb;
                finalPositionParams.top = 0 + posAnimb;
                finalPositionParams.left = 0;
                finalPositionParams.right = _swidthDisplay;
            } else
            {
                int posAnimHeight = 0;

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    // Landscape detail target, example 1280 x 720 with an 80 px bar: offset 36,
                    // top 36 + 20 + 80 + 5 = 141, bottom 480 - 25 + 36 + 80 = 571, left 426 + 25 =
                    // 451, right 1255.
                    posAnimHeight = _sheightDisplay / 20;
                    finalPositionParams.bottom = _sheightDisplay * 2 / 3 - 25 + posAnimHeight + _navigationBar.getHeight();
                    finalPositionParams.top = posAnimHeight + 20 + _navigationBar.getHeight() + 5;
                    finalPositionParams.left = _swidthDisplay / 3 + 20 + 5;
                    finalPositionParams.right = _swidthDisplay - 25;
                } else
                {
                    // Portrait detail target, example 720 x 1280 with an 80 px bar: offset 64, top
                    // 169, bottom 512 - 25 + 64 + 80 = 631, left 25, right 695.
                    posAnimHeight = _sheightDisplay / 20;
                    finalPositionParams.bottom = _sheightDisplay * 2 / 5 - 25 + posAnimHeight + _navigationBar.getHeight();
                    finalPositionParams.top = posAnimHeight + 20 + 5 + _navigationBar.getHeight();
                    finalPositionParams.left = 25;
                    finalPositionParams.right = _swidthDisplay - 25;
                }
            }

            animateViewToPosition(item.getImageBitmap(), itemImageParam, finalPositionParams);
        }

    }

    public void runDetailActivity()
    {
        // Sets the flag before reusing the double-tap path on the selected item, so the detail
        // target and activity are used.
        _detailActivityIsLastOpen = true;
        onGalleryItemDoubleTapPressed((ImageGalleryItem) _imagesHorizontalListView.getItemSelected());
    }

    public void runFullScreenActivity()
    {
        _detailActivityIsLastOpen = false;
        onGalleryItemDoubleTapPressed((ImageGalleryItem) _imagesHorizontalListView.getItemSelected());
    }

    public void onQuitButtonPressed()
    {
        // Marks the gallery as quit in the controller before finishing.
        GalleryControler.getInstance().quitGallery();
        finish();
    }

    public void onGalleryButtonPressed()
    {
    }

    public void onFullscreenButtonPressed()
    {
        runFullScreenActivity();
    }

    public void onDetailButtonPressed()
    {
        runDetailActivity();
    }

    public void onBackPressed()
    {
        GalleryControler.getInstance().quitGallery();
        // Sets the exit fade before super.onBackPressed() finishes the activity.
        overridePendingTransition(0, android.R.anim.fade_out);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Both orientation branches recompute the same sizes from the new display size. Landscape
        // puts the image row at the top with a 7dp margin; portrait centers it vertically, and its
        // new params carry no margin. Other orientation values leave the layout unchanged.
        initDisplaySizes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

            _listViewContainer.setLayoutParams(new LinearLayout.LayoutParams(_swidthDisplay, _sheightDisplay
                    - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(_swidthDisplay, _gallery.getGalleryDescription().getGroupsHeight());
            layoutParams.setMargins(0, _sheightDisplay
                    - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))
                    - _gallery.getGalleryDescription().getGroupsHeight(), 0, 0);
            layoutParams.gravity = Gravity.NO_GRAVITY;
            _imageLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            _imageLayout.setGravity(Gravity.TOP);
            ((FrameLayout.LayoutParams) _imageLayout.getLayoutParams()).setMargins(0, Pixels.convertDipsToPixels(GalleryActivity.this, 7), 0, 0);
            _imagesHorizontalListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _sheightDisplay
                    - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))
                    + ImageGalleryItem.ITEM_SHADOW_SIZE * 2 - _gallery.getGalleryDescription().getGroupsHeight() - 7));

            _groupHorizontalListView.setLayoutParams(layoutParams);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {

            _listViewContainer.setLayoutParams(new LinearLayout.LayoutParams(_swidthDisplay, _sheightDisplay
                    - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(_swidthDisplay, _gallery.getGalleryDescription().getGroupsHeight());
            layoutParams.setMargins(0, _sheightDisplay
                    - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))
                    - _gallery.getGalleryDescription().getGroupsHeight(), 0, 0);
            layoutParams.gravity = Gravity.NO_GRAVITY;
            _imageLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            _imageLayout.setGravity(Gravity.CENTER_VERTICAL);
            _imagesHorizontalListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _sheightDisplay
                    - (Pixels.convertDipsToPixels(GalleryActivity.this, 40) + Pixels.convertDipsToPixels(GalleryActivity.this, 60))
                    + ImageGalleryItem.ITEM_SHADOW_SIZE * 2 - _gallery.getGalleryDescription().getGroupsHeight() - 7));
            _groupHorizontalListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Keeps the group strip aligned with the image strip whenever the image selection changes
     * during layout.
     */
    @Override
    public void onItemSelectedChangeInLayout(int newItemPosition)
    {
        int groupPosition = GalleryControler.getInstance().getGroupPosition(newItemPosition);
        if (groupPosition != -1)
            _groupHorizontalListView.setSelection(groupPosition,
                    GalleryControler.getInstance().getDistanceToSroll(groupPosition, newItemPosition), false);

    }

    @Override
    public void onItemValidated(int newItemPosition)
    {
    }
}
