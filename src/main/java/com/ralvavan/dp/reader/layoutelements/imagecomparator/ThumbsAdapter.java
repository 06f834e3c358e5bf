/*
 * Backs a thumbnail list with two structures: the wrapper list fixes the positions and only ever
 * grows, and the map holds each wrapper's current bitmap. Callbacks from the wrappers update these
 * and notify the list view. The list view then builds square image views sized to its own inner
 * height.
 */
package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thumbnails of a comparator selector, one per bitmap wrapper, in the order the wrappers load
 * (one at a time, in the order they were asked, so in the order of their list). A wrapper whose
 * bitmap is dropped keeps its place, empty.
 */
public class ThumbsAdapter extends BaseAdapter implements BitmapWrapper.BitmapWrapperListener
{
    private final Context _context;
    private final List<BitmapWrapper> _wrappers = new ArrayList<BitmapWrapper>();
    private final Map<BitmapWrapper, Bitmap> _bitmaps = new HashMap<BitmapWrapper, Bitmap>();

    public ThumbsAdapter(Context context)
    {
        _context = context;
    }

    @Override
    public void onValidBitmap(BitmapWrapper wrapper, Bitmap bmp)
    {
        // A wrapper that delivers a bitmap again keeps its first position instead of being
        // appended twice; contains compares by equals.
        if (!_wrappers.contains(wrapper))
        {
            _wrappers.add(wrapper);
        }
        _bitmaps.put(wrapper, bmp);
        notifyDataSetChanged();
    }

    @Override
    public void onInvalidBitmap(BitmapWrapper wrapper, Throwable e)
    {
        // Notifies only when a bitmap was actually held. The wrapper stays in the list, so
        // getCount is unchanged and its cell is drawn empty.
        if (_bitmaps.remove(wrapper) != null)
        {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return _wrappers.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Null for a wrapper whose bitmap was dropped, which clears that cell's image in getView.
        return _bitmaps.get(_wrappers.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled ImageView already has its size and scale type, so only new views get them
        // below.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(_context);
        if (!(convertView instanceof ImageView))
        {
            // The square's side is the parent's inner height: a parent 120 high with 10 of padding
            // at top and bottom gives 100 by 100. Before the parent has a height, it falls back to
            // MATCH_PARENT on both sides.
            int size = parent != null && parent.getHeight() > 0 ? parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() : ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap((Bitmap) getItem(position));
        return imageView;
    }
}
