/*
 * Builds a 40dp-high bar of image buttons: a quit button on the left and gallery, fullscreen and
 * detail buttons on the right, with icons read from files named in the gallery description. The
 * three-argument constructor stores the description and display type, then runs buildUI before
 * buildListeners, because wiring reads the button fields that buildUI creates. Display type 0, 1
 * or 2 marks the gallery, fullscreen or detail button as current; that button is tinted gray and
 * gets no listeners. Clicks pass through each button's enum tag to the listener given to
 * setListener, which must be set before any click.
 */
package com.ralvavan.dp.reader.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.model.gallery.AVEGalleryDescription;
import com.ralvavan.utils.Pixels;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class GalleryNavigationBar extends FrameLayout
{

    private ImageView _quitButton;
    private ImageView _galleryButton;
    private ImageView _fullscreenButton;
    private ImageView _detailButton;
    private GalleryNavigationBarListener _galleryNavigationBarListener;
    /**
     * Selects the current button (0 gallery, 1 fullscreen, 2 detail, as mapped in
     * getButtonOfTypeDisplay); type 1 also darkens the bar background.
     */
    private int _typeDisplay = 0;
    private AVEGalleryDescription _galleryDescription;

    /**
     * Each value is stored as a button's tag, so a single ButtonListener class can tell the four
     * buttons apart in onClick.
     */
    enum buttonAction
    {
        QUIT, OPEN_GALLERY, OPEN_FULL_SCREEN, OPEN_DETAILS
    }

    /**
     * The layout-inflation constructors build no buttons; only the three-argument constructor
     * calls buildUI and buildListeners.
     */
    public GalleryNavigationBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GalleryNavigationBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public GalleryNavigationBar(Context context, AVEGallery gallery, int typeDisplay)
    {
        super(context);
        this._galleryDescription = gallery.getGalleryDescription();
        this._typeDisplay = typeDisplay;
        buildUI();
        buildListeners();
    }

    public void buildUI()
    {
        // Both rows are children of this FrameLayout and overlap. The quit row wraps its content
        // at the left, while the navigation row spans the full width and right-aligns its three
        // buttons.
        LinearLayout quitButtonLayout = new LinearLayout(getContext());
        LinearLayout navigationButton = new LinearLayout(getContext());

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Pixels.convertDipsToPixels(getContext(), 40)));
        quitButtonLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        navigationButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundColor(Color.TRANSPARENT);
        quitButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        navigationButton.setBackgroundColor(Color.TRANSPARENT);

        _quitButton = new ImageView(getContext());
        _galleryButton = new ImageView(getContext());
        _fullscreenButton = new ImageView(getContext());
        _detailButton = new ImageView(getContext());

        // One params object is shared by all four buttons, each 40dp square to match the bar
        // height.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(Pixels.convertDipsToPixels(getContext(), 40), Pixels.convertDipsToPixels(
                getContext(), 40));

        _quitButton.setLayoutParams(buttonLayoutParams);
        _quitButton.setBackgroundColor(Color.TRANSPARENT);

        _galleryButton.setLayoutParams(buttonLayoutParams);
        _galleryButton.setBackgroundColor(Color.TRANSPARENT);

        _fullscreenButton.setLayoutParams(buttonLayoutParams);
        _fullscreenButton.setBackgroundColor(Color.TRANSPARENT);

        _detailButton.setLayoutParams(buttonLayoutParams);
        _detailButton.setBackgroundColor(Color.TRANSPARENT);

        _quitButton.setTag(buttonAction.QUIT);
        _galleryButton.setTag(buttonAction.OPEN_GALLERY);
        _fullscreenButton.setTag(buttonAction.OPEN_FULL_SCREEN);
        _detailButton.setTag(buttonAction.OPEN_DETAILS);

        // A missing icon file throws at its FileInputStream, so the icons after it in this order
        // stay unset and the exception is only printed.
        try
        {
            _quitButton.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(_galleryDescription.getImageQuitButton())));
            _detailButton.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(_galleryDescription.getImageDetailButton())));
            _fullscreenButton.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(_galleryDescription.getFullScreenButtonImage())));
            _galleryButton.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(_galleryDescription.getImageGalleryButton())));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        int paddingSize = Pixels.convertDipsToPixels(getContext(), 5);

        // Right padding is 0 except on the detail button, which sits last at the right edge, so
        // neighbouring buttons are 5dp apart rather than 10dp.
        _quitButton.setPadding(paddingSize, paddingSize, 0, paddingSize);
        _detailButton.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        _fullscreenButton.setPadding(paddingSize, paddingSize, 0, paddingSize);
        _galleryButton.setPadding(paddingSize, paddingSize, 0, paddingSize);

        setForegroundGravity(Gravity.LEFT);
        quitButtonLayout.setGravity(Gravity.LEFT);
        navigationButton.setGravity(Gravity.RIGHT);

        quitButtonLayout.addView(_quitButton);

        navigationButton.addView(_galleryButton);
        navigationButton.addView(_fullscreenButton);
        navigationButton.addView(_detailButton);

        // Multiplying by gray dims the current button's icon; buildListeners also leaves that same
        // button without listeners.
        getButtonOfTypeDisplay(_typeDisplay).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        if (_typeDisplay == 1)
        {
            // An alpha of 50 out of 255 gives a faint black backdrop, and only for type 1.
            setBackgroundColor(Color.argb(50, 0, 0, 0));
        }

        addView(quitButtonLayout);
        addView(navigationButton);

    }

    /**
     * Quit is always wired. Each other button gets click and touch listeners unless it is the
     * current one, e.g. type 2 leaves the detail button inert. A new ButtonListener is made per
     * button, while the touch listener is one shared instance.
     */
    private void buildListeners()
    {
        _quitButton.setOnClickListener(new ButtonListener());
        if (_typeDisplay != 2)
        {
            _detailButton.setOnClickListener(new ButtonListener());
            _detailButton.setOnTouchListener(_buttonListener);
        }
        if (_typeDisplay != 1)
        {
            _fullscreenButton.setOnClickListener(new ButtonListener());
            _fullscreenButton.setOnTouchListener(_buttonListener);
        }
        if (_typeDisplay != 0)
        {
            _galleryButton.setOnClickListener(new ButtonListener());
            _galleryButton.setOnTouchListener(_buttonListener);
        }
    }

    /**
     * Gives press feedback by tinting light gray on ACTION_DOWN and clearing the filter on
     * ACTION_UP. Returning false leaves the event unconsumed, so the click listener still fires.
     */
    View.OnTouchListener _buttonListener = new View.OnTouchListener()
    {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View button, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    ((ImageView)button).setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                    break;
                case MotionEvent.ACTION_UP:
                    ((ImageView)button).setColorFilter(null);
                    break;
            }
            return false;
        }
    };

    class ButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Dispatches on the enum tag set in buildUI, and _galleryNavigationBarListener must
            // already have been set through setListener.
            switch ((buttonAction)v.getTag())
            {
                case QUIT:
                    _galleryNavigationBarListener.onQuitButtonPressed();
                    break;
                case OPEN_DETAILS:
                    _galleryNavigationBarListener.onDetailButtonPressed();
                    break;
                case OPEN_FULL_SCREEN:
                    _galleryNavigationBarListener.onFullscreenButtonPressed();
                    break;
                case OPEN_GALLERY:
                    _galleryNavigationBarListener.onGalleryButtonPressed();
                    break;
            }
        }
    }

    public void setListener(GalleryNavigationBarListener listener)
    {
        this._galleryNavigationBarListener = listener;
    }

    /**
     * Switches on the _typeDisplay field and returns the gallery, fullscreen or detail button for
     * 0, 1 or 2, and null for any other value.
     */
    public ImageView getButtonOfTypeDisplay(int typeDisplay)
    {
        ImageView imageView = null;
        switch (_typeDisplay)
        {
            case 0:
                imageView = _galleryButton;
                break;
            case 1:
                imageView = _fullscreenButton;
                break;
            case 2:
                imageView = _detailButton;
                break;
        }
        return imageView;
    }

}
