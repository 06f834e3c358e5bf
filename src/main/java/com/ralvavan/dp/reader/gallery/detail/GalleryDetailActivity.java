/*
 * Shows one gallery image and its text, with the whole view tree built in code rather than from a
 * layout. onCreate finds the shared GalleryControler and picks the image position, closing the
 * screen when there is no valid image, then writes that position back into the controller before
 * building the UI. The decoded bitmap belongs to this activity and is recycled in onDestroy. The
 * button handlers move between the gallery screens through the controller: back and quit call
 * quitGallery, while fullscreen and gallery call notQuitGallery before leaving for another gallery
 * screen.
 */
package com.ralvavan.dp.reader.gallery.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvavan.dp.reader.gallery.GalleryActivity;
import com.ralvavan.dp.reader.gallery.GalleryControler;
import com.ralvavan.dp.reader.gallery.GalleryNavigationBar;
import com.ralvavan.dp.reader.gallery.GalleryNavigationBarListener;
import com.ralvavan.dp.reader.gallery.fullscreen.LEImageListFullScreenActivity;
import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.utils.Pixels;

import java.util.List;

/**
 * Details of one gallery image: the image, then its title, author and caption, under the gallery
 * navigation bar. The image is the controller's current one, or the one named (or numbered) by
 * "ExtraDiaporamaIndex" when the activity is started with its gallery in "ExtraGalleryDescription".
 */
public class GalleryDetailActivity extends Activity implements GalleryNavigationBarListener
{
    /**
     * Gallery shown here, taken from the controller; it also gives the background color and feeds
     * the navigation bar.
     */
    private AVEGallery _gallery;

    /**
     * Index into the gallery's image collection; once onCreate passes its range check it is valid
     * and is passed on to the fullscreen screen.
     */
    private int _position;

    /**
     * Decoded image, recycled in onDestroy; null when the file could not be decoded.
     */
    private Bitmap _bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        AVEGallery gallery = (AVEGallery) intent.getSerializableExtra("ExtraGalleryDescription");
        // With a gallery extra the controller is obtained for that gallery, otherwise the existing
        // instance is used; if that is null the fields keep their defaults and the screen finishes
        // below.
        GalleryControler controler = gallery != null ? GalleryControler.getInstance(this, gallery) : GalleryControler.getInstance();

        if (controler != null)
        {
            _gallery = controler.getGallery();
            _position = controler.getItemPosition();

            // The index extra may be a name, looked up by the controller, or an Integer used as is
            // (3 shows the fourth image); any other type, or no extra, keeps the controller's
            // current position.
            Object index = intent.getExtras() != null ? intent.getExtras().get("ExtraDiaporamaIndex") : null;
            if (index instanceof String)
            {
                _position = controler.getPositionOf((String) index);
            }
            else if (index instanceof Integer)
            {
                _position = (Integer) index;
            }
        }

        List<LEImageDescription> images = _gallery != null ? _gallery.getImageCollection() : null;
        // Covers a missing controller, since _gallery then stays null, and any out-of-range index:
        // with 5 images, position 5 or -1 closes the screen before any view is built.
        if (images == null || _position < 0 || _position >= images.size())
        {
            finish();
            return;
        }

        // Keeps the controller's current item in step with the image this screen actually shows.
        controler.setItemPosition(_position);
        buildUI(images.get(_position));
    }

    private void buildUI(LEImageDescription image)
    {
        int margin = Pixels.convertDipsToPixels(this, 10);

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(_gallery.getGalleryDescription().getFullScreenBackgroundColor());

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The top padding is 40dp more than the other sides, leaving room for the navigation bar
        // that is laid over the top of the same FrameLayout.
        content.setPadding(margin, Pixels.convertDipsToPixels(this, 40) + margin, margin, margin);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // decodeFile returns null for a missing or unreadable file; the image view then stays
        // empty and the text is still shown.
        _bitmap = BitmapFactory.decodeFile(image.getFilePath());
        if (_bitmap != null)
        {
            imageView.setImageBitmap(_bitmap);
        }
        content.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addText(content, image.getDataTitle(), 22, Typeface.BOLD);
        addText(content, image.getDataAuthor(), 16, Typeface.ITALIC);
        // Only one caption is shown: the HTML one when it is not empty, else the plain one.
        if (!TextUtils.isEmpty(image.getHtmlCaption()))
        {
            addText(content, Html.fromHtml(image.getHtmlCaption()), 16, Typeface.NORMAL);
        }
        else
        {
            addText(content, image.getCaption(), 16, Typeface.NORMAL);
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        rootLayout.addView(scrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the scroll view, so the FrameLayout draws the bar above the scrolling
        // content.
        GalleryNavigationBar navigationBar = new GalleryNavigationBar(this, _gallery, 2);
        navigationBar.setListener(this);
        rootLayout.addView(navigationBar);

        setContentView(rootLayout);
    }

    private void addText(LinearLayout content, CharSequence text, int size, int style)
    {
        // Null or empty text adds no view, so a missing title or author leaves no empty gap.
        if (!TextUtils.isEmpty(text))
        {
            TextView textView = new TextView(this);
            textView.setText(text);
            textView.setTextSize(size);
            textView.setTypeface(null, style);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.LEFT);
            textView.setPadding(0, Pixels.convertDipsToPixels(this, 8), 0, 0);
            content.addView(textView);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Frees the bitmap's pixel memory as the screen goes away; clearing the field keeps it
        // from being recycled twice.
        if (_bitmap != null)
        {
            _bitmap.recycle();
            _bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Leaving by back tells the controller the gallery is being quit, as the quit button does.
        GalleryControler.getInstance().quitGallery();
        overridePendingTransition(0, android.R.anim.fade_out);
        super.onBackPressed();
    }

    @Override
    public void onQuitButtonPressed()
    {
        GalleryControler.getInstance().quitGallery();
        finish();
    }

    @Override
    public void onDetailButtonPressed()
    {
        // This screen: nothing to do
    }

    @Override
    public void onFullscreenButtonPressed()
    {
        // The fullscreen screen gets the current position; this screen then finishes, so back from
        // fullscreen does not come back here.
        Intent intent = new Intent(this, LEImageListFullScreenActivity.class);
        intent.putExtra("ExtraGalleryPosition", _position);
        GalleryControler.getInstance().notQuitGallery();
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
        finish();
    }

    @Override
    public void onGalleryButtonPressed()
    {
        // Back to the grid: started if it is not running, else this screen is closed onto it.
        if (!GalleryControler.getInstance().isGalleryActivityRun())
        {
            // When the grid is not running, its static flag is set before it is started and the
            // controller then records it as running; this screen stays open below it.
            GalleryActivity._sResumeFromActivity = true;
            startActivity(new Intent(this, GalleryActivity.class));
            GalleryControler.getInstance().galleryActivityRun();
        }
        else
        {
            // When the grid is already running, this screen just closes onto it, calling
            // notQuitGallery first, unlike the quit paths.
            GalleryControler.getInstance().notQuitGallery();
            overridePendingTransition(android.R.anim.fade_in, 0);
            finish();
        }
    }
}
