/*
 * Renders one gallery group header: a separator image followed by the group's name in bold, sized
 * and coloured from the group that GalleryControler returns for the key. The constructor creates
 * the two children once through buildUI, and updateModel fills them each time the item is bound to
 * a key string.
 */
package com.ralvavan.dp.reader.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.gallery.AVEGalleryGroup;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.ViewUtils;
import com.ralvavan.utils.adapter.AFIGenItem;

public class GroupGalleryItem extends LinearLayout implements AFIGenItem<String>
{
    private ImageView imageViewSeparator;
    private TextView _textView;
    private String _model;
    private int _imageWidth;

    public GroupGalleryItem(Context context)
    {
        super(context);
        buildUI();
    }

    public void buildUI()
    {
        imageViewSeparator = new ImageView(getContext());
        // The separator starts 5dp wide. updateModel switches it to wrap-content width and the
        // group height only when a separator image decodes.
        imageViewSeparator.setLayoutParams(new LinearLayout.LayoutParams(Pixels.convertDipsToPixels(getContext(), 5), ViewGroup.LayoutParams.MATCH_PARENT));

        _textView = new TextView(getContext());
        _textView.setTextSize(26);
        _textView.setTypeface(null, Typeface.BOLD);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        addView(imageViewSeparator);
        addView(_textView);
    }

    @Override
    public void updateModel(String model)
    {
        this._model = model;
        AVEGalleryGroup avegalleryGroup = GalleryControler.getInstance().getGroupOfKey(_model);
        _imageWidth = GalleryControler.getInstance().getSizeOfGroup(_model);

        _textView.setText(_model);

        // decodeFile returns null when the image cannot be read, and that null selects the
        // plain-colour branch below.
        Bitmap backgroundBitmap = BitmapFactory.decodeFile(avegalleryGroup.getImage());

        if (backgroundBitmap != null)
        {
            Drawable backgroundRight = new BitmapDrawable(getContext().getResources(), backgroundBitmap);

            Bitmap separatorbitmap = BitmapFactory.decodeFile(avegalleryGroup.getSeparator());
            if (separatorbitmap != null)
            {
                imageViewSeparator.setImageBitmap(separatorbitmap);
                imageViewSeparator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, GalleryControler.getInstance()
                        .getGroupHeight()));
            }

            ViewUtils.setBackgroundDrawable(this, backgroundRight);
        }
        else
        {
            setBackgroundColor(avegalleryGroup.getColor());
        }

        // DST_OVER draws the group colour behind the existing background, so the colour shows only
        // where the background image is transparent.
        getBackground().setColorFilter(avegalleryGroup.getColor(), PorterDuff.Mode.DST_OVER);

        _textView.setTextColor(avegalleryGroup.getTextColor());

        _textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The header width is getSizeOfGroup for this key, and its height is the shared group
        // height, the same one the separator uses.
        setLayoutParams(new ViewGroup.LayoutParams(_imageWidth, GalleryControler.getInstance().getGroupHeight()));
        invalidate();
    }
}
